/*
 * Covers ExaminationBriefActivity, the intro page opened with an exam id. The start helper serves
 * a diqinGw.exam.basicInfo answer, launches the page through its own start method and waits until
 * the exam name is bound. The tests check the bound figures, the exam id sent with the request,
 * and that the commit button starts ExaminationNewActivity only when the intro has loaded.
 */
package com.nordarex.qipei.examination;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.FragmentHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The exam intro a scanned code opens: its figures, and its button starts a new exam. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationBriefActivityTest {
    private static final String API = "diqinGw.exam.basicInfo";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only examState varies between callers. The other fields are fixed, so each assertion below
     * can be traced back to this answer.
     */
    private ExaminationBriefActivity start(int state) throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"examBasicInfo\":{\"examId\":9,\"examName\":\"配件知识\","
                + "\"totalScore\":100,\"passScore\":60,\"examTime\":30,\"examState\":" + state + ",\"courseAbout\":\"机油与滤清器\"}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExaminationBriefActivity.start(caller, "9");
        ExaminationBriefActivity brief = Robolectric.buildActivity(ExaminationBriefActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waiting on the bound name, not on the request, makes sure the whole answer has reached
        // the views before the test reads them.
        FragmentHost.await(() -> "配件知识".equals(((TextView) brief.findViewById(R.id.tv_exam_name)).getText().toString()));
        return brief;
    }

    @Test
    public void aNewExamStartsFromItsIntro() throws Exception {
        ExaminationBriefActivity brief = start(0);

        // The answer's examTime of 30 is shown with a minutes suffix.
        assertEquals("30分钟", ((TextView) brief.findViewById(R.id.tv_time)).getText().toString());
        // The id passed to start travels as examId inside the request's JSON "data" parameter.
        assertEquals("9", new JSONObject(backend.last(API).param("data")).getString("examId"));
        brief.findViewById(R.id.btn_commit).performClick();
        assertEquals(ExaminationNewActivity.class.getName(), shadowOf(brief).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theButtonDoesNothingWhenTheIntroFailedToLoad() throws Exception {
        // A failed answer carries no data, so no intro gets bound.
        backend.answer(API, "{\"success\":false,\"code\":1,\"msg\":\"考试不存在\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExaminationBriefActivity.start(caller, "9");
        ExaminationBriefActivity brief = Robolectric.buildActivity(ExaminationBriefActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waiting only proves the request went out. Idling the main looper then runs the failure
        // callback before the button is pressed.
        FragmentHost.await(() -> backend.last(API) != null);
        shadowOf(Looper.getMainLooper()).idle();

        brief.findViewById(R.id.btn_commit).performClick();
        // With nothing loaded, the button neither starts an activity nor closes the page.
        assertNull(shadowOf(brief).getNextStartedActivity());
        assertFalse(brief.isFinishing());
    }
}

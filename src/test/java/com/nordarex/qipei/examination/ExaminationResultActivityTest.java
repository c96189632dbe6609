/*
 * Checks how ExaminationResultActivity shows diqinGw.exam.result for an exam id. The start helper
 * launches the page through its own start method, and each test waits for the exam name before
 * reading the views. An examResult of "1" shows the verdict image and hides the scoring label. An
 * answer with examResult "2" and no figures shows the scoring label and hides the image.
 */
package com.nordarex.qipei.examination;

import android.app.Activity;
import android.view.View;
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
import static org.robolectric.Shadows.shadowOf;

/** An exam's result: score, right and wrong counts, and the pass mark; no verdict yet shows that scoring goes on. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationResultActivityTest {
    private static final String API = "diqinGw.exam.result";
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
     * The answer must be registered before this runs, because setup starts the request.
     */
    private ExaminationResultActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExaminationResultActivity.start(caller, "e1");
        return Robolectric.buildActivity(ExaminationResultActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPassedExamShowsItsFigures() throws Exception {
        // The figures are a score of 80, 8 right, 2 wrong and 10 questions in all.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"examResult\":{\"name\":\"配件知识\",\"examResult\":\"1\","
                + "\"getScore\":80,\"rightCount\":8,\"wrongCount\":2,\"totalCount\":10,\"totalTime\":15}}}");
        ExaminationResultActivity activity = start();
        FragmentHost.await(() -> "配件知识".equals(text(activity, R.id.tv_exam_name)));

        assertEquals("80分", text(activity, R.id.tv_score));
        // The right rate is shown as a percentage with two decimals, 80.00% for this answer.
        assertEquals("80.00%", text(activity, R.id.tv_right_rate));
        assertEquals("2", text(activity, R.id.tv_wrong_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imv_exam_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_scoring).getVisibility());
        // The id given to start is sent as examId inside the JSON "data" parameter.
        assertEquals("e1", new JSONObject(backend.last(API).param("data")).getString("examId"));
    }

    @Test
    public void noVerdictYetShowsScoring() throws Exception {
        // This answer has only the name and verdict "2". The page must still bind the name, since
        // the test waits on it, and it shows the scoring state instead of a verdict.
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"examResult\":{\"name\":\"配件知识\",\"examResult\":\"2\"}}}");
        ExaminationResultActivity activity = start();
        FragmentHost.await(() -> "配件知识".equals(text(activity, R.id.tv_exam_name)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_scoring).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imv_exam_result).getVisibility());
    }
}

/*
 * Walks through ExaminationNewActivity for a two-question paper. Each press of next saves the
 * current answer through diqinGw.exam.answerSave before the following question shows. The progress
 * label counts answered questions, and the commit button, after a confirm dialog, sends
 * diqinGw.exam.submit and opens ExaminationResultActivity. A second test shows that when
 * diqinGw.exam.detail fails, next and commit send nothing and only the back-press dialog acts.
 */
package com.nordarex.qipei.examination;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a timed exam: each answer is saved before the next question shows, then the paper is handed in. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationNewActivityTest {
    /**
     * Success envelope with a %s slot for the data object, filled by String.format.
     */
    private static final String OK = "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":%s}";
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void answersAreSavedOneByOneAndThePaperHandedIn() throws Exception {
        // The paper id is 7. Question 11 (itemType 1) offers options A and B, and question 12
        // (itemType 3) has no options and takes free text.
        backend.answer("diqinGw.exam.detail", String.format(OK, "{\"examDetail\":{\"paperId\":7,\"examTime\":30,\"questionList\":["
                + "{\"itemId\":11,\"itemType\":1,\"itemName\":\"机油多久换一次？\",\"itemOptions\":[{\"key\":\"A\",\"value\":\"一年\"},{\"key\":\"B\",\"value\":\"五千公里\"}]},"
                + "{\"itemId\":12,\"itemType\":3,\"itemName\":\"说说刹车片的检查方法\"}]}}"));
        backend.answer("diqinGw.exam.answerSave", String.format(OK, "{\"success\":true}"));
        backend.answer("diqinGw.exam.submit", "{\"success\":true,\"code\":0,\"msg\":\"\"}"); // the gateway answers a hand-in without data
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExaminationNewActivity.start(caller, "e1");
        ExaminationNewActivity exam = Robolectric.buildActivity(ExaminationNewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        FragmentHost.await(() -> exam.findViewById(R.id.tv_question) != null);

        assertEquals("机油多久换一次？", text(exam, R.id.tv_question));
        // Nothing is answered yet, so progress reads 0 of 2 questions.
        assertEquals("0/2", text(exam, R.id.tv_progress));
        RecyclerView options = exam.findViewById(R.id.rv_options);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        // Child 1 is the second option, B, which is why the saved selectedOption below is "B".
        options.getChildAt(1).performClick();
        exam.findViewById(R.id.tv_next).performClick();
        // Progress moves to 1/2 only after the save, so waiting on it also waits on the answerSave
        // request.
        FragmentHost.await(() -> "1/2".equals(text(exam, R.id.tv_progress)));

        // One save request carries the chosen key, the question's itemId and the paper's paperId
        // together.
        JSONObject saved = new JSONObject(backend.last("diqinGw.exam.answerSave").param("data"));
        assertEquals("B", saved.getString("selectedOption"));
        assertEquals("11", saved.getString("itemId"));
        assertEquals("7", saved.getString("paperId"));
        assertEquals("2", text(exam, R.id.tv_cur_no));
        // On the last question the next button reads "完成" instead of moving on.
        assertEquals("完成", text(exam, R.id.tv_next));

        // The text field belongs to the free-text question and appears only once that question is
        // shown.
        FragmentHost.await(() -> exam.findViewById(R.id.et_answer) != null);
        ((EditText) exam.findViewById(R.id.et_answer)).setText("看厚度");
        exam.findViewById(R.id.tv_next).performClick();
        FragmentHost.await(() -> "2/2".equals(text(exam, R.id.tv_progress)));
        // A typed answer is sent in the same selectedOption field that carried option keys.
        assertEquals("看厚度", new JSONObject(backend.last("diqinGw.exam.answerSave").param("data")).getString("selectedOption"));

        exam.findViewById(R.id.tv_commit_exam).performClick();
        // Commit first asks for confirmation. The submit request goes out only after the positive
        // button.
        assertEquals("是否确认提交试卷", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        FragmentHost.await(exam::isFinishing);

        // Submission needs only the paper id, 7 here.
        assertEquals("7", new JSONObject(backend.last("diqinGw.exam.submit").param("data")).getString("paperId"));
        assertEquals(ExaminationResultActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheQuestionsFailToLoadNextSubmitAndGivingUpAreSafe() throws Exception {
        // The detail request fails, so there is no paper, question or paperId.
        backend.answer("diqinGw.exam.detail", "{\"success\":false,\"code\":1,\"msg\":\"\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExaminationNewActivity.start(caller, "e1");
        ExaminationNewActivity exam = Robolectric.buildActivity(ExaminationNewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        FragmentHost.await(() -> backend.last("diqinGw.exam.detail") != null);
        // Idling after the request is recorded lets the failure callback run before the buttons
        // are pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // With no questions loaded, neither press may reach the backend; the assertions below
        // check that no save or submit request was recorded.
        exam.findViewById(R.id.tv_next).performClick();
        exam.findViewById(R.id.tv_commit_exam).performClick();
        // Back asks whether to give up the exam, and confirming it finishes the activity.
        exam.onBackPressed();
        assertEquals("确认放弃本次考试吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        assertTrue(exam.isFinishing());
        assertTrue(backend.requests("diqinGw.exam.answerSave").isEmpty());
        assertTrue(backend.requests("diqinGw.exam.submit").isEmpty());
    }
}

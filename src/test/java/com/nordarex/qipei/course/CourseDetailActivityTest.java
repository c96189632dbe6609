/*
 * Checks how CourseDetailActivity gates its exam button on studyPercent. start() answers the
 * course detail API with a chosen percent and opens the page through CourseDetailActivity.start.
 * It then waits until the course name is shown, which means the answer has been bound. The tests
 * then press btn_exam at 100 and at 80 percent.
 */
package com.nordarex.qipei.course;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.examination.ExaminationNewActivity;
import com.nordarex.qipei.statistic.FragmentHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A course's page: its exam starts only once the whole course is studied. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    /**
     * The detail API name, used both to register the answer and to read the recorded request.
     */
    private static final String API = "diqinGw.course.detail";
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
     * percent is spliced into the answer as studyPercent; the rest of the course, exam id 9 and
     * one ware, is the same in both tests.
     */
    private CourseDetailActivity start(int percent) throws Exception {
        backend.answer(API, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"courseDetail\":{\"name\":\"机油选用\","
                + "\"about\":\"黏度与季节\",\"studyPercent\":" + percent + ",\"examInfo\":{\"id\":9,\"examState\":0},"
                + "\"wareList\":[{\"materialId\":5,\"type\":2,\"materialName\":\"第一课\",\"url\":\"https://h5.example/ware/5\"}]}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Course id 21 goes into the intent and is sent as the string "21" in the request's data
        // JSON.
        CourseDetailActivity.start(caller, 21);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waiting on the title rather than on the request makes sure the button state comes from
        // the bound answer.
        FragmentHost.await(() -> "机油选用".equals(((TextView) detail.findViewById(R.id.tv_course_name)).getText().toString()));
        return detail;
    }

    @Test
    public void aStudiedCourseStartsItsExam() throws Exception {
        CourseDetailActivity detail = start(100);
        Button exam = detail.findViewById(R.id.btn_exam);

        assertEquals("21", new JSONObject(backend.last(API).param("data")).getString("courseId"));
        assertEquals("完成学习，立即考试", exam.getText().toString());
        exam.performClick();
        assertEquals(ExaminationNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseNotFullyStudiedKeepsItsExamShut() throws Exception {
        // At 80 percent the press only shows a toast and starts nothing.
        CourseDetailActivity detail = start(80);
        detail.findViewById(R.id.btn_exam).performClick();

        assertEquals("请完成课程学习后，再参加考试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

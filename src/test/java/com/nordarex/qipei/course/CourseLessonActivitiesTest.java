/*
 * Checks the progress reports that the two lesson screens send to diqinGw.course.progressSubmit.
 * Each test answers that API and starts its screen through the screen's static start method from a
 * plain caller activity. It builds the screen from the captured intent and waits with
 * FragmentHost.await until a request has been recorded. It then reads the request's data JSON.
 */
package com.nordarex.qipei.course;

import android.app.Activity;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.statistic.FragmentHost;
import com.tencent.smtt.sdk.WebView;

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

/** Studying a lesson: a video lesson reports it watched on opening; a web lesson reports its study time when the page has loaded. */
@RunWith(RobolectricTestRunner.class)
public class CourseLessonActivitiesTest {
    private static final String API = "diqinGw.course.progressSubmit";
    /**
     * A successful, empty answer, since the tests check only what was sent.
     */
    private static final String OK = "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{}}";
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

    @Test
    public void aVideoLessonReportsItselfWatched() throws Exception {
        backend.answer(API, OK);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments in order: video URL, course id 7, material id 9, type 1, title and a label.
        // The ids and the type come back as strings in the report.
        VideoCourseActivity.start(caller, "http://127.0.0.1/v.mp4", 7L, 9L, 1, "刹车片安装", "必修");
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The report goes out on opening, with no playback, so waiting for any request is enough.
        FragmentHost.await(() -> backend.last(API) != null);

        assertEquals("刹车片安装", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());
        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("7", sent.getString("courseId"));
        assertEquals("9", sent.getString("materialId"));
        assertEquals("1", sent.getString("type"));
        // videoFinished is sent as "1" even though nothing has played.
        assertEquals("1", sent.getString("videoFinished"));
    }

    @Test
    public void aWebLessonReportsItsStudyTimeWhenLoaded() throws Exception {
        backend.answer(API, OK);
        // The bean carries the page URL, title and close button, plus the course id 7, material 10
        // and class type 2 that go into the report.
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl("http://127.0.0.1/lesson.html");
        bean.setTitle("机油知识");
        bean.setShowCloseBtn(true);
        bean.setCourseId(7L);
        bean.setMaterialId(10L);
        bean.setClassType(2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseWebviewActivity.start4(caller, bean);
        CourseWebviewActivity activity = Robolectric.buildActivity(CourseWebviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // Calls the WebView client's onPageFinished directly, since no page actually loads here;
        // this call triggers the report.
        web.getWebViewClient().onPageFinished(web, bean.getUrl());
        FragmentHost.await(() -> backend.last(API) != null);

        JSONObject sent = new JSONObject(backend.last(API).param("data"));
        assertEquals("10", sent.getString("materialId"));
        assertEquals("2", sent.getString("type"));
        // studyTime comes through as the string "100" for this load.
        assertEquals("100", sent.getString("studyTime"));
    }
}

/*
 * Drives CourseListActivity in Robolectric against a local BackendStandIn. Each test launches the
 * screen from a plain caller activity by replaying the intent that CourseListActivity.start
 * recorded, then waits with FragmentHost.await until the expected requests and list rows appear.
 * Course-list requests from the two tabs are told apart by the studyState inside their data
 * parameter: "0" for the first tab and "1" for the second. The second test holds the first tab's
 * answer on a latch, so that answer arrives after the second tab has already loaded.
 */
package com.nordarex.qipei.course;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course library: the studying tab loads with the categories, the finished tab loads its own courses, and a late answer goes to the tab it was asked for. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {
    /**
     * Method name of the course-list request. Both tabs send it, so the tests count and inspect
     * its requests instead of per-tab calls.
     */
    private static final String LIST = "diqinGw.course.list";
    /**
     * A new backend is created and started in setUp and stopped in tearDown, so no server outlives
     * its test.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        // This runs even when a test fails, because JUnit runs @After methods after failures too.
        backend.stop();
    }

    @Test
    public void theFinishedTabLoadsFinishedCourses() throws Exception {
        // The category answer carries one category with id 3, which the first course-list request
        // must then name.
        backend.answer("diqinGw.course.category", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"categoryList\":[{\"id\":3,\"name\":\"机油\"}]}}");
        // The list answer holds one course, so each tab's adapter should end up with exactly one
        // row.
        backend.answer(LIST, "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"courseListPage\":{\"courseList\":"
                + "[{\"id\":21,\"name\":\"机油选用\",\"uploadTime\":\"2026-12-01\"}]}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseListActivity.start(caller);
        // The activity is built from the intent that start() gave the caller, so any extras
        // start() set reach onCreate as in a real launch.
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for three things together: one list request sent, the list view present, and its
        // adapter holding the one answered course. The null check comes first so the cast is not
        // tried before the view exists.
        FragmentHost.await(() -> backend.requests(LIST).size() == 1 && courses.findViewById(R.id.recycleview) != null
                && ((RecyclerView) courses.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 1);
        // The first request names categoryId "3" from the category answer and studyState "0", the
        // first tab's state.
        assertEquals("3", new JSONObject(backend.last(LIST).param("data")).getString("categoryId"));
        assertEquals("0", new JSONObject(backend.last(LIST).param("data")).getString("studyState"));

        ((ViewGroup) courses.findViewById(R.id.tabsview)).getChildAt(1).performClick();
        // Tapping child 1 of the tab strip must send a second list request rather than reuse the
        // first tab's data.
        FragmentHost.await(() -> backend.requests(LIST).size() == 2);

        assertEquals("1", new JSONObject(backend.last(LIST).param("data")).getString("studyState"));
        // The second fragment is added and gets its view asynchronously, so the test waits for
        // both before looking up its list.
        FragmentHost.await(() -> courses.getSupportFragmentManager().getFragments().size() > 1
                && courses.getSupportFragmentManager().getFragments().get(1).getView() != null);
        // Each tab fragment has its own list with the same recycleview id, so the lookup goes
        // through fragment 1's view and not through the activity.
        RecyclerView finished = (RecyclerView) courses.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleview);
        FragmentHost.await(() -> finished.getAdapter().getItemCount() == 1);
        // Robolectric does no layout by itself. Measuring and laying out at 1080 by 1920 creates
        // the row views, so getChildAt(0) is not null.
        finished.measure(0, 0);
        finished.layout(0, 0, 1080, 1920);
        assertEquals("机油选用", ((TextView) finished.getChildAt(0).findViewById(R.id.tv_course_name)).getText().toString());
    }

    @Test
    public void aLateStudyingAnswerStaysOutOfTheFinishedTab() throws Exception {
        // Released only once the finished tab shows its row. Until then the studying tab's answer
        // waits on the backend's thread, for at most 10 seconds.
        CountDownLatch studying = new CountDownLatch(1);
        // An empty category list, so this test depends only on the two list answers.
        backend.answer("diqinGw.course.category", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"categoryList\":[]}}");
        // One handler answers both tabs. The studyState in the data parameter decides which course
        // is returned and whether the answer waits.
        backend.handle(LIST, r -> {
            // Matches the raw JSON text, so it relies on studyState being sent as the string "1"
            // with no spaces around the colon.
            boolean finished = r.param("data").contains("\"studyState\":\"1\"");
            try {
                // the studying tab's answer is held until the user has moved to the finished tab
                studying.await(finished ? 0 : 10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the backend thread. An answer is still returned
                // afterwards.
                Thread.currentThread().interrupt();
            }
            // Finished-tab requests get course id 22 and studying-tab requests get id 21, so each
            // tab receives a different course.
            return BackendStandIn.Response.json("{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true,\"courseListPage\":{\"courseList\":"
                    + "[{\"id\":" + (finished ? "22,\"name\":\"轮胎保养\"" : "21,\"name\":\"机油选用\"") + ",\"uploadTime\":\"2026-12-01\"}]}}}");
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseListActivity.start(caller);
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The studying tab's request has reached the handler and is now blocked on the latch.
        FragmentHost.await(() -> backend.requests(LIST).size() == 1);

        ((ViewGroup) courses.findViewById(R.id.tabsview)).getChildAt(1).performClick();
        FragmentHost.await(() -> courses.getSupportFragmentManager().getFragments().size() > 1
                && courses.getSupportFragmentManager().getFragments().get(1).getView() != null);
        // Fragment 0 is the studying tab and fragment 1 the finished tab.
        RecyclerView learning = (RecyclerView) courses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        RecyclerView finished = (RecyclerView) courses.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleview);
        FragmentHost.await(() -> finished.getAdapter().getItemCount() == 1);
        // Releasing the latch lets the held studying answer arrive after the finished tab has
        // loaded.
        studying.countDown();
        FragmentHost.await(() -> learning.getAdapter().getItemCount() == 1);

        // After the late answer, the finished tab still holds only its own single row, and the
        // studying tab holds exactly one.
        assertEquals(1, finished.getAdapter().getItemCount());
        assertEquals(1, learning.getAdapter().getItemCount());
    }
}

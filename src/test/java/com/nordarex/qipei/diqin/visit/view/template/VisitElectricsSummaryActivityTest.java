/*
 * Drives the electronic summary editor for shop 21 through one full send and one refused send.
 * When the page opens, it reads back a draft saved as Gson JSON under the shop's preference key.
 * Committing sends a save built from that draft and then a check-in with visitType 3, shows the
 * success toast, removes the draft key and finishes. Each test opens the page through open(),
 * which supplies a location fix after setup. Process-wide state is reset after each test so that
 * drafts and visit state do not carry over.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Application;
import android.widget.EditText;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.DeviceFix;
import com.nordarex.qipei.diqin.visit.entity.EleSumyPageState;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.weltetia.sdk.utils.sharedpreferences.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The electronic summary editor sends its draft with the fix and leaves the store; an incomplete form is refused. */
@RunWith(RobolectricTestRunner.class)
public class VisitElectricsSummaryActivityTest {
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // Both replies carry code 0, so the commit can reach its success path; the refusal test
        // relies on the save never being requested.
        backend.answer("diqin_visit_sumy_save", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        backend.answer("diqin_visit_sumy_check", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        app = RuntimeEnvironment.getApplication();
        // Fixes are switched on before any page starts; the fix itself is given only once the page
        // exists.
        DeviceFix.enable();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // Resets process-wide state through a helper that the visit tests share.
        VisitClosedStoreActivityTest.forgetProcessState();
    }

    private VisitElectricsSummaryActivity open() {
        // Both tests use shop 21 and record 5, so the draft key the page reads is
        // 21_electric_visit.
        VisitElectricsSummaryActivity.start(app, 8L, 21L, 5L, 1, false, false, 0, 0);
        VisitElectricsSummaryActivity activity = Robolectric.buildActivity(VisitElectricsSummaryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The coordinates are given after setup returns, so the page is already open when the fix
        // arrives.
        DeviceFix.give(39.9, 116.4);
        return activity;
    }

    @Test
    public void sendsTheDraftAndLeavesTheStore() throws Exception {
        // Nine booth cells in which null marks an empty one: index 0 holds a photo, and indices 1
        // to 8 stay null.
        ArrayList<ImageBean> booth = new ArrayList<>(Collections.nCopies(9, (ImageBean) null));
        booth.set(0, photo("booth"));
        // The first text fills the first description box and the second is sent as boothDesc. The
        // near and far photos become doorwayImgList in that order. The one problem carries a real
        // photo followed by a null slot.
        EleSumyPageState draft = new EleSumyPageState("Lightbox fine", "Right of the door", "Two clerks", "New rival",
                list(photo("near"), photo("far")), booth, list((ImageBean) null), list((ImageBean) null), Arrays.asList(
                new EleSumyPageState.ProblemState("No price tags", "2026-12-20", list(photo("tags"), null))));
        // Stored as JSON under the same key the page reads for shop 21, so opening the page
        // restores this draft.
        SharedPreferencesUtil.getSharedPreferencesUtil(app).putString("21_electric_visit", new Gson().toJson(draft));
        VisitElectricsSummaryActivity activity = open();
        assertEquals("Lightbox fine", ((EditText) activity.findViewById(R.id.ev_problem_describe_1)).getText().toString());

        // The commit runs the save and then the check-in; the wait ends once the activity starts
        // finishing.
        activity.findViewById(R.id.btn_summary_commit).performClick();
        Looping.await(activity::isFinishing);

        assertEquals("离店成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.last("diqin_visit_sumy_save").param("body"));
        assertEquals("Right of the door", sent.getString("boothDesc"));
        // Index 0 holds the near photo's URL because near was first in the draft's doorway list.
        assertEquals("http://img.test/near.png", sent.getJSONObject("doorwayImg").getJSONArray("doorwayImgList").getString(0));
        JSONObject problem = sent.getJSONArray("storeProblemList").getJSONObject(0);
        assertEquals("No price tags", problem.getString("problemDesc"));
        // The problem's null second slot does not push its first URL out of place.
        assertEquals("http://img.test/tags.png", problem.getJSONArray("problemImgList").getString(0));
        // visitType 3 is the same value the task page's last row sends when the visit is left.
        assertEquals(3, new JSONObject(backend.last("diqin_visit_sumy_check").param("body")).getInt("visitType"));
        // A successful send removes the draft, so reopening the page would start empty.
        assertTrue(!SharedPreferencesUtil.getSharedPreferencesUtil(app).contains("21_electric_visit"));
    }

    @Test
    public void refusesAFormWithoutTheDoorwayPhotos() throws Exception {
        VisitElectricsSummaryActivity activity = open();
        activity.findViewById(R.id.btn_summary_commit).performClick();
        // The page stays open on a refusal, so the main looper is idled once rather than waiting
        // for it to finish.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("门头近景照片还没有上传喔~", ShadowToast.getTextOfLatestToast());
        // Validation stops the commit before any save request is made.
        assertTrue(backend.requests("diqin_visit_sumy_save").isEmpty());
    }

    /**
     * Only the URL is set, built from the name, so the sent bodies can be matched exactly.
     */
    private static ImageBean photo(String name) {
        return new ImageBean(null, "http://img.test/" + name + ".png", null);
    }

    /**
     * Returns a mutable ArrayList that, unlike the bare Arrays.asList view, can be resized; it
     * accepts null entries for empty slots.
     */
    private static ArrayList<ImageBean> list(ImageBean... photos) {
        return new ArrayList<>(Arrays.asList(photos));
    }
}

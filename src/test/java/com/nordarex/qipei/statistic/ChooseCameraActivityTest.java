/*
 * Launches ChooseCameraActivity against a backend that answers the data-board request with one
 * camera. The test waits for the list to fill and checks that the request named camera_index as
 * its indicator key. It then clicks the first row and checks that EditCameraActivity opens with
 * that camera's SN.
 */
package com.nordarex.qipei.statistic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.CameraDataBean;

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

/** 选择摄像头: the shop's cameras from the camera index; one opens the camera editor with its SN. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCameraActivityTest {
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
    public void aCameraOpensTheEditorWithItsSn() throws Exception {
        // The answer's camera_list holds one entry whose cameraSn is checked at the end against
        // what the editor receives.
        backend.answer("diqinGw.dataBoard.getDataByUser", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"camera_list\":"
                + "[{\"cameraSn\":\"SN20230001\",\"cameraName\":\"入口\"}]}}");
        ChooseCameraActivity page = Robolectric.buildActivity(ChooseCameraActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_choose_camera);
        Looping.await(() -> list.getAdapter().getItemCount() > 0);

        // This request's JSON travels in a data param rather than body, so it is read from there.
        assertEquals("camera_index", new JSONObject(backend.last("diqinGw.dataBoard.getDataByUser").param("data")).getString("indicatorKey"));
        // The row is laid out first so getChildAt(0) returns a view; its click starts the editor
        // at once, since the started intent is read with no wait.
        Looping.layout(list).getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(EditCameraActivity.class.getName(), next.getComponent().getClassName());
        // cameraSn from the answer is what getSN returns on the CameraDataBean passed under
        // camerainfo.
        assertEquals("SN20230001", ((CameraDataBean) next.getSerializableExtra("camerainfo")).getSN());
    }
}

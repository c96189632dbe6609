/*
 * Checks the first step of user labelling. The title comes from the stored login-init JSON, the
 * grid shows the industries from hangyeList, and the next button passes the picked industry to
 * UserLableSubActivity. The test saves the init JSON through LoginHelper before launching, because
 * the title is expected to come from that stored value. The BackendStandIn is set up with the
 * industry reply in setUp and stopped after each test.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.UserLabelDataBean;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The first label step: the login-init titles, the server's industries, and the picked one goes to its sub-industries. */
@RunWith(RobolectricTestRunner.class)
public class UserLabelActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The reply has two industries: 汽修 with id 1 and 配件 with id 2.
        backend = new BackendStandIn().start()
                .answer("utag/hangyeList", "{\"status\":200,\"data\":[{\"id\":1,\"name\":\"汽修\"},{\"id\":2,\"name\":\"配件\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPickedIndustryOpensItsSubIndustries() throws Exception {
        // The stored init response carries tag_title 选择行业. The test later expects this text in
        // title_tv.
        LoginHelper.setUserCheckInit("{\"status\":200,\"data\":{\"tag_title\":\"选择行业\"}}");
        // The activity is launched from the Application context with a null second argument. The
        // resulting intent is therefore read from the application's shadow, not from an
        // activity's.
        UserLabelActivity.launch(RuntimeEnvironment.getApplication(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserLabelActivity activity = Robolectric.buildActivity(UserLabelActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_view);
        // Waits, for up to 300 rounds of 10 ms, until the grid has bound at least two children,
        // which means both industries are on screen.
        for (int i = 0; i < 300 && grid.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("选择行业", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());

        // Child 1 is 配件, the second industry. Picking it and then pressing next should forward
        // that item.
        grid.getChildAt(1).performClick();
        activity.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLableSubActivity.class.getName(), next.getComponent().getClassName());
        // The picked item travels as a serializable extra under the key dataBaen.
        assertEquals("配件", ((UserLabelDataBean.DataBean) next.getSerializableExtra("dataBaen")).getName());
    }
}

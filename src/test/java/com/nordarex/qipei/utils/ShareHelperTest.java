/*
 * Opens ShareHelper's invitation pop-up over MainNewActivity, chooses store sign-up and commits.
 * The test then checks that the pop-up has closed and that the started activity received a
 * ShareInfo with the sign-up link and the invitation text. The department number set through
 * LoginHelper before the pop-up opens is the value that the link must carry.
 */
package com.nordarex.qipei.utils;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.weltetia.share.entity.ShareInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static com.nordarex.qipei.Looping.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invitation pop-up: the chosen kind (merchant or store sign-up) is shared as a link carrying the department. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The app config answer is registered together with the start, before MainNewActivity is
        // built, so any config request it makes is answered.
        backend = new BackendStandIn().start().answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[6]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aStoreInvitationSharesTheStoreSignUpLink() throws Exception {
        // The department number must be set before the pop-up builds its link.
        LoginHelper.setDepartNo("123");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        new ShareHelper().showSharePopup(main);
        // The pop-up is taken as the latest one recorded by the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();

        tap(content.findViewById(R.id.ry_share_register));
        tap(content.findViewById(R.id.btn_commit));
        // Commit closes the pop-up before the share activity opens.
        assertFalse(popup.isShowing());
        Intent sheet = shadowOf(main).getNextStartedActivity();
        ShareInfo info = sheet.getParcelableExtra("shareInfo");
        // The pattern requires "123" followed by exactly one more digit at the end of isDepart.
        // For example, "1230" matches, but "123" alone or "12345" does not.
        assertTrue(info.getUrl(), info.getUrl().matches("https://instore\\.example/shopFirst\\.html\\?isDepart=123\\d"));
        assertTrue(info.getWxcontent().startsWith("您收到一份邀请，点击链接快速注册成为星辰汽配门店："));
    }
}

/*
 * Checks two entry points that lead to web pages for the policy and the agreement. In the first,
 * clicking SecretSettingActivity's agreement_view starts HiddenWebActivity; the test builds that
 * activity from the captured intent and checks its title text and the URL its web view loads. In
 * the second, AgreementLinkUtil attaches click handling to a plain TextView, and the test checks
 * the URL and title in the AppToH5Bean carried by the started intent's data extra.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SecretSettingActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.utils.AgreementLinkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The policy and agreement links open their page in the bar-less browser. */
@RunWith(RobolectricTestRunner.class)
public class HiddenWebActivityTest {

    @Before
    public void setUp() {
        AppHost.install();
    }

    @Test
    public void thePolicyLinkShowsThePolicyPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SecretSettingActivity.start(caller);
        // SecretSettingActivity.start records its intent on the caller; building from that intent
        // gives the screen the extras a real start would.
        SecretSettingActivity settings = Robolectric.buildActivity(SecretSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // performClick runs the listener synchronously, so the started intent can be read right
        // after.
        settings.findViewById(R.id.agreement_view).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        HiddenWebActivity page = Robolectric.buildActivity(HiddenWebActivity.class, next).setup().get();
        // The expected title comes from the login_secret_text resource, so the test follows any
        // change to that string.
        assertEquals(settings.getString(R.string.login_secret_text), ((TextView) page.findViewById(R.id.navigation_title_tv)).getText().toString());
        // The policy page is loaded over plain http, unlike the https pages in the other browser
        // tests.
        assertEquals("http://static.example/public-resource/html/policy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theLoginFormsServiceLinkOpensTheAgreement() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        TextView service = new TextView(login);
        // The third argument is a second TextView that this test never clicks.
        AgreementLinkUtil.getInstance().setAgreementLinks(login, service, new TextView(login));
        service.performClick();

        // The started activity is not built here; only the AppToH5Bean in its data extra is
        // checked.
        AppToH5Bean data = (AppToH5Bean) shadowOf(login).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("http://static.partsmall.example/public-resource/app/html/agreement.html", data.getUrl());
        // The bean's title is the login_service_text string resource.
        assertEquals(login.getString(R.string.login_service_text), data.getTitle());
    }
}

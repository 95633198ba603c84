/*
 * Robolectric tests for the about page and the help and agreement viewer, using the server object
 * inherited from AppTest. The first test walks the about screen: the version label, the notice
 * toast, and the help and rule links that pass which 1 and 2. It then runs an update check whose
 * dialog opens the server's download URL, and after the server version is set to 1.0 a second
 * check reports the latest version. The second test opens HelpAndRuleActivity with each which
 * value and checks the title and the loaded page.
 */
package com.android.passengertrainclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.android.passengertrainclient.activity.AboutAndHelpActivity;
import com.android.passengertrainclient.activity.HelpAndRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutTest extends AppTest {

	@Test
	public void aboutShowsVersionPagesAndChecksForUpdates() throws Exception {
		AboutAndHelpActivity activity = Robolectric.buildActivity(AboutAndHelpActivity.class).setup().get();
		assertEquals("版本 1.0", text(activity, R.id.about_and_help_v));
		assertEquals("暂无公告", clickForToast(activity, R.id.about_and_help_notice));
		click(activity, R.id.about_and_help_text);
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("which", 0));
		click(activity, R.id.about_and_help_rule);
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("which", 0));

		click(activity, R.id.about_and_help_update);
		// The update check answers asynchronously, so the test polls until a dialog exists instead
		// of asserting right after the click.
		await(new Check() {
			public boolean done() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The started intent's data must equal urlAppDownload from the server's version record,
		// which links the dialog's button to the server reply.
		assertEquals(server.data.getAsJsonObject("version").get("urlAppDownload").getAsString(), download.getDataString());

		// Setting the server version to 1.0, the same as the label checked above, makes the next
		// check find nothing newer.
		server.data.getAsJsonObject("version").addProperty("appVersion", "1.0");
		assertEquals("已是最新版本", clickForToast(activity, R.id.about_and_help_update));
	}

	@Test
	public void helpAndAgreementPagesByWhich() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpAndRuleActivity.class);
		// The same Intent is reused with which overwritten, so each build sees the value set just
		// before it.
		HelpAndRuleActivity help = Robolectric.buildActivity(HelpAndRuleActivity.class, intent.putExtra("which", 1)).setup().get();
		assertEquals("帮助", text(help, R.id.help_and_rule_title));
		assertEquals("http://www.passtrain.example:8009/help.htm",
				shadowOf((WebView) help.findViewById(R.id.help_and_rule_content)).getLastLoadedUrl());
		HelpAndRuleActivity rule = Robolectric.buildActivity(HelpAndRuleActivity.class, intent.putExtra("which", 2)).setup().get();
		assertEquals("服务协议", text(rule, R.id.help_and_rule_title));
		assertEquals("http://www.passtrain.example:8009/serviceagreement.htm",
				shadowOf((WebView) rule.findViewById(R.id.help_and_rule_content)).getLastLoadedUrl());
	}
}

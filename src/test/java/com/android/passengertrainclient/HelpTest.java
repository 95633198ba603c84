package com.android.passengertrainclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.android.passengertrainclient.activity.HelpAndRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpTest extends AppTest {

	@Test
	public void helpAndAgreementPagesByWhich() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpAndRuleActivity.class);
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

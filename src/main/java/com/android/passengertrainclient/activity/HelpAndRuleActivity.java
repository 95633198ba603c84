/*
 * Shows either the help page or the service agreement in a WebView, chosen by the "which" extra
 * that the about screen sends; the back row closes the screen.
 */
package com.android.passengertrainclient.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.passengertrainclient.R;

/**
 * 帮助、服务协议界面
 */
public class HelpAndRuleActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout toLeft;
	private TextView title;
	private WebView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_and_rule);
		findViewId();
		setData();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.help_and_rule_toLeft);
		title = (TextView) findViewById(R.id.help_and_rule_title);
		content = (WebView) findViewById(R.id.help_and_rule_content);
	}

	private void setData() {
		// A missing extra defaults to 1, the help page. Any value other than 1 or 2 leaves both
		// the title and the WebView empty.
		int whichOne = getIntent().getIntExtra("which", 1);
		if (whichOne == 1) {
			title.setText(getString(R.string.help_text));
			// Both pages load from a fixed remote address rather than from bundled files.
			content.loadUrl("http://www.passtrain.example:8009/help.htm");
		} else if (whichOne == 2) {
			title.setText(getString(R.string.s_rule_text));
			content.loadUrl("http://www.passtrain.example:8009/serviceagreement.htm");
		}
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_and_rule_toLeft:
			finish();
			break;
		default:
			break;
		}
	}
}

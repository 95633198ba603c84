/*
 * Shows the about screen: it puts the installed version in a label and routes taps to closing, a
 * placeholder notice toast, the help or service-agreement page, or an update check. The update
 * check shows a cancellable loading dialog tagged "appQueryAndroidVersion" and sends an
 * asynchronous request under the same tag, with this activity as the callback. Either callback
 * closes the dialog. On success, VersionCheckUtil compares the returned version with the installed
 * one and either starts the update or reports that the app is already current.
 */
package com.android.passengertrainclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ToastUtil;
import com.android.passengertrainclient.utils.VersionCheckUtil;
import com.android.passengertrainclient.vo.VersionInfo;
import com.sylanix.android.passtrain.entity.response.UpdateVersionRs;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

/**
 * 乘客关于界面
 */
public class AboutAndHelpActivity extends BaseActivity implements
		OnClickListener, HttpResponseIf {

	/**
	 * These are sent as the "which" extra, and HelpAndRuleActivity treats 1 as help and 2 as the
	 * service agreement, so the values must stay in step with its checks.
	 */
	private static final int TAG_HELP = 1;
	private static final int TAG_RULE = 2;

	private LinearLayout toLeft;// 返回上个界面
	private TextView edi;// 当前版本
	private TextView notice;// 公告
	private TextView help;// 帮助
	private TextView vUpdate;// 版本更新
	private TextView rule;// 服务协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_and_help);
		// Views must be looked up first, because setData and setListener use them straight away.
		findViewId();
		setData();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.about_and_help_toLeft);
		edi = (TextView) findViewById(R.id.about_and_help_v);
		notice = (TextView) findViewById(R.id.about_and_help_notice);
		help = (TextView) findViewById(R.id.about_and_help_text);
		vUpdate = (TextView) findViewById(R.id.about_and_help_update);
		rule = (TextView) findViewById(R.id.about_and_help_rule);
	}

	private void setData() {
		edi.setText("版本 " + VersionCheckUtil.getCurrrentVersion(this));
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
		help.setOnClickListener(this);
		rule.setOnClickListener(this);
		vUpdate.setOnClickListener(this);
		notice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_and_help_toLeft:
			finish();
			break;
		case R.id.about_and_help_notice:
			ToastUtil.show(this, "暂无公告");
			break;
		case R.id.about_and_help_text:
			Intent intent = new Intent(this, HelpAndRuleActivity.class);
			intent.putExtra("which", TAG_HELP);
			startActivity(intent);
			break;
		case R.id.about_and_help_update:
			versionUpdateCheck();
			break;
		case R.id.about_and_help_rule:
			Intent intent1 = new Intent(this, HelpAndRuleActivity.class);
			intent1.putExtra("which", TAG_RULE);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	private void versionUpdateCheck() {
		// Passing false means no toast appears when offline, so the tap quietly does nothing.
		if (netIsUseable(false)) {
			// The dialog and the request share one tag so that cancelling the dialog cancels this
			// pending request, and the callback filters responses by that tag.
			showLoadingWithNetReq(this, "appQueryAndroidVersion");
			RequestQuery queryVersions = new RequestQuery();
			queryVersions.asynRequest(this, "appQueryAndroidVersion", null,
					this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		// A response with any other tag, or a null result, is ignored once the dialog is closed.
		if (TextUtils.equals(tag, "appQueryAndroidVersion") && null != result) {
			if (result.isSuccess()) {
				// The unchecked cast assumes the response for this tag carries an UpdateVersionRs.
				// A null data body shows no message at all.
				UpdateVersionRs data = ((Result<UpdateVersionRs>) result)
						.getData();
				if (null != data) {
					VersionInfo info = new VersionInfo(data.getAppVersion(),
							data.getUrlAppDownload(), data.getAppLog());
					if (VersionCheckUtil.hasNewVersion(this, info)) {
						VersionCheckUtil.updateVersion(this, info);
					} else {
						ToastUtil
								.show(this, R.string.already_lastest_version);
					}
				}
			} else {
				// A server-side failure shows the server's own message instead of the up-to-date
				// text.
				ToastUtil.show(this, result.getMsg());
			}
		}
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		// A request failure only closes the dialog and shows no message.
		closeLoading();
	}

}

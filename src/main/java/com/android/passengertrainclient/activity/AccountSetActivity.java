/*
 * Account settings screen: back closes it, the password row opens PassengerUpdatePwActivity, and
 * the exit button asks for confirmation first. Confirming clears the default shared preferences
 * and finishes PassengerOrderActivity through the ActivityUtil registry kept by BaseActivity. It
 * then opens the login screen and finishes this screen, so the user ends up logged out on the
 * login page.
 */
package com.android.passengertrainclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ActivityUtil;

/**
 * 账号设置
 */
public class AccountSetActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout toLeft;
	private LinearLayout pwSet;
	private Button btnExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_set);
		findViewId();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.account_set_toLeft);
		pwSet = (LinearLayout) findViewById(R.id.account_set_pw_set);
		btnExit = (Button) findViewById(R.id.account_set_exit);
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
		pwSet.setOnClickListener(this);
		btnExit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_set_toLeft:
			finish();
			break;
		case R.id.account_set_pw_set:
			Intent passengerUpdate = new Intent(this,
					PassengerUpdatePwActivity.class);
			startActivity(passengerUpdate);
			break;
		case R.id.account_set_exit:
			// 弹出确认对话框，确定后则退出登录，否则不退出
			Dialog exitDialog = new AlertDialog.Builder(this).setMessage("您确定要退出当前登录账户?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 点击确定，则清除保存的数据并返回登录界面
							SharedPreferences mPerferences = PreferenceManager
									.getDefaultSharedPreferences(AccountSetActivity.this);
							Editor editor = mPerferences.edit();
							// clear() wipes every key in the default preferences file, not only
							// login data, so any other setting stored there is lost on logout too.
							editor.clear();
							// commit writes synchronously, so the cleared state is already stored
							// when the login screen starts.
							editor.commit();

							// 关闭主页后，回到登录界面
							ActivityUtil.getInstance().finishActivity(
									PassengerOrderActivity.class);
							Intent intent = new Intent(
									AccountSetActivity.this,
									PassengerLoginActivity.class);
							startActivity(intent);
							dialog.cancel();
							finish();
						}
					}).setNegativeButton("取消", null).create();
			exitDialog.show();
			break;
		default:
			break;
		}
	}
}

/*
 * Change-password screen for a signed-in user. The three fields are checked for emptiness, length
 * and matching, and the stored phone number is read from the default SharedPreferences. An
 * "appUpdatePwd" request is then sent asynchronously, with this activity as the callback. The new
 * password is kept in a field between sending and the reply, and it is written back to the
 * preferences only on a successful reply, after which the screen closes. Both callbacks close the
 * loading view opened before the request.
 */
package com.android.passengertrainclient.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ErrorCodeTranUtil;
import com.android.passengertrainclient.utils.StringUtil;
import com.sylanix.android.passtrain.entity.request.UpdatePwdRq;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

public class PassengerUpdatePwActivity extends BaseActivity implements
		View.OnClickListener, HttpResponseIf {

	/**
	 * Set just before the request is sent and read in doSomeThingAfterReqSuccess, so the password
	 * saved is the one that was sent.
	 */
	private String newPw;
	private LinearLayout toLeft;
	private EditText priPw;
	private EditText setPw;
	private EditText againPw;
	private Button savePw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏程序标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passenger_update_pw);
		findViewId();
		setListener();
	}

	/**
	 * 获得页面上的控件
	 */
	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.update_pw_toLeft);
		priPw = (EditText) findViewById(R.id.update_pw_input_pri_pw);
		setPw = (EditText) findViewById(R.id.update_pw_set_pw);
		againPw = (EditText) findViewById(R.id.update_pw_input_again_pw);
		savePw = (Button) findViewById(R.id.update_pw_save_pw);
	}

	/**
	 * 为控件设置监听器
	 */
	private void setListener() {
		toLeft.setOnClickListener(this);
		savePw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pw_toLeft:
			finish();
			break;
		case R.id.update_pw_save_pw:
			String priPwStr = priPw.getText().toString();
			String setPwStr = setPw.getText().toString();
			String againPwStr = againPw.getText().toString();

			if (!TextUtils.isEmpty(priPwStr) && !TextUtils.isEmpty(setPwStr)
					&& !TextUtils.isEmpty(againPwStr)) {
				// Lengths are checked in field order, and only the first failing field gets focus;
				// for example, a short old password stops the check before the new ones are looked
				// at.
				if (!StringUtil.pwdLengthIsOK(priPwStr)) {
					Toast.makeText(this, R.string.pwd_length, Toast.LENGTH_SHORT)
							.show();
					priPw.requestFocus();
				} else if (!StringUtil.pwdLengthIsOK(setPwStr)) {
					Toast.makeText(this, R.string.pwd_length, Toast.LENGTH_SHORT)
							.show();
					setPw.requestFocus();
				} else if (!StringUtil.pwdLengthIsOK(againPwStr)) {
					Toast.makeText(this, R.string.pwd_length, Toast.LENGTH_SHORT)
							.show();
					againPw.requestFocus();
				} else {
					// Only the new password and its confirmation must match; the old password is
					// not compared with the new one.
					if (setPwStr.equals(againPwStr)) {
						SharedPreferences mPerferences = PreferenceManager
								.getDefaultSharedPreferences(this);
						String userTel = mPerferences.getString("user_tel", null);
						// With no stored number, or one that StringUtil.isCellphone rejects,
						// nothing is sent and the user sees no toast, only a console line.
						if (TextUtils.isEmpty(userTel)
								|| (!StringUtil.isCellphone(userTel))) {
							System.out
									.println("修改密码处,没有获取到用户名!");
						} else {
							newPw = setPwStr;
							// When netIsUseable returns false, no request is sent and no loading
							// view is shown.
							if (netIsUseable(true)) {
								showLoadingWithNetReq(this, "appUpdatePwd");
								UpdatePwdRq request = new UpdatePwdRq();
								request.phoneNum = userTel;
								request.oldPwd = priPwStr;
								request.newPwd = setPwStr;
								new RequestQuery().asynRequest(this,
										"appUpdatePwd", request, this);
							}
						}
					} else {
						Toast.makeText(this, getString(R.string.pw_qr_fail_text),
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(this, getString(R.string.text_empty_text), Toast.LENGTH_LONG)
									.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		if (result == null) {
			Toast.makeText(this, getString(R.string.net_data_get_fail_text), Toast.LENGTH_LONG).show();
			return;
		}
		// commit writes synchronously, so the new value is stored before the toast and finish run.
		if (result.isSuccess()) {
			SharedPreferences mPerferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = mPerferences.edit();
			editor.putString("user_pw", newPw);
			editor.commit();
			Toast.makeText(this, R.string.update_pw_ok_text, Toast.LENGTH_SHORT)
					.show();
			finish();
		}else{
			// The server's message is shown and the screen stays open for another try.
			Toast.makeText(this, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		// Transport failures get a message from ErrorCodeTranUtil; newPw stays set but nothing is
		// stored.
		closeLoading();
		Toast.makeText(this, ErrorCodeTranUtil.tranErrorCodeToString(this, errCode), Toast.LENGTH_LONG).show();
	}

}

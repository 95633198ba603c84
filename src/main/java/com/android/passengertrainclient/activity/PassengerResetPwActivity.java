/*
 * Sets a new password for the phone number received as "telStr" by sending an "appResetPwd"
 * request that includes the "validateCode" extra. Both fields must be non-empty, pass
 * StringUtil.pwdLengthIsOK and match before anything is sent. The accepted password and the number
 * are kept in fields because the success callback stores them. On success the credentials are
 * written to the default SharedPreferences, the listed earlier screens are finished through
 * ActivityUtil, and a new MainActivity is started.
 */
package com.android.passengertrainclient.activity;

import android.content.Intent;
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
import com.android.passengertrainclient.utils.ActivityUtil;
import com.android.passengertrainclient.utils.ErrorCodeTranUtil;
import com.android.passengertrainclient.utils.StringUtil;
import com.sylanix.android.passtrain.entity.request.ResetPwdRq;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

public class PassengerResetPwActivity extends BaseActivity implements
		View.OnClickListener, HttpResponseIf {
	private LinearLayout toLeft;
	private EditText pw;
	private EditText pwQr;
	private Button btnOk;
	/**
	 * The password that was sent; it is saved as "user_pw" on success.
	 */
	private String pwSource;
	/**
	 * Read from the launching Intent at submit time and saved as "user_tel" on success.
	 */
	private String telStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passenger_reset_pw);
		findViewId();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.reset_pw_toLeft);
		pw = (EditText) findViewById(R.id.reset_pw_input_pw);
		pwQr = (EditText) findViewById(R.id.reset_pw_input_qr);
		btnOk = (Button) findViewById(R.id.reset_pw_ok);
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
		btnOk.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_pw_toLeft:
			finish();
			break;
		case R.id.reset_pw_ok:
			String pwStr = pw.getText().toString();
			String pwQrStr = pwQr.getText().toString();
			// Checks run in this order: either field empty, then the length of the first field,
			// then the length of the second, then equality. A length failure also moves focus to
			// the field that failed.
			if (TextUtils.isEmpty(pwStr) || TextUtils.isEmpty(pwQrStr)) {
				Toast.makeText(PassengerResetPwActivity.this,
						getString(R.string.text_empty_text), Toast.LENGTH_LONG)
						.show();
			}else if(!StringUtil.pwdLengthIsOK(pwStr)){
				Toast.makeText(PassengerResetPwActivity.this, R.string.pwd_length,
						Toast.LENGTH_SHORT).show();
				pw.requestFocus();
				break;
			}else if(!StringUtil.pwdLengthIsOK(pwQrStr)){
				Toast.makeText(PassengerResetPwActivity.this, R.string.pwd_length,
						Toast.LENGTH_SHORT).show();
				pwQr.requestFocus();
				break;
			} else {
				if (pwStr.equals(pwQrStr)) {
					// These values are stored before the request, so the callback saves what was
					// sent even if the fields change while waiting.
					pwSource = pwStr;
					telStr = getIntent().getStringExtra("telStr");
					if (netIsUseable(true)) {
						showLoadingWithNetReq(
								PassengerResetPwActivity.this,
								"appResetPwd");
						ResetPwdRq request = new ResetPwdRq();
						request.phoneNum = telStr;
						request.newPwd=pwSource;
						// The code entered on the launching screen; the server checks it.
						request.validCode=getIntent().getStringExtra("validateCode");
						RequestQuery reqQuery = new RequestQuery();
						reqQuery.asynRequest(PassengerResetPwActivity.this, "appResetPwd", request,PassengerResetPwActivity.this);
					}
				} else {
					Toast.makeText(PassengerResetPwActivity.this,
							getString(R.string.pw_qr_fail_text),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		if (result != null) {
			if (result.isSuccess()) {
				// Saves under "user_tel" and "user_pw"; commit writes the values before returning.
				SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(PassengerResetPwActivity.this);
				SharedPreferences.Editor mEditor=mPerferences.edit();
				mEditor.putString("user_tel", telStr);
				mEditor.putString("user_pw", pwSource);
				mEditor.commit();
				// Finishes the login, find-password, validation and main screens through
				// ActivityUtil before a new MainActivity is started below.
				ActivityUtil.getInstance().finishActivity(PassengerLoginActivity.class,PassengerFindPwActivity.class,PassengerSubmitValidateActivity.class,MainActivity.class);
				Intent intent=new Intent(PassengerResetPwActivity.this, MainActivity.class);
				startActivity(intent);
				// This screen also closes, so the new MainActivity becomes the current screen.
				finish();
			}else{	
				Toast.makeText(PassengerResetPwActivity.this, result.getMsg(),Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(PassengerResetPwActivity.this, getString(R.string.net_data_get_fail_text),Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		closeLoading();
		String errStr = ErrorCodeTranUtil.tranErrorCodeToString(
				PassengerResetPwActivity.this, errCode);
		Toast.makeText(PassengerResetPwActivity.this, errStr,Toast.LENGTH_LONG).show();
	}

}

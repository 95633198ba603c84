/*
 * Handles the first registration step: it checks a phone number and asks the server for a
 * verification code with the "appGenValidCode" request. On success it opens
 * PassengerSubmitPwActivity with the number and the returned data. The number is copied into tel
 * when the request is sent, because the success callback needs it and receives only the Result.
 * Tapping the protocol line opens HelpAndRuleActivity on its rules page.
 */
package com.android.passengertrainclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ErrorCodeTranUtil;
import com.android.passengertrainclient.utils.StringUtil;
import com.sylanix.android.passtrain.entity.request.GetVerifyCodeRq;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

/**
 * 注册输入手机号Activity
 */
public class PassengerRegisterActivity extends BaseActivity implements
		View.OnClickListener, HttpResponseIf {
	private LinearLayout toLeft;
	private EditText registerTel;
	private Button btnNext;
	private TextView protocolText;
	/**
	 * Sent as the "which" extra so that HelpAndRuleActivity shows the rules page.
	 */
	private static final int TAG_RULE = 2;
	/**
	 * The number that passed validation in the last request; the success callback forwards it as
	 * "telStr".
	 */
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passenger_register);
		findViewId();
		setData();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.register_toLeft);
		registerTel = (EditText) findViewById(R.id.register_input_tel);
		btnNext = (Button) findViewById(R.id.register_next);
		protocolText = (TextView) findViewById(R.id.register_protocol_text);
	}

	private void setData() {
		// Styles the protocol string through StringUtil.getBeautifyText with the yellow color
		// resource and size 12.
		protocolText.setText(StringUtil.getBeautifyText(
				getString(R.string.protocol_text),
				getResources().getColor(R.color.yellow), 12,
				PassengerRegisterActivity.this));
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		protocolText.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_toLeft:
			finish();
			break;
		case R.id.register_next:
			// Empty input shows text_empty_text, and non-empty input that fails isCellphone shows
			// tell_err_text. Only a number that passes both checks reaches the request.
			String phoneTextStr = registerTel.getText().toString();
			if (!TextUtils.isEmpty(phoneTextStr)) {
				if (StringUtil.isCellphone(phoneTextStr)) {
					tel=phoneTextStr;
					// No request is sent when netIsUseable returns false, although tel has already
					// been updated.
					if (netIsUseable(true)) {
						showLoadingWithNetReq(
								PassengerRegisterActivity.this,
								"appGenValidCode");
						GetVerifyCodeRq request = new GetVerifyCodeRq();
						request.phoneNum = phoneTextStr;
						request.validCodeType=1;
						RequestQuery reqQuery = new RequestQuery();
						reqQuery.asynRequest(PassengerRegisterActivity.this,
								"appGenValidCode", request,
								PassengerRegisterActivity.this);
					}
				} else {
					Toast.makeText(PassengerRegisterActivity.this,
							getString(R.string.tell_err_text), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(PassengerRegisterActivity.this,
						getString(R.string.text_empty_text), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.register_protocol_text:
			Intent intent=new Intent(PassengerRegisterActivity.this, HelpAndRuleActivity.class);
			intent.putExtra("which", TAG_RULE);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		if (result != null) {
			if (result.isSuccess()) {
				// The response data is cast to String and passed on as "pwd" together with the
				// stored number.
				String pwd=(String) result.getData();
				Intent intent=new Intent(PassengerRegisterActivity.this, PassengerSubmitPwActivity.class);
				intent.putExtra("telStr", tel);
				intent.putExtra("pwd", pwd);
				startActivity(intent);
			}else{	
				Toast.makeText(PassengerRegisterActivity.this, result.getMsg(),Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(PassengerRegisterActivity.this, getString(R.string.net_data_get_fail_text),Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		closeLoading();
		String errStr = ErrorCodeTranUtil.tranErrorCodeToString(
				PassengerRegisterActivity.this, errCode);
		Toast.makeText(PassengerRegisterActivity.this, errStr,Toast.LENGTH_LONG).show();
	}
}

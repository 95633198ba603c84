/*
 * Second step of a phone-code check: the typed code is compared with the code handed in by the
 * caller, and on a match the phone number and the code are passed on to PassengerResetPwActivity.
 * The back strip only finishes the screen. This screen is not finished after passing the data on,
 * so it stays on the stack.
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
import android.widget.Toast;

import com.android.passengertrainclient.R;

public class PassengerSubmitValidateActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout toLeft;
	private EditText validateCode;
	private Button btnOk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏程序标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature because Android rejects window features once content
		// has been set.
		setContentView(R.layout.passenger_submit_validate);
		findViewId();
		setListener();
	}
	
	/**
	 * 获得页面上的控件
	 */
	private void findViewId(){
		toLeft = (LinearLayout) findViewById(R.id.submitValidate_toLeft);
		validateCode = (EditText) findViewById(R.id.submitValidate_input_tel);
		btnOk = (Button) findViewById(R.id.submitValidate_ok);
	}
	
	/**
	 * 为控件设置监听器
	 */
	private void setListener(){
		toLeft.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.submitValidate_toLeft:
			finish();
			break;
		case R.id.submitValidate_ok:
			String validateStr = validateCode.getText().toString();
			if(!TextUtils.isEmpty(validateStr)){
				Intent trIntent = getIntent();
				// The expected code comes from the starting Intent's "validateCode" extra; if that
				// extra is absent, vCode is null, equals returns false and the fail toast shows.
				String vCode = trIntent.getStringExtra("validateCode");
				if(validateStr.equals(vCode)){
					Intent intent = new Intent(this, PassengerResetPwActivity.class);
					// The typed code, now known to equal the expected one, is sent on together
					// with the unchanged "telStr" extra.
					intent.putExtra("telStr", trIntent.getStringExtra("telStr"));
					intent.putExtra("validateCode", validateStr);
					startActivity(intent);
				} else {
					Toast.makeText(this, getString(R.string.validate_fail_text), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, getString(R.string.text_empty_text), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		
	}
	
	
}

/*
 * Confirmation shown after an order is paid, with two exits: the order's detail or the main
 * screen. Each exit first hands the order-flow activity classes to ActivityUtil.finishActivity,
 * starts its target and then finishes itself.
 */
package com.android.passengertrainclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ActivityUtil;

/**
 * @description  订单支付成功之后进入此界面，可查看订单详情
 */
public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView backMain;
	private Button btnSeeTicketDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏程序标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.payment_success);
		findViewId();
		setListener();
	}
	
	/**
	 * 获得页面上的控件
	 */
	private void findViewId(){
		btnSeeTicketDetail=(Button) findViewById(R.id.pay_suc_see_detail_btn);
		backMain=(TextView) findViewById(R.id.pay_suc_back_main);
	}
	
	/**
	 * 为控件设置监听器
	 */
	private void setListener(){
		backMain.setOnClickListener(this);
		btnSeeTicketDetail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_suc_see_detail_btn:
			/** 移除订单创建周期中的Activity */
			ActivityUtil.getInstance().finishActivity(PassengerQueryBcActivity.class,PassengerSelectBcActivity.class,PassengerSubmitOrderActivity.class,
					PassengerAffirmPaymentActivity.class);
			// Read under "orderId" but passed on as "orderID", the key TicketDetailActivity reads.
			String orderID = getIntent().getStringExtra("orderId");
			Intent intent = new Intent(this, TicketDetailActivity.class);
			intent.putExtra("orderID", orderID);
			startActivity(intent);
			this.finish();
			break;
		case R.id.pay_suc_back_main:
			// MainActivity is added to the list here, and a new instance is started right after.
			ActivityUtil.getInstance().finishActivity(PassengerQueryBcActivity.class,PassengerSelectBcActivity.class,PassengerSubmitOrderActivity.class,
					PassengerAffirmPaymentActivity.class,MainActivity.class);
			startActivity(new Intent(this, MainActivity.class));
			this.finish();
			break;

		default:
			break;
		}
		
	}
}

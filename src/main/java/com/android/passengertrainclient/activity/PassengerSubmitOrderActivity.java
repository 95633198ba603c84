package com.android.passengertrainclient.activity;

/**
 * 提交订单
 */
public class PassengerSubmitOrderActivity extends BaseActivity {
}

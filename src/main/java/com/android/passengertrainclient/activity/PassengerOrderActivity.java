package com.android.passengertrainclient.activity;

/**
 * 我的订单
 */
public class PassengerOrderActivity extends BaseActivity {
}

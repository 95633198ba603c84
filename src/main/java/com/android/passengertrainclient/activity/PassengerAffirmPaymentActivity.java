package com.android.passengertrainclient.activity;

/**
 * 确认支付
 */
public class PassengerAffirmPaymentActivity extends BaseActivity {
}

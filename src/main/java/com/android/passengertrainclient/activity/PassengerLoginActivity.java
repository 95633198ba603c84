package com.android.passengertrainclient.activity;

/**
 * 乘客登录
 */
public class PassengerLoginActivity extends BaseActivity {
}

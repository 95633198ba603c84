package com.android.passengertrainclient.activity;

/**
 * 注册设置密码
 */
public class PassengerSubmitPwActivity extends BaseActivity {
}

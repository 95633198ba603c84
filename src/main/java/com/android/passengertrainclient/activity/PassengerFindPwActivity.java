package com.android.passengertrainclient.activity;

/**
 * 找回密码
 */
public class PassengerFindPwActivity extends BaseActivity {
}

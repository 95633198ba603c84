package com.android.passengertrainclient.activity;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {
}

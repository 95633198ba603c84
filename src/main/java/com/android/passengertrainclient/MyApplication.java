/*
 * Holds app-wide session values (phone, payment and dialog flags, departure and arrival city) in
 * the one Application object, which any code reaches through getInstance. getInstance returns the
 * object stored during onCreate, so it is null before the platform creates the application. The
 * fields are plain values with no persistence or synchronization, so they are lost when the
 * process restarts and must be set before they are read.
 */
package com.android.passengertrainclient;

import android.app.Application;

/**
 * 全局变量
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private String tel;// 手机号
	private boolean paySucImm;// 是否支付成功后直接进入
	private boolean showedSetPwdDialog;// 设置密码框是否弹出过
	private String priCityId;// 出发城市
	private String priCityName;
	private String tarCityId;// 到达城市
	private String tarCityName;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored after super.onCreate so that every component started afterwards gets this object
		// from getInstance.
		instance = this;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public boolean isPaySucImm() {
		return paySucImm;
	}

	public void setPaySucImm(boolean paySucImm) {
		this.paySucImm = paySucImm;
	}

	public boolean isShowedSetPwdDialog() {
		return showedSetPwdDialog;
	}

	public void setShowedSetPwdDialog(boolean showedSetPwdDialog) {
		this.showedSetPwdDialog = showedSetPwdDialog;
	}

	public String getPriCityId() {
		return priCityId;
	}

	public void setPriCityId(String priCityId) {
		this.priCityId = priCityId;
	}

	public String getPriCityName() {
		return priCityName;
	}

	public void setPriCityName(String priCityName) {
		this.priCityName = priCityName;
	}

	public String getTarCityId() {
		return tarCityId;
	}

	public void setTarCityId(String tarCityId) {
		this.tarCityId = tarCityId;
	}

	public String getTarCityName() {
		return tarCityName;
	}

	public void setTarCityName(String tarCityName) {
		this.tarCityName = tarCityName;
	}
}

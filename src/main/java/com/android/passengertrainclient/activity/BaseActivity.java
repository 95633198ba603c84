/*
 * Common base for the app's screens. Each instance adds itself to the ActivityUtil singleton in
 * onCreate and removes itself in onDestroy, which lets one screen finish another by class. It also
 * keeps a single loading-dialog field that every showLoading variant replaces and closeLoading
 * dismisses. On top of that it wraps the network-availability check and class-based navigation.
 */
package com.android.passengertrainclient.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ActivityUtil;
import com.android.passengertrainclient.utils.NetworkUtil;
import com.android.passengertrainclient.utils.ToastUtil;
import com.android.passengertrainclient.widget.LoadingDialog;
import com.sylanix.android.passtrain.httpservice.HttpManager;

/**
 * 基础的activity
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Holds only the latest loading dialog: each showLoading call overwrites it, and closeLoading
	 * acts on whichever dialog was shown last.
	 */
	private LoadingDialog dialog;

	/**
	 * 显示加载对话框
	 * 
	 * @param mContext
	 * @param content
	 */
	protected void showLoading( Context mContext,String content) {
		// A null context shows nothing and leaves the earlier dialog reference unchanged.
		if (null != mContext) {
			dialog = new LoadingDialog(mContext, content);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	/**
	 * 显示加载对话框
	 * 
	 * @param StringRid
	 * @param cancelable
	 */
	protected void showLoading( int StringRid,boolean cancelable) {
			// Uses this activity as the context with no null check, and lets the caller decide
			// whether back can cancel the dialog.
			dialog = new LoadingDialog(this, getString(StringRid));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(cancelable);
			dialog.show();
	}

	/**
	 * 显示加载对话框，取消时同时取消对应的网络请求
	 * 
	 * @param mContext
	 * @param StringRid
	 * @param tag
	 */
	protected void showLoadingWithNetReq(final Context mContext,
			int StringRid,final String tag) {
		if (null != mContext) {
			dialog = new LoadingDialog(mContext, getString(StringRid));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			// On cancel the dialog dismisses itself and asks HttpManager to cancel pending
			// requests under the same tag as the request it covers.
			dialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					HttpManager.getInstance(mContext).cancelPendingRequests(tag);
				}
			});
			dialog.show();
		}
	}

	
	/**
	 * 显示加载对话框
	 * @param mContext
	 * @param tag
	 */
	protected void showLoadingWithNetReq( Context mContext,String tag) {
		// Uses the standard loading text, which is how the activities' network calls show their
		// dialog.
		showLoadingWithNetReq(mContext, R.string.loading_text,tag);
	}
	
	/**
	 * 关闭对话框
	 */
	protected void closeLoading() {
		// Does nothing if no dialog was ever created or it is already hidden, so request callbacks
		// can call it unconditionally.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 页面跳转
	 * 
	 * @param activity
	 */
	public void startActivity(Class<?> activity) {
		startActivity(new Intent(this, activity));
	}

	/**
	 * 检测网络状态
	 * @param isShowToast 是否显示toast
	 * @return true 网络可用；false 网络不可用
	 */
	public boolean netIsUseable(boolean isShowToast){
		boolean isUseable = NetworkUtil.isNetUseable(this);
		// The toast appears only when the network is down and the caller asked for it; the result
		// is returned either way.
		if(!isUseable && isShowToast) {
			ToastUtil.show(this, R.string.no_net_error);
		}
		return isUseable;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here means every subclass is tracked just by calling super.onCreate.
		ActivityUtil.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityUtil.getInstance().removeActivity(this);
	}
}

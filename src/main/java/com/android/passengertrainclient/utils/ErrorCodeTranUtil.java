/*
 * Turns an HttpManager failure code into user text. The three negative constants get fixed
 * strings. Any other value is taken as an HTTP status and filled into error_server, so 500 yields
 * that template with 500 in it.
 */
package com.android.passengertrainclient.utils;

import android.content.Context;

import com.android.passengertrainclient.R;
import com.sylanix.android.passtrain.httpservice.HttpManager;

/**
 * 请求失败码转为提示文字
 */
public class ErrorCodeTranUtil {

	public static String tranErrorCodeToString(Context context, int errCode) {
		switch (errCode) {
		case HttpManager.ERROR_CONNECT:
			return context.getString(R.string.error_connect);
		case HttpManager.ERROR_TIMEOUT:
			return context.getString(R.string.error_timeout);
		case HttpManager.ERROR_DATA:
			return context.getString(R.string.net_data_get_fail_text);
		default:
			// 其余为服务器返回的HTTP状态码
			return context.getString(R.string.error_server, errCode);
		}
	}
}

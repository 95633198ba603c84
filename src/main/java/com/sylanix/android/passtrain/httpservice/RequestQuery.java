/*
 * Builds the request URL by appending the method name to the host, serializes the request object
 * to JSON, and hands both to HttpManager. The method name doubles as the tag for callbacks and
 * cancellation.
 */
package com.sylanix.android.passtrain.httpservice;

import android.content.Context;

import com.google.gson.Gson;
import com.sylanix.android.passtrain.define.VariableDefine;

/**
 * 发起服务请求
 */
public class RequestQuery {

	/**
	 * 异步POST请求：地址为主机地址加方法名，请求体为request的JSON
	 * 
	 * @param method 方法名，同时作为回调的tag
	 */
	public void asynRequest(Context context, String method, Object request,
			HttpResponseIf callback) {
		// 系统属性passtrain.host可指向其他服务器
		String host = System.getProperty("passtrain.host",
				VariableDefine.HOST_ADDRESS);
		// A null request sends an empty JSON object rather than the literal null.
		String body = request == null ? "{}" : new Gson().toJson(request);
		HttpManager.getInstance(context).post(host + method, body, method,
				callback);
	}
}

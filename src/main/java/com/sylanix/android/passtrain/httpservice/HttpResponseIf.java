/*
 * Callback pair for HttpManager: exactly one method runs, on the main thread, for each request
 * still pending when its reply arrives. errCode is a negative HttpManager constant or an HTTP
 * status.
 */
package com.sylanix.android.passtrain.httpservice;

import com.sylanix.android.passtrain.response.Result;

/**
 * 请求结果回调，在主线程执行，tag为请求方法名
 */
public interface HttpResponseIf {

	void doSomeThingAfterReqSuccess(Result<?> result, String tag);

	void doSomeThingAfterReqFail(int errCode, String tag);
}

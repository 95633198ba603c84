/*
 * Runs JSON POST requests on a cached thread pool and delivers the parsed Result, or a failure
 * code, to an HttpResponseIf on the main thread. post lists each request as pending before running
 * it. On the main thread, delivery removes the request from that list and calls back only if it
 * was still listed. cancelPendingRequests drops entries by tag, so it stops callbacks but not
 * network work already under way. Failure codes are the negative constants for connection, timeout
 * and parse errors, or the HTTP status of any reply other than 200.
 */
package com.sylanix.android.passtrain.httpservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sylanix.android.passtrain.define.VariableDefine;
import com.sylanix.android.passtrain.response.ResponseTypeProvider;
import com.sylanix.android.passtrain.response.Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行HTTP请求，结果回到主线程；可按tag取消未完成的请求
 */
public class HttpManager {

	/** 无法连接服务器 */
	public static final int ERROR_CONNECT = -1;
	/** 连接或读取超时 */
	public static final int ERROR_TIMEOUT = -2;
	/** 返回数据无法解析 */
	public static final int ERROR_DATA = -3;

	/**
	 * A single shared instance means all callers use one thread pool and one pending list.
	 */
	private static HttpManager instance;

	/**
	 * The cached pool adds threads as needed, so requests made at the same time run in parallel
	 * rather than waiting in a queue.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread called post.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Read and changed by post's caller, cancelPendingRequests and main-thread delivery, so every
	 * access locks the list itself.
	 */
	private final List<PendingRequest> pending = new ArrayList<PendingRequest>();

	private HttpManager() {
	}

	public static synchronized HttpManager getInstance(Context context) {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/**
	 * 取消tag对应的未完成请求，它们不再回调
	 */
	public void cancelPendingRequests(String tag) {
		// Removes every entry whose tag matches, so all outstanding calls to one method are
		// cancelled at once; requests that were already delivered are no longer listed and are not
		// affected.
		synchronized (pending) {
			Iterator<PendingRequest> requests = pending.iterator();
			while (requests.hasNext()) {
				if (requests.next().tag.equals(tag)) {
					requests.remove();
				}
			}
		}
	}

	void post(String url, String body, String tag, HttpResponseIf callback) {
		final PendingRequest request = new PendingRequest(url, body, tag,
				callback);
		// The request is listed before it is queued, so even a very fast reply finds its entry
		// when it is delivered.
		synchronized (pending) {
			pending.add(request);
		}
		executor.execute(request);
	}

	private class PendingRequest implements Runnable {
		final String url;
		final String body;
		final String tag;
		final HttpResponseIf callback;

		PendingRequest(String url, String body, String tag,
				HttpResponseIf callback) {
			this.url = url;
			this.body = body;
			this.tag = tag;
			this.callback = callback;
		}

		@Override
		public void run() {
			// errCode stays 0, the success signal used below, only if both the exchange and
			// parsing succeed; an empty reply body makes Gson return null, and that null still
			// goes to the success callback.
			Result<?> result = null;
			int errCode = 0;
			// The catch order matters: HttpStatusException and SocketTimeoutException are both
			// IOExceptions, so they must be caught first or every failure would read as
			// ERROR_CONNECT. For example, a 404 reply yields errCode 404.
			try {
				String reply = execute();
				result = new Gson().fromJson(reply,
						ResponseTypeProvider.getApiResponseType(tag));
			} catch (HttpStatusException e) {
				errCode = e.status;
			} catch (SocketTimeoutException e) {
				errCode = ERROR_TIMEOUT;
			} catch (IOException e) {
				errCode = ERROR_CONNECT;
			} catch (RuntimeException e) {
				// Gson无法解析返回内容
				errCode = ERROR_DATA;
			}
			final Result<?> finalResult = result;
			final int finalErrCode = errCode;
			// The result and code are copied into finals and handed to the main thread; the worker
			// thread never calls the callback itself.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// 已取消的请求不在pending中，不再回调
					synchronized (pending) {
						// Checking and removing happen in one locked step, so each request calls
						// back at most once, and delivery also clears its entry from the list.
						if (!pending.remove(PendingRequest.this)) {
							return;
						}
					}
					if (finalErrCode == 0) {
						callback.doSomeThingAfterReqSuccess(finalResult, tag);
					} else {
						callback.doSomeThingAfterReqFail(finalErrCode, tag);
					}
				}
			});
		}

		private String execute() throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			try {
				// The same VariableDefine.TIMEOUT limits both the connection and each read;
				// exceeding either throws SocketTimeoutException, which becomes ERROR_TIMEOUT.
				conn.setConnectTimeout(VariableDefine.TIMEOUT);
				conn.setReadTimeout(VariableDefine.TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				// Written as UTF-8 to match the charset declared in Content-Type.
				out.write(body.getBytes("UTF-8"));
				out.close();
				// Any status other than 200, including other 2xx codes such as 201 or 204, throws
				// before the body is read.
				int status = conn.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					throw new HttpStatusException(status);
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				// Decoded as UTF-8 whatever charset the server declares.
				return bytes.toString("UTF-8");
			} finally {
				// Runs on success and on every exception path, so the connection is always
				// released.
				conn.disconnect();
			}
		}
	}

	/**
	 * Subclassing IOException lets execute keep its throws IOException signature while carrying
	 * the status code up to run.
	 */
	private static class HttpStatusException extends IOException {
		private static final long serialVersionUID = 1L;
		final int status;

		HttpStatusException(int status) {
			this.status = status;
		}
	}
}

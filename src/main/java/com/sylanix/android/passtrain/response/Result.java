/*
 * The server's reply envelope: a success flag, a message and a typed payload. A refusal by the
 * server arrives as a successful HTTP callback with success false, so callers must check isSuccess
 * themselves.
 */
package com.sylanix.android.passtrain.response;

/**
 * 服务器返回结果
 */
public class Result<T> {

	private boolean success;// 是否成功
	private String msg;// 提示信息
	private T data;// 返回数据

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}

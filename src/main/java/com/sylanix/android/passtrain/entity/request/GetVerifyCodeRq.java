/*
 * Verification code request; Gson uses each public field's name as its JSON key.
 */
package com.sylanix.android.passtrain.entity.request;

/**
 * 获取验证码请求
 */
public class GetVerifyCodeRq {
	public String phoneNum;
	public int validCodeType;
}

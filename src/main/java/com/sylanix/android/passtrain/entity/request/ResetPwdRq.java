/*
 * Password reset request; each field name is also its JSON key.
 */
package com.sylanix.android.passtrain.entity.request;

/**
 * 重设密码请求
 */
public class ResetPwdRq {
	public String phoneNum;
	public String newPwd;
	public String validCode;
}

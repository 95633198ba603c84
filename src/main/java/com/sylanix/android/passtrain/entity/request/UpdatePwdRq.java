/*
 * Password change request carrying the old and new password under these field names.
 */
package com.sylanix.android.passtrain.entity.request;

/**
 * 修改密码请求
 */
public class UpdatePwdRq {
	public String phoneNum;
	public String oldPwd;
	public String newPwd;
}

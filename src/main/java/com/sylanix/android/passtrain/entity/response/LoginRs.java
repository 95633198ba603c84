package com.sylanix.android.passtrain.entity.response;

/**
 * 乘客登录返回
 */
public class LoginRs {
}

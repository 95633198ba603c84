package com.sylanix.android.passtrain.entity.check.response;

/**
 * 检票员登录返回
 */
public class CheckerLoginRs {
}

package com.sylanix.android.passtrain.entity.safecheck.response;

/**
 * 安检乘客验证返回
 */
public class LoginRs {
}

package com.sylanix.android.passtrain.entity.check.response;

/**
 * 验证封签返回
 */
public class ValudateTicketRs {
}

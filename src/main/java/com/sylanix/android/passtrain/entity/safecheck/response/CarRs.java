package com.sylanix.android.passtrain.entity.safecheck.response;

/**
 * 车辆信息返回
 */
public class CarRs {
}

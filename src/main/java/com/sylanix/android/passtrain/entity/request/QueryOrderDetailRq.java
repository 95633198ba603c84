/*
 * Order detail request; the field name orderID, capitals included, is the JSON key.
 */
package com.sylanix.android.passtrain.entity.request;

/**
 * 订单详情请求
 */
public class QueryOrderDetailRq {
	public String orderID;
}

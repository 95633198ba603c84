/*
 * Visitor query request; the field name phoneNum becomes the JSON key when serialized.
 */
package com.sylanix.android.passtrain.entity.request;

/**
 * 查询是否游客请求
 */
public class IsVisitorRq {
	public String phoneNum;
}

/*
 * Trip search request holding departure and destination codes and a date, sent under these exact
 * field names.
 */
package com.sylanix.android.passtrain.entity.request;

/**
 * 班次查询请求
 */
public class QueryBcInfoRq {
	public String departureCode;
	public String destinationCode;
	public String departuredate;
}

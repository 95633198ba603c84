/*
 * One ticket of an order: its boarding station and its ride code, both strings with getters only.
 */
package com.sylanix.android.passtrain.entity.response;

/**
 * 车票
 */
public class TicketRs {
	private String ticketsiteName;// 乘车站点
	private String ticketnumber;// 乘车码

	public String getTicketsiteName() {
		return ticketsiteName;
	}

	public String getTicketnumber() {
		return ticketnumber;
	}
}

/*
 * A ticket order, read-only with getters only, so its values can come only from deserialization by
 * field name. Price and total stay strings exactly as received, while the ticket count is an int.
 * A count missing from the data therefore reads as 0, and missing strings or a missing ticket list
 * read as null.
 */
package com.sylanix.android.passtrain.entity.response;

import java.util.List;

/**
 * 车票订单
 */
public class OrderQueryRs {
	private String departureName;// 出发地
	private String destinationName;// 目的地
	private String departuredate;// 发车日期 yyyy-MM-dd
	private String classlineName;// 线路
	private String ticketprice;// 票价
	private int ticketno;// 张数
	private String amount;// 总价
	private List<TicketRs> ticketList;// 车票

	public String getDepartureName() {
		return departureName;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getDeparturedate() {
		return departuredate;
	}

	public String getClasslineName() {
		return classlineName;
	}

	public String getTicketprice() {
		return ticketprice;
	}

	public int getTicketno() {
		return ticketno;
	}

	public String getAmount() {
		return amount;
	}

	public List<TicketRs> getTicketList() {
		return ticketList;
	}
}

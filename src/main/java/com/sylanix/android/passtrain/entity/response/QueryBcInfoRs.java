/*
 * One trip from a search result. It is Serializable so it can be passed between components. Price
 * and remaining count stay strings, which the list adapter formats through string resources. sites
 * lists the stations in order from the first to the last.
 */
package com.sylanix.android.passtrain.entity.response;

import java.io.Serializable;

/**
 * 班次信息
 */
public class QueryBcInfoRs implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String departuretime;// 发车时间
	private String classlineName;// 线路
	private String ticketprice;// 票价
	private String ticketcount;// 余票
	private String[] sites;// 途经站点，首站到终点站

	public String getDeparturetime() {
		return departuretime;
	}

	public String getClasslineName() {
		return classlineName;
	}

	public String getTicketprice() {
		return ticketprice;
	}

	public String getTicketcount() {
		return ticketcount;
	}

	public String[] getSites() {
		return sites;
	}
}

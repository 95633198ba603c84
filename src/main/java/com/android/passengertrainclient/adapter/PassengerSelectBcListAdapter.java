/*
 * Shows one row per QueryBcInfoRs with departure time, line name, formatted price and
 * remaining-ticket count. A tap on a row's sites button becomes a Message for the Handler given at
 * construction. The message sets no what code and carries only a Bundle with the trip's station
 * array under "sites", so the Handler's owner must read that key.
 */
package com.android.passengertrainclient.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.passengertrainclient.R;
import com.sylanix.android.passtrain.entity.response.QueryBcInfoRs;

import java.util.ArrayList;

/**
 * 班次列表适配器，点击站点按钮时把该班次的站点名称发给handler
 */
public class PassengerSelectBcListAdapter extends ArrayAdapter<QueryBcInfoRs> {

	private Handler handler;

	public PassengerSelectBcListAdapter(Context context, Handler handler,
			ArrayList<QueryBcInfoRs> bcList) {
		super(context, R.layout.passenger_select_bc_item, bcList);
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled row is offered; a reused row keeps its old
		// views and its old click listener until they are set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.passenger_select_bc_item, parent, false);
		}
		// Declared final so the click listener created below captures this position's item.
		final QueryBcInfoRs bc = getItem(position);
		((TextView) convertView.findViewById(R.id.select_bc_item_time)).setText(bc.getDeparturetime());
		((TextView) convertView.findViewById(R.id.select_bc_item_line)).setText(bc.getClasslineName());
		((TextView) convertView.findViewById(R.id.select_bc_item_price)).setText(
				getContext().getString(R.string.bc_price_text, bc.getTicketprice()));
		((TextView) convertView.findViewById(R.id.select_bc_item_count)).setText(
				getContext().getString(R.string.bc_count_text, bc.getTicketcount()));
		// A new listener is attached on every bind, so a recycled row sends the stations of the
		// trip it now shows rather than a previous one.
		convertView.findViewById(R.id.select_bc_item_sites).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// obtainMessage ties the message to this Handler, so sendMessage delivers
						// it on the Handler's own thread.
						Message msg = handler.obtainMessage();
						Bundle data = new Bundle();
						data.putStringArray("sites", bc.getSites());
						msg.setData(data);
						handler.sendMessage(msg);
					}
				});
		return convertView;
	}
}

package com.android.passengertrainclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.passengertrainclient.R;

import java.util.List;

/**
 * 乘车码列表适配器
 */
public class RideCodeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> codes;

	public RideCodeListAdapter(Context context, List<String> codes) {
		this.inflater = LayoutInflater.from(context);
		this.codes = codes;
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	@Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ride_code_item, parent, false);
		}
		TextView code = (TextView) convertView.findViewById(R.id.ride_code_item_text);
		code.setText(codes.get(position));
		return convertView;
	}
}

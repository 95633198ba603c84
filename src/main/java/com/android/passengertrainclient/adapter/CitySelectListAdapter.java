package com.android.passengertrainclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.passengertrainclient.R;
import com.sylanix.android.passtrain.entity.response.SiteRs;

import java.util.List;

/**
 * 城市列表适配器
 */
public class CitySelectListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SiteRs> cities;

	public CitySelectListAdapter(Context context, List<SiteRs> cities) {
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_select_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.city_select_item_name);
		name.setText(cities.get(position).getRegionRegionname());
		return convertView;
	}
}

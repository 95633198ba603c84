/*
 * Shows a list of SiteRs items, one region name per row. ArrayAdapter inflates city_select_item,
 * and getView then overwrites the row text with the region name.
 */
package com.android.passengertrainclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.passengertrainclient.R;
import com.sylanix.android.passtrain.entity.response.SiteRs;

import java.util.List;

/**
 * 城市列表适配器，一行显示一个城市名称
 */
public class CitySelectListAdapter extends ArrayAdapter<SiteRs> {

	public CitySelectListAdapter(Context context, List<SiteRs> cities) {
		super(context, R.layout.city_select_item, cities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter reuses convertView and needs the row's root view to be a TextView, which
		// the cast also assumes; the text it set is replaced on the next line.
		TextView name = (TextView) super.getView(position, convertView, parent);
		name.setText(getItem(position).getRegionRegionname());
		return name;
	}
}

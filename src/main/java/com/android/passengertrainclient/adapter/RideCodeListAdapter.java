/*
 * Lists ride codes as plain strings; ArrayAdapter puts each string's text into a ride_code_item
 * row.
 */
package com.android.passengertrainclient.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.android.passengertrainclient.R;

import java.util.List;

/**
 * 乘车码列表适配器
 */
public class RideCodeListAdapter extends ArrayAdapter<String> {

	public RideCodeListAdapter(Context context, List<String> codes) {
		super(context, R.layout.ride_code_item, codes);
	}
}

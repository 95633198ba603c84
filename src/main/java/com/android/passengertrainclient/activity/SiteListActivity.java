/*
 * Shows a route's stop names, passed in as the "sites" string array extra, as a vertical list
 * whose first and last rows use their own layouts. Any tap, on the background or on a row, closes
 * the screen.
 */
package com.android.passengertrainclient.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.passengertrainclient.R;

/**
 * 站点列表
 */
public class SiteListActivity extends Activity {

	private String[] sites;// 站点名称数组
	private View rootView;// 背景根View
	private ListView lv_sites;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.site_list_activity);

		init();
		initData();
	}

	/**
	 * 实例化一些对象
	 */
	private void init() {
		// The root view doubles as a close target: a tap on it finishes the activity.
		rootView = findViewById(R.id.root);
		lv_sites = (ListView) findViewById(R.id.lv_sites);

		rootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SiteListActivity.this.finish();
			}
		});
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		// 获取站点数组
		sites = getIntent().getStringArrayExtra("sites");

		// The adapter reads sites directly and would fail on null, so it is attached only for a
		// non-empty array; otherwise the list stays empty.
		if (sites != null && sites.length > 0) {
			// 初始化ListView
			SiteAdapter adapter = new SiteAdapter(this);
			lv_sites.setAdapter(adapter);
		}
	}

	/**
	 * 站点适配器
	 */
	private class SiteAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public SiteAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return sites.length;
		}

		@Override
		public Object getItem(int position) {
			return sites[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows cannot be selected as list items; taps are caught instead by the listener set on
		 * each row view in getView.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Layout is chosen by position. With three stops, row 0 uses the start layout, row 1
			// the normal one and row 2 the end one. With one stop, row 0 takes the start layout
			// because that test comes first. convertView is ignored, so every call inflates a new
			// view.
			String site = sites[position];
			View v = null;
			if (position == 0) {
				// 第一个站点
				v = inflater.inflate(R.layout.sitelist_item_start, null);
				TextView siteStart = (TextView) v.findViewById(R.id.site_start);
				siteStart.setText(site);
			} else if (position == sites.length - 1) {
				// 最后一个站点
				v = inflater.inflate(R.layout.sitelist_item_end, null);
				TextView siteEnd = (TextView) v.findViewById(R.id.site_end);
				siteEnd.setText(site);
			} else {
				// 一般站点
				v = inflater.inflate(R.layout.sitelist_item_normal, null);
				TextView siteNormal = (TextView) v.findViewById(R.id.site_normal);
				siteNormal.setText(site);
			}

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SiteListActivity.this.finish();
				}
			});
			return v;
		}
    }
}

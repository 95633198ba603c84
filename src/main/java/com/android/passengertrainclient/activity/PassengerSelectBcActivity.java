/*
 * Lists the runs passed in the "bcData" extra under a title built from the departure and
 * destination names in MyApplication. The adapter receives mHandle, and a message carrying a
 * "sites" string array opens SiteListActivity with those names. Tapping a row opens
 * PassengerSubmitOrderActivity for that run only when its ticket count is numeric and at least 1.
 */
package com.android.passengertrainclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.passengertrainclient.MyApplication;
import com.android.passengertrainclient.R;
import com.android.passengertrainclient.adapter.PassengerSelectBcListAdapter;
import com.android.passengertrainclient.utils.StringUtil;
import com.sylanix.android.passtrain.entity.response.QueryBcInfoRs;

import java.util.ArrayList;

public class PassengerSelectBcActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout toLeft;
	private TextView titleContent;
	private ListView bcList;
	private ArrayList<QueryBcInfoRs> bcResultList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passenger_select_bc);
		findViewId();
		setData();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.select_bc_toLeft);
		titleContent = (TextView) findViewById(R.id.select_bc_line);
		bcList = (ListView) findViewById(R.id.select_bc_list);
		// Puts a 16-pixel gap between rows.
		bcList.setDividerHeight(16);
	}

	@SuppressWarnings("unchecked")
	private void setData() {
		MyApplication app = MyApplication.getInstance();
		titleContent.setText(app.getPriCityName() + "-" + app.getTarCityName());
		bcResultList = (ArrayList<QueryBcInfoRs>) getIntent()
				.getSerializableExtra("bcData");
		// If the extra is missing, no adapter or item listener is set, so the list stays empty and
		// taps do nothing.
		if (bcResultList != null) {
			PassengerSelectBcListAdapter adapter = new PassengerSelectBcListAdapter(
					PassengerSelectBcActivity.this, mHandle, bcResultList);
			bcList.setAdapter(adapter);
			bcList.setOnItemClickListener(PassengerSelectBcActivity.this);
		}
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bc_toLeft:
			finish();
			break;
		}
	}

	// 收到站点列表后打开站点页面
	private Handler mHandle = new Handler() {
		// Takes the "sites" array from the message bundle and forwards it unchanged to
		// SiteListActivity.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String[] sitesName = msg.getData().getStringArray("sites");

			Intent intent = new Intent(PassengerSelectBcActivity.this,
					SiteListActivity.class);
			intent.putExtra("sites", sitesName);
			startActivity(intent);

		}
	};

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An empty or missing count returns silently, and a non-numeric count also does nothing.
		// For example, a count of "0" shows ticket_over_text, while "3" opens the order screen
		// with that row's QueryBcInfoRs as "ticket_data".
		if (bcResultList != null) {
			QueryBcInfoRs bcResult = bcResultList.get(position);
			if (bcResult != null) {
				String countStr=bcResult.getTicketcount();
				if(TextUtils.isEmpty(countStr)||countStr.equals("")){
					return;
				}else{
					if(StringUtil.isNumeric(countStr)){
						int count=Integer.valueOf(countStr);
						if(count<1){
							Toast.makeText(PassengerSelectBcActivity.this, getString(R.string.ticket_over_text), Toast.LENGTH_LONG).show();
						}else{
							Intent intent = new Intent(
									PassengerSelectBcActivity.this,
									PassengerSubmitOrderActivity.class);
							intent.putExtra("ticket_data", bcResult);
							startActivity(intent);
						}
					}
				}
			}
		}
	}
}

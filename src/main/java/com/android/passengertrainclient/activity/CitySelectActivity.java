/*
 * Lets the user pick a city from a list supplied by the server and returns the choice to the
 * caller. On creation it sets the title from the "flag" extra. If the device is online, it then
 * shows a cancellable loading dialog and requests "appQueryRegion" asynchronously. The success
 * callback fills the list adapter with the returned SiteRs items. Tapping an item returns that
 * SiteRs under "city_data" with result code 1007 and finishes the screen.
 */
package com.android.passengertrainclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.adapter.CitySelectListAdapter;
import com.android.passengertrainclient.utils.ToastUtil;
import com.sylanix.android.passtrain.entity.response.SiteRs;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

import java.util.List;

/**
 * 城市选择
 */
public class CitySelectActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, HttpResponseIf {

	/**
	 * 结果标识码
	 */
	private static final int FLAG = 1007;

	private LinearLayout toLeft;// 返回
	private TextView tvTitle;
	private ListView citiesList;// 可供选择的城市列表

	/**
	 * Stays null until a successful response arrives. Since the list has no adapter until then,
	 * item clicks can only reach onItemClick once this list is filled.
	 */
	private List<SiteRs> cityData;// 城市对象数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_select);
		findViewId();
		setData();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.city_select_toLeft);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		citiesList = (ListView) findViewById(R.id.city_select_list);
	}

	private void setData() {

		// Flag 1 and flag 2 choose the two title strings. Any other value, including a missing
		// extra (default 0), leaves the title blank.
		int flag = getIntent().getIntExtra("flag", 0);
		
		String title = "";
		switch(flag) {
		case 1:
			title = getString(R.string.primal_place_text);
			break;
		case 2:
			title = getString(R.string.target_place_text);
			break;
		}
		tvTitle.setText(title);

		// 当网络可用时才查询数据，不可用则给出提示
		if (netIsUseable(true)) {
			showLoadingWithNetReq(this, "appQueryRegion");
			// 连接网络，请求查询可供选择城市的资料
			RequestQuery mq = new RequestQuery();
			mq.asynRequest(this, "appQueryRegion", null, this);
		}
	}

	private void setListener() {
		toLeft.setOnClickListener(this);
		citiesList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select_toLeft:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// position indexes cityData directly, which matches the rows because the adapter was built
		// from this same list.
		data.putExtra("city_data", cityData.get(position));
		// The caller receives 1007 as the resultCode rather than RESULT_OK, so it has to check for
		// that value.
		setResult(FLAG, data);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		if (TextUtils.equals(tag, "appQueryRegion") && null != result) {
			if (result.isSuccess()) {
				cityData = ((Result<List<SiteRs>>) result).getData();
				// A null or empty list leaves the ListView without an adapter, and no message is
				// shown.
				if (!(null == cityData || cityData.isEmpty())) {
					CitySelectListAdapter adapter = new CitySelectListAdapter(
							CitySelectActivity.this, cityData);
					citiesList.setAdapter(adapter);
				}
			} else {
				// A server-side failure shows the server's own message.
				ToastUtil.show(this, result.getMsg());
			}
		}
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		// A request failure only closes the dialog and leaves the list empty.
		closeLoading();
	}
}

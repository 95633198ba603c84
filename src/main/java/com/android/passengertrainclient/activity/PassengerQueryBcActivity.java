/*
 * Lets a passenger pick a departure city, a destination city and a travel date, then asks the
 * server for the matching runs with the "appQueryFrequencyList" request. It opens the selection
 * screen with the returned list. The chosen cities are held in the shared MyApplication instance,
 * so they survive across screens, and the swap button updates both that state and the labels. City
 * picking goes through CitySelectActivity, and the field flag records which side the returned city
 * belongs to. The date picker fills dateSourceStr in yyyy-MM-dd form, which is the value the
 * request sends. Server answers arrive through the HttpResponseIf callbacks, and each one first
 * closes the loading indicator.
 */
package com.android.passengertrainclient.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.passengertrainclient.MyApplication;
import com.android.passengertrainclient.R;
import com.android.passengertrainclient.utils.ErrorCodeTranUtil;
import com.android.passengertrainclient.utils.TimeUtil;
import com.sylanix.android.passtrain.entity.request.QueryBcInfoRq;
import com.sylanix.android.passtrain.entity.response.QueryBcInfoRs;
import com.sylanix.android.passtrain.entity.response.SiteRs;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 查询班次
 */
public class PassengerQueryBcActivity extends BaseActivity implements View.OnClickListener, HttpResponseIf {
	/**
	 * Serves both as the request code when starting CitySelectActivity and as the result code that
	 * onActivityResult compares against.
	 */
	private static final int FLAG=1007;
	/**
	 * Dialog id passed to showDialog by the date row and handled by onCreateDialog.
	 */
	private final int DATE_DIALOG=1;
	private LinearLayout toLeft;
	private LinearLayout btnDate;
	private TextView primalPlace;
	private TextView targetPlace;
	private ImageView change;
	private Button btnQueryBc;
	private TextView date;
	/**
	 * Date in Chinese year-month-day form, shown in the date label after a pick.
	 */
	private String dateText;
	//全局变量
	private MyApplication app;
	//存放时间数据的变量
	private String dateSourceStr=TimeUtil.getStringNowDate();
	/**
	 * Records which label opened CitySelectActivity: 1 for departure and 2 for destination.
	 * onActivityResult reads it to decide which side receives the returned city.
	 */
	private int flag=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passenger_query_bc);
		app = MyApplication.getInstance();
		// Views must be bound before setData and setListener use them.
		findViewId();
		setData();
		setListener();
	}

	private void findViewId() {
		toLeft = (LinearLayout) findViewById(R.id.queryBc_toLeft);
		btnDate = (LinearLayout) findViewById(R.id.queryBc_date_btn);
		primalPlace = (TextView) findViewById(R.id.query_bc_primal_place);
		targetPlace = (TextView) findViewById(R.id.query_bc_target_place);
		change = (ImageView) findViewById(R.id.query_bc_change);
		date = (TextView) findViewById(R.id.queryBc_date_text);
		btnQueryBc = (Button) findViewById(R.id.queryBc_login_btn);
	}

	/**
	 * Shows today's date and restores any city names already held in MyApplication, so coming back
	 * to this screen keeps the earlier choice. An empty name leaves the label's layout text in
	 * place.
	 */
	private void setData() {
		date.setText(TimeUtil.getCurrentDateWithChinese());
		if (!TextUtils.isEmpty(app.getPriCityName())) {
			primalPlace.setText(app.getPriCityName());
		}
		if (!TextUtils.isEmpty(app.getTarCityName())) {
			targetPlace.setText(app.getTarCityName());
		}

	}

	private void setListener() {
		toLeft.setOnClickListener(this);
		// The date row opens the picker through showDialog rather than through the shared onClick.
		View.OnClickListener dateBtnListener=new BtnOnClickListener(DATE_DIALOG);
		btnDate.setOnClickListener(dateBtnListener);
		btnQueryBc.setOnClickListener(this);
		primalPlace.setOnClickListener(this);
		targetPlace.setOnClickListener(this);
		change.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.queryBc_toLeft:
			finish();
			break;
		case R.id.query_bc_primal_place:
			flag=1;
			Intent in = new Intent(PassengerQueryBcActivity.this,
					CitySelectActivity.class);
			in.putExtra("flag", flag);
			startActivityForResult(in, FLAG);
			break;
		case R.id.query_bc_change:
			// Nothing happens only when both names are empty. If just one side is set, its id and
			// name move to the other side, and the first side takes the other side's values.
			if (TextUtils.isEmpty(app.getPriCityName())
					&& TextUtils.isEmpty(app.getTarCityName())) {
			} else {
				// 暂存数据
				String priId = app.getPriCityId();
				// Names are taken from the labels rather than from MyApplication and written back
				// into MyApplication crosswise.
				String priName = primalPlace.getText().toString();
				String tarId = app.getTarCityId();
				String tarName = targetPlace.getText().toString();
				// 交互数据
				app.setPriCityId(tarId);
				app.setPriCityName(tarName);
				app.setTarCityId(priId);
				app.setTarCityName(priName);
				// 更换数据
				primalPlace.setText(tarName);
				targetPlace.setText(priName);
			}
			break;
		case R.id.query_bc_target_place:
			flag=2;
			Intent in1 = new Intent(PassengerQueryBcActivity.this,CitySelectActivity.class);
			in1.putExtra("flag", flag);
			startActivityForResult(in1, FLAG);
			break;
		case R.id.queryBc_login_btn:
			// 查询
			if (TextUtils.isEmpty(dateSourceStr)) {
				Toast.makeText(PassengerQueryBcActivity.this,
						getString(R.string.date_empty_text), Toast.LENGTH_LONG)
						.show();
			} else if (TimeUtil.isBeforeToday(dateSourceStr)) {
				Toast.makeText(PassengerQueryBcActivity.this,
						R.string.date_before_now, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(app.getPriCityId())) {
				Toast.makeText(PassengerQueryBcActivity.this,
						getString(R.string.select_primalPlace),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(app.getTarCityId())) {
				Toast.makeText(PassengerQueryBcActivity.this,
						getString(R.string.select_targetPlace),
						Toast.LENGTH_SHORT).show();
			} else {
				String priStr = app.getPriCityName();
				String tarStr = app.getTarCityName();
				// No request is sent when netIsUseable returns false.
				if (netIsUseable(true)) {
					showLoadingWithNetReq(
							PassengerQueryBcActivity.this,
							"appQueryFrequencyList");
					// The request carries the two region codes and the yyyy-MM-dd date. The same
					// tag string names both the loading call and the request.
					QueryBcInfoRq request = new QueryBcInfoRq();
					request.departureCode=app.getPriCityId();
					request.destinationCode=app.getTarCityId();
					request.departuredate=dateSourceStr;
					RequestQuery reqQuery = new RequestQuery();
					reqQuery.asynRequest(PassengerQueryBcActivity.this,
							"appQueryFrequencyList", request,
							PassengerQueryBcActivity.this);
				}
			}
			break;

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code, not the request code, is compared with FLAG, so a city is applied only
		// when CitySelectActivity finishes with FLAG as its result. The returned Intent is
		// expected to carry a SiteRs under "city_data".
		switch (resultCode) {
		case FLAG:
			SiteRs city=(SiteRs) data.getSerializableExtra("city_data");
			if(flag==1){
				String priCityName = city.getRegionRegionname();
				primalPlace.setText(priCityName);
				app.setPriCityId(city.getRegionCode());
				app.setPriCityName(priCityName);
			}else if(flag==2){
				String tarCityName=city.getRegionRegionname();
				targetPlace.setText(tarCityName);
				app.setTarCityId(city.getRegionCode());
				app.setTarCityName(tarCityName);
			}
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		Calendar calendar=Calendar.getInstance();
		switch (id) {
		case DATE_DIALOG:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker datePicker, int year,
								int month, int dayOfMonth) {
							// DatePicker months start at zero, so month and day are adjusted and
							// zero-padded. For example, year y with month 2 and day 5 gives
							// "y-03-05" for the request and "y年03月05日" for the label.
							int m = month + 1;
							String mStr = String.valueOf(m);
							String dStr = String.valueOf(dayOfMonth);
							if (m < 10) {
								// Adding the int 0 to a String concatenates, so this puts a "0" in
								// front.
								mStr = 0 + mStr;
							}
							if (dayOfMonth < 10) {
								dStr = 0 + dStr;
							}
							dateSourceStr = String.valueOf(year)+"-"+mStr+"-"+dStr;
							System.out.println("时间源数据=="+dateSourceStr);
							dateText=String.valueOf(year)+"年"+mStr+"月"+dStr+"日";
							date.setText(dateText);
							System.out.println(dateText);
						}
					};
			// The picker opens on today's date taken from Calendar.
			dialog=new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Stores a dialog id so that a view's click opens that dialog through showDialog.
	 */
	private class BtnOnClickListener implements View.OnClickListener{
		//时间点击事件响应类
		private int dialogId=0;
		
		public BtnOnClickListener(int dialogId){
			this.dialogId=dialogId;
		}
		
		public void onClick(View view) {
			showDialog(dialogId);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		// A null result shows nothing at all. A failed result shows the server message, a
		// successful empty or null list shows no_banci, and any other list is passed to
		// PassengerSelectBcActivity under "bcData".
		if (result != null) {
			if (result.isSuccess()) {
				// Casts the data to an ArrayList of QueryBcInfoRs, which is then sent as a
				// Serializable extra.
				ArrayList<QueryBcInfoRs> bcData = (ArrayList<QueryBcInfoRs>) result
						.getData();
				if (bcData == null || bcData.isEmpty()) {
					Toast.makeText(PassengerQueryBcActivity.this, R.string.no_banci,Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent intent = new Intent(PassengerQueryBcActivity.this,
							PassengerSelectBcActivity.class);
					intent.putExtra("bcData", bcData);
					startActivity(intent);
				}
			} else {
				Toast.makeText(PassengerQueryBcActivity.this, result.getMsg(),Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		closeLoading();
		// The error code is turned into readable text by ErrorCodeTranUtil and shown as a long
		// toast.
		String errStr = ErrorCodeTranUtil.tranErrorCodeToString(PassengerQueryBcActivity.this, errCode);
		Toast.makeText(PassengerQueryBcActivity.this, errStr,
				Toast.LENGTH_LONG).show();
	}

}

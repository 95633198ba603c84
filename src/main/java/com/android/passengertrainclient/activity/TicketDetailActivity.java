/*
 * Order detail screen that chains up to three asynchronous requests, all answered by the same two
 * callbacks and told apart by tag. initData asks "appQueryOrderDetail" for the order named by the
 * "orderID" extra. Its reply fills the views through updateShow, which then asks "appQueryVisitor"
 * about the application's phone number. A true answer opens a set-password popup whose button
 * sends "appResetPwd". That reply saves the number and password to the default SharedPreferences,
 * clears the application's paid-just-now flag and closes the popup.
 */
package com.android.passengertrainclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.passengertrainclient.MyApplication;
import com.android.passengertrainclient.R;
import com.android.passengertrainclient.adapter.RideCodeListAdapter;
import com.android.passengertrainclient.utils.ErrorCodeTranUtil;
import com.android.passengertrainclient.utils.StringUtil;
import com.android.passengertrainclient.utils.TimeUtil;
import com.sylanix.android.passtrain.entity.request.IsVisitorRq;
import com.sylanix.android.passtrain.entity.request.QueryOrderDetailRq;
import com.sylanix.android.passtrain.entity.request.ResetPwdRq;
import com.sylanix.android.passtrain.entity.response.OrderQueryRs;
import com.sylanix.android.passtrain.entity.response.TicketRs;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单详情
 */
public class TicketDetailActivity extends BaseActivity implements View.OnClickListener, HttpResponseIf{

	private static final int FLAG = 1119;
	
	private LinearLayout toLeft;
	private TextView title;
	private TextView date;
	private TextView line;
	private TextView goSite;
	private TextView priSite;
	private TextView tarSite;
	private TextView ticketMoney;
	private TextView ticketNum;
	private TextView moneyCount;
	private ListView rideTicketCodeListView;
	private String orderID;
	/**
	 * First order from the detail reply; updateShow renders nothing while it is null.
	 */
	private OrderQueryRs order;
	private String price;
	private int ticketNumInt;
	private RideCodeListAdapter rideCodeListAdapter;
	/**
	 * Filled from the popup just before "appResetPwd" is sent, and saved to preferences when that
	 * request succeeds.
	 */
	private String userTel;
	private String userPw;
	private boolean isFromPaySuc = false;
	private MyApplication app;
	private int flag = -1;
	/**
	 * One ride code per ticket, in ticket list order.
	 */
	private List<String> rideCodeData = null;
	/**
	 * Kept so that the "appResetPwd" success branch can close this popup; it stays null until
	 * popupSetPwView builds one.
	 */
	private PopupWindow setPwPopupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏程序标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_detail);
		
		app = MyApplication.getInstance();
		
		findViewId();
		setListener();
		initData();
	}
	
	/**
	 * 获得页面上的控件
	 */
	private void findViewId(){
		toLeft = (LinearLayout) findViewById(R.id.cancle_ticket_toLeft);
		title = (TextView) findViewById(R.id.cancle_ticket_title);
		date = (TextView) findViewById(R.id.cancle_ticket_date);
		line = (TextView) findViewById(R.id.cancle_ticket_line);
		goSite = (TextView) findViewById(R.id.cancle_ticket_gosite);
		priSite = (TextView) findViewById(R.id.cancle_ticket_prisite);
		tarSite = (TextView) findViewById(R.id.cancle_ticket_tarsite);
		ticketMoney = (TextView) findViewById(R.id.cancle_ticket_picket_money);
		ticketNum = (TextView) findViewById(R.id.cancle_ticket_ticket_num);
		moneyCount = (TextView) findViewById(R.id.cancle_ticket_money_count);
		rideTicketCodeListView = (ListView) findViewById(R.id.ticket_detail_list);
	}
	
	/**
	 * 为控件设置监听器
	 */
	private void setListener(){
		toLeft.setOnClickListener(this);
	}
	
	private void initData(){
		orderID = getIntent().getStringExtra("orderID");
		// Without a usable network, nothing is requested and the views keep their layout defaults.
		if (netIsUseable(true)) {
			// The loading view opened here is closed by whichever callback answers.
			showLoadingWithNetReq(this, "appQueryOrderDetail");
			QueryOrderDetailRq request = new QueryOrderDetailRq();
			request.orderID = orderID;
			
			RequestQuery query = new RequestQuery();
			query.asynRequest(this, "appQueryOrderDetail", request, this);
		}
	}
	
	private void updateShow(){

		if (order != null) {
			title.setText(order.getDepartureName() + "-" + order.getDestinationName());
			date.setText(TimeUtil.getDateStrWithWeekday(order.getDeparturedate()));
			line.setText(order.getDepartureName() + "-" + order.getDestinationName() + " " + order.getClasslineName());
			price = order.getTicketprice();
			ticketNumInt = order.getTicketno();
			// The boarding-site label comes from the first ticket only; with no tickets, the label
			// keeps its layout text.
			if(order.getTicketList() != null && !order.getTicketList().isEmpty()){
				TicketRs ticket = order.getTicketList().get(0);
				if(ticket != null){
					String site = "乘车站点: " + ticket.getTicketsiteName();
					goSite.setText(StringUtil.getBeautifyText(site, getResources().getColor(R.color.yellow), 6, this));
				}
			}
			priSite.setText(StringUtil.getBeautifyText("起 始 站：" + order.getDepartureName(), getResources().getColor(R.color.black), 6, this));
			tarSite.setText(StringUtil.getBeautifyText("终 点 站：" + order.getDestinationName(), getResources().getColor(R.color.black), 6, this));
			ticketMoney.setText(StringUtil.getBeautifyText("票价: ￥" + price, getResources().getColor(R.color.black), 3, this));
			ticketNum.setText(StringUtil.getBeautifyText("数量: " + ticketNumInt + "张", getResources().getColor(R.color.black), 4, this));
			moneyCount.setText(StringUtil.getBeautifyText("共计: ￥" + order.getAmount(), getResources().getColor(R.color.yellow), 5, this));
			// 乘车码部分
			if(order.getTicketList() != null && !order.getTicketList().isEmpty()){
				rideCodeData = new ArrayList<String>();
				for (TicketRs t : order.getTicketList()) {
					rideCodeData.add(t.getTicketnumber());
				}
				rideCodeListAdapter = new RideCodeListAdapter(this, rideCodeData);
				rideTicketCodeListView.setAdapter(rideCodeListAdapter);
			}
			// 查询该手机号是否为新用户, 结果返回后决定是否弹出设置密码框
			String phoneNum = app.getTel();//手机号
			// This request is sent without a loading view and only when the application holds a
			// phone number; its answer decides, in doSomeThingAfterReqSuccess, whether
			// popupSetPwView runs.
			if(!TextUtils.isEmpty(phoneNum)){
				// 请求后台
				if(netIsUseable(true)){
					IsVisitorRq request=new IsVisitorRq();
					request.phoneNum=phoneNum;
					RequestQuery query=new RequestQuery();
					query.asynRequest(this, "appQueryVisitor", request, this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancle_ticket_toLeft:
			finish();
			break;
		}
		
	}
	
	/** 
	* @Description: 关闭密码框
	*/
	private void closeSetPwPopupWindow(){
		// Does nothing when no popup was built or it is no longer showing.
		if(setPwPopupWindow != null && setPwPopupWindow.isShowing()) {
			setPwPopupWindow.dismiss();
		}
	}
	
	/** 
	* @Description: 弹出设置密码界面 (只有在支付成功进入的第一次生成此页才允许弹出)
	*/
	private void popupSetPwView(){
		//是否为支付成功进入
		final boolean isPaySucImm=app.isPaySucImm();
		//手机号
		final String telFromApp=app.getTel();
		// All three conditions must hold: the application's paid-just-now flag is set, the phone
		// number is non-empty, and StringUtil.isCellphone accepts it.
		if(isPaySucImm && !TextUtils.isEmpty(telFromApp) && StringUtil.isCellphone(telFromApp)){
			//弹出输入密码界面判断是否弹出过
			if(!MyApplication.getInstance().isShowedSetPwdDialog()){
				// The flag is raised before the popup is built, so a later visitor answer will not
				// reopen it from here, even if the popup is dismissed or the reset fails.
				MyApplication.getInstance().setShowedSetPwdDialog(true);
				View popupView=this.getLayoutInflater().inflate(R.layout.popup_set_pw, null);
				//获取控件
				LinearLayout lay=(LinearLayout) popupView.findViewById(R.id.popup_set_pw_lay);
				final EditText editSetPw=(EditText) popupView.findViewById(R.id.popup_set_pw_set_pw);
				final EditText editSetPwAgain=(EditText) popupView.findViewById(R.id.popup_set_pw_input_again_pw);
				Button btnSend=(Button) popupView.findViewById(R.id.popup_set_pw_save_pw);
				btnSend.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String userPwStr = editSetPw.getText().toString();
						String userPwAgain = editSetPwAgain.getText().toString();
						// Empty fields are ignored without any message.
						if (!TextUtils.isEmpty(userPwStr) && !TextUtils.isEmpty(userPwAgain)) {
							if (userPwStr.equals(userPwAgain)) {
								// Copied into fields because the reply handler, not this listener,
								// stores them in preferences.
								userTel=telFromApp;
								userPw=userPwStr;
								if (netIsUseable(true)) {
									showLoadingWithNetReq(TicketDetailActivity.this, "appResetPwd");
									ResetPwdRq request = new ResetPwdRq();
									request.phoneNum = userTel;
									request.newPwd = userPw;
									
									RequestQuery query = new RequestQuery();
									query.asynRequest(TicketDetailActivity.this, "appResetPwd", request, TicketDetailActivity.this);
								}
							} else {
								Toast.makeText(TicketDetailActivity.this, getString(R.string.pw_qr_fail_text), Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				// Alpha runs from 0 to 255, so 120 leaves the background a little under half
				// opaque.
				lay.getBackground().setAlpha(120);
				// Full-screen and focusable, so the popup's EditTexts can take keyboard input.
				setPwPopupWindow=new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				setPwPopupWindow.setTouchable(true); 
				setPwPopupWindow.setOutsideTouchable(true); 
				// 此处必须的BackgroundDrawable，否则setOutsideTouchable不能用，还有弹出框外触摸dismiss功能也不能用
				setPwPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null)); 
				//添加触摸关闭
				lay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Tapping the dimmed layout closes the popup without sending anything.
						setPwPopupWindow.dismiss();
					}
				});
				// 设置好参数之后再show
				setPwPopupWindow.showAtLocation(rideTicketCodeListView, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	/** 
	* @Description: 进入我的订单界面
	*/
	private void goPassengerOrderActivity(Context c){
		// Opens the order list with only the application's phone number and closes this screen.
		Intent intent=new Intent(c, PassengerOrderActivity.class);
		intent.putExtra("tel_str", app.getTel());
		startActivity(intent);
		this.finish();
	}
	
	/** 
	* @Description: 携带手机号与密码进入我的订单界面
	*/
	private void goPassengerOrderActivityNormal(Context c,String tel,String pw){
		// Also passes a password under "pw_str", then closes this screen.
		Intent intent=new Intent(c, PassengerOrderActivity.class);
		intent.putExtra("tel_str", tel);
		intent.putExtra("pw_str", pw);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
		closeLoading();
		if(result == null){
			 Toast.makeText(this, getString(R.string.net_data_get_fail_text), Toast.LENGTH_LONG).show();
			 return;
		}
		// Replies are routed by the tag given to asynRequest; a reply with an unknown tag has no
		// effect.
		if (TextUtils.equals(tag, "appQueryOrderDetail")) {
			if(result.isSuccess()){
				// The detail reply is treated as a list of orders, and only the first one is
				// shown; a null or empty list leaves the screen unfilled, with no message.
				@SuppressWarnings("unchecked")
				ArrayList<OrderQueryRs> orders = (ArrayList<OrderQueryRs>) result.getData();
				if(orders != null && !orders.isEmpty()){
					order = orders.get(0);
					updateShow();
				}
			} else {
				 Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		//查询是否为新用户
		}else if(TextUtils.equals(tag, "appQueryVisitor")){
			if(result.isSuccess()){
				// The data is read as a string and parsed as a Boolean: only "true" in any letter
				// case counts, so "TRUE" opens the popup while "1" or null does not. A failed
				// visitor query shows nothing.
				boolean isVisitor=new Boolean((String)result.getData());
				if(isVisitor){
					popupSetPwView();
				}
			}
		}else if(TextUtils.equals(tag, "appResetPwd")){
			// On success, the number and password are saved with a synchronous commit, and
			// clearing the paid-just-now flag makes popupSetPwView's first condition fail
			// afterwards. On failure, the popup stays open for another try.
			if(result.isSuccess()){
				// 向手机配置文件中存储用户名与密码，方便下次登录
				SharedPreferences mPerferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor mEditor = mPerferences.edit();
				mEditor.putString("user_tel", userTel);
				mEditor.putString("user_pw", userPw);
				mEditor.commit();
				//去掉支付成功时的标记
				app.setPaySucImm(false);
				//关闭弹出框
				closeSetPwPopupWindow();
			}else{
				Toast.makeText(this, result.getMsg(), Toast.LENGTH_LONG).show();
			}
		}
		
	}

	@Override
	public void doSomeThingAfterReqFail(int errCode, String tag) {
		// One failure handler serves all three tags, so a failed order query, visitor check or
		// reset all end in the same translated toast.
		closeLoading();
		Toast.makeText(this, ErrorCodeTranUtil.tranErrorCodeToString(this, errCode), Toast.LENGTH_LONG).show();
	}
	
}

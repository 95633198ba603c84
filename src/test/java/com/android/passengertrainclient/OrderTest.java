/*
 * Robolectric tests of what follows a booking: the two buttons on the payment-success screen, the
 * ticket-detail screen and its password popup, dropping a request with the back key, and how
 * RequestQuery reports a method the server does not handle. The tests run against the TicketServer
 * that AppTest starts, except where one points passtrain.host elsewhere. Several tests set or read
 * state kept in MyApplication.
 */
package com.android.passengertrainclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.passengertrainclient.activity.MainActivity;
import com.android.passengertrainclient.activity.PassengerQueryBcActivity;
import com.android.passengertrainclient.activity.PassengerSubmitOrderActivity;
import com.android.passengertrainclient.activity.PaymentSuccessActivity;
import com.android.passengertrainclient.activity.TicketDetailActivity;
import com.android.passengertrainclient.utils.ErrorCodeTranUtil;
import com.sylanix.android.passtrain.httpservice.HttpResponseIf;
import com.sylanix.android.passtrain.httpservice.RequestQuery;
import com.sylanix.android.passtrain.response.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class OrderTest extends AppTest {

	@Test
	public void seeDetailsClosesBookingAndOpensTheOrder() {
		// The search and submit screens are built first and left open, so the test can see whether
		// the success screen finishes them.
		PassengerQueryBcActivity search = Robolectric.buildActivity(PassengerQueryBcActivity.class).setup().get();
		PassengerSubmitOrderActivity submit = Robolectric.buildActivity(PassengerSubmitOrderActivity.class).setup().get();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class).putExtra("orderId", "A1001");
		PaymentSuccessActivity activity = Robolectric.buildActivity(PaymentSuccessActivity.class, start).setup().get();
		click(activity, R.id.pay_suc_see_detail_btn);
		assertTrue(search.isFinishing());
		assertTrue(submit.isFinishing());
		// The extra goes in under the key orderId and is expected to come out under orderID; the
		// two keys differ only in case.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("A1001", detail.getStringExtra("orderID"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backToMainClosesBookingAndOpensMain() {
		PassengerSubmitOrderActivity submit = Robolectric.buildActivity(PassengerSubmitOrderActivity.class).setup().get();
		PaymentSuccessActivity activity = Robolectric.buildActivity(PaymentSuccessActivity.class).setup().get();
		click(activity, R.id.pay_suc_back_main);
		assertTrue(submit.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ticketDetailShowsTheOrderAndAsksAPaidVisitorOnceForAPassword() throws Exception {
		// The flag set below is expected to be cleared by saving a password, and the await further
		// down depends on that.
		MyApplication.getInstance().setTel("13900000000");
		MyApplication.getInstance().setPaySucImm(true);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class).putExtra("orderID", "A1001");
		TicketDetailActivity activity = Robolectric.buildActivity(TicketDetailActivity.class, start).setup().get();
		// Rows in the code list show that the order reply has been applied, so the labels are read
		// only after the list fills.
		ListView codes = awaitRows(activity, R.id.ticket_detail_list);
		assertEquals("北京-天津", text(activity, R.id.cancle_ticket_title));
		assertEquals("2026-12-20 星期日", text(activity, R.id.cancle_ticket_date));
		assertEquals("北京-天津 京津线", text(activity, R.id.cancle_ticket_line));
		assertEquals("乘车站点: 北京南", text(activity, R.id.cancle_ticket_gosite));
		assertEquals("数量: 2张", text(activity, R.id.cancle_ticket_ticket_num));
		assertEquals("共计: ￥109.0", text(activity, R.id.cancle_ticket_money_count));
		assertEquals(2, codes.getAdapter().getCount());
		assertEquals("R2026122002", codes.getAdapter().getItem(1));

		// The popup is awaited on its own rather than assumed to be showing once the rows are in.
		// Robolectric records it on the application's shadow.
		await(new Check() {
			public boolean done() {
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			}
		});
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View view = popup.getContentView();
		((EditText) view.findViewById(R.id.popup_set_pw_set_pw)).setText("777777");
		((EditText) view.findViewById(R.id.popup_set_pw_input_again_pw)).setText("777777");
		view.findViewById(R.id.popup_set_pw_save_pw).performClick();
		// Saving reaches the server, as the assertion on server.data shows, so the test waits for
		// the flag to drop before it checks the popup, the default preferences and the server's
		// users table.
		await(new Check() {
			public boolean done() {
				return !MyApplication.getInstance().isPaySucImm();
			}
		});
		assertFalse(popup.isShowing());
		assertEquals("777777", PreferenceManager.getDefaultSharedPreferences(activity).getString("user_pw", null));
		assertEquals("777777", server.data.getAsJsonObject("users").get("13900000000").getAsString());
		assertTrue(MyApplication.getInstance().isShowedSetPwdDialog());
	}

	@Test
	public void backOnTheLoadingDialogDropsTheRequest() throws Exception {
		// This raw ServerSocket, with a backlog of 1, accepts the connection but never answers, so
		// the request stays pending while the loading dialog is up. The 5 s timeout stops accept
		// from hanging the test if no request ever arrives.
		ServerSocket slowServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		slowServer.setSoTimeout(5000);
		System.setProperty("passtrain.host", "http://127.0.0.1:" + slowServer.getLocalPort() + "/ws/");
		// The screen is built without an orderID extra; the test uses only the request it sends
		// and the dialog it shows.
		Robolectric.buildActivity(TicketDetailActivity.class).setup();
		Socket request = slowServer.accept();
		Dialog loading = ShadowDialog.getLatestDialog();
		// After back, closing the socket makes the pending call fail. The loop below idles 25
		// times with 20 ms sleeps, about half a second, to give that failure time to show a toast,
		// and the test asserts that no toast appears.
		loading.onBackPressed();
		assertFalse(loading.isShowing());
		request.close();
		slowServer.close();
		for (int i = 0; i < 25; i++) {
			idle();
			Thread.sleep(20);
		}
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void anUnknownMethodFailsWithTheServerStatus() throws Exception {
		// A one-slot array lets the anonymous callback store the code. A value of 0 means no
		// answer yet, so the wait assumes that a failure code is never 0.
		final int[] code = new int[1];
		// The server's handler has no branch for this method name, so it replies with status 404
		// and an empty body.
		new RequestQuery().asynRequest(RuntimeEnvironment.getApplication(), "appNoSuchMethod", null, new HttpResponseIf() {
			public void doSomeThingAfterReqSuccess(Result<?> result, String tag) {
			}

			public void doSomeThingAfterReqFail(int errCode, String tag) {
				code[0] = errCode;
			}
		});
		await(new Check() {
			public boolean done() {
				return code[0] != 0;
			}
		});
		// The fail callback must receive a code that tranErrorCodeToString turns into a message
		// naming status 404.
		assertEquals("服务器出错(404)", ErrorCodeTranUtil.tranErrorCodeToString(RuntimeEnvironment.getApplication(), code[0]));
	}
}

/*
 * Robolectric tests of the trip search flow: the search screen's checks and how it handles
 * replies, swapping and picking cities, the trip list, and the station list. The search helper
 * stores the departure and destination cities in MyApplication before building the screen. Each
 * test then drives the screen through clicks, the date picker and the TicketServer from AppTest.
 * Results are read from started intents, toasts and Robolectric shadows.
 */
package com.android.passengertrainclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.android.passengertrainclient.activity.CitySelectActivity;
import com.android.passengertrainclient.activity.PassengerQueryBcActivity;
import com.android.passengertrainclient.activity.PassengerSelectBcActivity;
import com.android.passengertrainclient.activity.PassengerSubmitOrderActivity;
import com.android.passengertrainclient.activity.SiteListActivity;
import com.android.passengertrainclient.utils.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylanix.android.passtrain.entity.response.QueryBcInfoRs;
import com.sylanix.android.passtrain.entity.response.SiteRs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchTest extends AppTest {

	/**
	 * The cities are set before buildActivity because setup() runs the screen's creation. Null ids
	 * leave both cities unset, which the validation test relies on.
	 */
	private PassengerQueryBcActivity search(String priId, String priName, String tarId, String tarName) {
		MyApplication app = MyApplication.getInstance();
		app.setPriCityId(priId);
		app.setPriCityName(priName);
		app.setTarCityId(tarId);
		app.setTarCityName(tarName);
		return Robolectric.buildActivity(PassengerQueryBcActivity.class).setup().get();
	}

	@Test
	public void searchOpensTheTripsBetweenTheCities() throws Exception {
		PassengerQueryBcActivity activity = search("110", "北京", "120", "天津");
		// A newly built screen is expected to show today's date in its Chinese format.
		assertEquals(TimeUtil.getCurrentDateWithChinese(), text(activity, R.id.queryBc_date_text));
		assertEquals("北京", text(activity, R.id.query_bc_primal_place));
		click(activity, R.id.queryBc_login_btn);
		// The search reply is asynchronous, so the test awaits the started intent instead of
		// reading it at once.
		Intent intent = awaitStarted(activity);
		assertEquals(PassengerSelectBcActivity.class.getName(), intent.getComponent().getClassName());
		// The trips arrive as a Serializable ArrayList under bcData; the cast is unchecked, hence
		// the annotation.
		@SuppressWarnings("unchecked")
		ArrayList<QueryBcInfoRs> trips = (ArrayList<QueryBcInfoRs>) intent.getSerializableExtra("bcData");
		assertEquals(2, trips.size());
		assertEquals("08:30", trips.get(0).getDeparturetime());
	}

	@Test
	public void searchChecksDateCitiesNetworkAndReplies() throws Exception {
		PassengerQueryBcActivity activity = search(null, null, null, null);
		// The checks run in order: departure city, destination city, date, then the request
		// itself. Setting each id in MyApplication moves the next click on to the next check. The
		// ids 120 and 110 reverse the route the first test finds trips on, so the final search
		// gets an empty list.
		assertEquals("请选择出发地", clickForToast(activity, R.id.queryBc_login_btn));
		MyApplication.getInstance().setPriCityId("120");
		assertEquals("请选择目的地", clickForToast(activity, R.id.queryBc_login_btn));
		MyApplication.getInstance().setTarCityId("110");

		click(activity, R.id.queryBc_date_btn);
		// The second round below reuses this picker object. That relies on the date button showing
		// the same dialog again rather than a new one.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's handler store the picked date before the next click
		// reads it.
		idle();
		assertEquals("出发日期不能早于今天", clickForToast(activity, R.id.queryBc_login_btn));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		click(activity, R.id.queryBc_date_btn);
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The label shows the year, then the month and day zero-padded, each followed by its
		// Chinese unit; for example, month 3 and day 5 show as 03 and 05.
		assertEquals(String.format("%tY年%<tm月%<td日", tomorrow), text(activity, R.id.queryBc_date_text));
		assertEquals("没有符合条件的班次", clickForToast(activity, R.id.queryBc_login_btn));

		// Port 1 on localhost normally refuses connections, so this click reaches the
		// connect-failure toast instead of the empty-result one.
		System.setProperty("passtrain.host", "http://127.0.0.1:1/ws/");
		assertEquals("无法连接服务器", clickForToast(activity, R.id.queryBc_login_btn));

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the expected toast differs from the connect-failure one, so the
		// connectivity check has to come before the request is sent.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("网络不可用，请检查网络设置", clickForToast(activity, R.id.queryBc_login_btn));
	}

	@Test
	public void swapExchangesTheCities() {
		PassengerQueryBcActivity activity = search("110", "北京", "120", "天津");
		click(activity, R.id.query_bc_change);
		assertEquals("天津", text(activity, R.id.query_bc_primal_place));
		assertEquals("北京", text(activity, R.id.query_bc_target_place));
		assertEquals("120", MyApplication.getInstance().getPriCityId());
		assertEquals("北京", MyApplication.getInstance().getTarCityName());
	}

	@Test
	public void pickedCityReturnsToTheSearchScreen() throws Exception {
		PassengerQueryBcActivity search = search(null, null, null, null);
		click(search, R.id.query_bc_target_place);
		// The city picker is opened for a result, so the test builds CitySelectActivity from the
		// same intent and later feeds its result back to the search screen.
		Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
		CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
		assertEquals("目的地", text(cities, R.id.tvTitle));
		ListView list = awaitRows(cities, R.id.city_select_list);
		assertEquals(3, list.getAdapter().getCount());
		// The click taps row 1 of the three rows, with id 1. Result code 1007 and the SiteRs under
		// city_data are what the search screen is then handed.
		list.performItemClick(null, 1, 1);
		assertEquals(1007, shadowOf(cities).getResultCode());
		Intent result = shadowOf(cities).getResultIntent();
		assertEquals("天津", ((SiteRs) result.getSerializableExtra("city_data")).getRegionRegionname());

		// receiveResult delivers code 1007 and the intent to the search screen. That screen must
		// then show the city name and store the region id in MyApplication.
		shadowOf(search).receiveResult(pick, 1007, result);
		assertEquals("天津", text(search, R.id.query_bc_target_place));
		assertEquals("120", MyApplication.getInstance().getTarCityId());
	}

	@Test
	public void tripListOpensStationsOrderOrSaysSoldOut() {
		MyApplication.getInstance().setPriCityName("北京");
		MyApplication.getInstance().setTarCityName("天津");
		// Gson builds two trips from lenient JSON: one with 5 tickets and three stations, and one
		// with 0 tickets, to cover both outcomes of tapping a row.
		List<QueryBcInfoRs> trips = new Gson().fromJson(
				"[{ticketcount:'5',sites:['北京南','武清','天津']},{ticketcount:'0',sites:['北京南','天津']}]",
				new TypeToken<ArrayList<QueryBcInfoRs>>() {}.getType());
		Intent start = new Intent(RuntimeEnvironment.getApplication(), PassengerSelectBcActivity.class)
				.putExtra("bcData", (ArrayList<QueryBcInfoRs>) trips);
		PassengerSelectBcActivity activity = Robolectric.buildActivity(PassengerSelectBcActivity.class, start).setup().get();
		assertEquals("北京-天津", text(activity, R.id.select_bc_line));
		ListView list = (ListView) activity.findViewById(R.id.select_bc_list);

		// getView builds a row that is not attached to the list, so the stations button inside it
		// can be clicked. Idling lets its handler start SiteListActivity.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.select_bc_item_sites).performClick();
		idle();
		Intent sites = shadowOf(activity).getNextStartedActivity();
		assertEquals(SiteListActivity.class.getName(), sites.getComponent().getClassName());
		assertArrayEquals(new String[] { "北京南", "武清", "天津" }, sites.getStringArrayExtra("sites"));

		// Tapping row 0 passes its whole QueryBcInfoRs on under ticket_data. Row 1, with
		// ticketcount 0, must show the sold-out toast instead.
		list.performItemClick(row, 0, 0);
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(PassengerSubmitOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("5", ((QueryBcInfoRs) order.getSerializableExtra("ticket_data")).getTicketcount());

		list.performItemClick(null, 1, 1);
		assertEquals("该班次车票已售完", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stationListShowsEachStopInItsRowAndClosesOnTap() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SiteListActivity.class)
				.putExtra("sites", new String[] { "北京南", "武清", "天津" });
		SiteListActivity activity = Robolectric.buildActivity(SiteListActivity.class, start).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_sites);
		// Each row fills a different view depending on its position: the first stop goes in
		// site_start, middle stops in site_normal, and the last in site_end.
		assertEquals("北京南", text(list.getAdapter().getView(0, null, list), R.id.site_start));
		assertEquals("武清", text(list.getAdapter().getView(1, null, list), R.id.site_normal));
		View last = list.getAdapter().getView(2, null, list);
		assertEquals("天津", text(last, R.id.site_end));
		last.performClick();
		assertTrue(activity.isFinishing());
	}
}

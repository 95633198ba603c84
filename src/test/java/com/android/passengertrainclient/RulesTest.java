/*
 * Robolectric tests of small helper rules: the cellphone and password-length checks in StringUtil,
 * isNumeric on edge inputs, date comparison and weekday formatting in TimeUtil, and how
 * VersionCheckUtil compares a version against the running app's version.
 */
package com.android.passengertrainclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.passengertrainclient.utils.StringUtil;
import com.android.passengertrainclient.utils.TimeUtil;
import com.android.passengertrainclient.utils.VersionCheckUtil;
import com.android.passengertrainclient.vo.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void phonePasswordAndCountRules() {
		assertTrue(StringUtil.isCellphone("13800000000"));
		// The rejected numbers have a wrong second digit, twelve digits, or a letter. Password
		// length must be from 6 to 16 characters, with both ends allowed.
		assertFalse(StringUtil.isCellphone("12800000000"));
		assertFalse(StringUtil.isCellphone("138000000001"));
		assertFalse(StringUtil.isCellphone("1380000000a"));
		assertFalse(StringUtil.pwdLengthIsOK("12345"));
		assertTrue(StringUtil.pwdLengthIsOK("123456"));
		assertTrue(StringUtil.pwdLengthIsOK("1234567890123456"));
		assertFalse(StringUtil.pwdLengthIsOK("12345678901234567"));
		assertFalse(StringUtil.isNumeric("-1"));
		assertFalse(StringUtil.isNumeric(""));
	}

	@Test
	public void datesBeforeTodayAndWeekdays() {
		// Yesterday is 86,400,000 ms, one day, back from now, formatted with the yyyy-MM-dd
		// pattern; today's own date must not count as before today.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertTrue(TimeUtil.isBeforeToday(yesterday));
		assertFalse(TimeUtil.isBeforeToday(TimeUtil.getStringNowDate()));
		assertEquals("2024-03-05 星期二", TimeUtil.getDateStrWithWeekday("2024-03-05"));
		assertEquals("待定", TimeUtil.getDateStrWithWeekday("待定"));
	}

	@Test
	public void versionsCompareByNumberPerPart() {
		// Taken together, 1.0.1 counting as newer and 1.0.0 not counting mean the app's own
		// version is at least 1.0.0 and below 1.0.1.
		assertTrue(newer("1.0.1"));
		assertTrue(newer("1.10"));
		assertFalse(newer("1.0.0"));
		assertFalse(newer("0.9"));
	}

	private static boolean newer(String version) {
		return VersionCheckUtil.hasNewVersion(RuntimeEnvironment.getApplication(), new VersionInfo(version, null, null));
	}
}

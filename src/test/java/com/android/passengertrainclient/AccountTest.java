/*
 * Robolectric tests for the account flows: registration input checks, recovery code matching,
 * password reset, password change and logout. They assert on toasts, started intents, the default
 * SharedPreferences keys user_tel and user_pw, and the users record in the server object inherited
 * from AppTest. Some tests build an unrelated screen first only so they can assert that the flow
 * finished it.
 */
package com.android.passengertrainclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.passengertrainclient.activity.AccountSetActivity;
import com.android.passengertrainclient.activity.MainActivity;
import com.android.passengertrainclient.activity.PassengerLoginActivity;
import com.android.passengertrainclient.activity.PassengerOrderActivity;
import com.android.passengertrainclient.activity.PassengerRegisterActivity;
import com.android.passengertrainclient.activity.PassengerResetPwActivity;
import com.android.passengertrainclient.activity.PassengerSubmitPwActivity;
import com.android.passengertrainclient.activity.PassengerSubmitValidateActivity;
import com.android.passengertrainclient.activity.PassengerUpdatePwActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest {

	/**
	 * The test application's default preferences, the store whose user_tel and user_pw keys the
	 * tests seed and read.
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static Intent intent(Class<?> activity) {
		return new Intent(RuntimeEnvironment.getApplication(), activity);
	}

	@Test
	public void registerChecksThePhoneAndPassesTheCodeOn() throws Exception {
		PassengerRegisterActivity activity = Robolectric.buildActivity(PassengerRegisterActivity.class).setup().get();
		// The protocol line must carry a ForegroundColorSpan that starts at 《乘客服务协议》 and runs to
		// the end of the text, the shape StringUtil.getBeautifyText produces.
		Spanned protocol = (Spanned) activity.<android.widget.TextView>findViewById(R.id.register_protocol_text).getText();
		ForegroundColorSpan[] spans = protocol.getSpans(0, protocol.length(), ForegroundColorSpan.class);
		assertEquals("《乘客服务协议》", protocol.subSequence(protocol.getSpanStart(spans[0]), protocol.length()).toString());
		click(activity, R.id.register_protocol_text);
		// Tapping the protocol opens the agreement page, which is which=2 as in AboutTest.
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("which", 0));

		// Checks run in order: empty input first, then format; "1380000000" has only ten digits,
		// so it fails the 11-digit phone pattern.
		assertEquals("输入不能为空", clickForToast(activity, R.id.register_next));
		type(activity, R.id.register_input_tel, "1380000000");
		assertEquals("手机号格式不正确", clickForToast(activity, R.id.register_next));
		type(activity, R.id.register_input_tel, "13700000000");
		// The next screen is awaited rather than read at once, because it starts only after an
		// asynchronous step.
		click(activity, R.id.register_next);
		Intent next = awaitStarted(activity);
		assertEquals(PassengerSubmitPwActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13700000000", next.getStringExtra("telStr"));
		// The started intent carries the phone under telStr and a six-digit pwd; only the shape of
		// pwd is checked because its value varies.
		assertTrue(next.getStringExtra("pwd").matches("\\d{6}"));
	}

	@Test
	public void recoveryCodeMustMatch() throws Exception {
		// The expected code and the phone reach the screen through the intent; the test reads the
		// started intent right after the click without waiting.
		Intent start = intent(PassengerSubmitValidateActivity.class).putExtra("validateCode", "482913").putExtra("telStr", "13800000000");
		PassengerSubmitValidateActivity activity = Robolectric.buildActivity(PassengerSubmitValidateActivity.class, start).setup().get();
		assertEquals("输入不能为空", clickForToast(activity, R.id.submitValidate_ok));
		type(activity, R.id.submitValidate_input_tel, "482914");
		// "482914" differs only in its last digit and must still be rejected.
		assertEquals("验证码不正确", clickForToast(activity, R.id.submitValidate_ok));
		type(activity, R.id.submitValidate_input_tel, "482913");
		click(activity, R.id.submitValidate_ok);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PassengerResetPwActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", next.getStringExtra("telStr"));
		// On a match, the phone and code are passed on to the reset screen under the same keys.
		assertEquals("482913", next.getStringExtra("validateCode"));
	}

	@Test
	public void resetSavesThePasswordAndOpensMain() throws Exception {
		// Built first only so the test can later assert that the reset flow finishes it.
		PassengerLoginActivity login = Robolectric.buildActivity(PassengerLoginActivity.class).setup().get();
		PassengerResetPwActivity activity = Robolectric.buildActivity(PassengerResetPwActivity.class,
				intent(PassengerResetPwActivity.class).putExtra("telStr", "13800000000").putExtra("validateCode", "482913")).setup().get();
		assertEquals("输入不能为空", clickForToast(activity, R.id.reset_pw_ok));
		// The toasts show the validation order: empty fields, then length, where 5 characters fail
		// the 6–16 rule, then mismatch, then the server's code check.
		type(activity, R.id.reset_pw_input_pw, "12345");
		type(activity, R.id.reset_pw_input_qr, "12345");
		assertEquals("密码长度应为6-16位", clickForToast(activity, R.id.reset_pw_ok));
		type(activity, R.id.reset_pw_input_pw, "654321");
		// Only the first field changed; the confirmation is still "12345", so the length check
		// fails again before any comparison.
		assertEquals("密码长度应为6-16位", clickForToast(activity, R.id.reset_pw_ok));
		type(activity, R.id.reset_pw_input_qr, "654322");
		assertEquals("两次输入的密码不一致", clickForToast(activity, R.id.reset_pw_ok));
		type(activity, R.id.reset_pw_input_qr, "654321");
		// The server rejects the code until one is registered for this phone, and the stored
		// password stays at the seeded 123456.
		assertEquals("验证码不正确", clickForToast(activity, R.id.reset_pw_ok));
		assertEquals("123456", server.data.getAsJsonObject("users").get("13800000000").getAsString());
		// Registering the code for this phone lets the next submission succeed.
		server.codes.put("13800000000", "482913");
		click(activity, R.id.reset_pw_ok);
		// Success updates the server record, saves the phone and new password in preferences,
		// opens MainActivity, and finishes both the login and reset screens.
		assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
		assertEquals("654321", server.data.getAsJsonObject("users").get("13800000000").getAsString());
		assertEquals("13800000000", prefs().getString("user_tel", null));
		assertEquals("654321", prefs().getString("user_pw", null));
		assertTrue(login.isFinishing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		// Only the phone is stored, so the old password must be checked against the server record,
		// which is seeded with 123456.
		prefs().edit().putString("user_tel", "13800000000").commit();
		AccountSetActivity account = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
		click(account, R.id.account_set_pw_set);
		// The account screen's own intent is reused so the update screen gets whatever extras it
		// supplies.
		Intent start = shadowOf(account).getNextStartedActivity();
		PassengerUpdatePwActivity activity = Robolectric.buildActivity(PassengerUpdatePwActivity.class, start).setup().get();
		type(activity, R.id.update_pw_input_pri_pw, "000000");
		type(activity, R.id.update_pw_set_pw, "abcdef");
		// A mismatched confirmation is reported before the old password is checked.
		type(activity, R.id.update_pw_input_again_pw, "abcdeg");
		assertEquals("两次输入的密码不一致", clickForToast(activity, R.id.update_pw_save_pw));
		type(activity, R.id.update_pw_input_again_pw, "abcdef");
		assertEquals("原密码不正确", clickForToast(activity, R.id.update_pw_save_pw));
		type(activity, R.id.update_pw_input_pri_pw, "123456");
		// With the seeded old password the change succeeds; preferences and the server both take
		// the new value, and the screen closes.
		assertEquals("密码修改成功", clickForToast(activity, R.id.update_pw_save_pw));
		assertEquals("abcdef", prefs().getString("user_pw", null));
		assertEquals("abcdef", server.data.getAsJsonObject("users").get("13800000000").getAsString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutClearsAndOpensLogin() {
		prefs().edit().putString("user_tel", "13800000000").putString("user_pw", "123456").commit();
		// The order screen is opened first so the test can show that logout finishes it.
		PassengerOrderActivity order = Robolectric.buildActivity(PassengerOrderActivity.class).setup().get();
		AccountSetActivity activity = Robolectric.buildActivity(AccountSetActivity.class).setup().get();
		click(activity, R.id.account_set_exit);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Logout takes effect through the confirm dialog's positive button.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming empties every preference, finishes other screens such as the order list,
		// opens login and closes the account screen.
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(order.isFinishing());
		assertEquals(PassengerLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}

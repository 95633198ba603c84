/*
 * Base for Robolectric UI tests: before each test it starts a TicketServer on a free local port
 * and sets the passtrain.host system property to its /ws/ URL, and after each test it stops that
 * server. The helpers drive the app through the main looper. await idles the looper and polls a
 * Check until it holds or five seconds pass, and the toast, started-activity and list helpers each
 * build their wait on it.
 */
package com.android.passengertrainclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TicketServer;

/**
 * Starts a fresh server stand-in for each test on a free port, points the app at it, and waits for its replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected TicketServer server;

	/**
	 * Condition that await polls; it is evaluated on the test thread after each idle of the main
	 * looper.
	 */
	protected interface Check {
		boolean done();
	}

	@Before
	public void startServer() throws Exception {
		server = new TicketServer();
		// Port 0 makes start pick a free port, so tests never clash over a fixed one. The property
		// is set again before every test, which resets any other host an earlier test pointed it
		// at.
		System.setProperty("passtrain.host", "http://127.0.0.1:" + server.start(0) + "/ws/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the check holds, for five seconds at most. */
	protected static void await(Check check) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			idle();
			if (check.done()) {
				return;
			}
			// The check runs before the deadline test, so a condition that already holds after the
			// first idle returns at once. The 20 ms sleep gives other threads time to deliver a
			// reply.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	/** Clicks the view, waits for a toast and returns its text. */
	protected static String clickForToast(Activity activity, int id) throws InterruptedException {
		// The wait counts toasts instead of comparing text, so it ends only on a new toast, even
		// one that repeats the previous message.
		final int before = ShadowToast.shownToastCount();
		click(activity, id);
		await(new Check() {
			public boolean done() {
				return ShadowToast.shownToastCount() > before;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the activity to start another one and returns its intent. */
	protected static Intent awaitStarted(final Activity activity) throws InterruptedException {
		await(new Check() {
			public boolean done() {
				// peek leaves the intent queued, so the get below consumes exactly that one.
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until the list has rows. */
	protected static ListView awaitRows(Activity activity, int id) throws InterruptedException {
		final ListView list = (ListView) activity.findViewById(id);
		await(new Check() {
			public boolean done() {
				// A null adapter counts as no rows, so the count is never read from a missing
				// adapter.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}

/*
 * Keeps one process-wide list of registered activities so that callers can finish every live
 * instance of chosen classes. Activities must add and remove themselves, or the list keeps
 * activities that have already finished.
 */
package com.android.passengertrainclient.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，可按类关闭
 */
public class ActivityUtil {

	private static ActivityUtil instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityUtil getInstance() {
		if (instance == null) {
			instance = new ActivityUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭属于这些类的Activity
	 */
	public void finishActivity(Class<?>... classes) {
		// Loops over a copy so the loop still works if the list changes while activities finish.
		// The match is by exact class, so subclasses are not closed.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			for (Class<?> c : classes) {
				if (activity.getClass() == c) {
					activity.finish();
				}
			}
		}
	}
}

/*
 * Reads the installed versionName, decides whether a server VersionInfo is newer by comparing
 * dot-separated numbers, and offers a dialog that opens the download address. hasNewVersion gets
 * the installed side from getCurrrentVersion and uses toNumber for every segment.
 */
package com.android.passengertrainclient.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.android.passengertrainclient.R;
import com.android.passengertrainclient.vo.VersionInfo;

/**
 * 版本检查与更新
 */
public class VersionCheckUtil {

	/**
	 * @return 清单中的versionName
	 */
	public static String getCurrrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// When the package is not found, the result is empty; hasNewVersion splits that into a
			// single empty segment, which counts as 0.
			return "";
		}
	}

	/**
	 * 服务器版本是否比当前版本新，按点分的数字逐段比较
	 */
	public static boolean hasNewVersion(Context context, VersionInfo info) {
		if (info.getVersion() == null) {
			return false;
		}
		// The server string is trimmed but the installed one is not, so surrounding spaces only
		// matter on the installed side.
		String[] server = info.getVersion().trim().split("\\.");
		String[] current = getCurrrentVersion(context).split("\\.");
		// The shorter version is padded with zeros, so "1.0" equals "1.0.0". The first segment
		// that differs decides the result: server "1.10" against installed "1.9" compares 10 with
		// 9 and returns true. Equal versions fall through and return false.
		for (int i = 0; i < Math.max(server.length, current.length); i++) {
			int s = i < server.length ? toNumber(server[i]) : 0;
			int c = i < current.length ? toNumber(current[i]) : 0;
			if (s != c) {
				return s > c;
			}
		}
		return false;
	}

	private static int toNumber(String part) {
		// A segment with any non-digit, such as "0-beta", counts as 0. An all-digit segment beyond
		// the int range makes parseInt throw NumberFormatException.
		return StringUtil.isNumeric(part) ? Integer.parseInt(part) : 0;
	}

	/**
	 * 提示更新，确定后打开下载地址
	 */
	public static void updateVersion(final Context context,
			final VersionInfo info) {
		// Needs a Context that can show a dialog, usually an Activity. The positive button starts
		// ACTION_VIEW on the version's url, and the negative button only dismisses the dialog.
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.new_version_text,
						info.getVersion()))
				.setMessage(info.getLog())
				.setPositiveButton(R.string.update_now_text,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(
										Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
							}
						}).setNegativeButton(R.string.update_later_text, null)
				.create().show();
	}
}

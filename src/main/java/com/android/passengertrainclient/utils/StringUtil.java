/*
 * Helpers for phone and password input checks and for colouring the tail of a label.
 */
package com.android.passengertrainclient.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 密码最短、最长位数 */
	public static final int PWD_MIN_LENGTH = 6;
	public static final int PWD_MAX_LENGTH = 16;

	/**
	 * 从start处起到末尾的文字显示为color颜色
	 */
	public static SpannableString getBeautifyText(String text, int color,
			int start, Context context) {
		SpannableString span = new SpannableString(text);
		// A start outside the text leaves it unstyled rather than throwing; with a 10-character
		// text, start 10 adds no span.
		if (start >= 0 && start < text.length()) {
			span.setSpan(new ForegroundColorSpan(color), start, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * 是否为手机号：1开头的11位数字
	 */
	public static boolean isCellphone(String str) {
		// Must match the whole string: a 1, then a digit from 3 to 9, then nine more digits, 11 in
		// all. "12000000000" fails on the second digit and the 10-digit "1380000000" fails on
		// length.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 密码长度是否在6到16位之间
	 */
	public static boolean pwdLengthIsOK(String pwd) {
		return pwd != null && pwd.length() >= PWD_MIN_LENGTH
				&& pwd.length() <= PWD_MAX_LENGTH;
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isNumeric(String str) {
		// An empty string fails because of the +, and signs, spaces or decimal points also fail,
		// so "-1" and "1.5" are not numeric.
		return str != null && str.matches("\\d+");
	}
}

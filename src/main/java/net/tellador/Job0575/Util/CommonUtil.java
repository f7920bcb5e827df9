/*
 * Static helpers for date parsing and formatting, MD5 hashing, network state and greyed-out
 * restricted text. parseTime is the shared parser behind both formateTime and formateTime2, so a
 * format added there serves both. None of the helpers keeps state between calls.
 */
package net.tellador.Job0575.Util;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具类
 */
public class CommonUtil {

	/** 服务器的日期: "/Date(毫秒)/" (可带时区如 +0800), 或 "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" */
	private static final Pattern DATE_MS = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");

	/**
	 * Tries the "/Date(ms)/" form first, then two text formats; returns null for null or
	 * unrecognised input. Example: "/Date(1500000000000+0800)/" yields the Date for 1500000000000
	 * ms, as the zone suffix is skipped by the pattern.
	 */
	private static Date parseTime(String time) {
		if (time == null)
			return null;
		// find() rather than matches(), so the marker may sit inside a longer string; more than 19
		// digits makes Long.parseLong throw NumberFormatException.
		Matcher m = DATE_MS.matcher(time);
		if (m.find())
			return new Date(Long.parseLong(m.group(1)));
		// The full timestamp is tried first: "yyyy-MM-dd" alone would accept the date part of
		// "2017-03-05 08:00:00" and drop the time.
		String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
		for (String f : formats) {
			// parse with a ParsePosition returns null instead of throwing and needs only a
			// matching prefix, so "2017-03-05T08:00" still parses as a date; a new formatter per
			// call avoids sharing SimpleDateFormat, which is not thread-safe.
			Date d = new SimpleDateFormat(f).parse(time.trim(), new ParsePosition(0));
			if (d != null)
				return d;
		}
		return null;
	}

	/**
	 * 格式化时间为 "yyyy-M-d"，无法识别时原样返回
	 */
	public static String formateTime(String time) {
		Date d = parseTime(time);
		if (d == null)
			return time == null ? "" : time;
		// Month and day carry no padding: "2017-03-05 08:00:00" becomes "2017-3-5", in the default
		// time zone.
		return new SimpleDateFormat("yyyy-M-d").format(d);
	}

	/**
	 * 时间转为毫秒数字符串，无法识别时原样返回
	 */
	public static String formateTime2(String time) {
		Date d = parseTime(time);
		if (d == null)
			return time == null ? "" : time;
		// Gives epoch milliseconds, e.g. "/Date(1500000000000)/" becomes "1500000000000".
		return String.valueOf(d.getTime());
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 由年龄得到出生年份
	 */
	public static String getyear(String age) {
		// Subtracts the age from the current calendar year; surrounding spaces are trimmed, but
		// non-numeric text throws NumberFormatException and null throws NullPointerException.
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(age.trim()));
	}

	public static String md5(String text) {
		try {
			// The UTF-8 bytes are hashed and each byte is written as two lowercase hex digits, b &
			// 0xff making it unsigned, for 32 characters in all; any exception, including a null
			// text, is rethrown as RuntimeException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 网络是否连接
	 */
	public static boolean NetWorkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 权限受限时显示提示文字(灰色)，否则恢复正常颜色，内容由调用者设置
	 */
	public static void setPermissionView(TextView view, String msg, boolean restricted) {
		// Only the restricted case sets text; the other branch changes just the colour.
		if (restricted) {
			view.setText(msg);
			view.setTextColor(Color.GRAY);
		} else {
			view.setTextColor(Color.BLACK);
		}
	}
}

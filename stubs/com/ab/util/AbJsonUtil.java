// Stand-in for the andbase framework (com.ab.*): JSON to object binding, handed on to Gson
// (fields by name, ArrayList for lists, unknown keys ignored); null when the text is not JSON.
package com.ab.util;

import com.google.gson.Gson;

public class AbJsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}

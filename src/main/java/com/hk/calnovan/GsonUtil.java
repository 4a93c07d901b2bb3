/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.hk.calnovan;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String t2Json2(Object t) {
		return gson.toJson(t);
	}

	public static <T> T json2T(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}

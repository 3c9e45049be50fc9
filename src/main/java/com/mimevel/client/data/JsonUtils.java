package com.mimevel.client.data;

import com.mimevel.client.app.Logger;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonUtils {
	// fills a new instance of the class through its setters, one per JSON key
	public static Object fromJson(JSONObject json, Class paramClass) {
		Iterator jsonKeys = json.keys();
		Object instance = null;
		try {
			instance = paramClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (true) {
			if (!(jsonKeys.hasNext()))
				break;
			try {
				String att = (String) jsonKeys.next();
				Object value = json.opt(att);
				// For key "imageUrl" or "ImageUrl", this calls setImageUrl with the type of the
				// field imageUrl declared on that class itself. Keys with no such field or setter
				// are printed and skipped.
				setField(instance, capitalize(att), value, paramClass
						.getDeclaredField(decapitalize(att)).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return instance;
	}

	/**
	 * Returns its input unchanged. Every parse except the one in HomeResponse passes through it.
	 */
	public static String unwrap(String value) {
		return value;
	}

	private static void setField(Object instance, String att, Object value,
			Class paramClass) {
		try {
			instance.getClass().getMethod("set" + att, paramClass)
					.invoke(instance, value);
		} catch (Exception e) {
			Logger.log("JsonUtils", "att:" + att);
			e.printStackTrace();
		}

	}

	/**
	 * Null or empty input gives null.
	 */
	private static String capitalize(String paramString) {
		String str = null;
		if ((paramString != null) && (!("".equals(paramString)))) {

			str = paramString.substring(0, 1).toUpperCase()
					+ paramString.substring(1);

		}

		return str;
	}

	private static String decapitalize(String paramString) {
		String str = null;
		if ((paramString != null) && (!("".equals(paramString)))) {

			str = paramString.substring(0, 1).toLowerCase()
					+ paramString.substring(1);

		}

		return str;
	}

}

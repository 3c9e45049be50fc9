/*
 * Reflection helpers that turn a JSONObject into a bean. Each key is matched to a declared field
 * by lowercasing its first letter, and to a setter by uppercasing it.
 */
package com.mimevel.client.data;

import com.mimevel.client.app.Logger;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonUtils {
	// fills a new instance of the class through its setters, one per JSON key
	public static Object fromJson(JSONObject json, Class beanClass) {
		Iterator jsonKeys = json.keys();
		Object instance = null;
		try {
			// If the class has no accessible no-argument constructor, instance stays null; every
			// later setter call then fails inside setField, and the method returns null.
			instance = beanClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (true) {
			if (!(jsonKeys.hasNext()))
				break;
			try {
				String att = (String) jsonKeys.next();
				Object value = json.opt(att);
				// Key ImageUrl looks up field imageUrl for its type and calls setImageUrl with the
				// raw JSON value. A missing field, a missing setter or a type mismatch is printed,
				// and that key is skipped.
				setField(instance, capitalize(att), value, beanClass
						.getDeclaredField(decapitalize(att)).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return instance;
	}

	public static String unwrap(String value) {
		return value;
	}

	private static void setField(Object instance, String att, Object value,
			Class fieldType) {
		try {
			instance.getClass().getMethod("set" + att, fieldType)
					.invoke(instance, value);
		} catch (Exception e) {
			Logger.log("JsonUtils", "att:" + att);
			e.printStackTrace();
		}

	}

	private static String capitalize(String name) {
		String str = null;
		if ((name != null) && (!("".equals(name)))) {

			str = name.substring(0, 1).toUpperCase()
					+ name.substring(1);

		}

		return str;
	}

	private static String decapitalize(String name) {
		String str = null;
		if ((name != null) && (!("".equals(name)))) {

			str = name.substring(0, 1).toLowerCase()
					+ name.substring(1);

		}

		return str;
	}

}

/*
 * Contract for turning org.json objects and arrays into Java maps, lists and values, and for
 * reading typed entries by key.
 */
package com.ixvenor.grandehb.generic.interfaces;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface IJsonUtils {
	Object toJSON(Object object) throws JSONException;

	boolean isEmptyObject(JSONObject object);

	int getInt(JSONObject data, String key);

	long getLong(JSONObject data, String key);

	String getString(JSONObject data, String key);

	Map<String, Object> toMap(JSONObject object) throws JSONException;

	/**
	 * Returns a raw List, so element types go unchecked.
	 */
	List toList(JSONArray array) throws JSONException;

	Map<String, Object> getMap(JSONObject data, String key)
			throws JSONException;
}

package com.elrilix.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns the server's JSON into objects.
 */
public class ParserManager {

	private static ParserManager mInstance;
	private final Gson gson = new Gson();

	/**
	 * Synchronized so that threads asking at once still share a single instance.
	 */
	public static synchronized ParserManager getInstance() {
		if (mInstance == null) {
			mInstance = new ParserManager();
		}
		return mInstance;
	}

	/**
	 * The object of the given class that the JSON describes, or null when the text is not JSON
	 * of that shape.
	 */
	public Object jsonToObject(String json, Class<?> cls) {
		try {
			// Gson returns null for null or empty text without throwing, so callers check for null
			// either way.
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}

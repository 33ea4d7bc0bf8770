package com.lanrarel.qbaby.activity.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists kept in memory between screens, by key.
 */
public class ListDataCache {

	private static ListDataCache instance = new ListDataCache();
	private Map<String, Object> data = new HashMap<String, Object>();

	public static ListDataCache getInstance() {
		return instance;
	}

	/**
	 * The data saved under key, or null; type is the class of the list's elements.
	 */
	public Object getData(String key, Class<?> type) {
		return data.get(key);
	}

	public void saveData(Object value, String key) {
		data.put(key, value);
	}
}

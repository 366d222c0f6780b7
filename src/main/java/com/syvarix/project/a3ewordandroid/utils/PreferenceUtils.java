/*
 * Keeps one static SharedPreferences handle, set by init, and exposes typed getters and setters,
 * comma-joined string lists, a Map stored as JSON, and a generic List stored through Gson. Every
 * method reads or writes through that shared prefs field, so the last init call picks the file for
 * all callers.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceUtils {

	/**
	 * File name used by init(Context).
	 */
	public static final String DEFAULT_PREF_NAME = "APP_DEFAULT";
	private static final String TAG = "o";
	/**
	 * Joins and splits the comma-list helpers; an item that itself contains a comma is read back
	 * as several items.
	 */
	private static final String SEPARATOR = ",";
	/**
	 * Shared by every method; replaced by each init call.
	 */
	private static SharedPreferences prefs;

	/**
	 * This must run before any other method. Until then, guarded methods return false, 0 or null,
	 * while clear, putMap, getMap, putList and getList throw on the null prefs.
	 */
	public static void init(Context context) {
		prefs = context.getSharedPreferences(DEFAULT_PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void init(String prefName, Context context) {
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public static void remove(String key) {
		if (prefs != null) {
			// remove and removeAll write with apply, which is asynchronous and gives no result.
			// putString, putBoolean and putInt use commit and report success.
			prefs.edit().remove(key).apply();
		}
	}

	/**
	 * All removals go into one editor and are applied together; a null fields array throws on the
	 * loop.
	 */
	public static void removeAll(String[] fields) {
		if (prefs != null) {
			SharedPreferences.Editor e = prefs.edit();
			for (String field : fields) {
				e.remove(field);
			}
			e.apply();
		}
	}

	public static boolean putString(String key, String value) {
		// commit writes synchronously and returns whether the write succeeded; false also comes
		// back when prefs is unset.
		return prefs != null && prefs.edit().putString(key, value).commit();

	}

	public static boolean putBoolean(String key, boolean value) {
		return prefs != null && prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean putInt(String key, int value) {
		return prefs != null && prefs.edit().putInt(key, value).commit();
	}

	public static int getInt(String key, int defaultValue) {
		if (prefs != null) {
			return prefs.getInt(key, defaultValue);
		}
		return 0;
	}

	public static int getInt(String key) {
		// An absent key yields -1 here.
		return getInt(key, -1);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		if (prefs != null) {
			return prefs.getBoolean(key, defaultValue);
		}
		return false;
	}

	public static String getString(String key) {
		return getString(key, null);
	}

	public static String getString(String key, String defaultValue) {
		if (prefs != null) {
			return prefs.getString(key, defaultValue);
		}
		return null;
	}

	public static boolean contains(String key) {
		return prefs != null && prefs.contains(key);
	}

	/**
	 * 判断field对应的列表是否存在当前项item
	 */
	public static boolean containsItem(String field, String item) {
		// Compares trimmed values, so stored "a, b" matches item " b": the split gives "a" and "
		// b", and both sides trim to "b".
		String items = getString(field);
		if (items == null || item == null) {
			return false;
		}

		String[] temp = items.split(SEPARATOR);
		for (String s : temp) {
			if (item.trim().equals(s.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加一个列表项。
	 *
	 * @param field 属性名
	 * @param item  列表项
	 * @return 是否操作成功
	 */
	public static boolean addItem(String field, String item) {
		// An item already present is not written again and the call still returns true. Otherwise
		// it appends after a comma, so "a" plus "b" stores "a,b", or it stores the item alone when
		// the key is empty.
		if (!containsItem(field, item)) {
			String items = getString(field);
			if (items != null) {
				return putString(field, items + SEPARATOR + item);
			} else {
				return putString(field, item);
			}
		}
		return true;
	}

	/**
	 * 删除整个 SharedPreferences
	 */
	public static void clear() {
		Log.v(TAG, "清除sharedPreferences");
		// Unlike the guarded methods, this runs with no null check on prefs, and apply returns
		// before the write completes.
		prefs.edit().clear().apply();
	}

	/**
	 * 获取某Key下，以","分割的字符串集合
	 */
	public static String[] getStringArray(String key) {
		if (prefs != null) {
			// A missing key reads as "", which splits to one empty element, not an empty array.
			String value = prefs.getString(key, "");
			return value.split(SEPARATOR);
		}
		return null;
	}

	/**
	 * 将一个字符串集合，使用","分割存储到指定key下
	 */
	public static void putStringArray(String key, String[] array) {
		// A null or empty array writes nothing and leaves any old value in place.
		if (prefs != null && array != null && array.length > 0) {
			String result = "";
			for (String s : array) {
				// Every item, including the last, is followed by a comma, so {"a","b"} is stored
				// as "a,b,". String.split drops the trailing empty piece, so getStringArray reads
				// back {"a","b"}.
				result += s;
				result += SEPARATOR;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, result);
			// The commit result is not passed back to the caller.
			editor.commit();
		}
	}

	/**
	 * 存储Map
	 *
	 * @param key 主键
	 * @param map Map
	 */
	public static void putMap(String key, Map<String, String> map) {
        // All entries go into one JSONObject wrapped in a one-element array, so {k=v} is stored as
        // [{"k":"v"}].
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();

        JSONObject obj = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                // A null key makes put throw, and that entry is skipped silently; a null value
                // makes org.json drop the key.
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        jsonArray.put(obj);

        prefs.edit().putString(key, jsonArray.toString()).commit();
    }

	/**
	 * 获取Map
	 *
	 * @return Map
	 */
	public static Map<String, String> getMap(String key) {
        Map<String, String> data = new HashMap<String, String>();
        // A missing key reads as "", which the JSONArray constructor rejects, so an empty map
        // comes back.
        String jsonString = prefs.getString(key, "");
        JSONObject jsonObject = null;
        JSONArray array = null;
        try {
            array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);
                // names() is null for an empty object, which the check below skips.
                JSONArray names = jsonObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String objName = names.getString(j);
                        // getString coerces non-string JSON values to their text form.
                        String objValue = jsonObject.getString(objName);
                        data.put(objName, objValue);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return data;
    }

	/**
	 * 存储List
	 */
	public static <T> void putList(String key, List<T> list) {
		// A null or empty list writes nothing, so an earlier stored list stays and is what getList
		// returns.
		if (null != list && list.size() > 0){
			com.google.gson.Gson gson=new com.google.gson.Gson();
			String strJson=gson.toJson(list);
			prefs.edit().putString(key, strJson).commit();
		}
	}

	/**
	 * 获取List
	 */
	public static <T> List<T> getList(String key, Class<T> cls) {
		List<T> itemList=new ArrayList<T>();
		String strJson=prefs.getString(key,null);
		if(null==strJson){
			return itemList;
		}
		com.google.gson.Gson gson=new com.google.gson.Gson();
		// getParameterized builds List<cls> as the target type, so Gson builds cls elements rather
		// than generic maps; malformed JSON makes Gson throw out of this method.
		itemList=gson.fromJson(strJson, com.google.gson.reflect.TypeToken.getParameterized(List.class, cls).getType());
		return itemList;
	}
}

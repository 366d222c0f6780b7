/*
 * Wraps a single static SharedPreferences instance that init must set before use. It offers typed
 * get and put calls, comma-separated string lists, a Map stored as JSON, a List stored through
 * Gson, and Serializable objects stored as Base64. Most simple accessors check for a missing init
 * and return false, null, 0 or nothing. The Map, List, object and clearAll calls use the instance
 * directly. Put methods that use commit write synchronously and return its result; remove and
 * clearAll use apply, which writes in the background.
 */
package com.syvarix.project.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：SharedPreferences操作工具类的共通封装
 */
public final class PreferencesUtils {
    /**
     * File name used by init(Context).
     */
    public final static String DEFAULT_PREF_NAME = "APP_DEFAULT";

    /**
     * Delimiter for every list-style string value: isInList, addToList, getStringArray and
     * putStringArray.
     */
    private final static String SEPARATOR = ",";
    /**
     * Shared by all callers. Calling init again replaces it, and every later call then reads and
     * writes the newly named file.
     */
    private static SharedPreferences sharedPreferences;
    private static final String TAG = "w";

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(DEFAULT_PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public static void init(String prefName, Context context) {
        sharedPreferences = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(key).apply();
        }
    }

    /**
     * Queues all removals on one Editor, so they are applied together in a single apply.
     */
    public static void removeAll(String[] keys) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            for (String key : keys) {
                edit.remove(key);
            }
            edit.apply();
        }
    }


    /**
     * Returns false if init has not been called or if commit fails to write.
     */
    public static boolean putString(String key, String value) {
        return sharedPreferences != null
                && sharedPreferences.edit().putString(key, value).commit();

    }

    /**
     * Stores an int, not a String. Reading that key later with getString makes SharedPreferences
     * throw ClassCastException.
     */
    public static boolean putString(String key, int value) {
        return putInt(key, value);
    }

    public static boolean save(String key, String value) {
        return putString(key, value);
    }

    public static boolean save(String key, int value) {
        return putInt(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return sharedPreferences != null
                && sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(String key, int value) {
        return sharedPreferences != null
                && sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getInt(key,
                defaultValue) : 0;
    }

    /**
     * A missing key gives -1 once the preferences are initialised.
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * Returns false before init, whatever default is passed.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences != null && sharedPreferences.getBoolean(key,
                defaultValue);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getString(key,
                defaultValue) : null;
    }

    public static boolean contains(String key) {
        return sharedPreferences != null && sharedPreferences.contains(key);
    }

    /**
     * Splits the stored value on commas and compares trimmed items. For example, the stored value
     * "a, b" and the item " b " match. An item that itself contains a comma can never match.
     */
    public static boolean isInList(String key, String specifiedItem) {
        String allItem = getString(key);
        if (allItem == null || specifiedItem == null){
            return  false;
        }
        String[] items = allItem.split(SEPARATOR);
        for (String item : items) {
            if (specifiedItem.trim().equals(item.trim())) {
                return true;
            }
        }

        return false;

    }

    /**
     * Returns true without writing if the item is already present. Otherwise it appends the item,
     * so "a" plus "b" is stored as "a,b", or it stores the item alone when the key is missing.
     */
    public static boolean addToList(String key, String specifiedItem) {
        if (!isInList(key, specifiedItem)) {
            String allItem = getString(key);
            if (allItem != null) {
                return putString(key, allItem + SEPARATOR + specifiedItem);
            } else {
                return putString(key, specifiedItem);
            }

        }
        return true;
    }

    /**
     * 清除sharedPreference 中存储的所有数据
     */
    public static void clearAll() {
        Log.v(TAG, "清除sharedPreferences");
        sharedPreferences.edit().clear().apply();
    }

    /**
     * A missing key yields a one-element array containing "". A value written by putStringArray,
     * such as "a,b,", splits into {"a","b"} because split drops trailing empty strings.
     */
    public static String[] getStringArray(String key) {
        return sharedPreferences != null ? sharedPreferences.getString(key,
                        "").split(SEPARATOR) : null;

    }


    public static void putStringArray(String key, String[] value) {
        // A null or empty array is ignored, so any previous value stays in place.
        if (sharedPreferences == null || value == null || value.length <= 0) {
            return;
        }
        String tmp = "";
        for (String aValue : value) {
            // Every element, including the last, is followed by a comma, so {"a","b"} is stored as
            // "a,b,".
            tmp += aValue;
            tmp += SEPARATOR;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, tmp);
        editor.commit();
    }


    /**
     * 存储map集合
     *
     * @param tag 存储的标记
     * @param map 存储的集合
     */
    public static void putMap(String tag, Map<String, String> map) {
        // The map is saved as a JSON array that holds one object. getMap accepts any number of
        // objects in the array and merges their keys.
        JSONArray jsonArray = new JSONArray();
        Iterator mapIterator = map.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (mapIterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) mapIterator
                    .next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());

            } catch (JSONException e) {
            }

        }
        jsonArray.put(jsonObject);
        sharedPreferences.edit().putString(tag, jsonArray.toString()).commit();
    }

    /**
     * 取出map集合
     *
     * @param tag 存储的标记
     */
    public static Map<String, String> getMap(String tag) {
        Map<String, String> map = new HashMap<String, String>();
        // A missing tag yields "", whose JSONArray parse throws; the exception is swallowed and an
        // empty map is returned.
        String jsonString = sharedPreferences.getString(tag, "");
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                JSONArray names = jsonObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String key = names.getString(j);
                        // getString converts non-string JSON values to text.
                        String value = jsonObject.getString(key);
                        map.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return map;
    }

    /**
     * 存储list集合
     *
     * @param tag       存储的标记
     * @param datalist  要存储的集合
     * @param <T>
     */
    public <T> void putList(String tag, List<T> datalist) {
        // Declared as an instance method, so the caller needs a PreferencesUtils object even
        // though the preferences field is static. A null or empty list writes nothing.
        if (datalist == null || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);

        sharedPreferences.edit().clear();
        sharedPreferences.edit().putString(tag, strJson).commit();
        sharedPreferences.edit().commit();
    }

    /**
     * A missing tag returns an empty list. Otherwise the stored JSON fully determines the result.
     */
    public <T> List<T> getList(String tag, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        String strJson = sharedPreferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // getParameterized builds the type List<cls>, so Gson creates elements of cls rather than
        // generic maps.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;

    }

    /**
     * 保存对象，其对象为实现了serializable的
     *
     * @param key
     * @param obj
     * @return 是否保存成功
     */
    public static <T> boolean putObject(String key, T obj) {
        // Uses Java serialization. If obj, or anything it references, is not Serializable,
        // writeObject throws NotSerializableException, which is an IOException, and the method
        // returns false.
        try {
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成base64的字符窜
            String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            sharedPreferences.edit().putString(key, oAuth_Base64).commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();

        }
        return false;

    }

    /**
     * 读取保存的对象
     *
     * @param key
     */
    public static <T> T getObject(String key) {
        try {
            // Both a missing key and an empty stored value count as no object.
            String productBase64 = sharedPreferences.getString(key, "");
            if (productBase64.length() == 0) {
                return null;
            }

            //基于Base64编码，对字符串进行解码
            byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 读取对象
            T object = (T) ois.readObject();
            return object;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

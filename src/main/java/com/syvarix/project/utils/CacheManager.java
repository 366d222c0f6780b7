/*
 * Persists Serializable values with Java serialization, one file per key inside a single folder
 * under the app cache directory. get returns the one shared instance, put writes or deletes a
 * key's file, and the getters read it back, turning every failure into null.
 */
package com.syvarix.project.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key/value cache kept as one file per key in the app's cache folder; values survive restarts.
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        // Creates the folder here so later writes can assume it exists. It does nothing when the
        // folder is already there.
        dir.mkdirs();
    }

    public static synchronized CacheManager get(Context context) {
        if (instance == null) {
            // Uses the context only on the first call. Later calls return the same instance
            // whatever context they pass.
            instance = new CacheManager(new File(context.getCacheDir(), "CacheManager"));
        }
        return instance;
    }

    public void put(String key, Serializable value) {
        // The file is named by the key's hashCode in decimal. For example, key "a" becomes file
        // "97".
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (value == null) {
            // Null deletes the entry, so a later getAsObject returns null as if the value was
            // never stored.
            file.delete();
            return;
        }
        // FileOutputStream truncates, so a new value replaces the old one. Write errors are
        // printed and not rethrown.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        Object value = getAsObject(key);
        // A value that is not a String reads as null rather than throwing.
        return value instanceof String ? (String) value : null;
    }
}

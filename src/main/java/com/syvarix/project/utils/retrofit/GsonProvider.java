/*
 * Lazily builds one shared Gson that reads and writes dates as yyyy-MM-dd HH:mm:ss, using
 * double-checked locking on a volatile field.
 */
package com.syvarix.project.utils.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
	private static volatile Gson gsonInstance;

	public static Gson getGson() {
		if (gsonInstance == null) {
			synchronized (GsonProvider.class) {
				if (gsonInstance == null) {
					GsonBuilder builder = new GsonBuilder();
					builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
					gsonInstance = builder.create();
				}
			}
		}

		return gsonInstance;
	}
}

/*
 * Lazily builds one shared Gson that reads and writes dates as "yyyy-MM-dd HH:mm:ss".
 * Double-checked locking gives concurrent callers the same instance.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    /**
     * volatile makes the fully built Gson visible to threads that skip the lock.
     */
    private volatile static Gson gson;

    public static Gson getGson(){
        if (gson == null){
            synchronized (GsonHolder.class){
                if (gson == null){
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                    gson = gsonBuilder.create();
                }
            }
        }
        return gson;
    }
}

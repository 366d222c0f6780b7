/*
 * A static front for one CacheManager that stores user info and phonics lists as serialized
 * objects under fixed keys. init must run before any other method, because every call reads the
 * static cache field.
 */
package com.syvarix.project.utils;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.home.bean.UserInfo;
import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoiceMainBean;

import java.io.Serializable;
import java.util.List;

public class UserCache {

    private static CacheManager cache;

    public static void init() {
        cache = CacheManager.get(SampleApplicationLike.getContext());
    }

    public static CacheManager getCache() {
        return cache;
    }

    public static List<LetterVoiceMainBean> getPhonicList(String cacheName) {
        // The key is "phonic" plus cacheName, so saving and reading must use the same name.
        return (List<LetterVoiceMainBean>) cache.getAsObject("phonic" + cacheName);
    }

    public static void savePhonicList(String cacheName, List<LetterVoiceMainBean> list) {
        // The cast fails unless the list implementation is Serializable.
        cache.put("phonic" + cacheName, (Serializable) list);
    }

    public static void saveUserInfo(UserInfo userInfo){
        // Stored under "user_info"; getUserInfo casts the stored object back to UserInfo.
        cache.put("user_info",userInfo);
    }
    public static UserInfo getUserInfo(){
        return (UserInfo) cache.getAsObject("user_info");
    }
}

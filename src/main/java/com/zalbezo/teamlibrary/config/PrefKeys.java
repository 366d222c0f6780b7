/*
 * Holds the string keys under which settings are stored in preferences; each constant names one
 * stored entry, such as locale.
 */
package com.zalbezo.teamlibrary.config;

/**
 * @Description: 配置文件相关key
 */

public interface PrefKeys {
    /**the application locale*/
    String keyLocale = "key_locale";
    String keyUserInfo = "key_userinfo";
    String keyIsFirst = "key_is_first";
    String keyIsFirstDubbing = "key_is_first_dubbing";
    String key7zVersion = "7z_version";
    String keyCleanMemory = "clean_memory";
    String keyMsgSend = "key_msgsend";
}

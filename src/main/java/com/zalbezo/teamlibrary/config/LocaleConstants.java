/*
 * Holds the Locale constants the app can switch between, taken straight from java.util.Locale;
 * traditionalChineseBackup has the same value as traditionalChinese.
 */
package com.zalbezo.teamlibrary.config;

import java.util.Locale;

/**
 * @Description: 国际化语言编码
 */

public interface LocaleConstants {

    Locale traditionalChinese = Locale.TRADITIONAL_CHINESE;

    Locale simplifiedChinese = Locale.SIMPLIFIED_CHINESE;
    Locale traditionalChineseBackup = Locale.TRADITIONAL_CHINESE;

    Locale english = Locale.ENGLISH;

    Locale japanese = Locale.JAPANESE;
}

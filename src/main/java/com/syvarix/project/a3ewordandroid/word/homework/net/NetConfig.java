/*
 * Holds app-wide network and build settings as static fields, plus two parallel phoneme tables
 * that map each phoneme code to a phonetic symbol. Some flags are final constants, and the others
 * stay mutable at runtime.
 */
package com.syvarix.project.a3ewordandroid.word.homework.net;

/**
 * 网络配置项
 */
public class NetConfig {

    public static String WX_APP_ID= "YOUR_WECHAT_APP_ID";

    public static final boolean openTestVersion = false;

    public static final boolean betaFeatures = false;

    public static final boolean releaseBuild = true;

    /**
     * Unlike the final flags above, testData, loggable and politicTestData are not final and can
     * be switched while the app runs.
     */
    public static boolean testData = false;

    public static boolean loggable = false;

    public static boolean politicTestData = false;

    //版本号
    public static final String VERSION = "3.0";

    public static final String TYPE_FIRST = "10";
    public static final String TYPE_SECOND = "20";
    public static final String TYPE_THIRD = "12";

    //所有音标
    public static final String[] phonemeCodesEn = {
            "ey", "ae", "eh", "iy", "ow", "oh", "ah", "ay", "ea", "oy",
            "ih", "ax", "uh", "er", "axr", "ao", "uw", "aa", "aw",
            "ia", "ua", "b", "d",
            "f", "g", "y", "k","l", "m", "n", "p", "r", "s", "t",
            "v", "w", "z", "sh","ch",
            "th", "ng", "hh", "dh", "zh", "jh"};

    /**
     * Parallel to phonemeCodesEn: both arrays hold 45 entries and pair by index, so code "y" at
     * index 25 lines up with "j" at index 25. Any insertion or removal must be made at the same
     * position in both arrays, or every later pair shifts.
     */
    public static final String[] ipaSymbols = {
            "e\u026a", "\u00e6", "e", "i:", "\u04d9\u028a", "\u0252", "\u028c", "a\u026a", "\u025b\u04d9", "\u0254\u026a",
            "i", "\u0259", "\u028a", "\u025c:", "\u025a", "\u0254", "u:", "\u0251:", "a\u028a",
            "\u026a\u0259", "\u028a\u0259", "b", "d",
            "f", "g", "j", "k", "l", "m", "n", "p", "r", "s", "t",
            "v", "w", "z", "\u0283", "t\u0283",
            "\u03b8", "\u014b", "h", "\u00f0", "\u0292", "d\u0292"};

}

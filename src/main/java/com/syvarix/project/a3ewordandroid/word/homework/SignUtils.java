/*
 * Builds the two request values the homework upload needs: a random nonce drawn from letters and
 * digits, and a sign over five values. The sign does not depend on argument order, because the
 * values are sorted first.
 */
package com.syvarix.project.a3ewordandroid.word.homework;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Nonce and request sign of the homework upload protocol (same scheme as the analytics reports:
 * the five values sorted as strings, joined, SHA-1).
 */
public class SignUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static String createNonce(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is one of 62, picked by SecureRandom. A length of 0 or less gives an
            // empty string.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String createSign(String noncestr, String timestamp, String appcode, String service, String action) {
        String[] values = {noncestr, timestamp, appcode, service, action};
        // Sorts in natural String order, by UTF-16 code unit: digits before uppercase, uppercase
        // before lowercase. Example: {b, a, C} joins to "Cab".
        Arrays.sort(values);
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(value);
        }
        return com.brivabex.analyticslib.util.SignUtils.sign(sb.toString());
    }
}

/*
 * Checks a string against Android's built-in email pattern, returning false for null or empty
 * input before any matching.
 */
package com.syvarix.project.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailUtils {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

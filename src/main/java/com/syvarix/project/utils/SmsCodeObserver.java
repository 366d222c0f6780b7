/*
 * Watches SMS content changes, reads the newest inbox message and extracts the first six-digit run
 * from its body. When it finds one, it sends the code to the supplied Handler as message what 1
 * with the code as a String. Register it with a ContentResolver for an SMS URI; the app needs
 * permission to read SMS.
 */
package com.syvarix.project.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>描述：短信内容监听处理<p/>
 */

public class SmsCodeObserver extends ContentObserver {

    private Context context;
    private Handler handler;
    /**
     * Keeps the most recent code found; it is overwritten on every match.
     */
    private String lastMatchedCode;

    /**
     * The Handler both delivers the onChange callbacks and receives the code messages.
     */
    public SmsCodeObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;

    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.e("sxq", uri.toString());
        // Changes to the raw URI are ignored, and the lookup waits for a notification on another
        // URI.
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }

        Uri inboxUri = Uri.parse("content://sms/inbox");

        // 按date排序查询短信收件箱uri里的所有短信
        Cursor c = context.getContentResolver().query(inboxUri, null, null, null, "date desc");

        if (c != null && c.moveToFirst()) {

            // 信息发件人
            //noinspection ResultOfMethodCallIgnored
            c.getString(c.getColumnIndex("address"));
            // 短信消息
            String body = c.getString(c.getColumnIndex("body"));

            ContentValues cv = new ContentValues();
            cv.put("read", "1");
            // 正则匹配六位验证码
            Pattern pattern = Pattern.compile("(\\d{6})");
            Matcher matcher = pattern.matcher(body);

            if (matcher.find()) {
                lastMatchedCode = matcher.group(0);
                handler.obtainMessage(1, lastMatchedCode).sendToTarget();
            }
        }
        // Closes the cursor whether or not a code was found.
        if (c != null) {
            c.close();
        }
    }

}

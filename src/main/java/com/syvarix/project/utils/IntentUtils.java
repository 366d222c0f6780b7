package com.syvarix.project.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * <p>Description:封装的Manifest中所有Aty的启动方法</p>
 */
public class IntentUtils {
    /**
     * 通过Bundle传递值
     */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        // If context is not an Activity, no FLAG_ACTIVITY_NEW_TASK is added and Android refuses
        // the start.
        Intent intent = new Intent(context, cls); //Explicit Intent
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * 直接启动Activity
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * 带返回值参数的启动Activity的方法
     *
     * @param activity 源Activity
     * @param cls      目标Activity字节码
     * @param reqCode  请求码
     * @param extras   封装的参数
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int reqCode, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras);
        // The result comes back to this activity's onActivityResult with reqCode; a negative
        // reqCode means no result is delivered.
        activity.startActivityForResult(intent, reqCode);

    }

    /**
     * @param activity 源Activity
     * @param cls      目标Activity字节码
     * @param reqCode  请求码
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int reqCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, reqCode);
    }
}

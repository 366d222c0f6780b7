/*
 * Captures a view into a bitmap and passes it to ShareHelper with the chosen platform code.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ShareUtils {

    /**
     * Renders the view as it is laid out now and shares the picture.
     *
     * @param type 分享平台, as in ShareHelper.share (1-5 platforms, 6 save to album)
     */
    public static void shareView(View view, int type, Activity activity) {
        // A view not yet laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ShareHelper.share(bitmap, type, activity);
    }
}

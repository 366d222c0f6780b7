/*
 * Glide bitmap transformation that redraws each image with rounded corners of a fixed radius given
 * in dp. The radius is converted to pixels once, in the constructor. transform ignores the
 * requested output size and copies the source at its own size into a pooled or newly created
 * ARGB_8888 bitmap, and getId folds the rounded radius into the cache key.
 */
package com.syvarix.project.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Per instance, so each transformation keeps the radius it was constructed with.
     */
    private float radius = 0f;

    /**
     * constructor
     *
     * @param context ,The application context.
     * @param dp      The desired convert to pixels.
     */
    public RoundedCornersTransformation(final Context context, final int dp) {
        super(context);
        // Uses the system display density rather than that of the passed context. Example: 8 dp at
        // density 2.0 gives a 16 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    /**
     * 绘制圆角图片
     *
     * @param pool   {@link BitmapPool}
     * @param bitmap {@link Bitmap}
     * @return {@link Bitmap}
     */
    private Bitmap roundBitmap(final BitmapPool pool, final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the rounded rectangle with the source's own pixels. The rectangle
        // matches the source bounds, so the CLAMP edge mode never comes into play.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys its cache on this id, so two instances whose radii round to the same pixel
        // count share cached results. Example: a radius of 16.0 gives the class name followed by
        // 16.
        return getClass().getName() + Math.round(radius);
    }
}

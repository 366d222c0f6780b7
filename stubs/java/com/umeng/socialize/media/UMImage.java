// Stand-in for U-Share (com.umeng.socialize): an image to share (resource or bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    private UMImage thumb;

    /**
     * Neither constructor keeps its image, unlike U-Share's UMImage.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

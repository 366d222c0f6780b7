/*
 * Static wrappers around Glide that load URLs or resource IDs into ImageViews, with fixed choices
 * of placeholder, error image, disk-cache strategy, priority or shape transformation. Every
 * request goes through the application Context captured at class load rather than an Activity. The
 * class also exposes the cache-clearing calls.
 */
package com.syvarix.project.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.widget.CircleTransformation;
import com.syvarix.project.widget.RoundedCornersTransformation;

/**
 * 描述：图片加载工具
 */
public class ImageLoader {
    /**
     * Public, because other utilities use it as a Context for toasts. Passing the application
     * context to Glide.with ties requests to the application lifecycle, so they do not stop when
     * an Activity is destroyed.
     */
    public static Context appContext = SampleApplicationLike.getInstance().getContext();

    public static void display(String url, ImageView imageView) {
        // Uses err_icon as the fallback image.
        displayWithError(url, imageView, R.drawable.err_icon);
    }

    /**
     * 以默认头像作为备用图
     **/
    public static void displayAvatar(String url, ImageView imageView) {
        // Uses the default avatar mipmap as the fallback drawable.
        displayWithError(url, imageView, R.mipmap.avatar_normel);
    }

    /**
     * 任意默认图
     **/
    public static void displayWithError(String url, ImageView imageView, int errorDrawable) {
        Glide.with(appContext).load(url).error(R.drawable.err_icon).placeholder(errorDrawable).into(imageView);
    }

    public static void displayResource(int id, ImageView imageView) {
        Glide.with(appContext).load(id).error(R.drawable.err_icon).into(imageView);
    }

    public static void displayWithCacheStrategy(String url, ImageView imageView, int errorDrawable, int RoundSize) {
        if (RoundSize == 0) {
            // Both branches bypass the disk cache with DiskCacheStrategy.NONE, so the image is
            // downloaded again instead of being read from disk. A RoundSize of 0 selects the
            // branch without a placeholder.
            Glide.with(appContext).load(url).error(errorDrawable).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            Glide.with(appContext).load(url).error(errorDrawable).placeholder(RoundSize).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }

    public static void displayWithNormalPriority(String url, ImageView imageView) {
        Glide.with(appContext).load(url).priority(Priority.NORMAL).into(imageView);
    }

    public static void displayWithAllCache(String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
        Glide.with(appContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

    }

    public static void displayCircle(String url, ImageView imageView) {
        // The image is drawn through CircleTransformation, with no placeholder or error image.
        Glide.with(appContext).load(url).transform(new CircleTransformation(appContext)).into(imageView);

    }

    public static void displayErrorCircle(String url, ImageView imageView) {
        Glide.with(appContext).load(url).error(R.drawable.err_icon).transform(new CircleTransformation(appContext)).into(imageView);

    }

    public static void displayResourceCircle(int id, ImageView imageView) {
        Glide.with(appContext).load(id).transform(new CircleTransformation(appContext)).into(imageView);
    }

    public static void displayTransformed(String url, ImageView imageView, int roundSize, int errorImg) {
        // errorImg is shown as the placeholder while the rounded image loads.
        Glide.with(appContext).load(url).placeholder(errorImg).transform(new RoundedCornersTransformation(appContext, roundSize)).into(imageView);
    }

    public static void displayRounded(String url, ImageView imageView, int roundSize) {
        Glide.with(appContext).load(url).transform(new RoundedCornersTransformation(appContext, roundSize)).into(imageView);
    }

    /**
     * 清除所有的内存缓存
     */
    public static void clearMemoryCache() {
        // Glide requires this call on the main thread.
        Glide.get(appContext).clearMemory();
    }

    /**
     * 清除所有SD卡缓存
     */
    public static void clearDiskCache() {
        // Glide requires this call on a background thread, not the main thread.
        Glide.get(appContext).clearDiskCache();
    }

    public static void displayAsBitmap(ImageView imageView, String picUrl) {
        // asBitmap decodes the source as a single static Bitmap, so an animated image shows only
        // one frame. image_error serves as both the placeholder and the failure image.
        Glide.with(appContext)
                .load(picUrl)
                .asBitmap()
                .placeholder(R.mipmap.image_error)
                .error(R.mipmap.image_error)
                .into(imageView);
    }

}

package com.syvarix.project.a3ewordandroid.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;

import java.io.File;

public class ImageLoader {
	/**
	 * Filled once by the static block. Every request below is bound to this application context,
	 * not to the ImageView's screen.
	 */
	public static Context appContext;

	static {
		// This runs the first time the class is used, so SampleApplicationLike must be able to
		// hand out its context by then.
		SampleApplicationLike.getInstance();
		appContext = SampleApplicationLike.getContext();
	}

	public static void loadImage(String url, ImageView imageView) {
		// err_icon ends up in both resource slots of loadImageWithPlaceholder's chain.
		loadImageWithPlaceholder(url, imageView, R.drawable.err_icon);
	}

	public static void loadFileImage(String path, String name, ImageView imageView) {
		File file = new File(path, name);
		com.bumptech.glide.l.c(appContext).a(file).d(R.drawable.err_icon).a(imageView);
	}

	/**
	 * Builds exactly the same request as loadFileImage.
	 */
	public static void loadFileImageDefault(String path, String name, ImageView imageView) {
		File file = new File(path, name);
		com.bumptech.glide.l.c(appContext).a(file).d(R.drawable.err_icon).a(imageView);
	}

	public static void loadAvatar(String url, ImageView imageView) {
		loadImageWithPlaceholder(url, imageView, R.mipmap.avatar_normel);
	}

	public static void loadImageWithPlaceholder(String url, ImageView imageView, int defaultResId) {
		com.bumptech.glide.l.c(appContext).a(url).d(R.drawable.err_icon).j(defaultResId).a(imageView);
	}

	public static void loadResourceImage(int resourceId, ImageView imageView) {
		com.bumptech.glide.l.c(appContext).a(Integer.valueOf(resourceId)).d(R.drawable.err_icon).a(imageView);
	}

	public static void loadImageNoDiskCache(String url, ImageView imageView, int errorResId, int placeholderResId) {
		// A resource id of 0 is never a real resource, so 0 means "none" here and that step is
		// left out of the chain.
		if (placeholderResId == 0) {
			// DiskCacheStrategy.NONE keeps this image out of Glide's disk cache, so each load
			// fetches the url again.
			com.bumptech.glide.l.c(appContext).a(url).d(errorResId).a(DiskCacheStrategy.NONE).a(imageView);
		} else {
			com.bumptech.glide.l.c(appContext).a(url).d(errorResId).j(placeholderResId).a(DiskCacheStrategy.NONE).a(imageView);
		}
	}

	public static void loadImageWithPriority(String url, ImageView imageView) {
		com.bumptech.glide.l.c(appContext).a(url).a(Priority.NORMAL).a(imageView);
	}

	public static void loadImageCacheAll(String url, ImageView imageView) {
		// DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
		com.bumptech.glide.l.c(appContext).a(url).a(DiskCacheStrategy.ALL).a(imageView);
	}

	public static void loadImageCircular(String url, ImageView imageView) {
		// The transform array holds a single GlideCircleTransform, built on the application
		// context.
		com.bumptech.glide.l.c(appContext).a(url).d(R.drawable.err_icon)
				.a(new com.bumptech.glide.load.resource.bitmap.e[]{new GlideCircleTransform(appContext)}).a(imageView);
	}

	public static void loadAvatarCircular(String url, ImageView imageView) {
		com.bumptech.glide.l.c(appContext).a(url).d(R.mipmap.avatar_normel)
				.a(new com.bumptech.glide.load.resource.bitmap.e[]{new GlideCircleTransform(appContext)}).a(imageView);
	}

	public static void loadResourceCircular(int resource, ImageView imageView) {
		com.bumptech.glide.l.c(appContext).a(Integer.valueOf(resource))
				.a(new com.bumptech.glide.load.resource.bitmap.e[]{new GlideCircleTransform(appContext)}).a(imageView);
	}

	public static void loadImageRoundedWithError(String url, ImageView imageView, int cornerRadius, int defaultResId) {
		com.bumptech.glide.l.c(appContext).a(url).j(defaultResId)
				.a(new com.bumptech.glide.load.resource.bitmap.e[]{new GlideRoundTransform(appContext, cornerRadius)}).a(imageView);
	}

	public static void loadImageRounded(String url, ImageView imageView, int cornerRadius) {
		com.bumptech.glide.l.c(appContext).a(url)
				.a(new com.bumptech.glide.load.resource.bitmap.e[]{new GlideRoundTransform(appContext, cornerRadius)}).a(imageView);
	}

	public static void pauseLoading() {
		com.bumptech.glide.l.b(appContext).l();
	}

	public static void resumeLoading() {
		com.bumptech.glide.l.b(appContext).k();
	}

	public static void loadImageWithErrorIcon(ImageView imageView, String imageUrl) {
		com.bumptech.glide.l.c(appContext).a(imageUrl).j().b(R.mipmap.image_error).d(R.mipmap.image_error).a(imageView);
	}

}

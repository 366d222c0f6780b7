/*
 * Wraps Glide requests behind static helpers that each load a URL, file, resource id or drawable
 * into an ImageView, with preset error images, placeholders, disk-cache settings or shape
 * transforms. Every request is started with appContext, so requests follow the application's
 * lifecycle rather than a screen's. That context is read once, when the class is first used, so
 * SampleApplicationLike.getContext must already return a usable context by then.
 */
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
	 * Set once by the static block and passed to every Glide call here, including the circle and
	 * rounded-corner transforms.
	 */
	public static Context appContext;

	static {
		appContext = SampleApplicationLike.getContext();
	}

	public static void loadImage(String url, ImageView imageView) {
		// Delegates with err_icon as the placeholder, so the same icon shows while loading and on
		// failure.
		loadImageWithPlaceholder(url, imageView, R.drawable.err_icon);
	}

	public static void loadFileImage(String path, String name, ImageView imageView) {
		File file = new File(path, name);
		com.bumptech.glide.Glide.with(appContext).load(file).error(R.drawable.err_icon).into(imageView);
	}

	/**
	 * Builds the same request as loadFileImage.
	 */
	public static void loadFileImageDefault(String path, String name, ImageView imageView) {
		File file = new File(path, name);
		com.bumptech.glide.Glide.with(appContext).load(file).error(R.drawable.err_icon).into(imageView);
	}

	public static void loadAvatar(String url, ImageView imageView) {
		// Avatar placeholder while loading, but err_icon still shows on failure, because
		// loadImageWithPlaceholder always sets that error image.
		loadImageWithPlaceholder(url, imageView, R.mipmap.avatar_normel);
	}

	public static void loadImageWithPlaceholder(String url, ImageView imageView, int defaultResId) {
		com.bumptech.glide.Glide.with(appContext).load(url).error(R.drawable.err_icon).placeholder(defaultResId).into(imageView);
	}

	public static void loadResourceImage(int resourceId, ImageView imageView) {
		com.bumptech.glide.Glide.with(appContext).load(Integer.valueOf(resourceId)).error(R.drawable.err_icon).into(imageView);
	}

	/**
	 * A placeholderResId of 0 means no placeholder and takes the first branch. Both branches skip
	 * the disk cache for this request, so each load fetches the source again unless the image is
	 * still in memory.
	 */
	public static void loadImageNoDiskCache(String url, ImageView imageView, int errorResId, int placeholderResId) {
		if (placeholderResId == 0) {
			com.bumptech.glide.Glide.with(appContext).load(url).error(errorResId).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
		} else {
			com.bumptech.glide.Glide.with(appContext).load(url).error(errorResId).placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
		}
	}

	public static void loadImageWithPriority(String url, ImageView imageView) {
		// Sets no error or placeholder image, so a failed load leaves the view without an error
		// image from this call.
		com.bumptech.glide.Glide.with(appContext).load(url).priority(Priority.NORMAL).into(imageView);
	}

	public static void loadImageCacheAll(String url, ImageView imageView) {
		// DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk.
		com.bumptech.glide.Glide.with(appContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void loadImageCircular(String url, ImageView imageView) {
		// The decoded bitmap goes through CircleTransformation before display.
		com.bumptech.glide.Glide.with(appContext).load(url).error(R.drawable.err_icon)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.syvarix.project.widget.CircleTransformation(appContext)}).into(imageView);
	}

	public static void loadAvatarCircular(String url, ImageView imageView) {
		// Same circular transform as loadImageCircular, but a failure shows the avatar image
		// instead of err_icon.
		com.bumptech.glide.Glide.with(appContext).load(url).error(R.mipmap.avatar_normel)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.syvarix.project.widget.CircleTransformation(appContext)}).into(imageView);
	}

	public static void loadResourceCircular(int resource, ImageView imageView) {
		com.bumptech.glide.Glide.with(appContext).load(Integer.valueOf(resource))
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.syvarix.project.widget.CircleTransformation(appContext)}).into(imageView);
	}

	public static void loadImageRoundedWithError(String url, ImageView imageView, int cornerRadius, int defaultResId) {
		// Sets a placeholder and the rounded-corner transform with the given radius, but no error
		// image.
		com.bumptech.glide.Glide.with(appContext).load(url).placeholder(defaultResId)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.syvarix.project.widget.RoundedCornersTransformation(appContext, cornerRadius)}).into(imageView);
	}

	public static void loadImageRounded(String url, ImageView imageView, int cornerRadius) {
		com.bumptech.glide.Glide.with(appContext).load(url)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.syvarix.project.widget.RoundedCornersTransformation(appContext, cornerRadius)}).into(imageView);
	}

	public static void pauseLoading() {
		// Empties Glide's in-memory cache; Glide requires clearMemory to be called on the main
		// thread.
		com.bumptech.glide.Glide.get(appContext).clearMemory();
	}

	public static void resumeLoading() {
		// Resumes any paused requests on the RequestManager tied to appContext.
		com.bumptech.glide.Glide.with(appContext).resumeRequests();
	}

	public static void loadImageWithErrorIcon(ImageView imageView, String imageUrl) {
		// asBitmap decodes to a still bitmap, so an animated GIF shows only one frame; the same
		// image serves as placeholder and as error image.
		com.bumptech.glide.Glide.with(appContext).load(imageUrl).asBitmap().placeholder(R.mipmap.image_error).error(R.mipmap.image_error).into(imageView);
	}

}

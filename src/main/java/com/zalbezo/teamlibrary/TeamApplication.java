/*
 * Sets up app-wide state when the process starts: onCreate records itself as the static instance,
 * creates the extras map and activity stack, reads screen metrics, creates the storage folders
 * named in PathConfig, configures the image loader and starts analytics. Screen metrics and the
 * app context are static fields shared by all callers, while extras is a per-instance map that
 * holds objects only for the life of the process.
 */
package com.zalbezo.teamlibrary;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalbezo.teamlibrary.config.PathConfig;
import com.brivabex.analyticslib.AnalyticsAgent;
import com.brivabex.analyticslib.config.AnalyticsConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TeamApplication extends Application {
	private static TeamApplication instance;
	private ActivityStack activityStack = null;
	/**
	 * Created in onCreate, so putExtra, getExtra, removeExtra and clearExtras throw
	 * NullPointerException on an instance whose onCreate has not run, such as one made by
	 * createInstance.
	 */
	private Map<String, Object> extras = null;
	private static float density;
	private static int screenWidth;
	private static int screenHeight;
	private static Application appContext = null;

	public void setActivityStack(ActivityStack activityStack) {
		this.activityStack = activityStack;
	}

	public static TeamApplication getInstance() {
		return instance;
	}

	public static Application getAppContext() {
		return appContext;
	}

	public static void createInstance() {
		instance = new TeamApplication();
	}

	/**
	 * Stores the context first because loadDisplayMetrics reads it.
	 */
	public static void setAppContext(Application appContext) {
		TeamApplication.appContext = appContext;
		loadDisplayMetrics();
	}

    @Override
	public void onCreate() {
		super.onCreate();
		instance = this;
        AppInitializer.getInstance().init(this.getApplicationContext());
		extras = new HashMap<String, Object>();
		activityStack = new ActivityStack();
		loadDisplayMetrics();
		createDirectories();
		initImageLoader();
		AnalyticsConfig.setOnlineRecordAddress(PathConfig.headUrl + getResources().getString(R.string.online_record_address));
		AnalyticsAgent.init(this);// 初始化统计数据
	}

	private static void loadDisplayMetrics() {
		// Reads from the static appContext, so setAppContext must have stored a context before
		// this runs.
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		Log.e("Device Information", "width:" + screenWidth + "-----------height:" + screenHeight + "--------density:" + dm.densityDpi);
	}

	public float getDensity() {
		return density;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public ActivityStack getActivityStack() {
		return activityStack;
	}

	/**
	 * mkdir creates only the last path element and its result is not checked, so a folder whose
	 * parent is missing is silently left uncreated; the storage root is handled first.
	 */
	private void createDirectories() {
		File destDir = new File(PathConfig.externalStorageRoot);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		// This path is created as a plain file, not a folder.
		destDir = new File(PathConfig.noMediaDir);
		if (!destDir.exists()) {
			try {
				destDir.createNewFile();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {// 创建文件错误变成文件夹情况
			if (destDir.isDirectory()) {
				// delete removes only an empty directory; createNewFile then makes the file in its
				// place.
				destDir.delete();
				try {
					destDir.createNewFile();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		destDir = new File(PathConfig.cacheDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.updateDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.logDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.imageDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.videoDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.audioDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.downloadDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.examDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.examVideoDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.examImageDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.recordDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		destDir = new File(PathConfig.dubbingDir);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
	}

	/**
	 * 在Application中，临时存放一些对象 这儿的对象需要随着进程的结束而释放，临时只存活在当前进程中
	 */
	public void putExtra(String key, Object value) {
		extras.put(key, value);
	}

	public Object getExtra(String key) {
		return extras.get(key);
	}

	public void removeExtra(String key) {
		extras.remove(key);
	}

	/**
	 * Runtime.gc is only a request to the VM; dropping the map entries is what makes the objects
	 * collectable.
	 */
	public void clearExtras() {
		extras.clear();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void initImageLoader() {
		configureImageLoader();
	}

	/**
	 * 配置基于应用程序的image工具
	 */
	private void configureImageLoader() {
		// The memory cache holds up to 5 * 1024 * 1024 = 5,242,880 bytes, and the disk cache in
		// imageDir keeps files for 3 * 24 * 60 * 60 = 259,200 seconds, three days; only one size
		// per image URI stays in memory, and queued tasks run first in, first out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache(new File(PathConfig.imageDir), 3 * 24 * 60 * 60L))
				.diskCacheSize(10).imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(getApplicationContext()))
				.imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
				.defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
				.writeDebugLogs().build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		L.enableLogging();
	}
}

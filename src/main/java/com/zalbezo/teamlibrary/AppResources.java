package com.zalbezo.teamlibrary;

/**
 * The library's resources, as aapt numbers them in its R.
 */
public final class AppResources {

	public static final class StringRes {
		public static final int err_net = R.string.err_net;
		public static final int err_data = R.string.err_data;
		public static final int err_timeout = R.string.err_timeout;
		public static final int err_unknow = R.string.err_unknow;
		public static final int debug_head_url = R.string.debug_head_url;
		public static final int online_head_url = R.string.online_head_url;
		public static final int debug_image_url = R.string.debug_image_url;
		public static final int online_image_url = R.string.online_image_url;
		public static final int online_record_address = R.string.online_record_address;
	}

	public static final class id {
		public static final int pull_refresh_view = R.id.pull_refresh_view;
		public static final int lv_common = R.id.lv_common;
		public static final int tv_nodata = R.id.tv_nodata;
		public static final int tv_refreshing = R.id.tv_refreshing;
		public static final int web = R.id.web;
		public static final int web_process = R.id.web_process;
	}
}

/*
 * Shows a first-launch guide with one page per drawable in bootImages. onCreate builds one
 * BootFragment per image and a matching indicator dot, and a page-change listener keeps the
 * highlighted dot and the play button in step with the pager. The play button is visible only on
 * the last page; it opens LoginActivity and finishes this screen. The class also has a visitor
 * login that stores the returned tokens, sets the X-Authorization header and opens E3MainActivity.
 * Helpers read the device's Wi-Fi hardware address from the Wi-Fi service, the wlan0 interface or
 * a sysfs file.
 */
package com.syvarix.project.module.splash.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.module.splash.fragment.BootFragment;
import com.syvarix.project.utils.DisplayUtils;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.Token;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BootActivity extends BaseActivity {

	private ApiService apiService;
	private ViewPager bootPager;
	private LinearLayout pointContainer;
	private TextView playButton;
	private View currentPoint;
	/**
	 * Sets the page count: the dot loop, the adapter's getCount and the last-page check all read
	 * its length, so each image added here adds a page and a dot and moves the play button to the
	 * new last page.
	 */
	private int[] bootImages = new int[]{R.drawable.bootpage1, R.drawable.bootpage2,
			R.drawable.bootpage3, R.drawable.bootpage4, R.drawable.bootpage5};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiService = RetrofitClient.getInstance().createService(ApiService.class);

		bootPager = findViewById(R.id.vp_boot);
		pointContainer = findViewById(R.id.bottom_parent);
		playButton = findViewById(R.id.tv_play);

		List<BaseFragment> fragments = new ArrayList<>();

		// One shared params object gives every dot a 6 dp square with a 12 dp gap on its right.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(6.0F));
		layoutParams.rightMargin = DisplayUtils.dpToPx(12.0F);
		// Fragments and dots are created in the same loop, so dot i always pairs with page i;
		// onPageSelected relies on this when it calls getChildAt(position).
		for (int i = 0, size = bootImages.length; i < size; i++) {
			fragments.add(createBootFragment(i));

			View view = new View(this);
			view.setBackgroundResource(R.drawable.boot_point_normel_bg);
			pointContainer.addView(view, layoutParams);
		}

		// The pager opens on page 0, so the first dot is highlighted up front to match it.
		currentPoint = pointContainer.getChildAt(0);
		currentPoint.setBackgroundResource(R.drawable.boot_point_checked_bg);

		bootPager.setAdapter(new BootPagerAdapter(getSupportFragmentManager(), fragments));
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(BootActivity.this ,LoginActivity.class);
				BootActivity.this.finish();
			}
		});


		bootPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (currentPoint != null)
					currentPoint.setBackgroundResource(R.drawable.boot_point_normel_bg);

				currentPoint = pointContainer.getChildAt(position);
				currentPoint.setBackgroundResource(R.drawable.boot_point_checked_bg);

				// With five images only position 4 shows the button; swiping back hides it with
				// INVISIBLE, which keeps its layout space.
				if (position == bootImages.length - 1)
					playButton.setVisibility(View.VISIBLE);
				else
					playButton.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	/**
	 * An exact match with the address Wi-Fi reports makes getMacAddress try the interface and file
	 * lookups instead.
	 */
	private static final String defaultMacAddress = "02:00:00:00:00:00";
	private static final String wlanAddressPath = "/sys/class/net/wlan0/address";
	/**
	 * 游客登录
	 */
	private void loginAsVisitor() {
		// Sends the device address with two fixed values. A non-null token has each non-empty part
		// saved before the header is set. A null token only shows a toast and stays here, while an
		// error still moves on to E3MainActivity.
		apiService.visitorToken(getMacAddress(this),"sss","123456")
				.enqueue(new HttpCallback<Token>() {
					@Override
					public void onSuccess(Token token) {
						if (token == null) {
							ToastUtils.showToast(BootActivity.this, "网络错误");
						} else {
							if (!TextUtils.isEmpty(token.getToken()))
								PreferencesUtils.putString("token", token.getToken());
							if (!TextUtils.isEmpty(token.getRefreshToken()))
								PreferencesUtils.putString("refreshToken", token.getRefreshToken());
							RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.getToken());
							IntentUtils.startActivity(BootActivity.this, E3MainActivity.class);
							BootActivity.this.finish();
						}
					}

					@Override
					public void onError(String error) {
						ToastUtils.showToast(BootActivity.this, "网络错误，游客登录失败");
						IntentUtils.startActivity(BootActivity.this, E3MainActivity.class);
						BootActivity.this.finish();
					}
				});
	}
	/**
	 * Returns the Wi-Fi address unless it equals defaultMacAddress. In that case it tries
	 * readWlan0MacAddress, then readMacFromSysFile, and falls back to defaultMacAddress if both
	 * give null or throw. With no connection info or address it returns an empty string.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		if (wifiInfo != null && defaultMacAddress.equals(wifiInfo.getMacAddress())) {
			String result = null;
			try {
				result = readWlan0MacAddress();//通过网络接口取
				// The sysfs read runs only on null; an empty string from an interface without a
				// hardware address is returned as is.
				if(null == result){
					result = readMacFromSysFile(wifiMan);//通过读取/sys/class/net/wlan0/address取
				}
			} catch (IOException e) {
				Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
			} catch (Exception e) {
				Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
			}
			if(null == result ){
				result = defaultMacAddress;
			}
			return result;
		}
		else if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
			return wifiInfo.getMacAddress();
		} else {
			return "";
		}
	}

	/**
	 * Scans network interfaces for one named wlan0, ignoring case. Returns null if none is found
	 * or the scan throws, and an empty string if the interface has no hardware address.
	 */
	private static String readWlan0MacAddress(){
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.getName().equalsIgnoreCase("wlan0")) continue;

				byte[] macBytes = ni.getHardwareAddress();
				if (macBytes == null) {
					return "";
				}

				// Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A, 0x1B
				// give "0A:1B:", and the trailing colon is then cut to leave "0A:1B".
				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					res1.append(String.format("%02X:",b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception e) {
			Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
		}
		return null;
	}
	/**
	 * Saves the Wi-Fi state, turns Wi-Fi on and reads the address file as text. It then leaves
	 * Wi-Fi on only if the saved state was WIFI_STATE_ENABLED and turns it off otherwise. Errors
	 * from opening or reading propagate to getMacAddress.
	 */
	private static String readMacFromSysFile(WifiManager wifiMan) throws Exception {
		//记录WifiEnable状态
		int wifistate = wifiMan.getWifiState();
		//在获取Mac地址前，需打开WiFi
		wifiMan.setWifiEnabled(true);

		File fl = new File(wlanAddressPath);
		FileInputStream fin = new FileInputStream(fl);
		String ret = readStreamAsString(fin);
		fin.close();

		//还原mWifiEnable状态
		wifiMan.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifistate);
		return ret;
	}

	/**
	 * Reads the whole stream as UTF-8 in 2048-char chunks and closes it in finally even if a read
	 * throws; a null stream yields the literal "No Contents".
	 */
	private static String readStreamAsString(InputStream in)
			throws IOException {
		if (in != null) {
			Writer writer = new StringWriter();
			char[] buffer = new char[2048];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(in,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return writer.toString();
		} else {
			return "No Contents";
		}
	}


	/**
	 * getCount uses bootImages.length, which equals the fragment list's size because onCreate adds
	 * exactly one fragment per image.
	 */
	class BootPagerAdapter extends FragmentPagerAdapter {
		List<BaseFragment> fragments;

		public BootPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
			super(fragmentManager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return bootImages.length;
		}
	}

	@Override
	protected void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarUtils.hideStatusBar(this);
	}

	/**
	 * The drawable id travels in the arguments bundle under the key "image", and BootFragment
	 * reads its picture from there.
	 */
	private BaseFragment createBootFragment(int position) {
		BaseFragment fragment = new BootFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("image", bootImages[position]);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_boot;
	}
}

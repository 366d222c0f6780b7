/*
 * Plays a bundled splash video with a skip countdown, then decides which screen comes next. Video
 * completion and a tap on the skip text both call refreshTokenOrProceed. That method goes straight
 * to navigateToNext when no refresh token is stored; otherwise it first exchanges the stored
 * refresh token for new tokens. navigateToNext opens BootActivity on the first launch and
 * otherwise calls navigateToMain, which chooses between E3MainActivity and reLogin by isVisitor.
 * The countdown is a Runnable re-posted on a Handler each second and halted by isPaused, and the
 * Wi-Fi address helpers and visitor login mirror those in BootActivity.
 */
package com.syvarix.project.module.splash.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.project.widget.Token;
import com.syvarix.project.widget.dialog.AgreementDialog;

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
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 开屏动画
 */

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.text_view)
    TextView textView;

    private Handler handler;
    private SkipCountdown countdownRunnable;
    /**
     * Seconds left on the skip label: set from the video duration once playback starts, and forced
     * to 0 by a skip tap.
     */
    private int skipSeconds;

    /**
     * Lets onResume skip its first call, since onCreate already started the video; later resumes
     * restart it.
     */
    private boolean isFirstResume = true;
    private boolean isPaused = false;
    private ApiService apiService;
    private AgreementDialog loadingDialog;

    private boolean isInitialized;
    /**
     * Set true only by a successful token refresh or visitor login; navigateToMain sends the user
     * to reLogin while it is still false.
     */
    private boolean isVisitor = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = RetrofitClient.getInstance().createService(ApiService.class);

        handler = new Handler();
        countdownRunnable = new SkipCountdown();

        // Matching the parent and pinning all four edges makes the VideoView fill the whole
        // screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing skipSeconds is enough to end the countdown: its next tick shows the
                // plain label and stops re-posting.
                skipSeconds = 0;
                videoView.stopPlayback();
                LogUtils.logDebug("setOnClickListener", "duration");
                // Skip and natural completion both end here, so both go through the same token and
                // first-launch checks.
                refreshTokenOrProceed();
            }
        });

        playSplashVideo();
    }

    /**
     * 刷新token或进入主页
     */
    private void refreshTokenOrProceed() {
        // With no stored refresh token isVisitor stays false, so after the first launch this path
        // ends in reLogin rather than the main screen.
        if (TextUtils.isEmpty(PreferencesUtils.getString("refreshToken"))) {
            navigateToNext();
            return;
        }
        /*
         * 登录之后，，再次打开需要刷新 token
         * */
        String refreshToken = "Bearer " + PreferencesUtils.getString("refreshToken");
        // The refresh call authenticates with the refresh token, so the shared client header is
        // replaced before the call; on success it is swapped for the new access token.
        RetrofitClient.getInstance().addHeader("X-Authorization", refreshToken);
        apiService.refreshToken().enqueue(new retrofit2.Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                Token newToken = response.body();

                // Retrofit gives a null body for non-2xx replies, so an error status and an empty
                // reply both lead to a new login here.
                if (newToken == null) {
                    Log.e(TAG, "authenticate: newToken == null  失败了！重新登录");
                    SampleApplicationLike.getInstance().reLogin();
                    return;
                }

                // Each token is saved only when non-empty, so a reply missing one keeps the old
                // stored value; the header is set from newToken.token either way.
                if (!TextUtils.isEmpty(newToken.token))
                    PreferencesUtils.putString("token", newToken.token);
                if (!TextUtils.isEmpty(newToken.refreshToken))
                    PreferencesUtils.putString("refreshToken", newToken.refreshToken);
                RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + newToken.token);
                isVisitor = true;
                navigateToNext();
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                // A network failure asks for a new login and shows a toast, but does not finish
                // this activity.
                SampleApplicationLike.getInstance().reLogin();
                isVisitor = false;
                ToastUtils.showToast(SplashActivity.this, "网络错误");
            }
        });
    }

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    /**
     * 开屏视频
     */
    private void playSplashVideo() {
        if (!isActive()) {
            return;
        }

        try {
            // Setting the URI again on a later resume restarts the video from the start, and
            // onPrepared recomputes the countdown.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                    // getDuration is in milliseconds and integer division drops the remainder. For
                    // example, 5400 ms gives 5, so the label counts 5 down to 1 before showing the
                    // plain text.
                    skipSeconds = videoView.getDuration() / 1000;
                    // post rather than postDelayed shows the first number at once.
                    handler.post(countdownRunnable);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.logDebug("MediaPlayer", "onCompletion");
                    refreshTokenOrProceed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有引导页进入新手引导页，反之主页面
     */
    private void navigateToNext() {
        // is_first defaults to true, so a fresh install opens BootActivity once; the flag is
        // cleared right away, so later launches go to navigateToMain.
        if (PreferencesUtils.getBoolean("is_first", true)) {
            IntentUtils.startActivity(this, BootActivity.class);
            PreferencesUtils.putBoolean("is_first", false);
            finish();
        } else {
            navigateToMain();
        }
    }

    private void navigateToMain() {

        // Only a successful refresh or visitor login reaches E3MainActivity; every other case
        // hands off to reLogin, and both branches close the splash.
        if (isVisitor) {
            IntentUtils.startActivity(this, E3MainActivity.class);
            finish();
        } else {
            SampleApplicationLike.getInstance().reLogin();
            finish();
        }

    }


    /**
     * 跳转计时器，（点击「跳过」时，将skipSeconds赋值为0即可，不需要和handler的postDelayed处理，因为这里也会处理）
     */
    public class SkipCountdown implements Runnable {
        @Override
        public void run() {
            // A paused or inactive activity drops the chain without re-posting; onResume restarts
            // it through playSplashVideo and onPrepared.
            if (!isActive() || isPaused) {
                return;
            }
            if (skipSeconds > 0) {
                textView.setText("跳过：" + skipSeconds);
                skipSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setText("跳过");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // Later resumes reload the video, because onPause paused it and stopped the countdown.
            playSplashVideo();
        }
        // Cleared so the countdown posted again from onPrepared can tick.
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        // With this flag set, the next countdown tick returns without re-posting, so the label
        // freezes while the screen is hidden.
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to the first-launch check without a token refresh; isVisitor is
        // unchanged, so after the first launch this leads to reLogin unless a refresh already
        // succeeded.
        navigateToNext();
    }


    private void loginAsVisitor() {
        // Same flow as BootActivity's visitor login, but it also sets isVisitor: true on a
        // non-null token and false on an error. A null token only shows a toast and stays on the
        // splash.
        apiService.visitorToken(getMacAddress(this), "sss", "123456")
                .enqueue(new HttpCallback<Token>() {
                    @Override
                    public void onSuccess(Token token) {
                        if (token == null) {
                            ToastUtils.showToast(SplashActivity.this, "网络错误");
                        } else {
                            if (!TextUtils.isEmpty(token.getToken()))
                                PreferencesUtils.putString("token", token.getToken());
                            if (!TextUtils.isEmpty(token.getRefreshToken()))
                                PreferencesUtils.putString("refreshToken", token.getRefreshToken());
                            RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.getToken());
                            isVisitor = true;
                            IntentUtils.startActivity(SplashActivity.this, E3MainActivity.class);
                            SplashActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        isVisitor = false;
                        ToastUtils.showToast(SplashActivity.this, "网络错误，游客登录失败");
                        IntentUtils.startActivity(SplashActivity.this, E3MainActivity.class);
                        SplashActivity.this.finish();
                    }
                });
    }

    private static final String defaultMacAddress = "02:00:00:00:00:00";
    private static final String wlanAddressPath = "/sys/class/net/wlan0/address";

    /**
     * 获取设备MAC
     */
    public static String getMacAddress(Context context) {
        // Uses the same order as BootActivity: the Wi-Fi address first, then the wlan0 interface,
        // then the sysfs file, with defaultMacAddress as the last fallback. It returns an empty
        // string when Wi-Fi gives no info or no address.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        if (wifiInfo != null && defaultMacAddress.equals(wifiInfo.getMacAddress())) {
            String result = null;
            try {
                result = readWlan0MacAddress();//通过网络接口取
                if (null == result) {
                    result = readMacFromSysFile(wifiMan);//通过读取/sys/class/net/wlan0/address取
                }
            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
            if (null == result) {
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
     * 通过网络接口取
     */
    private static String readWlan0MacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                // Formats each byte as two uppercase hex digits plus a colon, then drops the final
                // colon, e.g. 0x0A, 0x1B gives "0A:1B".
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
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
     * 通过读取/sys/class/net/wlan0/address取
     */
    private static String readMacFromSysFile(WifiManager wifiMan) throws Exception {
        //记录WifiEnable状态
        int wifistate = wifiMan.getWifiState();
        //在获取Mac地址前，需打开WiFi
        wifiMan.setWifiEnabled(true);

        // Wi-Fi was switched on just before this read; afterwards it stays on only if the saved
        // state was WIFI_STATE_ENABLED.
        File fl = new File(wlanAddressPath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = readStreamAsString(fin);
        fin.close();

        //还原mWifiEnable状态
        wifiMan.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == wifistate);
        return ret;
    }

    private static String readStreamAsString(InputStream in)
            throws IOException {
        // A null stream returns "No Contents"; otherwise the text is read as UTF-8 in 2048-char
        // chunks and the stream is closed in finally.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}

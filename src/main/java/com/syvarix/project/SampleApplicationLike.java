/*
 * onCreate stores the instance and sets the team library's context before anything else, because
 * init() and setBaseUrl read both through static accessors. setBaseUrl fans one server address out
 * to the two Retrofit clients and the analytics report address, and remembers it so that a later
 * init() keeps it. The DAO session is opened once on app.db and shared. Logout clears the stored
 * tokens and the auth header, then sends the user back to login.
 */
package com.syvarix.project;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import com.brivabex.analyticslib.config.AnalyticsConfig;
import com.syvarix.project.greendao.DaoMaster;
import com.syvarix.project.greendao.DaoSession;
import com.syvarix.project.greendao.PlayPartOpenHelper;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.zalbezo.teamlibrary.ActivityStack;
import com.zalbezo.teamlibrary.TeamApplication;

/**
 * The app's Application. Start-up: the team library's context, the preferences, the server
 * address (string resource base_url) for both Retrofit clients, the user cache and the database.
 */
public class SampleApplicationLike extends TeamApplication {
    /**
     * Set first in onCreate; until then getContext and init dereference null.
     */
    private static SampleApplicationLike instance;
    /** The one server setting: string resource base_url, unless setBaseUrl came first (tests, start command). */
    private static String baseUrl;
    /**
     * Created once by init and reused when init runs again.
     */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        instance = this;
        // setBaseUrl reads this context through TeamApplication.getAppContext, so it must be set
        // before init runs.
        TeamApplication.setAppContext(this);
        super.onCreate();
        init();
    }

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Synchronized and repeatable: preferences and the user cache are initialised again, the base
     * URL is kept, and the database is opened only once.
     */
    public static synchronized void init() {
        PreferencesUtils.init(instance);
        // A URL passed to setBaseUrl earlier wins over the string resource.
        setBaseUrl(baseUrl != null ? baseUrl : instance.getString(R.string.base_url));
        UserCache.init();
        if (instance.daoSession == null) {
            // getWritableDb opens app.db for writing on the calling thread.
            instance.daoSession = new DaoMaster(new PlayPartOpenHelper(instance, "app.db", null).getWritableDb()).newSession();
        }
    }

    /** Takes effect for the Retrofit clients only before their first getInstance(). */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        RetrofitClient.setBaseUrl(url);
        com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.setBaseUrl(url);
        // Plain concatenation of the base URL and the online_record_address resource, so the base
        // must end exactly where that path begins.
        AnalyticsConfig.setOnlineRecordAddress(url + TeamApplication.getAppContext().getString(R.string.online_record_address));
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getAssembleType() {
        // "debug" when the installed app carries the debuggable flag, otherwise "release".
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public ActivityStack getActivityManager() {
        return getActivityStack();
    }

    /**
     * Opens the login screen on a task of its own.
     */
    public void reLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the existing task, so Back does not return to
        // the screens behind the login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Forgets the session's tokens and asks for a new login.
     */
    public void logout() {
        // Stored as empty strings rather than removed.
        PreferencesUtils.putString("token", "");
        PreferencesUtils.putString("refreshToken", "");
        // Removes the auth header from the main client's shared header map, so later requests from
        // that client go without it.
        RetrofitClient.getInstance().getHeaders().remove("X-Authorization");
        reLogin();
    }

    public void exitApp() {
        getActivityManager().finishAll();
        // finishAll only asks each tracked activity to finish; the kill then ends the process
        // without waiting for them.
        Process.killProcess(Process.myPid());
    }
}

/*
 * Handles an opened share link. onCreate reads type, itemId and mvStatus from the intent's URI
 * query and maps them to one target screen with its extras. It then starts that screen in one of
 * two ways, depending on whether E3MainActivity is already running. A missing intent or URI, an
 * unparsable number, or an unmapped type finishes this screen without opening anything.
 */
package com.syvarix.project.module.library.activity;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.activity.LevelReadingBookActivity;
import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.utils.ActivityRunningChecker;
import com.syvarix.project.utils.LogUtils;

/**
 * 分享应用跳转结果处理类
 */

public class ShareMangerActivity extends BaseActivity {
    private int type;
    private int mvStatus;
    private int itemId;
    private Intent launchIntent;
    private Intent backupIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        LogUtils.logDebug("resultIntent", intent.toString());
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        try {
            // Integer.parseInt also throws NumberFormatException for a null argument, so an absent
            // type or itemId reaches the catch and finishes.
            type = Integer.parseInt(uri.getQueryParameter("type"));
            itemId = Integer.parseInt(uri.getQueryParameter("itemId"));
            String mvStatusStr =  uri.getQueryParameter("mvStatus");
            // mvStatus is optional: absent, or the literal text "null", counts as 0.
            if (mvStatusStr == null || mvStatusStr.equals("null")) {
                mvStatus = 0;
            } else {
                mvStatus = Integer.parseInt(mvStatusStr);
            }
        } catch (NumberFormatException e) {
            finish();
            return;
        }

        // Type 1 opens the book reader, and types 2 and 3 open the detail list with mSpecialType 0
        // and 1. Type 4 chooses music or video from mvStatus, and type 5 opens video with
        // mSpecialType 1. Example: type=4&itemId=7&mvStatus=1 opens VideoPlayActivity with
        // mSpecialType 0 and mItemId 7.
        if (type == 1) {
            launchIntent = new Intent(this, LevelReadingBookActivity.class);
        } else if (type == 2) {
            launchIntent = new Intent(this, SpecialDetailListActivity.class);
            launchIntent.putExtra("mSpecialType", 0);
        } else if (type == 3) {
            launchIntent = new Intent(this, SpecialDetailListActivity.class);
            launchIntent.putExtra("mSpecialType", 1);
        } else if (type == 4) {
            // Only mvStatus 2 or 1 selects a screen; any other value, including the default 0,
            // leaves launchIntent null.
            if (mvStatus == 2) {
                launchIntent = new Intent(this, MusicPlayActivity.class);
                launchIntent.putExtra("mSpecialType", 0);
            } else if (mvStatus == 1) {
                launchIntent = new Intent(this, VideoPlayActivity.class);
                launchIntent.putExtra("mSpecialType", 0);
            }
        } else if (type == 5) {
            launchIntent = new Intent(this, VideoPlayActivity.class);
            launchIntent.putExtra("mSpecialType", 1);
        }

        if (launchIntent == null) {
            finish();
            return;
        }
        launchIntent.putExtra("mItemId", itemId);
        // 判断当前应用是否运行
        if (ActivityRunningChecker.isActivityRunning(this, E3MainActivity.class)) {
            // 已启动
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        } else {
            // 未启动
            LogUtils.logDebug("resultIntent", "未启动！");
            // TaskStackBuilder places the target's declared parent activities beneath it, so Back
            // leads into the app's screens rather than straight out.
            TaskStackBuilder.create(this)
                    .addParentStack(launchIntent.getComponent())
                    .addNextIntent(launchIntent)
                    .startActivities();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_manger;
    }
}

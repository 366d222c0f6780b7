/*
 * Handler base class that parses an evaluation result delivered as a JSON string in msg.obj. It
 * extracts the overall score and an optional audio URL, then calls onScoreReceived and
 * onScoreWithAudio one after the other on the Handler's thread. Both callbacks have empty default
 * bodies, so subclasses override only what they need.
 */
package com.syvarix.project.utils;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：评测结果Handler封装<p/>
 */
public abstract class EvaluationResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 is handled, and msg.obj must be a String, otherwise the cast throws
        // ClassCastException.
        switch (msg.what) {
            case 1:
                String str = (String) msg.obj;
                String audioUrl = "";
                try {
                    JSONObject json = new JSONObject(str);
                    // 包含音频地址
                    audioUrl = json.has("audioUrl") ? json.getString("audioUrl") : "";
                    LogUtils.logDebug("LOG", "返回json===>" + json.toString());
                    // Re-parses the pretty-printed text (indent 4), so json2 holds the same
                    // content as json.
                    JSONObject json2 = new JSONObject(json.toString(4));
                    // Stays "0" unless both result and result.overall exist. For example,
                    // {"result":{"overall":85}} yields "85", because getString converts numbers to
                    // text.
                    String score = "0";
                    // 返回json中是否包含result字段
                    if (json2.has("result")) {
                        JSONObject result = json2.getJSONObject("result");
                        // 返回json中是否包含overall字段
                        if (result.has("overall")) {
                            score = result.getString("overall");
                        }
                    }
                    LogUtils.logDebug("LOG", "总    分: " + score + "\n");
                    onScoreReceived(score);
                    onScoreWithAudio(score, audioUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONObject json = new JSONObject(str);
                        onScoreReceived("0");
                        onScoreWithAudio("0", "");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                break;
        }
    }

    protected void onScoreWithAudio(String score, String audioUrl) {
    }

    protected void onScoreReceived(String score) {
    }
}

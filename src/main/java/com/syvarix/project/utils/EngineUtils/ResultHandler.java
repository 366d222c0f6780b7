/*
 * Decodes MSG_RESULT messages posted by OralEvalEngine into a score and a recording path, and
 * passes them to two hooks that subclasses override. The hooks run on this handler's thread.
 */
package com.syvarix.project.utils.EngineUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvarix.project.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Messages with any other what value are ignored.
        if(msg.what == OralEvalEngine.MSG_RESULT) {
            Bundle b = msg.getData();
            String result = b.getString("result");
            String url = b.getString("url");
            try {
                JSONObject jresult = new JSONObject(result);
                // The score starts empty, takes result.overall if present, and a top-level score
                // overrides it. For example, {"score":"80","result":{"overall":"75"}} yields "80".
                String score = "";
                if(jresult.has("result")) {
                    JSONObject jinner = jresult.getJSONObject("result");
                    if(jinner.has("overall")) {
                        //评分结果，取 result 里面的 overall 值
                        score = jinner.getString("overall");
                    }
                }
                if(jresult.has("score")) {  //有 score 值时以它为准
                    score = jresult.getString("score");
                }
                LogUtils.logDebug("LOG", "" + score + "\n");
                onScore(score);
                onScoreAndUrl(score, url);
            } catch (JSONException e){
                e.printStackTrace();
                try {
                    new JSONObject(result);
                    onScore("");
                    onScoreAndUrl("", "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 结果
     *
     * @param score
     */
    protected void onScore(String score) {

    }

    /**
     * 结果和URL
     *
     * @param score
     * @param url
     */
    protected void onScoreAndUrl(String score, String url) {

    }

}

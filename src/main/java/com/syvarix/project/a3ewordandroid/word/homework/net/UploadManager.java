/*
 * Builds and launches file uploads described by server-provided upload info. The info's address,
 * method and target replace the defaults from createRequest. Its parameter list is split into
 * headers, form fields and file parts before an UploadTask sends the request off the main thread
 * and reports to the caller's listener. The class is used through one lazily created instance. Two
 * private helpers build a signed common parameter map and wrap a header/body pair into a
 * Base64-encoded encrypted request body with its own content type.
 */
package com.syvarix.project.a3ewordandroid.word.homework.net;

import android.app.Activity;
import android.util.Log;

import com.syvarix.project.a3ewordandroid.word.homework.HomeworkCipher;
import com.syvarix.project.a3ewordandroid.word.homework.SignUtils;
import com.syvarix.project.a3ewordandroid.word.homework.bean.UploadInfoObj;
import com.syvarix.project.a3ewordandroid.word.homework.bean.UploadParamsObj;
import com.syvarix.project.utils.DeviceInfo;
import com.zalbezo.teamlibrary.net.RequestConfig;
import com.zalbezo.teamlibrary.net.ResponseListener;
import com.zalbezo.teamlibrary.task.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {
    private static UploadManager instance;

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload(ResponseListener listener, Activity activity, UploadInfoObj uploadInfoObj, String path) {
        UploadTask uploadTask = new UploadTask(listener);
        // createRequest supplies the request code and a POST to the base URL; the next three lines
        // override the address and method with the values from uploadInfoObj.
        RequestConfig requestConfig = createRequest("rq_upload");
        requestConfig.setWebAddress(uploadInfoObj.getUpurl());
        requestConfig.setMethod(uploadInfoObj.getMethod());
        requestConfig.setTarget(uploadInfoObj.getTarget());
        HashMap<String,String> header = new HashMap<>();
        HashMap<String,String> files = new HashMap<>();
        HashMap<String,String> params = new HashMap<>();
        // Each parameter goes to exactly one map. File entries map their key to the local path, so
        // every file field uploads the same file. A Content-Type entry becomes a header unless its
        // value is "0", which drops it. Everything else is sent as form data, and duplicate keys
        // keep the last value.
        for (UploadParamsObj uploadParamsObj:uploadInfoObj.getParams()){
            if (uploadParamsObj.isIsfile()) {
                files.put(uploadParamsObj.getKey(),path);
            }else if ("Content-Type".equals(uploadParamsObj.getKey())) {
                if (!"0".equals(uploadParamsObj.getKeyvalue())) {
                    header.put(uploadParamsObj.getKey(), uploadParamsObj.getKeyvalue());
                }
            }else {
                params.put(uploadParamsObj.getKey(), uploadParamsObj.getKeyvalue());
            }
        }
        requestConfig.setHeader(header);
        requestConfig.setData(params);
        requestConfig.setFiles(files);
        uploadTask.execute(requestConfig);
    }

    private RequestConfig createRequest(String requestCode) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setRequestCode(requestCode);
        requestConfig.setMethod("post");
        requestConfig.setWebAddress(com.syvarix.project.SampleApplicationLike.getBaseUrl());
        return requestConfig;
    }

    /**
     * 构建加密数据
     */
    private RequestConfig buildEncryptedRequest(RequestConfig request, HashMap<String, String> header, HashMap<String, String> body) {
        JSONObject jsonObject = new JSONObject();
        JSONObject headers = new JSONObject(header);
        JSONObject bodys = new JSONObject(body);
        LogUtils.log("dataMap", "headers=" + headers.toString());
        String text = bodys.toString();
        // Log chunk size in characters. A 7200-character body gives loopTime 2 and chunks
        // [0,3500), [3500,7000) and [7000,7200). A 7000-character body also gives loopTime 2 and
        // ends with an empty final chunk.
        int curePos = 3500;
        int loopTime = text.length() / curePos;
        LogUtils.log("dataMapFile", "body:" + text);
        // log the body in chunks of curePos characters
        for (int i = 0; i <= loopTime; i++) {
            if (i == loopTime) {
                Log.i("dataMapLocal", "body=" + text.substring(i * curePos, text.length()));
            } else {
                Log.i("dataMapLocal", "body=" + text.substring(i * curePos, (i + 1) * curePos));
            }
        }
        // The payload is one JSON object with "header" and "body" members; a JSONException here
        // only prints the stack trace and leaves the object partly filled.
        try {
            jsonObject.put("header", headers);
            jsonObject.put("body", bodys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataMapEncrpty = jsonObject.toString();
        String str = null;
        try {
            // The serialized JSON is encrypted by HomeworkCipher and then Base64-encoded; if
            // either step throws, str stays null and is still set as the request data.
            str = HomeworkCipher.encodeBase64(HomeworkCipher.encrypt(dataMapEncrpty.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setRequestData(str);
        // The original header map travels only inside the encrypted payload; the outgoing HTTP
        // header is replaced with just this content type.
        HashMap<String, String> header2 = new HashMap<>();
        header2.put("Content-type", "application/zalbezo");
        request.setHeader(header2);
        return request;
    }

    private HashMap<String, String> buildCommonParams(Activity activity, String service, String action, String page) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("appcode", "3E_AND_PHO");
        dataMap.put("languagetype", "zh-cn");
        dataMap.put("devicetype", "android");
        dataMap.put("engine", "cloud_android");
        dataMap.put("devicemodel", "phone");
        dataMap.put("sys", DeviceInfo.getSystemName());
        dataMap.put("sysversion", DeviceInfo.getSystemVersion());
        dataMap.put("deviceidentifier", DeviceInfo.getDeviceId(activity));
        dataMap.put("service", service);
        dataMap.put("action", action);
        dataMap.put("page", page);
        dataMap.put("pagesize", "10");
        // The same timestamp, a 6-character nonce, the app code, service and action feed the
        // signature. The nonce and timestamp are sent alongside it, so all of them must come from
        // this one call.
        long time = System.currentTimeMillis();
        String timestamp = "" + time;
        String noncestr = SignUtils.createNonce(6);
        String sign = SignUtils.createSign(noncestr, timestamp, "3E_AND_PHO", service, action);
        dataMap.put("sign", sign);
        dataMap.put("noncestr", noncestr);
        dataMap.put("timestamp", timestamp);
        dataMap.put("appversion", DeviceInfo.getAppVersion(activity));
        return dataMap;
    }
}

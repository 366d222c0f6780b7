/*
 * Sends one file per call to a bucket through an OSS client supplied by the caller, optionally
 * asking OSS to notify a server once the object is stored. The SDK runs the upload asynchronously
 * and reports on its own thread, so results go to the caller's Handler, which delivers them on
 * that handler's looper. The callback address must be set before an upload to take effect on it,
 * and it applies to every later upload.
 */
package com.syvarix.project.utils.oss;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a local file to the bucket under an object key; the handler gets a message whose obj
 * is Boolean.TRUE on success and Boolean.FALSE on failure. A callback address, when set, is
 * passed to OSS as the upload callback URL.
 */
public class OssClient {
    private OSS oss;
    private String bucket;
    private OssCallback callback;
    private String callbackAddress;

    public OssClient(OSS oss, String bucket, OssCallback callback) {
        this.oss = oss;
        this.bucket = bucket;
        this.callback = callback;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    /**
     * Stores the value as the callback address, exactly as setCallbackAddress does.
     */
    public void setEndpoint(String endpoint) {
        setCallbackAddress(endpoint);
    }

    public void uploadFile(String objectKey, String localPath, Handler handler) {
        upload(objectKey, localPath, handler);
    }

    public void upload(String objectKey, String localPath, final Handler handler) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        // Without an address the request carries no callback parameters. With one, the body
        // template uses the ${object} placeholder, which OSS fills with the stored key.
        if (callbackAddress != null) {
            Map<String, String> params = new HashMap<>();
            params.put("callbackUrl", callbackAddress);
            params.put("callbackBody", "filename=${object}");
            request.setCallbackParam(params);
        }
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The message what is 0 in both outcomes; only obj tells success from failure.
                handler.sendMessage(handler.obtainMessage(0, Boolean.TRUE));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handler.sendMessage(handler.obtainMessage(0, Boolean.FALSE));
            }
        });
    }
}

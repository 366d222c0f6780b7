/*
 * Wraps an OkHttp ResponseBody so that each read through source() reports the running byte count,
 * the wrapped body's content length and an end-of-stream flag to a ProgressListener. The content
 * type and length are taken from the wrapped body. Reports run on whatever thread reads the body.
 */
package com.syvarix.project.utils.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    private final ResponseBody responseBody;
    //进度回调接口
    private final ProgressListener progressListener;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     * @param responseBody 待包装的响应体
     * @param progressListener 回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {

        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    /**
     * 重写调用实际的响应体的contentType
     * @return MediaType
     */
    @Override public MediaType contentType() {

        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     * @return contentLength
     */
    @Override public long contentLength() {

        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     * @return BufferedSource
     */
    @Override public BufferedSource source() {
        // Wrapped once and cached, so every caller shares one counter. A new wrapper on each call
        // would restart the count from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     * @param toWrap Source
     * @return Source
     */
    private Source wrapSource(Source toWrap){
        return new ForwardingSource(toWrap) {
            long totalBytesRead = 0L;
            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The final -1 read adds nothing, and the length is -1 when it is unknown.
                // Example: reads of 8192 and 100 bytes, then -1, with a length of 8292 report
                // 8192, then 8292, then 8292 with done set to true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener.onProgress(
                        totalBytesRead,
                        responseBody.contentLength(),
                        bytesRead == -1);
                return bytesRead;
            }
        } ;
    }
}

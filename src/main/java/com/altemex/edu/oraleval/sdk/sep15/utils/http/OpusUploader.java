/*
 * Uploads a voice recording to an evaluation endpoint as a chunked multipart POST over
 * HttpURLConnection and gathers the reply into a map. The calls must come in order: create fixes
 * the parameters and derives the boundary, setInputStream wraps the voice in a
 * MultipartBodyStream, openConnection2 builds the connection and its headers, connect opens it,
 * writeBody sends the body, finishWriting closes the output, readResponse collects the code and
 * body, and disconnect releases everything. These steps share their state through the instance
 * fields.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

public class OpusUploader {
    static final String ENDPOINT_TEMPLATE = "http://_HOST_TBR_/eval/opus";
    /**
     * Keys of the map returned by readResponse; a key is present only when its value was obtained.
     */
    public static final Integer KEY_SESSION_ID = 1;
    public static final Integer KEY_JSON_BODY = 2;
    public static final Integer KEY_TEXT_BODY = 3;
    public static final Integer KEY_RESPONSE_CODE = 4;

    private OralEvalEnum engine = OralEvalEnum.OnlineUS;
    private String boundary;//multipart参数间隔符
    private String proxyAddress;
    private String sessionId;
    private String deviceId;
    private String appKey;
    private String text;
    private String mode;
    private int connectTimeout;
    private int readTimeout;
    private MultipartBodyStream bodyStream;
    private HttpURLConnection connection;
    private OutputStream outputStream;

    public static OpusUploader create(int connectTimeout, int readTimeout, String deviceId, String appkey,
                                      String text, String mode, String sessionId,
                                      String proxyAddress, OralEvalEnum engine) throws IOException {

        OpusUploader uploader = new OpusUploader();
        // The boundary is the session id with hyphens removed, for example "ab-12-cd" gives
        // "abcd12" order kept as "ab12cd"; sessionId must not be null or this throws
        // NullPointerException.
        uploader.boundary = sessionId.replaceAll("-", "");
        uploader.text = text;
        uploader.mode = mode;
        uploader.connectTimeout = connectTimeout;
        uploader.readTimeout = readTimeout;
        uploader.deviceId = deviceId;
        uploader.appKey = appkey;
        uploader.sessionId = sessionId;
        uploader.proxyAddress = proxyAddress;
        uploader.engine = engine;

        return uploader;
    }

    public void setInputStream(InputStream voiceStream) {
        // Must run before openConnection2's caller sends data, since the body stream is what
        // writeBody and pipeChunk read.
        this.bodyStream = new MultipartBodyStream(boundary, text, mode, voiceStream);
    }

    public void openConnection2(String ip) throws IOException {
        // A null or blank proxy address means a direct connection to the host in ip.
        if (null == proxyAddress || proxyAddress.trim().equals("")) {
            connection = (HttpURLConnection) new URL(ENDPOINT_TEMPLATE.replace("_HOST_TBR_", ip)).openConnection();
        }
        else {
            // "host:8080" gives port 8080; a value with no colon, or with more than one, falls
            // back to port 80 using the text before the first colon; a non-numeric port throws
            // NumberFormatException.
            String[] hostPort = proxyAddress.split(":");
            Proxy proxy = hostPort.length == 2 ?
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1]))) :
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostPort[0], 80));
            connection = (HttpURLConnection) new URL(ENDPOINT_TEMPLATE.replace("_HOST_TBR_", ip)).openConnection(proxy);
        }

        // Only the OnlineCH engine sends an engine-type header; other engines send none.
        if (engine == OralEvalEnum.OnlineCH) {
            connection.setRequestProperty("X-EngineType", "oral.zh_CH");
        }
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoOutput(true);
        // Chunked streaming sends the body as it is read instead of buffering it, so no
        // Content-Length is needed for a voice stream of unknown length.
        connection.setChunkedStreamingMode(1);
        connection.setRequestProperty("X-Attr", ip);
        connection.setRequestProperty("session-id", sessionId);
        connection.setRequestProperty("device-id", deviceId);
        connection.setRequestProperty("appkey", appKey);
        // The boundary here must match the one given to MultipartBodyStream, which both take from
        // the boundary field.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public MultipartBodyStream getBodyStream() {
        return bodyStream;
    }

    /**
     * Allocates a fresh buffer of len bytes on each call and returns the count read, or -1 once
     * the body is finished.
     */
    public int readChunk(int len) throws IOException {
        byte[] buffer = new byte[len];
        return pipeChunk(buffer);
    }

    /**
     * Writes to outputStream, which only writeBody assigns, so that call must have run first.
     */
    public int pipeChunk(byte[] buffer) throws IOException {
        int read = bodyStream.read(buffer);
        if (read > 0) {
            outputStream.write(buffer, 0, read);
        }
        return read;
    }

    public HashMap<Integer, Object> readResponse() throws IOException {
        HashMap<Integer, Object> response = new HashMap<>(4);
        response.put(KEY_RESPONSE_CODE, connection.getResponseCode());

        // The session id header is copied only on HTTP 200 and only when non-empty.
        if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
            String sessionId = connection.getHeaderField("session-id");
            if(!TextUtils.isEmpty(sessionId))
                response.put(KEY_SESSION_ID, sessionId);
        }

        InputStream inputs;
        try {
            // HttpURLConnection throws here for error status codes, so those replies return with
            // just the response code.
            inputs = connection.getInputStream();
            if (null == inputs) {
                return response;
            }
        } catch (Exception ex) {
            return response;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
        byte[] buffer = new byte[1024];
        int read = 0;
        // Reads until read returns -1 or 0, collecting the whole body in memory.
        do {
            read = inputs.read(buffer);
            if (read > 0) {
                bos.write(buffer, 0, read);
            }
        } while (read > 0);

        try {
            inputs.close();
        } catch (Exception ex) {
        }
        // Decoded with the platform default charset; a body starting with "{" is stored as JSON,
        // anything else, including an empty body, as text.
        String body = new String(bos.toByteArray());
        if(!body.startsWith("{")) {
            response.put(KEY_TEXT_BODY, body);
        }
        else {
            response.put(KEY_JSON_BODY, body);
        }

        return response;
    }

    public void disconnect() throws IOException {
        // Each close has its own try so one failure, or a null field, does not stop the rest;
        // afterwards setInputStream and openConnection2 are needed before another upload.
        try {
            outputStream.close();
        }
        catch (Exception ex) {
        }
        try {
            bodyStream.close();
        }
        catch (Exception ex) {
        }
        try {
            connection.disconnect();
        }
        catch (Exception ex) {
        }
        outputStream = null;
        bodyStream = null;
        connection = null;
    }

    public void connect() throws Exception {
        connection.connect();
    }

    public void writeBody() throws Exception {
        // Sends the whole body in one loop of 1 KB reads, so the voice stream is read to its end
        // before this returns.
        outputStream = connection.getOutputStream();
        int read;
        do {
            byte[] buffer = new byte[1024];
            read = bodyStream.read(buffer);
            if (read > 0) {
                outputStream.write(buffer, 0, read);
            }
        } while (read > 0);
    }

    public void finishWriting() throws Exception {
        outputStream.close();
    }
}

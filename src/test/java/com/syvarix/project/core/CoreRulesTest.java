/*
 * Robolectric tests of rules other screens rely on. Through routes() the test server answers one
 * path per reply shape, and api() plus Probe show which ApiCallback and HttpCallback hooks each
 * shape reaches. The remaining tests cover the SMS permission answer, letter download marks kept
 * across a database upgrade, a downloaded image saved as it came, a stored preference list read
 * back by class, the fallback unzip and zip output names.
 */
package com.syvarix.project.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.syvarix.project.AppTest;
import com.syvarix.project.a3ewordandroid.utils.PreferenceUtils;
import com.syvarix.project.a3ewordandroid.utils.get7z.UnzipTask;
import com.syvarix.project.a3ewordandroid.utils.get7z.Version_7zObj;
import com.syvarix.project.a3ewordandroid.utils.get7z.ZipUtils2;
import com.syvarix.project.greendao.PlayPartOpenHelper;
import com.syvarix.project.module.home.activity.RegisterActivity;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.download.DownloadManager2;
import com.syvarix.project.utils.retrofit.ApiCallback;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.HttpResponse;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.server.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the core that every job rests on: the reply envelope, permission answers, the download marks. */
public class CoreRulesTest extends AppTest {

    interface Probe {
        @GET
        Call<HttpResponse<List<String>>> get(@Url String url);
    }

    /**
     * One route per reply shape: obj, arr, str and nul send data; fail is a refusal with code 7;
     * http a bare status 500; null a JSON null body; any other path an HTML page.
     */
    private void routes() {
        server().route("GET", "t/{c}", r -> {
            switch (r.pathParam("c")) {
                case "obj": return Collections.singletonMap("a", 1);
                case "arr": return Arrays.asList(1, 2);
                case "str": return "hi";
                case "nul": return null;
                case "fail": throw Reply.fail(7, "refused");
                case "http": throw Reply.http(500, "boom");
                case "null": return Reply.json(200, "null");
                default: return Reply.bytes("text/html", "<html>".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The hooks an ApiCallback call reached, in order. */
    private static List<String> api(String url) {
        List<String> got = new ArrayList<>();
        RetrofitClient.getInstance().createService(ApiService.class).downloadZip(url).enqueue(new ApiCallback() {
            public void onSuccess(String data) { got.add(data); }
            public void onError(String msg, int status) { got.add("error " + msg + " " + status); }
            public void onFailure(String msg, int status) { got.add("failure " + msg + " " + status); }
            public void onFail(String msg, int status) { got.add("fail " + msg + " " + status); }
            public void onCodeError(String msg, int status) { got.add("codeError " + msg + " " + status); }
            public void onError(Throwable t) { got.add("error!"); }
            public void onFailure(Throwable t) { got.add("failure!"); }
            public void onException(Throwable t) { got.add("exception!"); }
        });
        // The asserts rely on every hook of one reply being recorded before waitFor sees the list
        // non-empty.
        waitFor(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void apiCallbackReadsTheEnvelope() throws Exception {
        routes();
        // Object and array data reach onSuccess as JSON text, a string as itself.
        assertEquals("[{\"a\":1}]", api("t/obj").toString());
        assertEquals("[[1,2]]", api("t/arr").toString());
        assertEquals("[hi]", api("t/str").toString());
        assertEquals("[null]", api("t/nul").toString());
        // A refusal reaches the four message hooks in this order, each with the server's message
        // and code.
        assertEquals("[error refused 7, failure refused 7, fail refused 7, codeError refused 7]", api("t/fail").toString());
        // A bare HTTP error reaches the same four hooks with the status as its code.
        assertEquals("[error boom 500, failure boom 500, fail boom 500, codeError boom 500]", api("t/http").toString());
        // An unparsable body reaches only the three Throwable hooks.
        assertEquals("[error!, failure!, exception!]", api("t/html").toString());
        int port;
        // Binding port 0 and closing the socket yields a port with no listener, so the request is
        // refused at connect time.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        assertEquals("[error!, failure!, exception!]", api("http://127.0.0.1:" + port + "/").toString());
    }

    @Test
    public void httpCallbackRefusalEmptyReplyAndHttpErrorReachOnError() {
        routes();
        List<String> got = new ArrayList<>();
        // All three requests run at once and may answer in any order, hence the sort below.
        for (String c : new String[]{"fail", "null", "http"})
            RetrofitClient.getInstance().createService(Probe.class).get("t/" + c).enqueue(new HttpCallback<List<String>>() {
                public void onSuccess(List<String> result) { got.add("success"); }
                public void onError(String errMsg) { got.add(errMsg); }
            });
        waitFor(() -> got.size() == 3);
        Collections.sort(got);
        // Both the JSON null body and the 500 give the same fixed message; "refused" sorts first
        // because ASCII letters come before CJK characters.
        assertEquals("[refused, 服务器返回数据错误, 服务器返回数据错误]", got.toString());
    }

    @Test
    public void permissionAnswerReachesTheAskingScreen() {
        // Three rounds: a denial, a grant, and -2 for permission held before the screen opens.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, -2}) {
            if (answer == -2) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
            // Counted before each round, since screens from earlier rounds may keep their
            // observers.
            int observers = smsObservers();
            RegisterActivity reg = open(RegisterActivity.class);
            ShadowActivity.PermissionsRequest req = shadowOf(reg).getLastRequestedPermission();
            // Already holding the permission, the screen asks for nothing.
            if (answer == -2) assertNull(req);
            else {
                assertEquals(Collections.singletonList(Manifest.permission.READ_SMS), Arrays.asList(req.requestedPermissions));
                reg.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{answer});
            }
            // Every round except the denial adds one observer on the SMS content URI.
            assertEquals(answer == PackageManager.PERMISSION_DENIED ? observers : observers + 1, smsObservers());
        }
    }

    private static int smsObservers() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size();
    }

    @Test
    public void downloadMarkIsSavedFoundAndKeptOnUpgrade() {
        assertTrue(ResourceDownloadUtils.isLetterNotDownloaded(3));
        ResourceDownloadUtils.markLetterDownloaded(3);
        assertFalse(ResourceDownloadUtils.isLetterNotDownloaded(3));
        // A mark belongs only to its own letter number.
        assertTrue(ResourceDownloadUtils.isLetterNotDownloaded(4));
        PlayPartOpenHelper helper = new PlayPartOpenHelper(RuntimeEnvironment.getApplication(), "app.db", null);
        // Upgrading the database from version 1 to 2 must not lose the marks.
        helper.onUpgrade(helper.getWritableDb(), 1, 2);
        assertFalse(ResourceDownloadUtils.isLetterNotDownloaded(3));
    }

    /** A downloaded image is kept as it came, with no folder unzipped from it, and the download is reported done. */
    @Test
    public void downloadedImageIsKeptAndReportedDone() {
        // An image reply of three bytes; the asserts check where the download lands.
        server().route("GET", "pic", r -> Reply.bytes("image/png", new byte[]{1, 2, 3}));
        DownloadManager2 manager = DownloadManager2.newInstance();
        boolean[] done = new boolean[1];
        manager.setOnDownloadListener(() -> done[0] = true);
        manager.download("letter", "pic", server().baseUrl() + "pic", Robolectric.setupActivity(Activity.class));
        waitFor(() -> done[0]);
        File folder = new File(Environment.getExternalStorageDirectory(), "courseware/letter");
        assertTrue(new File(folder, "pic.png").exists());
        assertFalse(new File(folder, "pic").exists());
    }

    @Test
    public void wordPreferencesGiveAStoredListBackAsItsOwnClass() {
        // init must come before any put or get.
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        Version_7zObj bag = new Version_7zObj();
        bag.setFilename("101_PEP3A-1_W");
        bag.setVersion("2");
        PreferenceUtils.putList("bags", Collections.singletonList(bag));
        // The element class is passed so items come back as that type.
        List<Version_7zObj> back = PreferenceUtils.getList("bags", Version_7zObj.class);
        assertEquals("2", back.get(0).getVersion());
    }

    /** The fallback extraction makes a nested file's folders (the bag lists no folder entry) and is reported done. */
    @Test
    public void wordBagUnzipReportsTheFallbackExtractionAsDone() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bag");
        File zip = new File(dir.getParentFile(), "bag.zip");
        // The zip holds only a file entry nested in unit1, with no entry for the folder itself.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("unit1/data.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        dir.mkdirs();
        // Null until the task reports, so waitFor can tell "not yet" from a false result.
        Boolean[] ret = new Boolean[1];
        new UnzipTask(null, zip.getPath(), dir.getPath(), r -> ret[0] = r).execute();
        waitFor(() -> ret[0] != null);
        assertTrue(new File(dir, "unit1/data.json").exists());
        assertTrue(ret[0]);
    }

    @Test
    public void zipOfAFileWithoutExtensionIsNamedAfterTheFile() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "words");
        // An empty file with no extension.
        new FileOutputStream(src).close();
        // With only a source path the zip is written beside it as the path plus .zip; with a
        // target folder, given with its trailing separator, it is that folder plus words.zip.
        assertEquals(src.getPath() + ".zip", ZipUtils2.zipFile(src.getPath()));
        assertEquals(src.getParent() + File.separator + "out" + File.separator + "words.zip",
                ZipUtils2.zipFile(src.getPath(), src.getParent() + File.separator + "out" + File.separator));
    }
}

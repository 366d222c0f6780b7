// Base of the job tests: extend it. Each test gets the stand-in with fresh seeded state (server(); one server and port per sandbox, the app's
// base URL points at it) and empty client headers. login(TEACHER or STUDENT) logs in through the login screen; open(intent) /
// open(Class) builds a screen, next() the one the app started last; waitFor(() -> ...) / runFor(ms) run the main looper (Retrofit replies).
package com.syvarix.project;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.activity.LoginActivity;
import com.syvarix.project.module.home.fragment.LoginFragment1;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.retrofit.RetrofitClient;
import com.syvarix.server.StubServer;

import org.junit.After;
import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every helper is static. waitFor is the one loop that advances the main looper, and runFor, next,
 * fragment, row, callsEnd and pageUploaded all wait through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Phone numbers typed into the login screen; both accounts use PASSWORD.
     */
    public static final String TEACHER = "13800000001", STUDENT = "13800000002", PASSWORD = "abc123";
    /**
     * Static, so the server that the first test starts is reset for each later test rather than
     * restarted.
     */
    private static StubServer server;

    public static StubServer server() {
        return server;
    }

    @Before
    public void freshServer() throws Exception {
        server = server == null ? new StubServer().start() : server.reset();
        // ButterKnife's clicks stay off until a posted runnable turns them on; a test that ends first leaves them off.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The receiver is null because the field is static.
        clicks.setBoolean(null, true);
        // Set before any screen opens, so every request goes to this server.
        SampleApplicationLike.setBaseUrl(server.baseUrl());
        RetrofitClient.getInstance().getHeaders().clear();
        // The app has two RetrofitClient singletons, each with its own header map, so headers a
        // previous login left in either one are cleared.
        com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance().getHeaders().clear();
    }

    /** Lets the calls still in flight end, so that they don't reach the next test's fresh server. */
    @After
    public void letCallsEnd() {
        callsEnd();
    }

    /** Runs the main looper until neither client has a call running, twice over 200 ms (a reply's callback may start another); 10 s at most. */
    public static void callsEnd() {
        // Gives up without failing after 10 s of real time.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            runFor(200);
            if (running() == 0) {
                runFor(200);
                // Two zero readings 200 ms apart: a reply handled in the first 200 ms that starts
                // a new call shows up in the second reading.
                if (running() == 0) return;
            }
        }
    }

    /** The calls running on the app's two Retrofit clients. */
    private static int running() {
        int n = 0;
        // Reads each client's private retrofit field by reflection and counts the calls its OkHttp
        // dispatcher is running.
        for (Object client : new Object[]{RetrofitClient.getInstance(), com.syvarix.project.a3ewordandroid.utils.retrofit.RetrofitClient.getInstance()})
            n += ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) org.robolectric.util.ReflectionHelpers.getField(client, "retrofit")).callFactory())
                    .dispatcher().runningCallsCount();
        return n;
    }

    /** Runs the main looper (its clock 50 ms on per 20 ms waited) until the condition holds (an exception counts as false); fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) {
        for (long end = System.currentTimeMillis() + 20000; ; ) {
            // The looper clock moves 50 ms before each check, so even a condition that already
            // holds first runs the tasks due by then.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                // The real sleep lets network threads progress between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The microphone hears a tone (the speech engine is the one the server names: SkEgn, "2", stored by the main screen at login). */
    public static void recordWithSkEgnHearingATone() {
        // Granted so that a RECORD_AUDIO permission check in the app passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                // Writes 16-bit little-endian samples, low byte first, of a sine with amplitude
                // 3000 and a period of 72 bytes, that is 36 samples; with an odd size the last
                // byte is left untouched.
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (3000 * Math.sin(i * Math.PI / 36));
                    audio[offset + i] = (byte) s;
                    audio[offset + i + 1] = (byte) (s >> 8);
                }
                // Reports the whole request as read, so every read gets a full buffer.
                return size;
            }
        });
    }

    /**
     * The reading test's page: waits until its recording is up (the MP3 through uploadUserImage, after which the app removes
     * the WAV) and the score submissions have ended; returns the page's saved sound addresses.
     */
    public static List<String> pageUploaded(Activity test, long user, int unitId) {
        // The soundUrl of the screen's private currentUnit field is taken as a local file path.
        File mp3 = new File(((com.syvarix.project.module.funlevelreading.bean.BookUnitBean) org.robolectric.util.ReflectionHelpers.getField(test, "currentUnit")).soundUrl);
        // For example, /x/u1.mp3 gives /x/u1.wav, and that file's removal is what is awaited.
        waitFor(() -> !new File(mp3.getPath().replace("mp3", "wav")).exists());
        // Waits further for the score submissions that follow the upload.
        callsEnd();
        String wav = mp3.getName().replace("mp3", "wav");
        List<String> urls = new ArrayList<>();
        // Keeps scores whose soundUrl ends in the WAV name after a slash or the MP3 name after an
        // underscore; for u1.mp3, that is ".../u1.wav" or ".../7_u1.mp3".
        for (com.syvarix.server.ReadingApi.Score s : server().db().reading.scores)
            if (s.userId == user && s.unitId == unitId && (s.soundUrl.endsWith("/" + wav) || s.soundUrl.endsWith("_" + mp3.getName()))) urls.add(s.soundUrl);
        return urls;
    }

    /** Lets the app run (main looper and network) for the given real time. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each waitFor pass moves the looper clock 50 ms but sleeps only 20 ms, so delayed
        // main-thread tasks come due faster than real time.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component; its class name gives the activity class.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume and makes it visible; idle
            // then runs what those steps posted.
            T a = Robolectric.buildActivity(c, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The intent of the app's screen started last (null if none), taken off Robolectric's list with the ones before it. */
    public static Intent nextStarted() {
        Intent last = null;
        // Drains the whole queue and keeps the last intent that names a component, so intents
        // without one, such as implicit ones, are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) last = i;
        return last;
    }

    /** Waits until the app starts a screen, and builds it. */
    public static <T extends Activity> T next() {
        // A one-element array, because the lambda cannot assign a local.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted()) != null);
        return open(i[0]);
    }

    /** Logs in with the seeded account as a user does on the login screen (agreeing to the privacy terms); returns the main screen. */
    public static E3MainActivity login(String phone) {
        // Set before the screen opens, as agreeing would set it.
        PreferencesUtils.putBoolean("Agree", true);
        LoginActivity login = open(LoginActivity.class);
        View page = fragment(login, LoginFragment1.class).getView();
        ((EditText) page.findViewById(R.id.login_user_ed)).setText(phone);
        ((EditText) page.findViewById(R.id.login_pwd_ed)).setText(PASSWORD);
        page.findViewById(R.id.login_btn).performClick();
        E3MainActivity main = next();
        // A stored refresh token shows that the login reply was handled.
        assertNotNull(PreferencesUtils.getString("refreshToken"));
        return main;
    }

    /** The screen's shown fragment of the class (waits for it). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        Object[] f = new Object[1];
        waitFor(() -> {
            f[0] = find(a.getSupportFragmentManager().getFragments(), c);
            return f[0] != null;
        });
        return (T) f[0];
    }

    /** The shown fragment of the class among these and the fragments they hold. */
    private static Fragment find(java.util.List<Fragment> fragments, Class<?> c) {
        Fragment found = null;
        for (Fragment x : fragments) {
            // A later sibling match replaces an earlier one; child fragments are searched only
            // while nothing has been found and the fragment is added.
            if (c.isInstance(x) && x.getView() != null) found = x;
            if (found == null && x.isAdded()) found = find(x.getChildFragmentManager().getFragments(), c);
        }
        return found;
    }

    /** The list's row at the position, once the list is laid out tall enough to hold it. */
    public static View row(android.support.v7.widget.RecyclerView rv, int pos) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.scrollToPosition(pos);
        // Laid out at a fixed 1080 by 8000 pixels, so the row at pos gets bound and
        // findViewHolderForAdapterPosition returns it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view drops its whole subtree; otherwise the walk is depth first, with a
        // view's own text before its children's.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}

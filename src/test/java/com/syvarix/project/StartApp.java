/*
 * Walks the app from its launch screen to the main screen in one Robolectric test. It fires the
 * splash video's callbacks, pages through the intro pager, accepts the agreement dialog, visits
 * registration and comes back, then logs in as STUDENT. Each step uses next() to build the screen
 * the app started, and show() prints its visible texts and saves PNG pictures numbered in visit
 * order. Native graphics mode makes draw() produce real pixels for those pictures.
 */
package com.syvarix.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.syvarix.project.module.home.activity.E3MainActivity;
import com.syvarix.project.module.home.fragment.LoginFragment1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the app from its launcher screen against the stand-in, the way a user goes on first launch,
 * printing each screen's texts and saving its picture under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * Counts saved pictures; the prefix keeps files in visit order, for example 3-Name.png for the
     * third.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("== stand-in at " + server().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent for the app's own package names its launcher screen.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(splash, null);
        VideoView video = splash.findViewById(R.id.video_view);
        // Calls the listeners the splash screen set on its video in the order playback would, with
        // one looper step between them.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        waitFor(() -> true);
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        Activity boot = next();
        ViewPager pager = boot.findViewById(R.id.vp_boot);
        // One looper step per page, so each page is built before the picture is taken.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            waitFor(() -> true);
        }
        show(boot, null);
        boot.findViewById(R.id.tv_play).performClick();

        Activity login = next();
        // May be null or already closed; the click happens only on a dialog that is showing.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show(login, agreement);
        if (agreement != null && agreement.isShowing()) agreement.findViewById(R.id.btn_yes).performClick();
        fragment((FragmentActivity) login, LoginFragment1.class).getView().findViewById(R.id.login_register_btn).performClick();
        Activity register = next();
        show(register, null);
        // Back is expected to start the login screen again, which next() waits for.
        register.findViewById(R.id.iv_back).performClick();

        login = next();
        View page = fragment((FragmentActivity) login, LoginFragment1.class).getView();
        ((EditText) page.findViewById(R.id.login_user_ed)).setText(STUDENT);
        ((EditText) page.findViewById(R.id.login_pwd_ed)).setText(PASSWORD);
        System.out.println("-- logging in as " + STUDENT + " / " + PASSWORD);
        page.findViewById(R.id.login_btn).performClick();

        E3MainActivity main = next();
        waitFor(() -> main.findViewById(R.id.main_avatar).getVisibility() == View.VISIBLE);
        // Gives a second of real time for calls and dialogs that follow the main screen's first
        // data.
        runFor(1000);
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog is pictured only if it is still showing and the login screen does not own it.
        show(main, d != null && d.isShowing() && d.getOwnerActivity() != login ? d : null);
    }

    private void show(Activity a, Dialog dialog) {
        System.out.println("== screen " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
        save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        ScrollView scroll = scrollOf(a.getWindow().getDecorView());
        // The scroll view's child is drawn at its full height, which gives a second picture of a
        // screen taller than the window.
        if (scroll != null) save(scroll.getChildAt(0), a.getClass().getSimpleName() + "-scrolled-whole");
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
            save(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
        }
    }

    /** The first ScrollView under the view (a screen that doesn't fit scrolls), or null. */
    private static ScrollView scrollOf(View v) {
        // Depth first; returns the first match in child order.
        if (v instanceof ScrollView) return (ScrollView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ScrollView s = scrollOf(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    private void save(View v, String name) {
        try {
            // A view with zero width or height makes createBitmap throw; that, like any failure
            // here, only prints "no picture", and the walk goes on.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            File f = new File("target/screens/" + (++shot) + "-" + name + ".png");
            // Relative to the working directory; mkdirs does no harm when the directory already
            // exists.
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture " + f);
        } catch (Throwable t) {
            System.out.println("   no picture: " + t);
        }
    }
}

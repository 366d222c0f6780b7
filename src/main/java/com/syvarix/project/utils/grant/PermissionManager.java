/*
 * Keeps one shared manager that drops permissions already held, asks the system for the rest, and
 * holds the caller's callback until the screen passes the system's answer to
 * onRequestPermissionsResult or handleResult. Only one callback is pending at a time. A new
 * request that has to ask replaces it, and a result consumes it, so a second delivered result is
 * ignored.
 */
package com.syvarix.project.utils.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet granted and routes the answer, which the screen forwards from
 * its onRequestPermissionsResult, to the pending callback: onGranted when all are granted, else
 * onDenied with the first refused permission.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 1001;
    private static PermissionManager instance;
    private PermissionCallback callback;

    /**
     * Created lazily on the first call, so every caller shares the same pending-callback slot.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        String[] missing = missing(activity, permissions);
        // When everything is already held, the callback fires at once, before returning, and
        // nothing is stored.
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    public void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback callback) {
        // The check uses the fragment's context. The request goes through the fragment, so the
        // answer arrives in the fragment's onRequestPermissionsResult.
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        this.callback = callback;
        fragment.requestPermissions(missing, REQUEST_CODE);
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public void request(Fragment fragment, String[] permissions, PermissionCallback callback) {
        requestPermissions(fragment, permissions, callback);
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // The slot is cleared before any hook runs, so a hook may start a new request without its
        // callback being wiped.
        PermissionCallback pending = callback;
        if (pending == null) return;
        callback = null;
        // An empty result, which the system gives when the request is interrupted, counts as a
        // refusal of the first permission asked, or of null if none was.
        if (grantResults.length == 0) {
            pending.onDenied(permissions.length > 0 ? permissions[0] : null);
            return;
        }
        // Example: asking for CAMERA and RECORD_AUDIO with results [GRANTED, DENIED] gives
        // onDenied(RECORD_AUDIO); only the first refusal is reported.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                pending.onDenied(permissions[i]);
                return;
            }
        }
        pending.onGranted();
    }

    public void handleResult(String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * Keeps the input order. An empty input yields an empty array, which the callers treat as all
     * granted.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}

/*
 * Result hooks for a permission request: all granted, or the first refusal.
 */
package com.syvarix.project.utils.grant;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}

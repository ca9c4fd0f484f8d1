package com.nortatra.kuso.tutusdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions for the camera and album screens. requestPermissions asks with REQUEST_CODE;
 * the activity forwards its onRequestPermissionsResult here, and the callback hears whether every
 * permission was granted.
 */
public class PermissionUtils {

    /**
     * Differs from the code 1 that BaseActivity uses for its own storage request.
     */
    public static final int REQUEST_CODE = 10;

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Results for other request codes are left alone. An empty result, as when the request was
     * interrupted, counts as refused.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Activity activity, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onPermissionResult(granted);
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean success);
    }
}

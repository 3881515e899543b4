/*
 * Checks and requests runtime permissions that matter only below Android 10.
 * getDeniedRequiredPermissions checks phone-state and storage access against the ContextProvider
 * context, and requestStoragePermission asks for storage through the activity in ActivityHolder.
 * The activity must forward its permission results to onRequestPermissionsResult, which shows a
 * toast when that storage request is refused.
 */
package com.selrinia.aprilIdiom.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.context.ContextProvider;

public class PermissionUtils {
    /**
     * Identifies the storage request so that onRequestPermissionsResult ignores results carrying
     * other request codes.
     */
    private static final int STORAGE_REQUEST_CODE = 1002;

    /**
     * The IMEI (DeviceUtils.getImei) and writing to shared storage need these only below Android 10.
     */
    private static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0];
        }
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    // 保存图片前申请存储权限
    public static void requestStoragePermission() {
        // From Android 10 on no request is made, matching getRequiredPermissions;
        // ActivityHolder.activity must be set before this runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions(ActivityHolder.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, so it counts as refused; only
        // the first entry is checked because this request asks for one permission.
        if (requestCode == STORAGE_REQUEST_CODE
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ToastUtil.showToast(ActivityHolder.activity, "未授予存储权限，无法保存图片");
        }
    }

    /**
     * Returns null when no required permission is denied.
     */
    public static String[] getDeniedRequiredPermissions() {
        Context context = ContextProvider.getContext();
        List<String> denied = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // On Android 10 and later the required list is empty, so the result is always null.
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

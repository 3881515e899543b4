/*
 * Shows an update offer as an alert dialog titled with the version name and showing the notes;
 * confirming opens the download URL with a view intent, and the other button has no listener, so
 * it only dismisses the dialog.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.selrinia.aprilIdiom.dto.AppUpdateInfo;

public class UpgradeHelper {

    public static class UpgradeDialog {

        /**
         * 显示新版本号和更新说明，点击更新用浏览器打开下载地址
         */
        public static void show(Activity activity, AppUpdateInfo info) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + info.getVersionName())
                    .setMessage(info.getDesct())
                    .setPositiveButton("立即更新", (dialog, which) ->
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()))))
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }
}

/*
 * Decodes a base64 data URL and writes the bytes to a file in the activity's pictures or cache
 * folder, then reports success or failure with a toast.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Saves a data URL such as "data:image/png;base64,..." into the app's pictures folder, or its
     * cache folder when external storage is unavailable.
     */
    public static void saveBase64Image(Activity activity, String dataUrl) {
        int comma = dataUrl.indexOf(',');
        // The type is the text between "data:image/" and the first ";", so
        // "data:image/png;base64,AAAA" gives png, which becomes the file extension.
        String type = dataUrl.substring("data:image/".length(), comma).split(";")[0];
        byte[] bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The millisecond timestamp gives each save a new name unless two saves fall in the same
        // millisecond.
        File file = new File(dir, "img_" + System.currentTimeMillis() + "." + type);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            ToastUtil.showToast(activity, "图片已保存");
        } catch (IOException e) {
            LogUtil.logError(e);
            ToastUtil.showToast(activity, "图片保存失败");
        }
    }
}

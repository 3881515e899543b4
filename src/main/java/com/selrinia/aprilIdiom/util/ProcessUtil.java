/*
 * Reads the current process name from /proc and compares it with the package name to tell whether
 * code runs in the app's main process.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.text.TextUtils;

import com.selrinia.aprilIdiom.application.MyApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtil {
    public static String getProcessName() {
        String cmdline = null;
        BufferedReader reader = null;
        int pid = android.os.Process.myPid();
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            cmdline = reader.readLine();
            if (!TextUtils.isEmpty(cmdline)) {
                // trim also strips the trailing NUL characters that end the cmdline file.
                cmdline = cmdline.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is null when the file can't be read or is empty.
        return cmdline;
    }

    public static boolean isMainProcess() {
        Context context = MyApplication.getInstance();
        String currentProcessName = getProcessName();
        String mainProcessName = context.getPackageName();
        // An unknown name counts as the main process; a secondary process named like
        // package:remote doesn't match.
        return currentProcessName == null || mainProcessName.equals(currentProcessName);
    }
}

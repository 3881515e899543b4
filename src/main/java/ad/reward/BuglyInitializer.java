/*
 * Reads the BUGLY_APPID value from the app's manifest meta-data and, when it is non-empty, starts
 * Bugly crash reporting with it on the application context.
 */
package ad.reward;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selrinia.aprilIdiom.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyInitializer {

    public static void initBugly(Context context) {
        // 初始化 Bugly
        try {
            ApplicationInfo appi = null;
            appi = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String buglyId = appi.metaData.getString("BUGLY_APPID");
            LogUtil.log("BuglyManager", buglyId);
            if (!TextUtils.isEmpty(buglyId)) {
                // The third argument false turns off Bugly's debug mode; an empty or missing ID
                // skips initialization entirely.
                CrashReport.initCrashReport(context.getApplicationContext(), buglyId, false);
                LogUtil.log("BuglyManager", "init buglyfalse");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught here; if the application has no meta-data, metaData
            // is null and the resulting exception reaches the caller.
            e.printStackTrace();
        }
    }
}

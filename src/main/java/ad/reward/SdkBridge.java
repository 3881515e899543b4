/*
 * Forwards named calls and back presses onto the UI thread of the activity held in ActivityHolder,
 * where the shared SdkCallHandler runs them. init must run first, because the posted runnables
 * dereference handler when they execute.
 */
package ad.reward;

import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.module.main.MainActivity;

import org.json.JSONObject;

public class SdkBridge {

    public static SdkCallHandler handler;

    public static void callSdk(String name, JSONObject params) {
        ActivityHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Any exception from a call, including the RuntimeException that goldCash
                // rethrows, is printed here and does not propagate on the UI thread.
                try {
                    handler.handleCall(name, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onBackPressed() {
        ActivityHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.onBackPressed();
            }
        });
    }

    public static void init() {
        // 初始化调用处理器
        if (handler == null) {
            handler = new SdkCallHandler();
            handler.init();
        }
        // 初始化统计工具
        StatisticsInitializer.init(MainActivity.channel);
    }
}

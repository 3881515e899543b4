/*
 * Chooses a feed-ad placement ID from a request's type and view name, then loads it into one of
 * two shared static BannerAdHelper slots. A request for the same view within 500 ms of the last
 * primary load goes to the secondary slot, so the primary ad from the first request is not
 * replaced. releaseAds closes whichever slots are set. All state is static and shared by every
 * caller.
 */
package ad.reward;

import app.ads.BannerAdHelper;

import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.StringUtils;

import org.json.JSONObject;

public class AdBannerSelector {

    public static BannerAdHelper primaryAd; // 正常加载的信息流广告
    public static BannerAdHelper secondaryAd; // 短时间内同一页面再次请求时加载的信息流广告
    public static String viewName;
    public static long lastLoadTime;

    // 是否为签到页面
    private static Boolean isSigninView(String viewName) {
        // Throws NullPointerException on a null viewName; showBanner only calls it after its own
        // null check.
        return viewName.equals("PageSigninView");
    }

    public static void showBanner(String type, String viewName) {
        LogUtil.log("AdBannerSelectUtil show " + " type = " + type + "，viewName = " + viewName);
        if (type == null || viewName == null) {
            return;
        }
        // 选择信息流id
        String posId = null;
        // Top always gets the top placement. Bottom gets the bottom placement except on the
        // sign-in view, which falls to the general placement along with any other type.
        if (type.equals("top")) {
            posId = "b64ad16bd17c40"; // 信息流顶部
        } else if (type.equals("bottom") && !isSigninView(viewName)) {
            posId = "b64ad16892ff6d"; // 信息流底部
        } else {
            posId = "b64ad16cbb6bc8"; // 信息流通用
        }
        // 初始化信息流
        long currentTime = System.currentTimeMillis();
        LogUtil.log("AdBannerSelectUtil " + "currentTime = " + currentTime + "，loadAdTime = " + lastLoadTime);
        // Example: after a primary load at t=1000 for view A, a call at t=1300 for A takes the
        // secondary path, while a call at t=1300 for view B, or at t=1600 for A, takes the primary
        // path.
        if (currentTime - lastLoadTime < 500 && StringUtils.equalsChars(viewName, AdBannerSelector.viewName)) {
            // 500ms 内再次请求时使用另一个广告实例加载
            secondaryAd = new BannerAdHelper();
            secondaryAd.load(posId);
            // Clearing the stored view name makes a third call for the same view inside the window
            // take the primary path instead of replacing the secondary ad again.
            AdBannerSelector.viewName = "";
        } else {
            // Only the primary path updates the timestamp and the view name, so a burst of requests
            // is timed from the last primary load.
            lastLoadTime = System.currentTimeMillis();
            AdBannerSelector.viewName = viewName;
            primaryAd = new BannerAdHelper();
            primaryAd.load(posId);
        }
    }

    public static void releaseAds(JSONObject param) {
        // handleCall never passes null here, since it replaces a null param with an empty object.
        LogUtil.log("AdBannerSelectUtil" + param.toString());
        // 关闭两个广告实例
        if (primaryAd != null) {
            primaryAd.close();
        }
        if (secondaryAd != null) {
            secondaryAd.close();
        }
    }
}

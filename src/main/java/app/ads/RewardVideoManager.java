/*
 * Loads rewarded videos for a fixed placement through the ad SDK's auto-load API and tags each
 * cached ad with request data. Before each load, setExtraParams stores a local-extra map under
 * user_custom_data that holds a fresh rid. getRid later reads that rid back from a cached ad's
 * info. initSdk starts the SDK, and initialize then starts interstitial loading before rewarded
 * loading. One optional callback is told when a rewarded video has finished loading.
 */
package app.ads;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.util.ChannelUtil;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.aprilIdiom.dto.ATAdCacheInfoModel;
import com.selrinia.aprilIdiom.util.device.DeviceIdHelper;
import com.selrinia.aprilIdiom.util.device.DeviceInfoCache;
import com.selrinia.aprilIdiom.util.device.DeviceKeys;
import com.selrinia.aprilIdiom.util.device.OaidHelper;

import app.config.AppConfig;
import ad.sdk.context.ContextProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoManager {
    private static RewardVideoManager instance;

    /**
     * Only one callback is held at a time. A setListener call replaces the previous one, and
     * clearListener sets it to null.
     */
    private RewardVideoLoadedCallback listener;

    public interface RewardVideoLoadedCallback {
        void onLoaded();
    }

    /**
     * Reads user_custom_data.rid from the ad's local extras, which is the structure setExtraParams
     * builds. It returns an empty string if the extras are missing or the entry is not a
     * JSONObject. A missing key or a non-string value throws, and the catch turns that into a
     * logged exception and an empty result.
     */
    private String getRid(ATAdInfo atAdInfo){
        String rid = "";
        try {
            if (atAdInfo.getLocalExtra() == null){
                return rid;
            }

            if (!(atAdInfo.getLocalExtra().get("user_custom_data") instanceof JSONObject)){
                return rid;
            }

            JSONObject userDataEx = ((JSONObject) atAdInfo.getLocalExtra().get("user_custom_data"));
            if (userDataEx != null){
                if (userDataEx.get("rid") != null){
                    rid = (String) userDataEx.get("rid");
                }
            }
        }catch (Throwable e){
            LogUtil.logException(e);
        }
        return rid;
    }

    /**
     * Uses a second null check inside the lock, so only one instance is ever created.
     */
    public static RewardVideoManager getInstance() {
        synchronized (RewardVideoManager.class) {
            if (instance == null) {
                synchronized (RewardVideoManager.class) {
                    if (instance == null) {
                        instance = new RewardVideoManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Starts the interstitial load first and the rewarded load second.
     */
    public void initialize(Context context) {
        InterstitialManager.getInstance().load();
        loadRewardVideo(context);
    }

    /**
     * Looks only at the first valid cached ad. If there is no cache, the model comes back with
     * neither value set.
     */
    public ATAdCacheInfoModel getCacheInfo() {
        ATAdCacheInfoModel atAdCacheInfoModel = new ATAdCacheInfoModel();
        List<ATAdInfo> atAdInfoList = ATRewardVideoAutoAd.checkValidAdCaches("b64ad165b4c712");
        if (atAdInfoList != null) {
            if (atAdInfoList.size() > 0) {
                ATAdInfo atAdInfo = atAdInfoList.get(0);
                atAdInfo.toString();
                String adCodeId = atAdInfo.getNetworkPlacementId();
                String rid = getRid(atAdInfo);

                atAdCacheInfoModel.setAdCodeId(adCodeId);
                atAdCacheInfoModel.setRid(rid);
                return atAdCacheInfoModel;
            }
        }

        return atAdCacheInfoModel;
    }

    public void loadRewardVideo(Context context) {
        try {
            // Attaches a rid before init so the first load already carries one. A JSONException is
            // rethrown unchecked, which stops the load from starting.
            setExtraParams("b64ad165b4c712", UUID.randomUUID().toString().replaceAll("-", ""));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        ATRewardVideoAutoAd.init(context, new String[]{"b64ad165b4c712"}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoadFail(String s, AdError adError) {
            }

            @Override
            public void onRewardVideoAutoLoaded(String s) {
                try {
                    // a fresh rid is attached for the next cached ad
                    setExtraParams("b64ad165b4c712", UUID.randomUUID().toString().replaceAll("-", ""));
                    // The callback runs only after the new extras are attached.
                    if (listener != null) {
                        listener.onLoaded();
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    // Attaches the request header, rid and user data to the placement's local extras.
    public void setExtraParams(String placementId, String rid) throws JSONException {
        // Builds a map with user_id and user_custom_data, where user_custom_data holds header,
        // rid, uid, adid and taskId.
        JSONObject rv2Request = new JSONObject();
        JSONObject rv2 = new JSONObject();
        rv2Request.put("channelNo", AppConfig.channelNo);
        rv2Request.put("appChannel", ChannelUtil.getChannel(MyApplication.getInstance().getApplicationContext()));
        rv2Request.put("appId", "7");

        rv2Request.put(DeviceKeys.deviceIdKey, DeviceIdHelper.getDeviceId());
        // A new random value is made on each call, so it differs between loads.
        String androidUDID = UUID.randomUUID().toString().replaceAll("-", "");
        rv2Request.put(DeviceKeys.androidUdidKey, androidUDID);
        rv2Request.put(DeviceKeys.androidIdKey, DeviceInfoCache.getInstance().getAndroidId(ContextProvider.getContext().getApplicationContext()));
        rv2Request.put(DeviceKeys.userAgentKey, DeviceInfoCache.getInstance().getUserAgent(ContextProvider.getContext().getApplicationContext()));
        rv2Request.put(DeviceKeys.macKey, DeviceInfoCache.getInstance().getUdid(ContextProvider.getContext().getApplicationContext()));

        rv2Request.put(DeviceKeys.makeKey, DeviceInfoCache.getInstance().getManufacturer());
        rv2Request.put(DeviceKeys.brandKey, DeviceInfoCache.getInstance().getBrand());
        rv2Request.put(DeviceKeys.modelKey, DeviceInfoCache.getInstance().getModel());
        rv2Request.put(DeviceKeys.osvKey, DeviceInfoCache.getInstance().getOsVersion());
        rv2Request.put("oaid", OaidHelper.getOaid());
        rv2Request.put("appVersion", "1.0.0");

        rv2Request.put(DeviceKeys.imeiKey, DeviceInfoCache.getInstance().getImei(ContextProvider.getContext()));
        // The screen width and height are stored as strings rather than numbers.
        rv2Request.put("sw", String.valueOf(DeviceInfoCache.getInstance().getScreenWidth(ContextProvider.getContext().getApplicationContext())));
        rv2Request.put("sh", String.valueOf(DeviceInfoCache.getInstance().getScreenHeight(ContextProvider.getContext().getApplicationContext())));

        rv2.put("header", rv2Request);
        rv2.put("rid", rid);
        rv2.put("uid", UserPrefs.getUserId());
        // The adid stays fixed whatever placementId is passed in, and only the setLocalExtra
        // target follows that argument.
        rv2.put("adid", "b64ad165b4c712");
        rv2.put("taskId", 23);

        Map<String, Object> map = new HashMap<>();

        map.put("user_id", UserPrefs.getUserId());
        map.put("user_custom_data", rv2);
        ATRewardVideoAutoAd.setLocalExtra(placementId, map);
    }

    /**
     * Starts the SDK with the application context and turns off direct download on the network's
     * init manager before calling ATSDK.init.
     */
    public void initSdk() {
        ATSDK.testModeDeviceInfo(MyApplication.getInstance().getApplicationContext(), new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {
            }
        });
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        ATSDK.init(MyApplication.getInstance().getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }

    public void setListener(RewardVideoLoadedCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }
}

/*
 * Shows one banner ad inside a view container of the ActivityHolder activity and reports each step
 * of its lifecycle through AdReportLogger. show (or load, which passes a null container) stores
 * the slot, builds a fresh ATBannerView sized for that slot, adds it to the container and starts
 * loading. The SDK listener then reports status codes, makes the container visible once the ad
 * loads, and records ad details when the ad shows. The report fields stay null until the first
 * show callback, and one report id is created lazily and reused by every report from this
 * instance. hide and close remove the views and destroy the banner.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.AppContextUtil;
import com.selrinia.aprilIdiom.util.ResourceIds;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.network.logReport.AdNameEnum;
import com.selrinia.aprilIdiom.network.logReport.AdReportLogger;

import java.util.UUID;

public class BannerAdHelper {

    private final String tag = BannerAdHelper.class.getSimpleName();
    private ATBannerView bannerView;
    public boolean loading;
    private String adSlot;
    private ViewGroup container;
    private String topOnPlacementId;
    /**
     * 广告上报数据.
     */
    private String revenue;
    private String ecpm;
    private String adCodeId;
    private String adType;
    /**
     * Starts empty so that obtainReportId generates an id on the first report; after that the same
     * id is kept, so every report from this helper shares it.
     */
    private String adReportId = "";

    //获取广告唯一id
    private String obtainReportId() {
        // Creates the id only once: it strips the four hyphens from a random UUID, which leaves 32
        // hex characters.
        if (StringUtils.isEmptyString(adReportId)) {
            this.adReportId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return adReportId;
    }

    private void reportStatus(int status) {
        reportFull(status, -1, "");
    }

    private void reportStatusWithReason(int status, int reason) {
        reportFull(status, reason, "");
    }


    /**
     * Builds one AdReportConfig from the slot and from the values last captured by recordAdInfo.
     * The name is first normalised to empty and then mapped through AdNameEnum.getName, and the
     * slot id is mapped the same way to give adsenseName.
     */
    private void reportFull(int status, int reason, String name) {
        name = StringUtils.isEmptyString(name) ? "" : name;
        name = AdNameEnum.getName(name);
        final AdReportConfig config = new AdReportConfig();
        config.adsenseId = adSlot;
        config.adsenseName = AdNameEnum.getName(config.adsenseId);
        config.status = status;
        config.adCodeId = adCodeId;
        config.adCodeName = name;
        config.type = adType;
        config.adReportId = obtainReportId();
        config.reason = reason;
        config.revenue = revenue;
        config.ecpm = ecpm;
        AdReportLogger.reportAd(config);
    }

    //关闭广告
    public void close() {
        // Reports status 10 first, because hide then clears and destroys the views.
        reportStatus(10);
        hide();
    }

    //记录广告信息
    public void recordAdInfo(ATAdInfo entity) {
        if (null != entity) {
            // Stores the eCPM times 100 as text; for example, an eCPM of 1.5 is stored as 150.0.
            this.ecpm = String.valueOf(entity.getEcpm() * 100);
            this.adCodeId = entity.getNetworkPlacementId();
            this.topOnPlacementId = entity.getTopOnPlacementId();
            this.adType = String.valueOf(entity.getNetworkFirmId());
            this.revenue = String.valueOf(entity.getPublisherRevenue());
        }
    }

    public ViewGroup getContainer() {
        // Returns the cached container when there is one. Otherwise it looks the container up in
        // ActivityHolder.activity by slot: each of the two fixed slot ids maps to its own resource
        // id, and every other slot falls back to the Bottom300 id. The found view is then stored
        // in the field.
        if (container != null) {
            return container;
        }
        if ("b64ad16bd17c40".equals(adSlot)) {
            container = ActivityHolder.activity.findViewById(ResourceIds.getTopBannerId());
        } else if ("b64ad16892ff6d".equals(adSlot)) {
            container = ActivityHolder.activity.findViewById(ResourceIds.getBottomBannerId());
        } else {
            container = ActivityHolder.activity.findViewById(ResourceIds.getBottom300BannerId());
        }
        return container;
    }

    /**
     * 创建广告view,设置广告监听
     */
    public void createBannerView(String placementId) {
        // Destroys the previous banner before the reference is replaced, so that the old SDK view
        // does not keep running.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new ATBannerView(ActivityHolder.activity);

        bannerView.setPlacementId(placementId);
        Integer bannerHeight;
        // The width is the full screen width in pixels. The two small slots use width/6.4, so 1080
        // px gives a height of 168. Every other slot uses width/3.2, so 1080 px gives 337. The int
        // cast truncates the result.
        int bannerWidth = AppContextUtil.getResources().getDisplayMetrics().widthPixels;
        // adSlot must be set before this runs, as show does; a null slot would make equals throw a
        // NullPointerException.
        if (adSlot.equals("b64ad16892ff6d") ||
                adSlot.equals("b64ad16bd17c40")) {
            //小banner的高度
            bannerHeight = (int) (bannerWidth / 6.4f);
        } else {
            //如果是大banner的高度
            bannerHeight = (int) (bannerWidth / 3.2f);
        }

        bannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));


        getContainer().addView(bannerView);

        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                reportStatus(7);

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Removes the closed banner from whatever parent currently holds it; the null
                // checks cover a banner that is already detached.
                if (bannerView != null && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }

                reportStatus(10);

            }

            @Override
            public void onBannerFailed(AdError adError) {
                loading = false;
                // Clears loading, then reports status 2 with the SDK error code, parsed to an int,
                // as the reason.
                reportStatusWithReason(2, Integer.parseInt(adError.getCode()));

            }

            @Override
            public void onBannerLoaded() {
                // A successful load reports status 1 and then status 3, and makes visible the
                // container that hide sets to GONE.
                reportStatus(1);
                reportStatus(3);
                getContainer().setVisibility(View.VISIBLE);

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                // Captures the ad details before status 8 is reported, so that this report and
                // every later one carry the eCPM, network ids and revenue.
                recordAdInfo(entity);
                reportStatus(8);
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isDeeplink) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        });

    }

    /**
     * 广告请求
     */
    public void load(String slot) {
        // A null container makes getContainer look the container up by slot.
        show(slot, null);
    }

    public void show(String slot, ViewGroup container) {
        // Overwrites the cached container and the slot before createBannerView reads them.
        this.container = container;
        this.adSlot = slot;
        createBannerView(slot);
        bannerView.loadAd();
    }


    public void hide() {
        // Removes every child of the container, not only this banner, then hides the container.
        getContainer().removeAllViews();
        getContainer().setVisibility(View.GONE);
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

}

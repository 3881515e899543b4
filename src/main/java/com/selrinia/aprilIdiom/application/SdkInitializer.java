/*
 * Singleton that starts third-party SDKs through initSdks once the privacy agreement is accepted.
 * initSdks first requests an OAID when none is stored. It then runs crash reporting, analytics and
 * push, social sharing, share tracking, reward video, anti-fraud and browser-kernel setup in a
 * fixed order. Most steps read MyApplication.getInstance(), so the Application's onCreate must
 * already have run, and some steps check consent again through PermissionPrefs.
 */
package com.selrinia.aprilIdiom.application;

import android.util.Log;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.ishumei.smantifraud.SmAntiFraud;
import com.selrinia.aprilIdiom.prefs.PermissionPrefs;
import com.selrinia.aprilIdiom.util.ChannelUtil;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.device.OaidHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.socialize.PlatformConfig;

import ad.reward.BuglyInitializer;
import app.ads.RewardVideoManager;

import java.util.HashMap;

public class SdkInitializer {
  private static SdkInitializer instance;
  /**
   * Built on the first initFraudGuard call and reused by later calls, including those made through
   * getDeviceId.
   */
  private SmAntiFraud.SmOption fraudOption;

  private SdkInitializer() {}

  public static SdkInitializer getInstance() {
    if (instance == null) {
      instance = new SdkInitializer();
    }
    return instance;
  }

  private void initOptionalSdk() {
    // Repeats the consent check so crash reporting starts only after acceptance, even if this is
    // reached outside the gated path in MyApplication.
    if (PermissionPrefs.isProtocolPrivacyAccepted()) {
      BuglyInitializer.initBugly(MyApplication.getInstance());
    }
  }

  private void initX5Browser() {
    QbSdk.initX5Environment(MyApplication.getInstance(), new QbSdk.PreInitCallback() {
      @Override
      public void onCoreInitFinished() {
      }

      @Override
      public void onViewInitFinished(boolean isX5Core) {
      }
    });
    // These settings are passed to the browser kernel after its environment init is requested;
    // both callbacks above are empty, so the init result is not observed.
    HashMap<String, Object> map = new HashMap<>();
    map.put("use_speedy_classloader", true);
    map.put("use_dexloader_service", true);
    QbSdk.initTbsSettings(map);
  }

  private void initShareTrace() {
    ShareTrace.init(MyApplication.getInstance());
  }

  private void initUmeng() {
    String channelId = ChannelUtil.getChannel(MyApplication.getInstance().getApplicationContext());
    // preInit runs every time, while the full UMConfigure.init with push happens only in
    // initUmengPush after consent.
    UMConfigure.preInit(MyApplication.getInstance().getApplicationContext(), "YOUR_UMENG_APP_KEY", channelId);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    UMConfigure.setLogEnabled(true);
    if (PermissionPrefs.isProtocolPrivacyAccepted()) {
      // Full init and push registration run on a new thread so that initSdks continues without
      // waiting for them.
      new Thread(() -> initUmengPush(channelId)).start();
    }
  }

  private void initSocialPlatforms() {
    PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    PlatformConfig.setWXFileProvider("com.walk.walkmoney.android.fileprovider");
  }

  private void initUmengPush(String channelId) {
    // Full analytics init with the message secret comes first, then the device is registered for
    // push, and only a failed registration is logged.
    UMConfigure.init(MyApplication.getInstance().getApplicationContext(), "YOUR_UMENG_APP_KEY", channelId, 1, "YOUR_UMENG_MESSAGE_SECRET");

    PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance().getApplicationContext());
    mPushAgent.register(new UPushRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
      }

      @Override
      public void onFailure(String code, String desc) {
        Log.e("initSdk", "注册失败 code:" + code + ", desc:" + desc);
      }
    });
  }

  public String getDeviceId() {
    // A device id is returned only when SmAntiFraud.create reports success; otherwise the result
    // is an empty string.
    if (initFraudGuard()) {
      String device = SmAntiFraud.getDeviceId();
      LogUtil.log("shumei ----------" + device);
      return device;
    }
    return "";
  }


  /**
   * Returns SmAntiFraud.create's result and is called from initSdks and again on every
   * getDeviceId, each time with the same option object.
   */
  public boolean initFraudGuard() {
    if (fraudOption == null) {
      fraudOption = new SmAntiFraud.SmOption();
      fraudOption.setOrganization("YOUR_SHUMEI_ORGANIZATION");
      fraudOption.setAppId("YOUR_SHUMEI_APP_ID");
      fraudOption.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjMwMjIyMDMzMDA4WhcNNDMwMjE3MDMzMDA4WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCuw2YKJ4V2AZpOKL2XNaepraqZ3YMMfegaO9GAefV91Y5kqyz2tCG1FbjOM25uKZrHVkVhOGioUw/kDr2b7cByWyZk7vFF4djrOf3i9mjnHjHhI3hvyY9xoPaCeAZV28uw9O7OmQmOeOJV5XeI4Imsa8PxR7z7CSHbGm/dMfE78U3Ak54sU1L8wV7OWdIN2aPTCh3tyMSE7tJIZ2FNRfgLf/csuuBa3iEe6o9rLLlhXqMYXdgcJbuSzRTbh2gRrryh0Bfj90/zhMbIopm854e3uJTvHEzKy8uueoVH4xvf7ZbBbAgoXisXtkG2ctMgXqNhHLzLJWCjOcfgLo6Ug0qtAgMBAAGjUDBOMB0GA1UdDgQWBBQItJyTYtg6rSzXgreAk7GehurL0DAfBgNVHSMEGDAWgBQItJyTYtg6rSzXgreAk7GehurL0DAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBFMiRkBg3O/w4jXlskqjhhZt6+Ntuu2tjYAMI8SSVfmvY1PcajAB6iBota7nO0GlRKhBUlLfD2iQ3b4FLCVt2+5TQDGJqUULE1tqh2EJPrRSAiq/4+7pQthMm0FGyJz+xynQDhALxV4vVuGbtyZkh/K1b9v/7c/BDuXDVrivXpXWT1ND0soZgQS34pCQEgq/8CK+I9/wnDfjDjWJOdRxjmXLNZXN2s1YEIHJ7gkEpjk2eGswpLinVMfA3pkENxpNPkHN6/07IQVYcimpnY0DmLkf0A4lTnmZSPh0HX1LJQrpo9lJ1X0Gp5uEDdYZfyzIqLvp3qpJJba2GOTfsA/RSI");
    }

    return SmAntiFraud.create(MyApplication.getInstance(), fraudOption);
  }

  public void initSdks() {
    // An OAID is requested only when none is stored yet, and the callback saves it to Prefs under
    // the "oaid" key.
    if (StringUtils.isEmptyString(OaidHelper.getOaid())) {
      OaidHelper oaidHelper = new OaidHelper(oaid -> Prefs.putString("oaid", oaid));
      oaidHelper.getDeviceIds(MyApplication.getInstance());
    }
    // The steps below run in this fixed order, and onInitFinished runs last as a hook whose body
    // is empty.
    initOptionalSdk();
    initUmeng();
    initSocialPlatforms();
    initShareTrace();
    RewardVideoManager.getInstance().initSdk();
    initFraudGuard();
    initX5Browser();
    onInitFinished();
  }

  private void onInitFinished() {
  }

}

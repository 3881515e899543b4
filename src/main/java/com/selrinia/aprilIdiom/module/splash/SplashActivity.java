/*
 * Gates app start before the main screen. Without stored protocol/privacy acceptance, a dialog is
 * shown: agreeing records the acceptance, initialises the SDKs and runs the launch steps, while
 * cancelling closes the splash. The launch steps report a launch event, query install trace, and
 * request any denied required permissions with code 1001. Once permissions are all granted or a
 * result for that request comes back, the audit config is fetched. The audit response stores the
 * game URL, API host, share URL, QQ group values and ad flags in Prefs. A success, an error
 * response or a network failure then leads to showSplashAd, which either opens the main activity
 * or creates the splash ad helper.
 */
package com.selrinia.aprilIdiom.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ads.SplashAdHelper;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.prefs.PermissionPrefs;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDTO;
import com.selrinia.aprilIdiom.dto.HomeAuditDetailInfo;
import com.selrinia.aprilIdiom.dto.HomeAuditInfo;
import com.selrinia.aprilIdiom.module.base.BaseActivity;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.network.logReport.TrackTypeEnum;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.uiwidget.dialog.privacy.ProtocolAndPrivacyDialog;
import com.selrinia.aprilIdiom.util.IntentUtil;
import com.selrinia.aprilIdiom.util.PermissionUtils;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.xiaomoIdiom.R;

import java.util.List;

import org.json.JSONException;

import retrofit2.Call;

public class SplashActivity extends BaseActivity implements ProtocolAndPrivacyDialog.OnProtocolAndPrivacyDialogClickListener {
    /**
     * Created at most once, in showSplashAd, and released in onDestroy.
     */
    public SplashAdHelper splashAd;
    private ProtocolAndPrivacyDialog privacyDialog;

    /**
     * Queries install trace; both the result and the error are ignored here.
     */
    private void registerInstallTrace() {

        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView tvAppVersion = findViewById(R.id.tv_app_version);
        tvAppVersion.setText("V1.0.0");

        // Until acceptance, no launch event is reported, no permissions are requested and no
        // install trace is queried; onAgree runs those steps later.
        if (!PermissionPrefs.isProtocolPrivacyAccepted()) {
            privacyDialog = new ProtocolAndPrivacyDialog(this);
            privacyDialog.setOnProtocolAndPrivacyDialogClickListener(this);
            privacyDialog.show();
        } else {
            reportLaunchEvent();
            checkPermissions();
            registerInstallTrace();
        }

    }


    private void checkPermissions() {
        String[] deniedPermissions = PermissionUtils.getDeniedRequiredPermissions();
        // A null result is treated as nothing denied, so the launch continues directly.
        if (deniedPermissions == null) {
            continueLaunch();
        } else {
            PermissionPrefs.resetPermissionRequest();
            PermissionUtils.requestPermissions(this, deniedPermissions, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues for any result of request 1001, whether or not the permissions were granted,
        // so a denial does not block the launch.
        if (requestCode == 1001) {
            continueLaunch();
        }
    }

    private void continueLaunch() {
        fetchAuditConfig();
    }

    private void reportLaunchEvent() {
        ElementReporter.report(TrackTypeEnum.openNoDeviceId.getOrigin());
    }

    private void showSplashAd() {
        // The user has left the splash while the audit request was pending: nothing to open.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // With ads off, the main activity opens and the splash finishes, so back does not return
        // here.
        if (!Prefs.isShowAd()) {
            IntentUtil.startMainActivity(this);
            finish();
        } else {
            // Guards against a second call creating another ad helper.
            if (splashAd == null) {
                splashAd = new SplashAdHelper(this, findViewById(R.id.splash_ad_container));
            }
        }
    }

    public void fetchAuditConfig() {
        String testHeader = "test";
        IdiomCommonApi.getAudit(testHeader, new ApiCallback<HomeAuditDTO>() {
            @Override
            public void onRequestSuccess(HomeAuditDTO response) throws JSONException {
                // The config is stored before showSplashAd, so the ad flag it checks can reflect
                // this response.
                applyAuditConfig(response);
                showSplashAd();
            }

            @Override
            public void onRequestError(BaseDTO baseResponse) {
                super.onRequestError(baseResponse);
                showSplashAd();
            }

            @Override
            public void onNetworkFailure(Exception e) {
                ElementReporter.report("networkFailure");
                showSplashAd();
            }

            @Override
            public void onFailure(Call<HomeAuditDTO> call, Throwable t) {
                // Only defers to the base handling; unlike the other three handlers, it does not
                // call showSplashAd itself.
                super.onFailure(call, t);
            }
        });

    }

    private void applyAuditConfig(HomeAuditDTO response) {
        // Any throwable is dropped. Values stored before the failure stay written, and the rest
        // keep their earlier values.
        try {
            HomeAuditInfo auditData = response.data;
            if (auditData == null) return;
            Prefs.setGameUrl(auditData.gameUrl);
            Prefs.setBaseApiHost(response.data.apiHost);
            Prefs.setSharedUrl(response.data.sharedUrl);
            Prefs.setQqGroupAccount(response.data.qqGroupAccount);
            Prefs.setQqGroupJoinKey(response.data.qqJoinValue);
            applyAdGroups(response.data);
        } catch (Throwable ignored) {

        }

    }

    private void applyAdGroups(HomeAuditInfo auditData) {

        int globalStatus = auditData.status;
        // Only status 1 enables ads; any other value stores false.
        Prefs.putBoolean("isShowAd", globalStatus == 1);

        List<HomeAuditDetailInfo> groupList = auditData.group;
        if (groupList == null) return;

        for (int i = 0; i < groupList.size(); i++) {
            int adStatus = groupList.get(i).adStatus;
            // One flag is stored per group, keyed "AdGroup" plus adType. For example, adType 3
            // with adStatus 1 stores "AdGroup3" = true. If an adType repeats, the last group in
            // the list wins.
            Prefs.putBoolean("AdGroup" + groupList.get(i).adType, adStatus == 1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) { // 释放开屏广告
            splashAd.releaseListener();
            splashAd = null;
        }
        // Dismissed so the dialog does not outlive the activity's window.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its request code, runs the launch continuation and so
        // fetches the audit config again.
        continueLaunch();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onAgree() {
        PermissionPrefs.acceptProtocolPrivacy();
        // SDK initialisation happens here only after consent; the branch for an earlier acceptance
        // in onCreate does not call it.
        SdkInitializer.getInstance().initSdks();

        checkPermissions();
        reportLaunchEvent();
        registerInstallTrace();
        ElementReporter.report(TrackTypeEnum.userAgreePrivate.getOrigin());
    }
}

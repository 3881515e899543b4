/*
 * Application subclass that sets up shared libraries once per process at startup and tracks the
 * currently resumed Activity. onCreate stores the instance first so the helpers it then
 * initialises can reach it. Fresco is configured with Java-only transcoding before any layout
 * inflates. Reporting, consent-gated SDK setup and startup work run only in the main process, and
 * the lifecycle callbacks are registered last.
 */
package com.selrinia.aprilIdiom.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.util.ProcessUtil;
import com.selrinia.aprilIdiom.util.Prefs;
import com.selrinia.aprilIdiom.util.ScreenUtils;

import ad.sdk.context.ContextProvider;

import com.selrinia.aprilIdiom.report.ReportBridgeKt;
import com.selrinia.aprilIdiom.prefs.PermissionPrefs;

import java.lang.ref.SoftReference;

public class MyApplication extends Application {
  /**
   * Set in onCreate and null before that runs, so getInstance callers must run after the
   * Application is created.
   */
  private static Application instance;
  /**
   * A soft reference lets the tracked Activity still be garbage-collected; it is set on resume and
   * cleared to null on any stop.
   */
  private static SoftReference<Activity> resumedActivityRef;

  public static Application getInstance() {
    return instance;
  }

  private void registerLifecycleCallbacks() {
    this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

      }

      @Override
      public void onActivityStarted(@NonNull Activity activity) {

      }

      @Override
      public void onActivityResumed(@NonNull Activity activity) {
        resumedActivityRef = new SoftReference<>(activity);
      }

      @Override
      public void onActivityPaused(@NonNull Activity activity) {

      }

      @Override
      public void onActivityStopped(@NonNull Activity activity) {
        // Any Activity stopping clears the reference. A new Activity resumes before the old one
        // stops, so the reference can be null while an Activity is visible.
        resumedActivityRef = null;
      }

      @Override
      public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(@NonNull Activity activity) {

      }
    });
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first because later calls here pass instance, and SdkInitializer reads
    // getInstance().
    instance = this;

    ContextProvider.init(this);
    ScreenUtils.initMetrics();
    com.mia.commons.CommonsHelper.init(instance);
    // 初始化 ToastUtils 工具类
    ToastUtils.init(this);
    // SimpleDraweeView layouts need Fresco before they inflate; the pipeline uses no native code
    ImagePipelineConfig.Builder frescoConfig = ImagePipelineConfig.newBuilder(this)
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
    frescoConfig.experiment().setNativeCodeDisabled(true);
    Fresco.initialize(this, frescoConfig.build());
    Prefs.init(instance);
    // Secondary processes skip reporting, SDK setup and startup work, while the steps above run in
    // every process.
    if (ProcessUtil.isMainProcess()) {
      ReportBridgeKt.registerReporter(this);
      // 仅在用户已接受隐私协议后初始化各 SDK
      if (PermissionPrefs.isProtocolPrivacyAccepted()) {
        SdkInitializer.getInstance().initSdks();
      }
      com.mia.commons.startup.StartupHelper.init(instance);
    }
    // 注册 Activity 生命周期回调
    registerLifecycleCallbacks();
  }
}

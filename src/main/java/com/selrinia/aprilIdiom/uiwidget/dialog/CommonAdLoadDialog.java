/*
 * Shows a dialog that cannot be cancelled by the user. An integer type picks its text, icon or
 * SVGA animation, and a 20-second progress animation runs while it shows. show() starts the
 * animator and posts a timeout on the shared main-thread Handler. dismiss() cancels both and then
 * notifies the optional callback, whether the caller or the timeout calls it. The Handler is
 * assigned at the end of initView inside the constructor, so it exists before show() or dismiss()
 * can run.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrinia.aprilIdiom.util.ActivityUtil;
import com.selrinia.aprilIdiom.util.ImageLoader;
import com.selrinia.aprilIdiom.uiwidget.progress.CustomProgressBar;
import com.selrinia.aprilIdiom.uiwidget.svg.SVGAImageView;
import com.selrinia.aprilIdiom.uiwidget.svg.SVGAParser;
import com.selrinia.aprilIdiom.uiwidget.svg.SVGAVideoEntity;
import com.selrinia.xiaomoIdiom.R;

public class CommonAdLoadDialog extends BaseDialog {


    /**
     * The timeout runnable casts this to Activity, so it must be an Activity instance or that cast
     * throws.
     */
    public Context context;

    private Handler handler;

    /**
     * Chooses the branch in initView: 2, 3 and 4 have their own branches, and any other value gets
     * the animated reward variant; the message constructors pass 4.
     */
    private int type = 1;

    private String message;

    // 添加一个Runnable对象，用于超时后执行的任务
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses only while the owning activity is not destroyed; otherwise the runnable
            // does nothing and the callback is not invoked.
            if (!ActivityUtil.isActivityDestroyed((Activity) context)) {
                // 超时后执行关闭弹框的操作
                dismiss();
            }
        }
    };

    private CustomProgressBar progressBar;

    private ObjectAnimator progressAnimator;

    public CommonAdLoadDialog(@NonNull Context context, String message, CommonAdLoadCallBack commonAdLoadCallBack) {
        this(context, R.style.fd, 4, message);
        // This is assigned after this(...) returns, so initView runs with no callback set; only
        // dismiss() reads it.
        this.commonAdLoadCallBack = commonAdLoadCallBack;
    }


    public CommonAdLoadDialog(@NonNull Context context, int type) {
        this(context, R.style.fd,type, "");
    }


    public CommonAdLoadDialog(@NonNull Context context, String message) {
        this(context, R.style.fd, 4, message);
    }


    public CommonAdLoadDialog(@NonNull Context context, int themeResId, int type, String message) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.message = message;
        initView();
    }

    private CommonAdLoadCallBack commonAdLoadCallBack;

    public interface CommonAdLoadCallBack {
        void dismiss();
    }


    @Override
    public void show() {
        super.show();
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // 创建动画
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", new float[]{8, 60, 70,80,85,90,95,100});
        // The eight keyframes are spaced evenly over 20 s, about 2857 ms per step. The bar jumps
        // from 8 to 60 in the first step, then climbs by 10 or 5 per step to 100.
        progressAnimator.setDuration(20000); // 设置动画时长为 20 秒

        // 开始动画
        progressAnimator.start();

        // 重新启动超时任务
        handler.removeCallbacks(timeoutRunnable);
        // Removing any pending timeout first means a repeated show() leaves only one timeout, due
        // when this animation's 20 s end.
        handler.postDelayed(timeoutRunnable, 20000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reference is cleared only while the animator still runs; after it finishes, the old
        // reference stays until the next show() replaces it.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel(); // 停止并清理动画
            progressAnimator = null; // 清空引用
        }
        // 移除超时任务
        handler.removeCallbacks(timeoutRunnable);
        // Runs on every dismiss() call, including the one made by the timeout runnable, so callers
        // hear of both manual and timed-out closes.
        if (commonAdLoadCallBack != null) {
            commonAdLoadCallBack.dismiss();
        }
    }

    private void initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.cu, null));

        TextView title = findViewById(R.id.axv);
        TextView content = findViewById(R.id.axw);
        TextView tv_close = findViewById(R.id.axx);
        ImageView iv_close = findViewById(R.id.zk);
        SimpleDraweeView svdIcon = findViewById(R.id.aie);
        SVGAImageView svga = findViewById(R.id.akv);
        progressBar = findViewById(R.id.a7_);

        setCanceledOnTouchOutside(false);
        // With both off, back presses and outside touches cannot close it; only dismiss() or the
        // timeout can.
        setCancelable(false);

        if (type == 2) {// 看完广告提现到微信钱包
            title.setVisibility(View.GONE);
            content.setText("看完广告提现到");
            iv_close.setVisibility(View.VISIBLE);
            tv_close.setText("微信钱包");
            tv_close.setVisibility(View.VISIBLE);
        } else if (type == 3) {//  广告加载中，宝箱正在路上
            content.setText("广告加载中，宝箱正在路上");
            svdIcon.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.load(context, R.drawable.tl, svdIcon);
            title.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
            tv_close.setVisibility(View.GONE);
        } else if (type != 4) {
            title.setText("恭喜获得金币奖励");
            content.setText("看完广告即可到账...");
            svga.setVisibility(View.VISIBLE);
            SVGAParser parser = SVGAParser.Companion.shareParser();
            parser.decodeFromAssets("common_ad_load_common_stytle.svg", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svga.setVideoItem(videoItem);
                    svga.startAnimation();
                }

                @Override
                public void onError(String error) {
                }
            });
            iv_close.setVisibility(View.GONE);
            tv_close.setVisibility(View.GONE);
        } else {//  广告加载中，金币正在路上
            content.setText("广告加载中，金币正在路上");
            svdIcon.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.load(context, R.drawable.tm, svdIcon);
            title.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
            tv_close.setVisibility(View.GONE);
        }
        // 使用 Handler 进行延迟执行和超时处理
        handler = ThreadUtils.getMainHandler();


    }
}

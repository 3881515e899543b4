/*
 * A full-screen dialog that shows a reward amount in a coloured HTML message, spins a background
 * light image without end, and loads two banner ads into containers from its layout. The caller
 * sets the amount with setRewardCoin and, optionally, a callback with addJumpBtnClick before
 * calling show. onCreateView inflates the layout, then initView binds the views and the close
 * button, and then showDialogBanner fills the containers that initView found. Dismissal clears the
 * amount, callback and countdown time, and onDestroy cancels any countdown timer and closes both
 * banner helpers.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ads.BannerAdHelper;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.util.HtmlUtil;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.xiaomoIdiom.R;

import java.util.Objects;

public final class RewardDialog extends DialogFragment {
    /**
     * Both containers stay null until initView looks them up, so showDialogBanner has to run after
     * initView.
     */
    public FrameLayout mDialogTopBannerFrameLayout;
    public FrameLayout mInterAdFrameLayout;
    private JumpCountDown mCountDownTimer;
    TextView tvTips;
    BannerAdHelper dialogAdManager;
    BannerAdHelper topDialogAdManager;

    @Override
    public int getTheme() {
        return R.style.NoBackDialog;
    }

    public interface JumpBtnClick {
        void click(int type, int rewardCoin);
    }

    private JumpBtnClick jumpBtnClick;

    private int pendingState = -1;
    /**
     * The countdown length in milliseconds, 4000 by default, handed to JumpCountDown;
     * dismissAllowingStateLoss and onDestroy reset it to 0.
     */
    private long countDownTime = 4 * 1000L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("onCreate"  );
        setStyle(STYLE_NORMAL, R.style.ProgressDialog);
        // DialogFragment normally builds its dialog after onCreate, so this block usually finds no
        // dialog and does nothing; onStart repeats the same setup once the window exists.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View v = getDialog().getWindow().getDecorView();
            int flag = v.getSystemUiVisibility();
            // The flags are ORed into the current visibility so flags already set stay on; they
            // hide the navigation and status bars, and immersive mode lets a swipe bring them back
            // for a while.
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            v.setSystemUiVisibility(flag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.log("onCreateView"  );
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View v = getDialog().getWindow().getDecorView();
            int flag = v.getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            v.setSystemUiVisibility(flag);
        }
        //加载布局
        mFragmentView = inflater.inflate(R.layout.dialog_jump, container, false);
        initView();
        // This must follow initView, which assigns the two containers; called earlier, both would
        // be null and no banner would load.
        showDialogBanner();
        return mFragmentView;
    }

    /**
     * The helpers are kept in fields so that onDestroy can close them.
     */
    private void showDialogBanner() {
        if (mInterAdFrameLayout!=null) {
             dialogAdManager = new BannerAdHelper();
             dialogAdManager.show("YOUR_DIALOG_BANNER_PLACEMENT_ID",mInterAdFrameLayout);
        }
        if (mDialogTopBannerFrameLayout!=null) {
             topDialogAdManager = new BannerAdHelper();
            topDialogAdManager.show("YOUR_DIALOG_TOP_BANNER_PLACEMENT_ID",mDialogTopBannerFrameLayout);
        }
    }

    // ObjectAnimator.ofFloat() 是创建ObjectAnimator的静态方法
    private void startAnimation() {
        // The animation turns the view from 0 to 360 degrees every 5000 ms, repeating forever at a
        // linear rate, which gives a steady spin of 72 degrees per second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getFragmentView() == null ? null : getFragmentView().findViewById(R.id.iv_bg_light), "rotation", 0, 360f);
        // 设置动画执行的时间为5000ms
        animator.setDuration(5000);
        // 设置动画重复执行的次数，无限循环执行
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // 设置插值器
        animator.setInterpolator(new LinearInterpolator());
        // 开启动画
        animator.start();
    }

    private Activity activity;
    private View mFragmentView;

    public View getFragmentView() {
        return mFragmentView;
    }

    private int rewardCoin;

    /**
     * The message is built once here from rewardCoin, so the amount has to be set before the view
     * is created; for example, 50 shows as a red 50 between two black text pieces.
     */
    public void initView() {
        View fragmentView = getFragmentView();
        if (fragmentView == null) {
            ToastUtils.show("系统异常, 请稍后重试");
            return;
        }
        tvTips=fragmentView.findViewById(R.id.txt_tips);
        tvTips.setText(HtmlUtil.fromHtml("<big><br><font color='#000000'>恭喜获得</font> <font color='#FF5F68'> " + rewardCoin + " </font> <font color='#000000'>金果</font></br>" +
                "<br><font color='#000000'>可到金果页面直接提现</font></br></big> "));
        startAnimation();
        ImageView mIvAdClose = fragmentView.findViewById(R.id.iv_dialog_close);

        mInterAdFrameLayout=fragmentView.findViewById(R.id.frame_ad);
        mDialogTopBannerFrameLayout=fragmentView.findViewById(R.id.dialog_top_banner_container);
        // With no callback registered (none set, or lost when the fragment was recreated),
        // tapping close only dismisses.
        mIvAdClose.setOnClickListener(v -> {
            if (jumpBtnClick != null) {
                // Type 0 is the value that the close button reports, together with the current
                // amount.
                jumpBtnClick.click(0, rewardCoin);
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Only takes effect if it is called before onCreateView runs, because initView reads it when
     * it builds the text.
     */
    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }


    private void startCountDown(TextView tv, View mIvClose) {
        // A running timer is cancelled first so that only one countdown drives the views at a
        // time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new JumpCountDown(this, tv, mIvClose, countDownTime);
        mCountDownTimer.start();
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void addJumpBtnClick(JumpBtnClick jumpBtnClick) {
        this.jumpBtnClick = jumpBtnClick;
    }


    /**
     * The amount, callback and countdown are reset before dismissing, so a reused instance does
     * not carry over the last reward or report to the old listener.
     */
    @Override
    public void dismissAllowingStateLoss() {
        rewardCoin = 0;
        jumpBtnClick = null;
        countDownTime = 0;
        super.dismissAllowingStateLoss();
        LogUtil.log("dismissAllowingStateLoss"  );
    }

    /**
     * Drops view and activity references and cancels the timer, then closes both banner helpers so
     * their ads are released with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("onDestroy"  );
        mFragmentView = null;
        activity = null;
        jumpBtnClick = null;

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            countDownTime = 0;
        }
        if (mInterAdFrameLayout!=null) {
            mInterAdFrameLayout=null;
        }
        if (mDialogTopBannerFrameLayout!=null) {
            mDialogTopBannerFrameLayout=null;
        }
        if (topDialogAdManager!=null) {
            topDialogAdManager.close();
            topDialogAdManager=null;
        }
        if (dialogAdManager!=null) {
            dialogAdManager.close();
            dialogAdManager=null;
        }
    }

    /**
     * By onStart the dialog window exists, so this is where the full-screen size and immersive
     * flags take effect.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("onStart"  );
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View v = getDialog().getWindow().getDecorView();
            int flag = v.getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            v.setSystemUiVisibility(flag);
        }
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * When the normal show throws IllegalStateException, the fragment is added in a commit that
     * allows state loss, so it still appears.
     */
    public void show(Activity activity, FragmentManager manager, @Nullable String tag) {
        Objects.requireNonNull(manager);
        this.activity = activity;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtil.logError( e);
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
        LogUtil.log("show"  );
    }

}

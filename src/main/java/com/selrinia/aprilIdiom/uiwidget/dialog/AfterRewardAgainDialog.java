/*
 * Full-screen dialog fragment shown after a reward, showing the coin amount, an "again" button,
 * two exit controls (underlined text and a close icon) and two banner ad slots. Every tap goes to
 * the single AgainBtnClick listener set by addAgainBtnClick: the again button calls click with the
 * current coin amount, and the exit controls call exit. onCreateView inflates the layout, then
 * initView binds the views and showDialogBanner fills the ad containers, so setRewardCoin and
 * setAgainBtnShow only touch views once they are bound. A looping scale pulse runs on the visible
 * again button while the fragment is resumed, and it is cancelled on pause and on destroy.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.ads.BannerAdHelper;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.JumpCountDown;
import com.selrinia.xiaomoIdiom.R;

import java.util.Objects;

public class AfterRewardAgainDialog extends DialogFragment {

    private ImageView ivClose;

    /**
     * Coin amount shown in the gold-quantity text and passed to click; it may be set before the
     * view exists, because initView copies it into the text when binding.
     */
    private int rewardCoin;
    private Button mBtnAfterRewardAgain;
    private TextView mTvBelowLine;
    private TextView mTvAfterRewardGoldQuantity;
    /**
     * Ad container filled by showDialogBanner; it stays null until initView binds it.
     */
    public FrameLayout mInterAdFrameLayout;
    public FrameLayout mDialogTopBannerFrameLayout;
    private JumpCountDown mCountDownTimer;
    private Activity activity;

    private View mFragmentView;

    /**
     * Created lazily in onResume; onPause only cancels its animation, so the same helper is reused
     * on the next resume.
     */
    private AnimationUtils animationUtils;

    public View getFragmentView() {
        return mFragmentView;
    }

    @Override
    public int getTheme() {
        return R.style.NoBackDialog;
    }

    /**
     * 初始化视图ID
     */
    public void initView() {
        // Reads the view inflated in onCreateView, so this must run after inflation; when that
        // view is null, a toast is shown and every view field stays unbound.
        View view = getFragmentView();

        if (view == null) {
            ToastUtils.show("系统异常, 请稍后重试");
            return;
        }

        mBtnAfterRewardAgain = view.findViewById(R.id.btn_again_reward);
        mTvBelowLine = view.findViewById(R.id.tv_below_Line);
        // setFlags sets the paint flags to the underline flag alone, so this text is drawn
        // underlined.
        mTvBelowLine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvBelowLine.setOnClickListener(v -> {
            if (againBtnClick != null) {
                againBtnClick.exit();
            }
        });

        mTvAfterRewardGoldQuantity = view.findViewById(R.id.tv_after_reward_gold_quantity);
        mTvAfterRewardGoldQuantity.setText(String.valueOf(rewardCoin));
        // The lambda reads the rewardCoin field at tap time, so a later setRewardCoin call changes
        // the amount passed to click.
        mBtnAfterRewardAgain.setOnClickListener(v -> {
            if (againBtnClick != null) againBtnClick.click(rewardCoin);

        });
        ivClose = view.findViewById(R.id.img_before_dialog_cancel);
        ivClose.setOnClickListener(v -> {
            if (againBtnClick != null) {
                againBtnClick.exit();
            }
        });
        mInterAdFrameLayout = view.findViewById(R.id.frame_ad);
        mDialogTopBannerFrameLayout = view.findViewById(R.id.dialog_top_banner_container);
    }


    /**
     * Attaches to ActivityHolder.activity, which must be an AppCompatActivity. If the normal show
     * throws IllegalStateException, for example after that activity's state is saved, the fragment
     * is added with commitAllowingStateLoss instead; any other error is only logged, and the
     * dialog does not appear.
     */
    public void show() {
        try {
            super.show(((AppCompatActivity) ActivityHolder.activity).getSupportFragmentManager(), "");
        } catch (IllegalStateException e) {
            LogUtil.error(e);
            AppCompatActivity appCompatActivity = (AppCompatActivity) ActivityHolder.activity;
            appCompatActivity.getSupportFragmentManager().beginTransaction().add(this, "").commitAllowingStateLoss();
        } catch (Throwable e) {
            LogUtil.error(e);
        }
        LogUtil.debug("show");
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        LogUtil.debug("dismissAllowingStateLoss");
    }

    /**
     * Each bound container gets its own BannerAdHelper with its own placement ID, and a null
     * container is skipped.
     */
    private void showDialogBanner() {
        if (mInterAdFrameLayout != null) {
            BannerAdHelper helper = new BannerAdHelper();
            helper.show("YOUR_FRAME_AD_PLACEMENT_ID", mInterAdFrameLayout);
        }
        if (mDialogTopBannerFrameLayout != null) {
            BannerAdHelper helper = new BannerAdHelper();
            helper.show("YOUR_TOP_BANNER_PLACEMENT_ID", mDialogTopBannerFrameLayout);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("onCreate");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ProgressDialog);
        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View decorView = Objects.requireNonNull(getDialog()).getWindow().getDecorView();
            // 设置系统UI的显示方式
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            // 隐藏导航栏
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // 隐藏状态栏
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 这个函数创建的时候得到父容器的LayoutParams和viewGroup
     * 在这个函数里可以给他里面的view添加一些事件和设置
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("onCreateView");

        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View decorView = Objects.requireNonNull(getDialog()).getWindow().getDecorView();
            // 设置系统UI的显示方式
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            // 隐藏导航栏
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // 隐藏状态栏
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        //初始化view 一定写在设置view之前
        mFragmentView = inflater.inflate(R.layout.after_reward_again_dialog, container, false);
        // initView reads mFragmentView, and showDialogBanner needs the containers that initView
        // binds, so both calls must follow inflation and stay in this order.
        initView();
        showDialogBanner();
        return mFragmentView;
    }


    /**
     * dialogfragment宽度适配手机屏幕
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("onStart");
        // By onStart the dialog and its window exist, so the match-parent size and hidden bars are
        // applied here even if the earlier attempts found no dialog.
        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View decorView = Objects.requireNonNull(getDialog()).getWindow().getDecorView();
            // 设置系统UI的显示方式
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            // 隐藏导航栏
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // 隐藏状态栏
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Also updates the shown text when the view is already bound; before that, initView reads the
     * value from the field.
     */
    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
        if (mTvAfterRewardGoldQuantity != null) {
            mTvAfterRewardGoldQuantity.setText(rewardCoin + "");
        }
    }


    /**
     * Handles only hiding, and only once the button is bound: a call with true, or a call before
     * onCreateView, changes nothing.
     */
    public void setAgainBtnShow(boolean isShow) {
        if (mBtnAfterRewardAgain != null && !isShow) {
            missAgainButton();
        }

    }

    /**
     * Needs initView to have bound the button, the underlined text and the close icon. It swaps
     * the button image, hides both exit controls and replaces the listener, so the button now
     * calls exit instead of click and becomes the only way out.
     */
    public void missAgainButton() {
        mBtnAfterRewardAgain.setBackgroundResource(R.mipmap.after_reward_save_right_now);
        mTvBelowLine.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        mBtnAfterRewardAgain.setOnClickListener(v -> {
            if (againBtnClick != null) {
                againBtnClick.exit();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("onDestroy");
        if (mCountDownTimer != null) { //销毁计时器
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Cancels the looping pulse and then drops the helper, so a later resume would build a new
        // one.
        if (animationUtils != null) {
            animationUtils.destroy();
        }
        animationUtils = null;
    }

    /**
     * A single listener serves every control; while none is set, each tap is ignored.
     */
    private AgainBtnClick againBtnClick;

    public void addAgainBtnClick(AgainBtnClick againBtnClick) {
        this.againBtnClick = againBtnClick;
    }

    /**
     * click receives the coin amount from the again button; exit is called by the underlined text,
     * the close icon, and the button after missAgainButton.
     */
    public interface AgainBtnClick {
        void click(int rewardCoin);

        void exit();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the pulse while paused; only the helper's AnimatorSet is dropped, so onResume can
        // start a fresh one on the same helper.
        if (mBtnAfterRewardAgain != null && mBtnAfterRewardAgain.getVisibility() == View.VISIBLE) {
            if (animationUtils != null) {
                animationUtils.destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pulses only a visible button; scale ignores the call while a set is still running, so
        // repeated resumes do not stack animators.
        if (mBtnAfterRewardAgain != null && mBtnAfterRewardAgain.getVisibility() == View.VISIBLE) {
            if (animationUtils == null) {
                animationUtils = new AnimationUtils();
            }
            animationUtils.scale(mBtnAfterRewardAgain);
        }
    }
}

/*
 * A full-screen dialog that shows a withdrawal amount, offers a continue button and a close
 * button, and loads two banner ads into containers from its layout. The amount travels in the
 * fragment arguments, set by the one-argument constructor, read back in onCreate, and written into
 * a text view by initView. onCreateView inflates the layout, binds the views, and then fills the
 * ad containers. Showing uses the same state-loss fallback as the reward dialog.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ads.BannerAdHelper;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.xiaomoIdiom.R;

import java.util.Objects;

public class WithDrawSuccessDialog extends DialogFragment {
    public FrameLayout mDialogTopBannerFrameLayout;
    public FrameLayout mInterAdFrameLayout;
    /**
     * onCreate calls requireArguments, so an instance made with this constructor needs its
     * arguments set, with the amount key, before it is created.
     */
    public WithDrawSuccessDialog() {
    }

    /**
     * The amount is held in the arguments, which the system keeps when it recreates the fragment;
     * onCreate reads it back.
     */
    public WithDrawSuccessDialog(String withdrawQuantity) {
        Bundle args = new Bundle();
        args.putString("withdrawQuantity", withdrawQuantity);
        setArguments(args);
    }
    @Override
    public int getTheme() {
        return R.style.NoBackDialog;
    }
    private JumpCountDown mCountDownTimer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("onCreate"  );
        // requireArguments throws IllegalStateException when no arguments were set; if the key is
        // missing the amount is null and the text view ends up empty.
        withdrawQuantity = requireArguments().getString("withdrawQuantity");
        setStyle(STYLE_NORMAL, R.style.ProgressDialog);
        // The dialog is usually not built yet during onCreate, so this setup normally takes effect
        // in onStart instead.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        mFragmentView = inflater.inflate(R.layout.withdraw_success_dialog, container, false);
        initView();
        // This runs after initView has looked up the containers; a container that the layout lacks
        // stays null and is skipped.
        showDialogBanner();
        return mFragmentView;
    }

    /**
     * Each placement gets a new helper that is not kept in a field.
     */
    private void showDialogBanner() {
        if (mInterAdFrameLayout!=null) {
            new BannerAdHelper().show("YOUR_DIALOG_BANNER_PLACEMENT_ID",mInterAdFrameLayout);
        }
        if (mDialogTopBannerFrameLayout!=null) {
            new BannerAdHelper().show("YOUR_DIALOG_TOP_BANNER_PLACEMENT_ID",mDialogTopBannerFrameLayout);
        }
    }

    private Activity activity;
    private View mFragmentView;
    public View getFragmentView() {
        return mFragmentView;
    }

    private TextView mTvWithdrawQuantity;
    private String withdrawQuantity;
    private Button mBtnWithdrawContinue;

    public void initView() {
        View fragmentView = getFragmentView();
        // With no inflated view, only a toast is shown and no listeners or text are set.
        if (fragmentView == null) {
            ToastUtils.show("系统异常, 请稍后重试");
            return;
        }
         mBtnWithdrawContinue = fragmentView.findViewById(R.id.btn_withdraw_continue);
        // The continue button and the close button both only dismiss; nothing is reported back to
        // the caller.
        mBtnWithdrawContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mTvWithdrawQuantity = fragmentView.findViewById(R.id.tv_withdraw_quantity);
        // The string is shown exactly as passed in, with no formatting added.
        mTvWithdrawQuantity.setText(withdrawQuantity);

        ImageView mIvAdClose = fragmentView.findViewById(R.id.iv_dialog_close);
        mIvAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mInterAdFrameLayout=fragmentView.findViewById(R.id.frame_ad);
        mDialogTopBannerFrameLayout=fragmentView.findViewById(R.id.dialog_top_banner_container);

    }


    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        LogUtil.log("dismissAllowingStateLoss"  );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("onDestroy"  );
        // The timer is cancelled and its reference dropped when the fragment is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("onStart"  );
        // The window exists by onStart, so it is stretched to full size and given the immersive
        // flags here.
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

    /**
     * The activity is stored and the fragment is shown; if the manager has already saved its state
     * and the show throws, the fragment is added through a commit that allows state loss.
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

/*
 * A full-screen dialog where the user enters a name, phone number, email and address to claim a
 * reward. The constructor stores the request id, reward id, user id and display name in the
 * fragment arguments, and onCreate reads them back into fields. onCreateView inflates the layout,
 * wires the close and confirm buttons, and loads ads into two containers. Confirm sends the four
 * entries and the ids to ExchangeManager.redeemReward and then closes; if any entry is empty it
 * shows a toast and the dialog stays open. Immersive full-screen flags are applied in onCreate,
 * onCreateView and onStart whenever a dialog exists.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ads.BannerAdHelper;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.manager.exchange.ExchangeManager;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.xiaomoIdiom.R;

/**
 * Description:兑换奖励信息填写dialog
 */
public class ExchangeFragmentDialog extends DialogFragment {
    private View mFragmentView;
    private TextView mTvFragmentRewardName;
    private JumpCountDown mCountDownTimer;
    private long countDownTime = 4000L;
    private int rewardCoin;
    private String showName;

    private Activity activity;
    private String requestId;
    private Integer rewardId;
    private String userId;

    private EditText mEtName;
    private EditText mEtTelephone;
    private EditText mEtEmail;
    private EditText mEtAddress;
    private Button mBtnRewardConfirm;

    public FrameLayout mInterAdFrameLayout;
    public FrameLayout mDialogTopBannerFrameLayout;

    /**
     * The system uses this no-argument constructor when it recreates the fragment. The fields then
     * come from the saved arguments.
     */
    public ExchangeFragmentDialog() {
    }

    /**
     * Arguments are held in a Bundle, which the system keeps if it recreates the fragment; onCreate
     * reads them back into the fields.
     */
    public ExchangeFragmentDialog(String requestId, Integer rewardId, String userId, String showName) {
        super();
        Bundle args = new Bundle();
        args.putString("requestId", requestId);
        // Integer is Serializable. onCreate casts the value back to Integer, so the key and the
        // type must match what is written here.
        args.putSerializable("rewardId", rewardId);
        args.putString("userId", userId);
        args.putString("showName", showName);
        setArguments(args);
    }


    /**
     * Each container is null-checked because initView may return early. It is also null if the
     * layout lacks that id. A new BannerAdHelper is used for each container.
     */
    private void showDialogBanner() {
        // 插屏广告容器
        if (mInterAdFrameLayout != null) {
            new BannerAdHelper().show("YOUR_INTER_AD_PLACEMENT_ID",mInterAdFrameLayout);

        }

        // 顶部Banner广告容器
        if (mDialogTopBannerFrameLayout != null) {
            new BannerAdHelper().show("YOUR_BANNER_AD_PLACEMENT_ID",mDialogTopBannerFrameLayout);
        }
    }

    /**
     * Resets rewardCoin and countDownTime, then dismisses. Because this is the state-loss variant,
     * it also works after the activity has saved its state.
     */
    @Override
    public void dismissAllowingStateLoss() {
        rewardCoin = 0;
        countDownTime = 0;
        super.dismissAllowingStateLoss();
        LogUtil.d("dismissAllowingStateLoss");
    }

    public View getFragmentView() {
        return mFragmentView;
    }

    /**
     * DialogFragment builds its dialog with the theme returned here, not the one passed to
     * setStyle in onCreate.
     */
    @Override
    public int getTheme() {
        return R.style.NoBackDialog;
    }

    /**
     * Must run after mFragmentView has been inflated. If the view is missing, a toast is shown and
     * the method returns, leaving all the view fields null.
     */
    public void initView() {
        View fragmentRootView = getFragmentView();
        if (fragmentRootView == null) {
            ToastUtils.show("系统异常, 请稍后重试");

            return;
        }
        mTvFragmentRewardName = fragmentRootView.findViewById(R.id.tv_fragment_reward_name);
        mTvFragmentRewardName.setText(showName);
        mEtName = fragmentRootView.findViewById(R.id.et_name);
        mEtTelephone = fragmentRootView.findViewById(R.id.et_telephone);
        mEtEmail = fragmentRootView.findViewById(R.id.et_email);
        mEtAddress = fragmentRootView.findViewById(R.id.et_address);
        mBtnRewardConfirm = fragmentRootView.findViewById(R.id.btn_reward_confirm);

        ImageView mIvDialogClose = fragmentRootView.findViewById(R.id.iv_dialog_close);
        mIvDialogClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                }
        );

        mInterAdFrameLayout = fragmentRootView.findViewById(R.id.frame_ad);
        mDialogTopBannerFrameLayout = fragmentRootView.findViewById(R.id.dialog_top_banner_container);

        mBtnRewardConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                String telephone = mEtTelephone.getText().toString();
                String email = mEtEmail.getText().toString();
                String address = mEtAddress.getText().toString();
                // Empty is decided by StringUtils.isEmptyString. All four entries must pass before
                // anything is sent.
                if (StringUtils.isEmptyString(name) ||
                        StringUtils.isEmptyString(telephone) ||
                        StringUtils.isEmptyString(email) ||
                        StringUtils.isEmptyString(address)) {

                    Toast.makeText(ActivityHolder.appContext, "请完整填写信息并核实", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The argument order is address, email, telephone, name, which is the reverse of
                // the order the fields are read above. The dialog closes as soon as this call
                // returns.
                ExchangeManager.getInstance().redeemReward(requestId, rewardId, userId, mEtAddress.getText().toString(), mEtEmail.getText().toString(), mEtTelephone.getText().toString(), mEtName.getText().toString());
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate");
        // requireArguments throws if the fragment has no arguments, for example when it was built
        // with the no-argument constructor and nothing set them.
        requestId = requireArguments().getString("requestId");
        rewardId = (Integer) requireArguments().getSerializable("rewardId");
        userId = requireArguments().getString("userId");
        showName = requireArguments().getString("showName");
        setStyle(STYLE_NORMAL, R.style.ProgressDialog);

        // The dialog may not exist yet at this stage, so this is guarded. onStart repeats the same
        // setup once the dialog exists.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View decorView = getDialog().getWindow().getDecorView();

            // The flags are OR'd onto the current ones so other visibility bits are kept.
            // IMMERSIVE keeps the bars hidden until the user swipes.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d("onCreateView");
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View decorView = getDialog().getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        }

        // attachToRoot is false because DialogFragment adds the returned view itself.
        mFragmentView = inflater.inflate(R.layout.dialog_exchange_fragment, container, false);

        // Order matters here: initView needs mFragmentView, and showDialogBanner needs the
        // containers that initView looks up.
        initView();

        showDialogBanner();

        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        // Cancels any running countdown so its callbacks cannot run after destroy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            countDownTime = 0L;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("onStart");
        // The window exists by this point, so the full-screen layout and flags take effect here.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View decorView = getDialog().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        }

    }

    /**
     * super.show commits normally and throws IllegalStateException if the FragmentManager has
     * already saved its state. The fallback adds the same fragment with commitAllowingStateLoss,
     * so the dialog still appears but may be lost if that state is later restored.
     */
    public void show(Activity activity, FragmentManager manager, @Nullable String tag) {
        this.activity = activity;
        try {

            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtil.e(e);

            manager.beginTransaction()
                    .add(this, tag)
                    .commitAllowingStateLoss();
        }
        LogUtil.d("show");
    }

}

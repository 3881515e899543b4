/*
 * Shows a full-screen dialog in front of a rewarded video. The arguments carry an event name, task
 * id and reward id. onCreateView inflates a frame layout, binds its views in initView, inflates an
 * inner layout that selectView picks from taskId and rewardId, and fills two banner containers.
 * Tapping the main image asks AdRewardHelper for a reward ad with the three argument values and
 * closes the dialog, while the cancel image only closes it. judgeIsShowRewardAd first asks the
 * server through IdiomCommonApi whether an ad may be shown and reports refusals with toasts on the
 * Activity stored by show(Activity, ...).
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.application.SdkInitializer;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.JudgeRewardAdShowDTO;
import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.JumpCountDown;
import com.selrinia.xiaomoIdiom.R;

import ad.reward.AdRewardHelper;
import app.ads.BannerAdHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BeforeRewardVideoDialog extends DialogFragment {
    private ImageView mIvGetReward;
    private RelativeLayout mRlVideoReward;
    private View mFragmentView;
    private JumpCountDown mCountDownTimer;
    /**
     * Set by initView from the inflated layout; showDialogBanner skips it when the layout has no
     * view with that id.
     */
    public FrameLayout mInterAdFrameLayout;
    public FrameLayout mDialogTopBannerFrameLayout;
    private View mRlVideoRewardDetail;
    /**
     * Set only by show(Activity, ...) and used as the Toast context in judgeIsShowRewardAd;
     * showing through the inherited show methods leaves it null.
     */
    private Activity activity;
    private int rewardCoin;

    private String eventName;
    private int taskId;
    /**
     * Boxed so the arguments can carry a null through putSerializable; selectView takes an int, so
     * onCreateView unboxes it.
     */
    private Integer rewardId;
    private final int REWARD_AD_TYPE = 1;


    /**
     * Fragments are recreated through a public no-argument constructor, and onCreate then refills
     * the fields from the saved arguments, so any state must live in the arguments.
     */
    public BeforeRewardVideoDialog() {
    }

    /**
     * The values go into the arguments, which the system keeps when it recreates the fragment, and
     * onCreate reads them back. type is unboxed for putInt, so a null type throws
     * NullPointerException here. rewardId is unboxed later, when selectView is called in
     * onCreateView.
     */
    public BeforeRewardVideoDialog(String name, Integer type, Integer id) {
        Bundle args = new Bundle();
        args.putString("eventName", name);
        args.putInt("taskId", type);
        args.putSerializable("rewardId", id);
        setArguments(args);
    }

    /**
     * Takes the first cached reward ad for one placement and reads its network placement id and
     * the rid in its user_custom_data extra; both stay empty strings when there is no cache or no
     * rid. It sends them with the device id and the given rid and type to IdiomCommonApi.getAd.
     * The server's answer decides between requesting the ad and toasting its message.
     */
    private void judgeIsShowRewardAd(String rid, int type) {
        List<ATAdInfo> rewardATAdInfoList = ATRewardVideoAutoAd.checkValidAdCaches("b64ad165b4c712");
        String network_place_id = "";
        String transparency_rid = "";
        if (rewardATAdInfoList != null && rewardATAdInfoList.size() > 0) {
            ATAdInfo netATADInfo = rewardATAdInfoList.get(0);
            netATADInfo.toString();
            network_place_id = netATADInfo.getNetworkPlacementId();
            // The cast throws ClassCastException if the extra holds anything other than a
            // JSONObject; a null value skips the rid lookup.
            JSONObject user_custom_data = (JSONObject) netATADInfo.getLocalExtra().get("user_custom_data");
            if (user_custom_data != null) {
                try {
                    // The String cast throws ClassCastException if rid is stored as a number or
                    // other non-string value.
                    transparency_rid = user_custom_data.has("rid") ? (String) user_custom_data.get("rid") : "";
                } catch (JSONException e) {
                    // get throws only for a missing key, which has() rules out; the checked
                    // exception is still rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }

        }

        IdiomCommonApi.getAd(transparency_rid, network_place_id, SdkInitializer.getInstance().getDeviceId(), rid, type, new ApiCallback<JudgeRewardAdShowDTO>() {

            @Override
            public void onFailure(Call<JudgeRewardAdShowDTO> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                super.onRequestError(dto);
                // Every error reply from the server is shown with this fixed message, on the
                // Activity stored by show.
                Toast.makeText(activity, "当前没有广告哦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<JudgeRewardAdShowDTO> call, Response<JudgeRewardAdShowDTO> response) {
                super.onResponse(call, response);
            }

            @Override
            public void onRequestSuccess(JudgeRewardAdShowDTO data) throws JSONException {
                // A true show starts the same ad request the main image makes, with this dialog's
                // eventName, taskId and rewardId; false shows the server's msg instead.
                if (data.data.show) {
                    AdRewardHelper.getInstance().requestAdSafely("", eventName, taskId, rewardId);
                } else {
                    Toast.makeText(activity, data.data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each container gets its own BannerAdHelper and placement id. The null checks cover layouts
     * that lack either container id, and this must run after initView has looked them up.
     */
    private void showDialogBanner() {
        if (null != mInterAdFrameLayout) {
            BannerAdHelper bannerAdHelper = new BannerAdHelper();
            bannerAdHelper.show("b64ad16892ff6d", mInterAdFrameLayout);
        }
        if (null != mDialogTopBannerFrameLayout) {
            BannerAdHelper topBannerAdHelper = new BannerAdHelper();
            topBannerAdHelper.show("b64ad16bd17c40", mDialogTopBannerFrameLayout);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Cleared before the dismissal; both click handlers close the dialog through this method.
        rewardCoin = 0;
        super.dismissAllowingStateLoss();
        LogUtil.debug("dismissAllowingStateLoss");
    }

    public View getFragmentView() {
        return mFragmentView;
    }

    /**
     * Binds views and click handlers on mFragmentView, so it must run after onCreateView has
     * inflated and stored it; called earlier, it only shows an error toast and binds nothing.
     */
    public void initView() {
        View fragmentView = getFragmentView();
        if (fragmentView == null) {
            ToastUtils.show("系统异常, 请稍后重试");
            return;
        }

        mRlVideoReward = fragmentView.findViewById(R.id.rl_new_reward_container);

        // Closing here makes no ad request.
        ImageView mImgAdBeforeDialogCancel = fragmentView.findViewById(R.id.img_before_dialog_cancel);
        mImgAdBeforeDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mInterAdFrameLayout = fragmentView.findViewById(R.id.frame_ad);
        mDialogTopBannerFrameLayout = fragmentView.findViewById(R.id.dialog_top_banner_container);

        mIvGetReward = fragmentView.findViewById(R.id.img_before_dialog_bg);
        mIvGetReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad request starts before the dialog closes, using the values read from the
                // arguments in onCreate; the dialog closes whatever the request's outcome.
                AdRewardHelper.getInstance().requestAdSafely("", eventName, taskId, rewardId);
                dismissAllowingStateLoss();
            }
        });


    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("onCreate");
        // Read back here so a recreated fragment gets the same values; getInt yields 0 if taskId
        // is missing, and rewardId is null when the caller passed null.
        eventName = requireArguments().getString("eventName");
        taskId = requireArguments().getInt("taskId");
        rewardId = (Integer) requireArguments().getSerializable("rewardId");
        // DialogFragment builds its dialog with getTheme(), which this class overrides to return
        // NoBackDialog, so the theme given here is stored but is not what getTheme returns;
        // STYLE_NORMAL still applies.
        setStyle(STYLE_NORMAL, R.style.ProgressDialog);

        // The dialog is created after onCreate, so getDialog() is null here on the normal path;
        // the same window setup is repeated in onCreateView and onStart.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int uiOption = getDialog().getWindow().getDecorView().getSystemUiVisibility();
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;//hide status bar

            // The flags are ORed onto the current ones and hide the status and navigation bars;
            // IMMERSIVE keeps them hidden until the user swipes from an edge.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOption | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("onDestroy");

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public int getTheme() {
        return R.style.NoBackDialog;
    }

    @Override

    public void onStart() {
        // super.onStart has shown the dialog by this point, and a window size set before showing
        // can be overridden on show, so the full-screen size and flags are applied again here.
        super.onStart();
        LogUtil.debug("onStart");
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int uiOption = getDialog().getWindow().getDecorView().getSystemUiVisibility();
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;//hide status bar

            getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOption | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("onCreateView");

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int uiOption = getDialog().getWindow().getDecorView().getSystemUiVisibility();
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;//hide status bar

            getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOption | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mFragmentView = inflater.inflate(R.layout.before_reward_dialog, container, false);
        // Must follow the assignment above, since initView reads the view through
        // getFragmentView().
        initView();
        // taskId and rewardId must map to a layout. selectView returns -1 for any other pair, and
        // inflating -1 throws Resources.NotFoundException; a null rewardId throws
        // NullPointerException when unboxed.
        View mRlVideoRewardDetail = inflater.inflate(selectView(taskId, rewardId), container, false);
        mRlVideoReward.addView(mRlVideoRewardDetail);

        // Runs after initView, which looked up both banner containers.
        showDialogBanner();

        return mFragmentView;
    }

    /**
     * Keeps the Activity for toasts, then shows the dialog. If the FragmentManager has already
     * saved its state, super.show throws IllegalStateException, and the fragment is then added
     * with commitAllowingStateLoss, which accepts that the transaction may be lost on restore.
     */
    public void show(Activity act, FragmentManager manager, @Nullable String tag) {
        activity = act;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtil.error(e);
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
        LogUtil.debug("show");
    }


    /**
     * Maps a task id, and for tasks 20 and 41 also a reward id, to the inner layout. For example,
     * (3, any) gives gold500, (20, 6) gives gold2_withdraw and (41, 33) gives shop_card; unlisted
     * pairs return -1.
     */
    public static int selectView(int taskId, int rewardId) {
        switch (taskId) {
            case 3:
            case 4:
                return R.layout.before_reward_gold500_dialog;
            case 5:
            case 7:
                return R.layout.before_reward_red_envelope5_dialog;
            case 6:
                return R.layout.before_reward_red_envelope10_dialog;
            case 8:
                return R.layout.before_reward_gold50000_dialog;
            case 114:
            case 115:
            case 116:
            case 311:
            case 312:
            case 23:
            case 31:
            case 42:
                return R.layout.before_reward_gold28888_dialog;
            case 21:
                return R.layout.before_reward_strength_dialog;
            case 20:
                // rewardId picks among six withdraw layouts for values 4 to 9; any other value
                // returns -1.
                if (rewardId == 4)
                    return R.layout.before_reward_gold03_withdraw_dialog;
                else if (rewardId == 5)
                    return R.layout.before_reward_gold05_withdraw_dialog;
                else if (rewardId == 6)
                    return R.layout.before_reward_gold2_withdraw_dialog;
                else if (rewardId == 7)
                    return R.layout.before_reward_gold5_withdraw_dialog;
                else if (rewardId == 8)
                    return R.layout.before_reward_gold10_withdraw_dialog;
                else if (rewardId == 9)
                    return R.layout.before_reward_gold20_withdraw_dialog;
                else
                    return -1;

            case 30:
                return R.layout.before_reward_wheel_dialog;
            case 41:
                if (rewardId == 40){
                    return R.layout.before_reward_phone_dialog;
                }else if (rewardId == 33){
                    return R.layout.before_reward_shop_card_dialog;
                }else if (rewardId == 39){
                    return R.layout.before_reward_video_vip_card_dialog;
                }
            // Task 41 with a rewardId other than 40, 33 or 39 falls through to here and also
            // returns -1.
            default:
                return -1;


        }
    }
}

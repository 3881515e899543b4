/*
 * Builds a reward popup from an inflated layout, fills its figures from a RewardInfo and runs its
 * entrance animation. setRewardInfo writes the earned amount and passes the totals to
 * updateMoneyText. playAnimation builds three animator sets and starts them, and the coin set's
 * end listener does the reveal and notifies the AnimationCallback set through
 * setOnAnimationCallback. That listener shows the totals line only if the line holds text at that
 * moment.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrinia.aprilIdiom.dto.RewardInfo;
import com.selrinia.xiaomoIdiom.R;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Reward popup: a starburst plays first, then the card and coin animate in together 500 ms later.
 * When the coin animation ends, the totals line (unless hidden) and badge are revealed and the
 * callback fires.
 */
public class ExtraRewardView extends FrameLayout {

    /**
     * 中间背景
     */
    public RelativeLayout rewardLayout;

    /**
     * 星光
     */
    public ImageView flashView;

    /**
     * 金币
     */
    public ImageView coinView;

    /**
     * Revealed when the coin animation ends and then passed to
     * ViewAnimationHelper.startRotateForever.
     */
    public ImageView badgeView;

    private TextView goldText;

    /**
     * Holds the spanned totals line built by updateMoneyText.
     */
    public TextView moneyText;

    /**
     * Notified from the coin set's end listener; null means no one is told.
     */
    public AnimationCallback animationCallback;

    private Context context;

    public interface AnimationCallback {
        /**
         * 奖励动画结束回调
         */
        public void onRewardAnimationEnd();
    }

    public ExtraRewardView(@NonNull Context context) {
        this(context, null);
    }

    public ExtraRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here with null attrs and style 0. context is stored before
     * initViews because initViews inflates with it.
     */
    public ExtraRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initViews();
    }

    /**
     * For coin 12345 and money 1.234 the line reads 我的金币: followed by the image, then 12,345
     * colored R.color.white, then ≈1.23元 colored R.color.pd.
     */
    private void updateMoneyText(int coin, double money) {
        // Coin 0 hides the line, and so does money 0.004, which is below 0.01.
        if (coin <= 0 || money < 0.01) {
            moneyText.setVisibility(INVISIBLE);
            moneyText.setText(null);
        } else {
            Resources resources = context.getResources();

            SpannableStringBuilder ssb = new SpannableStringBuilder("我的金币: ");

            Drawable moneyDrawable = resources.getDrawable(R.drawable.wx);
            // A drawable paints inside its bounds, so with empty bounds it would show nothing.
            moneyDrawable.setBounds(0, 0, moneyDrawable.getIntrinsicWidth(), moneyDrawable.getIntrinsicHeight());

            int len = ssb.length();
            ssb.append("img");
            // The image span covers the three placeholder characters. EXCLUSIVE_EXCLUSIVE keeps
            // text appended later out of this span and out of the color spans below.
            ssb.setSpan(new DrawableImageSpan(moneyDrawable), len, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" ");

            // Grouping uses the default locale's separator.
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            String coinStr = decimalFormat.format(coin);

            int coinStart = ssb.length();
            ForegroundColorSpan coinColorSpan = new ForegroundColorSpan(resources.getColor(R.color.white));
            ssb.append(coinStr);
            ssb.setSpan(coinColorSpan, coinStart, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Locale.CHINA fixes the decimal mark; with two decimals, 1.234 gives ≈1.23元.
            String moneyStr = String.format(Locale.CHINA, "≈%.2f元", money);

            int moneyStart = ssb.length();
            ForegroundColorSpan moneyColorSpan = new ForegroundColorSpan(resources.getColor(R.color.pd));
            ssb.append(moneyStr);
            ssb.setSpan(moneyColorSpan, moneyStart, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyText.setText(ssb);
        }

    }

    /**
     * Binds the fields that every other method uses, so it runs from the constructor before
     * anything else.
     */
    private void initViews() {
        inflate(context, R.layout.h8, this);

        rewardLayout = findViewById(R.id.adc);
        flashView = findViewById(R.id.q8);
        coinView = findViewById(R.id.q7);
        goldText = findViewById(R.id.b5u);
        moneyText = findViewById(R.id.anx);
        badgeView = findViewById(R.id.p4);
        // Scaling leaves layout bounds unchanged, so without these the coin at 1.8x or the card at
        // 1.1x could be cut at this view's edge or padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Over 14 equal steps of progress, scale climbs to 1.1 at step 7, settles to 1 at step 10,
     * then shrinks to 0. Alpha holds at 1 until step 10 and then fades with the shrink.
     */
    private AnimatorSet createFlashAnimator() {
        ObjectAnimator objectAnimatorFlashScaleX = ObjectAnimator.ofFloat(flashView, "scaleX", 0, 0.15f, 0.3f, 0.45f, 0.6f, 0.75f, 0.9f, 1.1f, 1.07f, 1.03f, 1, 0.75f, 0.5f, 0.25f, 0);
        ObjectAnimator objectAnimatorFlashScaleY = ObjectAnimator.ofFloat(flashView, "scaleY", 0, 0.15f, 0.3f, 0.45f, 0.6f, 0.75f, 0.9f, 1.1f, 1.07f, 1.03f, 1, 0.75f, 0.5f, 0.25f, 0);
        ObjectAnimator objectAnimatorFlashAlpha = ObjectAnimator.ofFloat(flashView, "alpha", 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.75f, 0.5f, 0.25f, 0f);
        AnimatorSet setFlash = new AnimatorSet();
        setFlash.setDuration(700);
        setFlash.playTogether(objectAnimatorFlashScaleX, objectAnimatorFlashScaleY, objectAnimatorFlashAlpha);
        setFlash.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removed from layout once it has shrunk and faded to zero.
                flashView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return setFlash;
    }

    /**
     * Over 600 ms, scale goes from 0 to 1, overshoots to 1.1 and is back at 1 by the fourth of six
     * values, then holds. Alpha is full from the third value on.
     */
    private AnimatorSet createContainerAnimator() {
        ObjectAnimator objectAnimatorRewardScaleX = ObjectAnimator.ofFloat(rewardLayout, "scaleX", 0F, 1f, 1.1f, 1, 1, 1);
        ObjectAnimator objectAnimatorRewardScaleY = ObjectAnimator.ofFloat(rewardLayout, "scaleY", 0F, 1f, 1.1f, 1, 1, 1);
        ObjectAnimator objectAnimatorRewardAlpha = ObjectAnimator.ofFloat(rewardLayout, "alpha", 0, 0.5f, 1, 1, 1, 1);
        AnimatorSet setReward = new AnimatorSet();
        setReward.setDuration(600);
        setReward.playTogether(objectAnimatorRewardScaleX, objectAnimatorRewardScaleY, objectAnimatorRewardAlpha);
        return setReward;
    }

    /**
     * Scale reaches 1.8 at step 3 of 5 and holds there. Alpha starts falling after step 2 and is 0
     * at the end.
     */
    private AnimatorSet createCoinAnimator() {
        ObjectAnimator objectAnimatorCoinScaleX = ObjectAnimator.ofFloat(coinView, "scaleX", 0F, 0.6F, 1.2f, 1.8f, 1.8f, 1.8f);
        ObjectAnimator objectAnimatorCoinScaleY = ObjectAnimator.ofFloat(coinView, "scaleY", 0F, 0.6F, 1.2f, 1.8f, 1.8f, 1.8f);
        ObjectAnimator objectAnimatorCoinAlpha = ObjectAnimator.ofFloat(coinView, "alpha", 1, 1, 1, 0.6f, 0.3f, 0f);
        AnimatorSet setCoin = new AnimatorSet();
        setCoin.setDuration(600);
        setCoin.playTogether(objectAnimatorCoinScaleX, objectAnimatorCoinScaleY, objectAnimatorCoinAlpha);
        setCoin.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Animator also calls onAnimationEnd after a cancel, so the reveal and the callback
            // still run then.
            @Override
            public void onAnimationEnd(Animator animator) {
                coinView.setVisibility(View.GONE);
                // updateMoneyText clears the text of a line it hides, so that line stays hidden.
                if (moneyText.length() > 0) moneyText.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.VISIBLE);
                ViewAnimationHelper.startRotateForever(badgeView);
                if (animationCallback != null) animationCallback.onRewardAnimationEnd();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return setCoin;
    }

    /**
     * Builds new animator sets on each call. The two delayed starts are posted on the card and
     * coin views themselves.
     */
    public void playAnimation() {
        AnimatorSet flashAnimator = createFlashAnimator();
        AnimatorSet containerAnimator = createContainerAnimator();
        AnimatorSet coinAnimator = createCoinAnimator();

        flashAnimator.start();

        // 延时500ms执行中间背景运行动画
        rewardLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                containerAnimator.start();
                rewardLayout.setVisibility(VISIBLE);
            }
        }, 500);

        // 延时500ms执行金币运动动画
        coinView.postDelayed(new Runnable() {
            @Override
            public void run() {
                coinAnimator.start();
                coinView.setVisibility(VISIBLE);
            }
        }, 500);
    }

    /**
     * Replaces any earlier callback; null stops notification.
     */
    public void setOnAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    /**
     * rewardInfo must not be null. gold 50 and extraGold 20 show as 70, in plain digits without
     * the totals line's grouping.
     */
    public void setRewardInfo(RewardInfo rewardInfo) {
        int amount = rewardInfo.gold + rewardInfo.extraGold;
        goldText.setText(amount + "");

        updateMoneyText(rewardInfo.totalGolds, rewardInfo.totalMoney);
    }
}

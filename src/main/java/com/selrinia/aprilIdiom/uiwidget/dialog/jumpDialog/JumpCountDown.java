/*
 * A countdown with one-second ticks. While time remains it shows the whole seconds left in a text
 * view and hides the close view; when it reaches zero it hides the text and shows the close view.
 * Each tick also passes the remaining milliseconds to RewardDialog.setCountDownTime.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.selrinia.aprilIdiom.util.LogUtil;

public class JumpCountDown extends CountDownTimer {

    public final RewardDialog rewardDialog;
    public final TextView mTextView;
    public final View mCloseView;

    public JumpCountDown(RewardDialog rewardDialog, TextView mTextView, View mCloseView, long time) {
        super(time, 1000);
        this.rewardDialog = rewardDialog;
        this.mTextView = mTextView;
        this.mCloseView = mCloseView;
    }

    @Override
    public void onFinish() {
        LogUtil.d("倒计时结束");
        mTextView.setVisibility(View.INVISIBLE);
        mCloseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long ms) {
        rewardDialog.setCountDownTime(ms);

        // The remaining time is truncated to whole seconds. Example: 3400 ms shows "3", and
        // anything under 1000 ms gives 0, so the close view appears on that tick, before onFinish
        // runs.
        int time = (int) (ms / 1000);
        if (time == 0) {
            mTextView.setVisibility(View.INVISIBLE);
            mCloseView.setVisibility(View.VISIBLE);
            LogUtil.d("倒计时结束2");
        } else {
            mTextView.setText(String.valueOf(time));
            mTextView.setVisibility(View.VISIBLE);
            mCloseView.setVisibility(View.GONE);
        }

    }
}

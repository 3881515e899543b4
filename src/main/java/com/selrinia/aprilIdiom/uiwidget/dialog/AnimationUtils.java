/*
 * Runs one looping pulse per instance: scale shrinks a view to 0.9 on both axes and back,
 * repeating until destroy cancels the set. While a set exists, further scale calls return early,
 * so destroy must come before a new pulse can start.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

public class AnimationUtils {
    private AnimatorSet animatorSet;

    public void destroy() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    public void scale(final View view) {
        // With keyframes 1.0, 0.9 and 1.0 over 800 ms, the view reaches 90% size around 400 ms and
        // is back to full size at 800 ms.
        scale(view, new float[]{1.0f, 0.9f, 1.0f}, new float[]{1.0f, 0.90f, 1.0f});
    }

    public void scale(final View view, float[] scaleXValue, float[] scaleYValue) {
        if (view == null || scaleXValue == null || scaleYValue == null) {
            return;
        }

        if (null == animatorSet) {
            animatorSet = new AnimatorSet();
        } else {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleXValue);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleYValue);

        // Cancelling the set ends its child animators, so these listeners reset the scale to 1.0
        // and a stopped pulse does not leave the view shrunk.
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(1.0f);
            }
        });

        scaleY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleY(1.0f);
            }
        });
        scaleX.setDuration(800);
        scaleY.setDuration(800);

        scaleX.setRepeatCount(Animation.INFINITE);
        scaleX.setRepeatMode(Animation.RESTART);

        scaleY.setRepeatCount(Animation.INFINITE);
        scaleY.setRepeatMode(Animation.RESTART);

        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }
}

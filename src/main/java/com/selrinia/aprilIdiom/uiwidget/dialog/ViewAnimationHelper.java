/*
 * Builds or starts property animations on views. The create methods return an unstarted
 * ObjectAnimator, or null for a null view, and leave starting and cancelling to the caller; this
 * matters because each of them repeats forever. The start methods start their animator at once and
 * return nothing, so their infinite loops have no handle here to stop them. The shake and
 * heartbeat animators share the same rotation keyframe pattern.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewAnimationHelper {
    /**
     * 晃动动画
     * @param view 需要设置动画效果的view
     * @param scaleStart 未使用
     * @param scaleEnd 未使用
     * @param angle 旋转角度
     * @param duration 动画执行时间
     * @return 动画对象，view 为空时返回 null
     */
    public static ObjectAnimator createShakeRotation(View view, float scaleStart, float scaleEnd,
                                                     float angle, long duration) {
        if (view == null) {
            return null; // 防止空指针异常
        }

        // Swings between -angle and angle at every tenth of the cycle, nine swings in all,
        // starting and ending at 0 degrees. For example, angle 10 with a duration of 1000 ms
        // spends 100 ms per swing. The paired keyframes at fractions 0 and 1 both hold 0.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -angle),
                Keyframe.ofFloat(0.2f, angle),
                Keyframe.ofFloat(0.3f, -angle),
                Keyframe.ofFloat(0.4f, angle),
                Keyframe.ofFloat(0.5f, -angle),
                Keyframe.ofFloat(0.6f, angle),
                Keyframe.ofFloat(0.7f, -angle),
                Keyframe.ofFloat(0.8f, angle),
                Keyframe.ofFloat(0.9f, -angle),
                Keyframe.ofFloat(1.0f, 0f),
                Keyframe.ofFloat(1.0f, 0f)
        );

        ObjectAnimator shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                pvhRotation
        );
        shakeAnimator.setDuration(duration);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // RESTART loops without a jump because each cycle ends at the 0 it starts from.
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);

        return shakeAnimator;
    }

    /**
     * 心跳动画
     * @param view 需要设置动画效果的view
     * @param scaleStart 开始缩放系数
     * @param scaleEnd 结束缩放系数
     * @param duration 动画执行时间
     * @return 动画对象，view 为空时返回 null
     */
    public static ObjectAnimator createScalePulse(View view, float scaleStart, float scaleEnd,
                                                   long duration) {
        if (view == null) {
            return null; // 防止空指针异常
        }

        // Runs from scaleStart to scaleEnd over duration, and with REVERSE the next cycle runs
        // back. So 1.0 to 1.2 at 500 ms grows for 500 ms, then shrinks for 500 ms, forever.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0.0f, scaleStart),
                Keyframe.ofFloat(1.0f, scaleEnd)
        );

        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0.0f, scaleStart),
                Keyframe.ofFloat(1.0f, scaleEnd)
        );

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        return animator;
    }


    /**
     * 创建默认参数的晃动动画
     * @param view 目标视图
     * @return 晃动动画
     */
    public static ObjectAnimator createDefaultShake(View view, float angle, long duration) {
        // createShakeRotation ignores the 1.0 scale values, so this equals calling it with the
        // same angle and duration.
        return createShakeRotation(view, 1.0f, 1.0f, angle, duration);
    }

    /**
     * 无限循环旋转 360°
     */
    public static void startRotateForever(View v) {
        // The property is set by name through the view's setRotation. Since 0 and 360 degrees look
        // the same, the default RESTART repeat loops without a visible jump.
        ObjectAnimator a = ObjectAnimator.ofFloat(
                v,
                "rotation",
                0f,   // 起始旋转角度
                360f  // 结束旋转角度
        );

        a.setDuration(5000);                     // 一圈 5 秒
        a.setInterpolator(new LinearInterpolator()); // 匀速
        a.setRepeatCount(ObjectAnimator.INFINITE);   // 无限循环
        a.start();
    }
    /**
     * 纵向弹跳
     * @param v        目标 View
     * @param amplitude 跳动幅度（dp 或 px，自己换算）
     */
    public static void startBounceY(View v, float amplitude) {
        // One 500 ms cycle goes to -amplitude, down to +amplitude and back; with amplitude 10 it
        // passes 10 at 250 ms. The symmetric path makes REVERSE play the same motion, and the view
        // jumps to -amplitude when it starts.
        ObjectAnimator a = ObjectAnimator.ofFloat(
                v,
                "translationY",
                -amplitude,   // 起点：向上 amplitude
                amplitude,    // 中点：向下 amplitude
                -amplitude    // 终点：回到起点
        );

        a.setDuration(500);               // 半跳 0.5s
        a.setRepeatCount(ObjectAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.REVERSE);  // 往返
        a.start();
    }

    /**
     * 绕垂直中轴翻转（再重复 foldCount 次）
     * @param v 目标 View
     */
    public static void startFlipY(View v, int foldCount) {
        ObjectAnimator a = ObjectAnimator.ofFloat(
                v,
                "rotationY",
                0f,      // 起始角度
                360f     // 结束角度
        );

        a.setDuration(800);   // 单次 0.8s
        // The repeat count adds runs, so foldCount 2 gives three full turns over 2400 ms and 0
        // gives one turn, while ValueAnimator.INFINITE (-1) turns forever.
        a.setRepeatCount(foldCount);
        a.start();
    }

    /**
     * 左右平移（摇头效果）
     * @param v            目标 View
     * @param duration     动画时长
     * @param startDistancePx 起点位移（px）
     * @param endDistancePx   终点位移（px）
     */
    public static void startTranslateX(View v, long duration, float startDistancePx, float endDistancePx) {
        // Runs once from startDistancePx to endDistancePx. With a repeat count of 0, the REVERSE mode
        // never applies.
        ObjectAnimator a = ObjectAnimator.ofFloat(
                v,
                "translationX",
                startDistancePx, // 起点
                endDistancePx    // 终点
        );
        a.setDuration(duration);
        a.setRepeatCount(0);
        a.setRepeatMode(ValueAnimator.REVERSE);       // 往返
        a.start();
    }

    /**
     * 同步缩放
     * @param v 目标 View
     * @param duration 单次时长
     * @param repeatCount 循环次数
     * @param scales 缩放系数
     */
    public static void startSyncScalePulse(View v, long duration, int repeatCount, float... scales) {
        // With REVERSE, a repeat count of n gives n + 1 passes that alternate direction; scales
        // (1, 1.2) with repeatCount 1 grow to 1.2 and shrink back to 1. A single scale value
        // animates from the view's current scale to that value.
        ObjectAnimator sx = ObjectAnimator.ofFloat(v, "scaleX", scales);
        sx.setDuration(duration);
        sx.setRepeatCount(repeatCount);
        sx.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator sy = ObjectAnimator.ofFloat(v, "scaleY", scales);
        sy.setDuration(duration);
        sy.setRepeatCount(repeatCount);
        sy.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        // Both axes start together from one AnimatorSet, and with equal duration and repeats they
        // stay in step.
        set.play(sx).with(sy);
        set.start();
    }

    /**
     * 同步缩放（无限循环）
     * @param v 目标 View
     * @param duration 单次时长
     * @param scales 缩放系数
     */
    public static void startScaleInfinite(View v, long duration, float... scales) {
        // Same as startSyncScalePulse but never stops, and the set is not returned, so nothing
        // here can cancel it.
        ObjectAnimator sx = ObjectAnimator.ofFloat(v, "scaleX", scales);
        sx.setDuration(duration);
        sx.setRepeatCount(ValueAnimator.INFINITE);
        sx.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator sy = ObjectAnimator.ofFloat(v, "scaleY", scales);
        sy.setDuration(duration);
        sy.setRepeatCount(ValueAnimator.INFINITE);
        sy.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet set = new AnimatorSet();
        set.play(sx).with(sy);
        set.start();
    }

    /**
     * Combines a scale beat with the createShakeRotation swing in one unstarted, forever-repeating
     * animator that shares one duration, or returns null for a null view. With scaleStart 0.9,
     * scaleMiddle 1.1 and 1000 ms, the view shrinks to 0.9 by 250 ms, grows to 1.1 by 500 ms,
     * holds to 750 ms and returns to 1.0 at 1000 ms, while swinging every 100 ms.
     */
    public static ObjectAnimator createHeartbeatAnimator(View view, float scaleStart, float scaleMiddle,
                                                         float angle, long duration) {
        if (view == null) {
            return null; // 防止空指针异常
        }

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1.0f),    // 0/4: 缩放系数为1.0
                Keyframe.ofFloat(0.25f, scaleStart), // 1/4: 缩放系数为scaleStart
                Keyframe.ofFloat(0.5f, scaleMiddle), // 2/4: 缩放系数为scaleMiddle
                Keyframe.ofFloat(0.75f, scaleMiddle), // 3/4: 缩放系数为scaleMiddle
                Keyframe.ofFloat(1.0f, 1.0f)     // 4/4: 缩放系数为1.0
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1.0f),    // 0/4: 缩放系数为1.0
                Keyframe.ofFloat(0.25f, scaleStart), // 1/4: 缩放系数为scaleStart
                Keyframe.ofFloat(0.5f, scaleMiddle), // 2/4: 缩放系数为scaleMiddle
                Keyframe.ofFloat(0.75f, scaleMiddle), // 3/4: 缩放系数为scaleMiddle
                Keyframe.ofFloat(1.0f, 1.0f)     // 4/4: 缩放系数为1.0
        );


        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -angle),
                Keyframe.ofFloat(0.2f, angle),
                Keyframe.ofFloat(0.3f, -angle),
                Keyframe.ofFloat(0.4f, angle),
                Keyframe.ofFloat(0.5f, -angle),
                Keyframe.ofFloat(0.6f, angle),
                Keyframe.ofFloat(0.7f, -angle),
                Keyframe.ofFloat(0.8f, angle),
                Keyframe.ofFloat(0.9f, -angle),
                Keyframe.ofFloat(1.0f, 0f),
                Keyframe.ofFloat(1.0f, 0f)
        );

        ObjectAnimator heartbeatAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                pvhScaleX,
                pvhScaleY,
                pvhRotation
        );

        heartbeatAnimator.setDuration(duration);
        heartbeatAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 设置无限循环
        // RESTART is seamless because scale ends at 1.0 and rotation at 0, the values each cycle
        // starts from.
        heartbeatAnimator.setRepeatMode(ValueAnimator.RESTART); // 从起点重新开始动画

        return heartbeatAnimator;
    }

    /**
     * 垂直位移动画（只移动一次）
     * @param view 需要设置动画效果的view
     * @param startOffset 起效偏移量
     */
    public static void startTranslateYOnce(View view, float startOffset) {
        // With one value, ObjectAnimator takes the view's current translationY as the start and
        // startOffset as the end. From 0 with startOffset 40, the view slides 40 px down over 700
        // ms and stays there.
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                view,
                "translationY",
                startOffset // 垂直方向上的偏移量
        );
        anim.setDuration(700);    // 动画持续时间，单位毫秒
        anim.setRepeatCount(0); // 只执行一次
        anim.setRepeatMode(ValueAnimator.REVERSE); // 重复模式，可选值：REVERSE, RESTART
        anim.start();
    }
}

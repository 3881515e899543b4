/*
 * Opens the app's dialogs and custom views directly on plain Robolectric activities and checks
 * their texts, visibilities, timing and drawn pixels. NATIVE graphics mode makes views draw into
 * real bitmaps, which the helpers measure, lay out and sample. idle moves the main looper's clock,
 * so animations, countdowns and timeouts run on demand. Each test builds its own activity, and
 * custom attributes come from attribute sets built in code rather than from layouts.
 */
package com.selrinia.aprilIdiom.uiwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selrinia.aprilIdiom.AppDriver;
import com.selrinia.aprilIdiom.dto.RewardInfo;
import com.selrinia.aprilIdiom.uiwidget.dialog.CommonAdLoadDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.CountCloseView;
import com.selrinia.aprilIdiom.uiwidget.dialog.DoubleButton;
import com.selrinia.aprilIdiom.uiwidget.dialog.MYAlertDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.MYProgressDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.MiaPermissonDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.RewardDialog;
import com.selrinia.aprilIdiom.uiwidget.dialog.RoundCornerRelativeLayout;
import com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.AroundMoveFrameLayout;
import com.selrinia.aprilIdiom.uiwidget.progress.CustomProgressBar;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.uiwidget.svg.SVGAImageView;
import com.selrinia.xiaomoIdiom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 13: the dialogs and widgets no screen uses yet, opened and drawn as a caller would. Real pixels (NATIVE). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * Builds a bare Activity taken through create, start and resume; that is enough to host
     * dialogs and views without any app layout.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the main looper clock forward by ms and runs every task that falls due in that time.
     * This is how countdowns and the 20-second timeout finish inside a test.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * EXACTLY specs force the view to exactly w by h. It is laid out at the origin and drawn into
     * a fresh ARGB_8888 bitmap, whose untouched pixels stay 0, meaning transparent.
     */
    private static Bitmap draw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the view at its current laid-out size, so the view must already have a non-zero width
     * and height; Bitmap.createBitmap throws otherwise.
     */
    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return centre(bitmap);
    }

    /**
     * Samples the middle pixel; with integer division, a 60 by 60 bitmap is read at (30, 30).
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The reward text is gold plus extraGold, 100 + 50 = 150. The money line groups totalGolds as
     * 12,345 and shows totalMoney 1.234 to two places as 1.23. Both the money line and the root
     * start invisible and appear only once the entry sequence has run.
     */
    @Test
    public void rewardDialogShowsRewardAnimatesAndClosesOnTap() {
        RewardInfo info = new RewardInfo();
        info.gold = 100;
        info.extraGold = 50;
        info.totalGolds = 12345;
        info.totalMoney = 1.234;
        RewardDialog dialog = RewardDialog.createWithReward(activity(), info);
        dialog.show();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());

        TextView gold = dialog.findViewById(R.id.b5u);
        TextView money = dialog.findViewById(R.id.anx);
        assertEquals("150", gold.getText().toString());
        assertEquals("我的金币: img 12,345≈1.23元", money.getText().toString());
        assertEquals(View.INVISIBLE, money.getVisibility());
        assertEquals(View.INVISIBLE, dialog.rootLayout.getVisibility());

        // 1500 ms of looper time lets the entry sequence finish; the checks that follow fix the
        // end state it must reach.
        idle(1500);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adc).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.q8).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.q7).getVisibility());
        assertEquals(View.VISIBLE, money.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.p4).getVisibility());
        assertEquals(View.VISIBLE, dialog.rootLayout.getVisibility());

        // Tapping the root dismisses the dialog synchronously, so no idle is needed before
        // isShowing turns false.
        dialog.rootLayout.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jumpRewardDialogClosesWithoutACallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityHolder.activity = activity;   // as the game screen sets it: the banners are made with it
        com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.RewardDialog dialog =
                new com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog.RewardDialog();
        // The dialog is opened with a null callback, and closing it must still work without
        // throwing.
        dialog.show(activity, activity.getSupportFragmentManager(), null);   // as after recreation: no callback
        // Idling lets the fragment manager run the show before getView is read, and later the
        // dismissal before isAdded is checked.
        idle(100);
        // performClick returns true only when a click listener ran, so this also proves the close
        // button has one.
        assertTrue(dialog.getView().findViewById(R.id.iv_dialog_close).performClick());
        idle(100);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void alertProgressAndPermissionDialogsShowTheirTexts() {
        Activity activity = activity();
        boolean[] clicked = new boolean[1];
        AlertDialog alert = new MYAlertDialog(activity, "提示").setMessage("确定退出吗？")
                .setPositiveButton("确定", (d, w) -> clicked[0] = true).setNegativeButton("取消", null).show();
        assertNotNull(alert);
        ShadowAlertDialog shadow = shadowOf(alert);
        assertEquals("提示", shadow.getTitle().toString());
        assertEquals("确定退出吗？", shadow.getMessage().toString());
        assertEquals("确定", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button must take app_color and the negative one a fixed grey, read back as
        // text colours after show.
        assertEquals(activity.getColor(R.color.app_color),
                alert.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(0xff808080, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        // The click runs the listener and dismisses the dialog; idle(10) lets any posted dismissal
        // complete before the checks.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(clicked[0]);
        assertFalse(alert.isShowing());

        MYProgressDialog progress = new MYProgressDialog(activity);
        progress.setMessage("正在加载");
        progress.show();
        assertTrue(progress.isShowing());
        assertEquals("正在加载", ((TextView) progress.findViewById(R.id.dialog_message)).getText().toString());

        MiaPermissonDialog permission = new MiaPermissonDialog(activity);
        permission.setData("需要存储权限来保存图片", 1);
        permission.show();
        assertEquals("需要存储权限来保存图片",
                ((TextView) permission.findViewById(R.id.permission_label)).getText().toString());
        // The permission button dismisses synchronously.
        permission.findViewById(R.id.permission_btn).performClick();
        assertFalse(permission.isShowing());

        // Once the activity is finishing, show returns null instead of a dialog, so callers must
        // handle a null result.
        activity.finish();
        assertNull(new MYAlertDialog(activity, "提示").setMessage("x").show());
    }

    @Test
    public void countCloseDoubleButtonAndRoundCornerReadTheirAttributes() {
        Activity activity = activity();
        CountCloseView close = new CountCloseView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ccv_strokeColor, "#ff0000").addAttribute(R.attr.ccv_trackColor, "#00ff00")
                .addAttribute(R.attr.ccv_strokeWidth, "4px").build());
        activity.addContentView(close, new ViewGroup.LayoutParams(60, 60));   // ticks run once attached
        // A 2-second countdown keeps the view unclickable until it ends. Restarting with 0 makes
        // it clickable at once.
        close.startCountdown(2);
        assertFalse(close.isClickable());
        Bitmap counting = draw(close, 60, 60);
        assertEquals(Color.RED, counting.getPixel(30, 2));      // the ring, in the stroke colour
        // (30, 2) lies in the 4px ring stroke at the top centre, and (12, 12) on the path of the
        // X. So the first point is red only while counting and the second only after.
        assertEquals(0, counting.getPixel(12, 12));
        // 3.5 s covers the 2-second countdown with time to spare.
        idle(3500);
        assertTrue(close.isClickable());
        Bitmap cross = draw(close, 60, 60);
        assertEquals(0, cross.getPixel(30, 2));
        assertEquals(Color.RED, cross.getPixel(12, 12));        // the X
        close.startCountdown(0);
        assertTrue(close.isClickable());

        DoubleButton button = new DoubleButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.db_text, "看视频翻倍").addAttribute(R.attr.db_textColor, "#ff0000")
                .addAttribute(R.attr.db_textSize, "30px").addAttribute(R.attr.db_background, "@drawable/tl").build());
        TextView label = button.findViewById(R.id.ib);
        assertEquals("看视频翻倍", label.getText().toString());
        assertEquals(Color.RED, label.getCurrentTextColor());
        // 30px is read as 30 raw pixels, so getTextSize returns 30 whatever the screen density.
        assertEquals(30f, label.getTextSize(), 0.01f);
        assertTrue(label.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals("x2倍", ((TextView) button.findViewById(R.id.ic)).getText().toString());

        RoundCornerRelativeLayout round = new RoundCornerRelativeLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rcrl_cornerRadius, "12px").build());
        // Drawing lays the view out at 100 by 50, which gives the outline provider a size before
        // getOutline is called.
        draw(round, 100, 50);
        Outline outline = new Outline();
        round.getOutlineProvider().getOutline(round, outline);
        assertTrue(round.getClipToOutline());
        // The 12px radius must reach the outline, and clipping to the outline must be switched on.
        assertEquals(12f, outline.getRadius(), 0.01f);
    }

    @Test
    public void progressBarAndMovingBorderDraw() {
        Activity activity = activity();
        CustomProgressBar bar = new CustomProgressBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cpb_backgroundColor, "#0000ff").addAttribute(R.attr.cpb_fillColor, "#00ff00")
                .addAttribute(R.attr.cpb_borderColor, "#ff0000").addAttribute(R.attr.cpb_borderWidth, "2px")
                .addAttribute(R.attr.cpb_cornerRadius, "0px").build());
        bar.setProgress(25);
        Bitmap drawn = draw(bar, 200, 20);
        // At progress 25, (30, 10) must lie in the fill and (150, 10) in the unfilled background.
        // With cornerRadius 0 the corners stay square, so the border row at y = 0 is red even at x
        // = 100.
        assertEquals(Color.GREEN, drawn.getPixel(30, 10));
        assertEquals(Color.BLUE, drawn.getPixel(150, 10));
        assertEquals(Color.RED, drawn.getPixel(100, 0));

        AroundMoveFrameLayout border = new AroundMoveFrameLayout(activity);
        border.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));   // not sized yet: must not fail
        // At 400 by 100, every painted pixel must lie within 5px of an edge, and more than 100
        // must be painted. So the strokes are present but stay on the border.
        Bitmap first = draw(border, 400, 100);
        int painted = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 100; y++) {
                if (first.getPixel(x, y) == 0) continue;
                painted++;
                assertTrue(x + "," + y, x < 5 || y < 5 || x > 394 || y > 94);   // only along the border
            }
        }
        assertTrue(painted > 100);
        Bitmap second = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // No looper time passes between the two draws, so the change has to come from the draw
        // call itself.
        border.draw(new Canvas(second));
        assertFalse(first.sameAs(second));                      // the strokes move on each frame
    }

    @Test
    public void movingBorderLaidOutWithNoWidthDoesNotFail() {
        AroundMoveFrameLayout border = new AroundMoveFrameLayout(activity());
        draw(border, 400, 100);
        border.layout(0, 0, 0, 100);   // a later layout pass leaves it no width
        // The test passes as long as this draw returns without throwing; it has no assertion.
        border.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void adLoadDialogsOfEachTypeShowTheirContentAndTimeOut() {
        ShadowChoreographer.setPaused(true);   // frames only as the clock is moved: the 20 s bar must not run at once
        Activity activity = activity();
        // Only the coins dialog gets a close callback; closed counts its calls and must end at
        // exactly 1.
        int[] closed = new int[1];
        CommonAdLoadDialog withdraw = new CommonAdLoadDialog(activity, 2);
        CommonAdLoadDialog chest = new CommonAdLoadDialog(activity, 3);
        CommonAdLoadDialog coins = new CommonAdLoadDialog(activity, "加载中", () -> closed[0]++);
        CommonAdLoadDialog reward = new CommonAdLoadDialog(activity, 1);
        for (CommonAdLoadDialog d : new CommonAdLoadDialog[]{withdraw, chest, coins, reward}) d.show();
        // shown anchors the timeout: the later idle is computed from it, so the clock lands 19.9 s
        // after showing, however long the checks in between took.
        long shown = SystemClock.uptimeMillis();

        assertEquals("[看完广告提现到, 微信钱包]", AppDriver.texts(withdraw.getWindow().getDecorView()).toString());
        assertNotNull(((ImageView) withdraw.findViewById(R.id.zk)).getDrawable());
        assertEquals("[广告加载中，宝箱正在路上]", AppDriver.texts(chest.getWindow().getDecorView()).toString());
        assertEquals("[广告加载中，金币正在路上]", AppDriver.texts(coins.getWindow().getDecorView()).toString());
        assertEquals("[恭喜获得金币奖励, 看完广告即可到账...]", AppDriver.texts(reward.getWindow().getDecorView()).toString());
        SVGAImageView svga = reward.findViewById(R.id.akv);
        assertEquals(View.VISIBLE, svga.getVisibility());
        assertNotNull(svga.getAnimation());
        SimpleDraweeView chestIcon = chest.findViewById(R.id.aie), coinIcon = coins.findViewById(R.id.aie);
        // Fresco sets the images asynchronously, so the wait holds until both hierarchies report
        // an image.
        assertTrue(AppDriver.waitFor(() -> ((GenericDraweeHierarchy) chestIcon.getHierarchy()).hasImage()
                && ((GenericDraweeHierarchy) coinIcon.getHierarchy()).hasImage()));
        centre(chestIcon);                                      // the first draw starts Fresco's fade-in
        centre(coinIcon);
        idle(500);
        // After 500 ms of fade-in, each centre pixel must match the centre of the decoded tl and
        // tm resources. This proves the chest and coins dialogs show those drawables.
        assertEquals(centre(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tl)), centre(chestIcon));
        assertEquals(centre(BitmapFactory.decodeResource(activity.getResources(), R.drawable.tm)), centre(coinIcon));

        // Idling to 19.9 s after showing leaves every dialog up. The next 200 ms pass the 20 s
        // mark, when all four must close and the coins callback must fire once.
        idle(shown + 19_900 - SystemClock.uptimeMillis());
        assertTrue(coins.isShowing());
        idle(200);
        for (CommonAdLoadDialog d : new CommonAdLoadDialog[]{withdraw, chest, coins, reward}) assertFalse(d.isShowing());
        assertEquals(1, closed[0]);
        assertTrue(((CustomProgressBar) coins.findViewById(R.id.a7_)).getProgress() > 99f);   // the bar ran to its end
    }
}

/*
 * Shows a full-screen reward dialog. The constructor inflates the content, wires a tap on the root
 * layout to dismiss, and makes the ExtraRewardView's animation end reveal that root; it then
 * stretches the window. createWithReward builds one, hands it the RewardInfo and records it in a
 * static field that onDetachedFromWindow clears again. Showing the dialog starts the reward
 * animation.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.selrinia.aprilIdiom.dto.RewardInfo;
import com.selrinia.xiaomoIdiom.R;

public class RewardDialog extends Dialog {
    public EmptyHolder              holder;
    /**
     * Overwritten by every createWithReward call, so it holds only the most recently created
     * dialog; cleared when that dialog's window is removed (dismissed or its Activity destroyed).
     */
    private static RewardDialog     sInstance;
    private ExtraRewardView         extraRewardView;
    private Context                 context;
    private RelativeLayout          containerLayout;
    public RelativeLayout          rootLayout;

    public RewardDialog(@NonNull Context context) {
        super(context, R.style.fc);
        initContent(context);
        initWindow();
    }

    public static RewardDialog createWithReward(Context context, RewardInfo rewardInfo) {
        sInstance = new RewardDialog(context);
        sInstance.setRewardInfo(rewardInfo);
        return sInstance;
    }

    private void onPostShow() {
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Window width and height are forced to MATCH_PARENT whatever size the inflated layout
        // asks for.
        window.setAttributes(layoutParams);
    }

    private void initContent(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root view's layout size attributes are not applied;
        // initWindow sizes the window instead.
        View          contentView    = layoutInflater.inflate(R.layout.h7, null);
        setContentView(contentView);

        rootLayout = contentView.findViewById(R.id.adw);
        extraRewardView = contentView.findViewById(R.id.abq);
        // Dialog.findViewById searches the installed content, so this only works after
        // setContentView above.
        containerLayout = findViewById(R.id.cj);

        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RewardDialog.this.dismiss();
            }
        });

        extraRewardView.setOnAnimationCallback(new ExtraRewardView.AnimationCallback() {
            @Override
            public void onRewardAnimationEnd() {
                // The root layout, whose tap dismisses the dialog, becomes visible only once the
                // reward animation has finished.
                rootLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        extraRewardView.setRewardInfo(rewardInfo);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only when this is the dialog recorded last, so an older dialog
        // detaching later does not wipe the newer reference.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void show() {
        super.show();
        onPostShow();
        // Started after super.show so the view is on screen when the animation plays.
        extraRewardView.playAnimation();
    }
}

/*
 * Abstract FrameLayout base for an ad material view: each subclass supplies a layout id, and every
 * constructor inflates that layout into a vertical LinearLayout, which becomes the content child.
 * The getters hand out the material parts (title, icon, action button, media view and others) from
 * a private ViewHolder. Download callbacks are turned into DownloadStatus values and passed to
 * syncDownloadStatus.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseMaterialView extends FrameLayout implements IMaterialView, DownloadListener {
    private LinearLayout contentLayout;
    private ViewHolder viewHolder;
    /**
     * Starts in the same state that onIdle reports: code 1 with progress 0.
     */
    private DownloadStatus downloadStatus = new DownloadStatus(1, 0);

    private long lastDownloadTime;

    public BaseMaterialView(Context context) {
        super(context);
        initContent(context);
    }

    public BaseMaterialView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initContent(context);
    }

    public BaseMaterialView(Context context, AttributeSet attributeSet, int defRes) {
        super(context, attributeSet, defRes);
        initContent(context);
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public TextView getActionButton() {
        return viewHolder.actionButton;
    }

    @Override
    public TextView getAppNameView() {
        return viewHolder.appNameView;
    }

    @Override
    public TextView getAuthorNameView() {
        return viewHolder.authorNameView;
    }

    @Override
    public View getCloseView() {
        return viewHolder.closeView;
    }

    @Override
    public View getContent() {
        return contentLayout;
    }

    @Override
    public ViewGroup getCustomRenderContainer() {
        return viewHolder.customRenderContainer;
    }

    @Override
    public TextView getDescView() {
        return viewHolder.descView;
    }

    @Override
    public ImageView getIconView() {
        return viewHolder.iconView;
    }

    /**
     * Prefers the media view's own label when a media view exists, and otherwise returns the
     * holder's label view.
     */
    @Override
    public ImageView getLabelView() {
        IMediaView mediaView = getMediaView();
        if (null != mediaView) {
            return mediaView.getLabelView();
        }
        return viewHolder.labelView;
    }

    @Override
    public IMediaView getMediaView() {
        return viewHolder.mediaView;
    }

    @Override
    public TextView getPackageSizeView() {
        return viewHolder.packageSizeView;
    }

    @Override
    public TextView getPermissionsUrlView() {
        return viewHolder.permissionsUrlView;
    }

    @Override
    public TextView getPrivacyAgreementView() {
        return viewHolder.privacyAgreementView;
    }

    @Override
    public TextView getSourceView() {
        return viewHolder.sourceView;
    }

    @Override
    public ViewGroup getTemplateRenderContainer() {
        return viewHolder.templateRenderContainer;
    }

    @Override
    public View getTitleBar() {
        return viewHolder.titleBar;
    }

    @Override
    public TextView getTitleView() {
        return viewHolder.titleView;
    }

    @Override
    public TextView getVersionNameView() {
        return viewHolder.versionNameView;
    }

    /**
     * Download callbacks map to these codes: idle 1, active 2, finished 3, installed 4, failed 5,
     * paused 6. Active, failed and paused pass the given progress; finished and installed fix
     * progress at 100, and idle at 0.
     */
    @Override
    public void onDownloadActive(int progress) {
        syncDownloadStatus(new DownloadStatus(2, progress));
    }

    @Override
    public void onDownloadFailed(int progress) {
        syncDownloadStatus(new DownloadStatus(5, progress));
    }

    @Override
    public void onDownloadFinished() {
        syncDownloadStatus(new DownloadStatus(3, 100));
    }

    @Override
    public void onDownloadPaused(int progress) {
        syncDownloadStatus(new DownloadStatus(6, progress));
    }

    @Override
    public void onIdle() {
        syncDownloadStatus(new DownloadStatus(1, 0));
    }

    @Override
    public void onInstalled() {
        syncDownloadStatus(new DownloadStatus(4, 100));
    }

    /**
     * Called from initContent during every constructor, before a subclass's field initializers
     * run, so it must not depend on subclass instance state.
     */
    public abstract int getLayoutId();

    private void initContent(Context context) {
        int layoutId = getLayoutId();
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Passing contentLayout as the root attaches the inflated layout under it.
        inflate(context, layoutId, contentLayout);
        // contentLayout is the one child added here; it fills the width and wraps its content's
        // height.
        addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewHolder = new ViewHolder(this);
    }

    /**
     * Holds the material parts behind the getters, which return these fields as they are.
     */
    private static class ViewHolder {
        public View closeView;
        public ImageView labelView;
        public LinearLayout titleBar;
        public IMediaView mediaView;
        public ImageView iconView;
        public TextView descView;
        public TextView sourceView;
        public TextView actionButton;
        public TextView titleView;
        public ViewGroup templateRenderContainer;
        public ViewGroup customRenderContainer;
        public TextView appNameView;
        public TextView authorNameView;
        public TextView versionNameView;
        public TextView privacyAgreementView;
        public TextView permissionsUrlView;
        public TextView packageSizeView;

        public ViewHolder(View view) {
        }
    }

}

/*
 * Wraps AlertDialog.Builder. Setters forward to the builder and mostly return this for chaining,
 * and create or show builds the dialog from it. Outside-touch cancelling is held in its own field
 * and applied to the built dialog. show returns null instead of a dialog when the host activity is
 * finishing or the builder fails, and otherwise recolors the buttons afterwards.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.annotation.RequiresApi;

import com.mia.commons.utils.UiUtils;
import com.selrinia.xiaomoIdiom.R;

public class MYAlertDialog {

    /**
     * Every setter writes here; create and show each build a new dialog from it.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * null means never set, which leaves the dialog's default.
     */
    private Boolean canceledOnTouchOutside;

    /**
     * The context also decides, in show, whether the dialog may appear, because show checks for an
     * Activity behind the builder's context.
     */
    public MYAlertDialog(final Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MYAlertDialog(Context context, int title) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle(title);
    }

    /**
     * A null or empty title sets none.
     */
    public MYAlertDialog(Context context, String title) {
        mBuilder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            mBuilder.setTitle(title);
        }
    }

    /**
     * Builds the dialog without showing it; the button recoloring in show is not applied here.
     */
    public AlertDialog create() {
        AlertDialog dialog = mBuilder.create();
        if (canceledOnTouchOutside != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return dialog;
    }

    public void cancel() {
    }

    public void dismiss() {
    }


    public void hideTitle() {
    }

    public MYAlertDialog setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
        return this;
    }

    public MYAlertDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // The builder has no such setting; it is applied to the dialog in create() and show(), so
        // the back key keeps its own setting.
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Returns void, so it ends a chain of setters; setSingleChoiceItems does the same.
     */
    public void setItemAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener listener) {
        mBuilder.setAdapter(listAdapter, listener);
    }

    public MYAlertDialog setItems(final CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
        mBuilder.setItems(items, onClickListener);
        return this;
    }

    public MYAlertDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    public MYAlertDialog setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }

    public MYAlertDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    public MYAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public MYAlertDialog setHidePositiveButton() {
        return this;
    }

    public MYAlertDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }

    public MYAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    /**
     * Sets the positive button, so it and setPositiveButton replace each other and the last call
     * wins.
     */
    public MYAlertDialog setSingleButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(text, listener);
        return this;
    }


    public MYAlertDialog setSingleButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public void setSingleChoiceItems(ListAdapter listAdapter,
                                     int checkedItem,
                                     DialogInterface.OnClickListener listener) {
        mBuilder.setSingleChoiceItems(listAdapter, checkedItem, listener);
    }

    public MYAlertDialog setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }

    public MYAlertDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public MYAlertDialog setView(View view) {
        mBuilder.setView(view);
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MYAlertDialog setView(int layoutResId) {
        mBuilder.setView(layoutResId);
        return this;
    }

    /**
     * Returns null when the context is a finishing Activity, when building or showing throws, or
     * when the builder gives no dialog. Otherwise it returns the shown dialog with outside-touch
     * cancelling and button colors applied.
     */
    public AlertDialog show() {
        // The builder's context is a theme wrapper around the one given to the constructor.
        Context con = ((ContextWrapper) mBuilder.getContext()).getBaseContext();
        // Only an Activity base is checked; any other context goes straight to show.
        if (con instanceof Activity) {
            if (((Activity) con).isFinishing()) {
                return null;
            }
        }

        AlertDialog dialog = null;
        // Any exception is caught and leaves dialog null, so the caller gets null instead of the
        // exception.
        try {
            dialog = mBuilder.show();
        } catch (Exception e) {
        }
        if (dialog == null) {
            return null;
        }
        if (canceledOnTouchOutside != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        // Read after show, once the dialog has its content. Any button that getButton does not
        // return is skipped.
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button neutralBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (positiveBtn != null) {
            // The positive button uses the app color; the negative and neutral buttons get opaque
            // grey 0xff808080.
            positiveBtn.setTextColor(UiUtils.getColor(R.color.app_color));
        }
        if (negativeBtn != null) {
            negativeBtn.setTextColor(0xff808080);
        }
        if (neutralBtn != null) {
            neutralBtn.setTextColor(0xff808080);
        }
        return dialog;
    }

}

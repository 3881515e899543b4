/*
 * Shows a modal, full-width dialog that asks the user to accept the service agreement and the
 * privacy policy. Both titles in the message are green links with no underline, and each opens its
 * page in a web view. Outside touches and the back key cannot close the dialog, so it leaves the
 * screen only through its two buttons. Each button dismisses the dialog and reports the choice to
 * the listener registered with setOnProtocolAndPrivacyDialogClickListener.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mia.commons.utils.UiUtil;
import com.selrinia.aprilIdiom.util.IntentUtil;
import com.selrinia.xiaomoIdiom.R;

public class ProtocolAndPrivacyDialog extends Dialog implements View.OnClickListener {

    public static final String USER_SERVER_AGREEMENT = "http://img.agreement.example/app/app_agreement/idiom_game_user_server_agreement.html";

    public static final  String USER_PRIVATE_AGREEMENT = "http://img.agreement.example/app/app_agreement/idiom_private_agreement.html";

    private OnProtocolAndPrivacyDialogClickListener mListener;

    public ProtocolAndPrivacyDialog(final Context context) {
        super(context, R.style.ShareDialog);
        super.setContentView(R.layout.protocol_privacy_dialog);

        setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so back neither cancels nor dismisses the
        // dialog; every other key falls through to the default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return KeyEvent.KEYCODE_BACK == keyCode;
            }
        });

        // Sets the width in the window attributes to the full screen width before the dialog is
        // shown.
        getWindow().getAttributes().width = UiUtil.getScreenWidth(context);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        TextView protocol = findViewById(R.id.protocol);
        // A transparent highlight stops a tapped link from being painted with a highlight
        // background.
        protocol.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // spans still draw but never fire.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString=new SpannableString("您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // The range 4 to 10 (end exclusive) covers the first bracketed title, characters 4 through
        // 9 of the message. If the sentence is edited, these offsets and those of the second span
        // must be recounted.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                IntentUtil.openWebView(context, USER_SERVER_AGREEMENT, "服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉超链接的下划线
                ds.setUnderlineText(false);

                ds.setColor(UiUtil.getColor(android.R.color.holo_green_light));
            }
        },4,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//两端插入的文字都不包含在span内

        // The range 11 to 17 covers the second bracketed title, characters 11 through 16, just
        // after the connecting character at index 10.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                IntentUtil.openWebView(context, USER_PRIVATE_AGREEMENT, "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉超链接的下划线
                ds.setUnderlineText(false);

                ds.setColor(UiUtil.getColor(android.R.color.holo_green_light));
            }
        },11,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//两端插入的文字都不包含在span内

        protocol.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, clicks are ignored and the dialog stays open, so set the
        // listener before showing it.
        if(mListener == null) return;
        dismiss();
        // Any view other than cancel counts as agreement; the dialog is dismissed before either
        // callback runs.
        if(view.getId() == R.id.cancel) {
            mListener.onCancel();
        } else {
            mListener.onAgree();
        }
    }

    public void setOnProtocolAndPrivacyDialogClickListener(OnProtocolAndPrivacyDialogClickListener listener) {
        this.mListener = listener;
    }

    public void destroy() {

    }

    public interface OnProtocolAndPrivacyDialogClickListener {
        void onCancel();

        void onAgree();
    }

}

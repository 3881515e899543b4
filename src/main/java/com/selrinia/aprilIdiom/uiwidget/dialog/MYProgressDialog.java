/*
 * A ProgressDialog-styled dialog whose content is set only in onCreate, so its message may arrive
 * before or after that. setMessage stores the message in mMessage and, once init has found the
 * message view, also writes it straight in. show prints and swallows any exception instead of
 * throwing.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.selrinia.xiaomoIdiom.R;

public class MYProgressDialog extends Dialog {
    private String mMessage;

    private TextView mMessageView;
    public MYProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }
    /**
     * Centered and not cancelled by outside touch; the layout must contain dialog_message.
     */
    private void init(int layoutResID){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        setCanceledOnTouchOutside(false);
        mMessageView = findViewById(R.id.dialog_message);
        if(!TextUtils.isEmpty(mMessage)) {
            mMessageView.setText(mMessage);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.progress_dialog);
    }

    public void setMessage(String message){
        mMessage = message;
        // A null or empty message is stored but leaves the shown text unchanged.
        if(mMessageView != null && !TextUtils.isEmpty(mMessage)) {
            mMessageView.setText(mMessage);
        }
    }

    public void setMessage(int resourceId){
        if(resourceId != 0)
            setMessage(getContext().getString(resourceId));
    }

    @Override
    public void show() {
        try{
            super.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

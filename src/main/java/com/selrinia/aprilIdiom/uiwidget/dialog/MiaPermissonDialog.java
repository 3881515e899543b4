/*
 * A centered dialog showing a permission message with one button that dismisses it. The
 * constructor sets the layout, sets the window attributes' width to the screen width and binds the
 * views. Because of that, setData can be called right after construction to set the label text.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mia.commons.utils.UiUtils;
import com.selrinia.xiaomoIdiom.R;

/**
 * 提示应用获取权限
 */
public class MiaPermissonDialog extends Dialog implements View.OnClickListener {

    private TextView mPermissonLabel;
    private TextView mPermissonBtn;

    private Activity mContext;

    private String mPermissonText;

    private int mRequestCode;

    public MiaPermissonDialog(Activity context) {
        super(context, R.style.ShareDialog);
        mContext = context;
        setContentView(R.layout.mia_permisson_dialog);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        params.width = UiUtils.getScreenWidth(getContext());
        initView();

    }

    private void initView() {
        mPermissonLabel = findViewById(R.id.permission_label);
        mPermissonBtn = findViewById(R.id.permission_btn);
        mPermissonBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the permission button closes the dialog; other ids are ignored.
        int id = view.getId();
        if (id == R.id.permission_btn) {
            dismiss();
        }
    }

    /**
     * The label shows text as given; code is kept in mRequestCode.
     */
    public void setData(String text, int code) {
        mPermissonText = text;
        mRequestCode = code;

        mPermissonLabel.setText(mPermissonText);
    }
}

// Stand-in for mia commons' CommonHeader: a header row with a back button and a title.
package com.mia.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonHeader extends LinearLayout {
    private final TextView leftButton;
    private final TextView titleTextView;

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        leftButton = new TextView(context);
        leftButton.setText("返回");
        leftButton.setPadding(padding, padding, padding, padding);
        leftButton.setClickable(true);
        addView(leftButton);

        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public View getLeftButton() {
        return leftButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}

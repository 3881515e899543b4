/*
 * Hides a view so it also takes no layout space.
 */
package com.selrinia.aprilIdiom.util;

import android.view.View;

public class ViewUtil {

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}

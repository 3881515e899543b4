package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads images into Fresco views (Fresco must be initialised).
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public void load(Context context, int resId, SimpleDraweeView view) {
        view.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + resId));
    }
}

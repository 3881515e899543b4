/*
 * Captures a WebView as an RGB_565 bitmap whose width equals scale and whose height keeps the
 * view's aspect ratio, and hands it, or null on any failure, to a BitmapCallback. On API 26 and
 * above PixelCopy reads the view's on-screen area from the window and calls back on the main
 * thread; below that the callback runs before capture returns.
 */
package com.selrinia.aprilIdiom.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class WebViewCapture {
    public static void capture(final Activity activity, final WebView webView, final int scale, final BitmapCallback callback) {
        // Example: a 1080 by 1920 view with scale 540 gives ratio 2.0 and a 540 by 960 bitmap; a
        // zero width or zero scale yields a zero-sized bitmap, whose creation throws and ends in
        // the catch with null.
        try {
            //先获得webView 的尺寸
            int bwWidth = webView.getWidth();
            int bwHeight = webView.getHeight();

            //按 scale 计算缩放比，使 bitmap 的宽度等于 scale，高度按比例缩放
            float ratio = (float) bwWidth / scale;
            //构建 bitmap 指定的宽和高
            final Bitmap bitmap = Bitmap.createBitmap((int) (bwWidth / ratio),
                    (int) (bwHeight / ratio), Bitmap.Config.RGB_565);
            //Capture picture
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Rect bounds = new Rect();
                // Only the part of the view visible on screen is copied, scaled into the bitmap.
                webView.getGlobalVisibleRect(bounds);

                PixelCopy.request(activity.getWindow(), bounds, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        // Any other copy result gives the callback null rather than a partly
                        // filled bitmap.
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback.onCaptured(bitmap);
                        } else {
                            callback.onCaptured(null);
                        }
                    }
                }, new Handler(Looper.getMainLooper()));
            } else {
                // Below API 26 the view is redrawn in software onto the canvas, scaled to the
                // bitmap, and the callback fires synchronously.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(1 / ratio, 1 / ratio);
                webView.draw(canvas);
                callback.onCaptured(bitmap);
            }
        } catch (Exception e) {
            // Any exception, including a bad bitmap size, still reaches the callback once, with
            // null.
            e.printStackTrace();
            callback.onCaptured(null);
        }
    }


    public interface BitmapCallback {
        void onCaptured(Bitmap bitmap);
    }

}

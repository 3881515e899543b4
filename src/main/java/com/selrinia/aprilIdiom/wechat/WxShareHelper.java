/*
 * Sends a bitmap to WeChat as an image message with a 50 by 50 PNG thumbnail, into the chat scene
 * held in scene. The API handle is created from ActivityHolder.activity in the constructor, so
 * that activity must be set before a helper is made.
 */
package com.selrinia.aprilIdiom.wechat;

import android.graphics.Bitmap;
import android.os.Environment;

import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareHelper {

    private static int scene = SendMessageToWX.Req.WXSceneSession;

    private static final String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private IWXAPI api;

    public WxShareHelper() {
        api = WXAPIFactory.createWXAPI(
                ActivityHolder.activity,
                "YOUR_WECHAT_APP_ID", false);
    }

    private static byte[] compressToBytes(Bitmap img, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality of 100; when recycle is true the bitmap cannot
        // be used after this call.
        img.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            img.recycle();
        }
        byte[] imageBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBytes;
    }

    @SuppressWarnings("SameParameterValue")
    private String buildTransaction(final String type) {
        // Tags the request with the type followed by the current milliseconds, e.g. "img" and
        // 12345 give "img12345"; a null type gives just the number.
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    public void shareImage(Bitmap b) {
        WXImageObject imgObj = new WXImageObject(b);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The image object and the thumbnail are both made from b before it is recycled, so the
        // caller must not use b after shareImage returns.
        Bitmap small = Bitmap.createScaledBitmap(b, 50, 50, true);
        b.recycle();
        // The scaled copy is recycled once its PNG bytes are taken.
        msg.thumbData = compressToBytes(small, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}

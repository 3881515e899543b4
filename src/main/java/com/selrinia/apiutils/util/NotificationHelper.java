/*
 * Builds a notification from plain arguments: NotificationArgs carries the channel, icon, title
 * and text, and build fills a NotificationCompat builder with them using the ContextProvider
 * context. It then hands the builder to an optional callback before building.
 */
package com.selrinia.apiutils.util;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import ad.sdk.context.ContextProvider;

class NotificationHelper {

    static class NotificationArgs {
        String channelId;
        int smallIcon;
        String title;
        String content;
    }

    /**
     * The callback may adjust the builder before the notification is built.
     */
    static Notification build(NotificationArgs args, CallbackHolder.BuilderCallback<NotificationCompat.Builder> callback) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextProvider.getContext(), args.channelId)
                .setSmallIcon(args.smallIcon)
                .setContentTitle(args.title)
                .setContentText(args.content);
        // A null callback leaves the builder with only the four fields taken from args.
        if (callback != null) {
            callback.onBuild(builder);
        }
        return builder.build();
    }
}

/*
 * Posts a notification that opens a given Intent when tapped. showNotification fetches the
 * NotificationManager and calls ensureChannel so the channel exists on Android 8.0 and later. It
 * then wraps the intent in a PendingIntent, builds a high-priority, auto-cancelling, vibrating
 * notification with the launcher icon, and posts it. createdChannels remembers which channel ids
 * this process has already created, so repeat calls skip creating them.
 */
package com.dortatec.iop.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dortatec.iop.R;
import com.dortatec.iop.support.file.SequenceGenerator;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationHelper {

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    private static final HashSet<String> createdChannels = new HashSet<>();

    /**
     * Returns the id the notification was posted with, or -1 when no NotificationManager is
     * available. The request code comes from SequenceGenerator because PendingIntents with the
     * same request code and an equal Intent are one object, and FLAG_UPDATE_CURRENT would then
     * overwrite the earlier notification's extras.
     */
    public final int showNotification(Context context, Intent intent, String channelId, String title, String content) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(channelId, "channelId");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");

        // Get a notification manager.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (null != manager) {
            // Make sure the channel exists
            ensureChannel(manager, channelId);

            // Build a pending intent for the given intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    SequenceGenerator.INSTANCE.nextSmallInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Prepare notification.
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle((CharSequence) title)
                    .setContentText((CharSequence) content)
                    .setContentIntent(pendingIntent)
                    .setPriority(1)
                    .setAutoCancel(true)
                    .setDefaults(2)
                    .setSmallIcon(R.mipmap.ic_launcher)  // App icon.
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .build();

            // Show the notification now.
            int notifyId = (int) System.currentTimeMillis();
            // The id is the low 32 bits of the current time, so it may be negative, and two calls
            // in the same millisecond share an id, the second replacing the first.
            manager.notify(notifyId, notification);
            return notifyId;
        } else {
            return -1;
        }
    }

    public final void ensureChannel(NotificationManager manager, String channelId) {
        Intrinsics.checkParameterIsNotNull(manager, "manager");
        Intrinsics.checkParameterIsNotNull(channelId, "channelId");

        // Channels exist only from API 26; below that the channel id passed to the builder is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!createdChannels.contains(channelId)) {
                CharSequence appName = AndroidExtensionsKt.getResString(R.string.app_name);
                NotificationChannel channel = new NotificationChannel(
                        channelId, appName, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
                createdChannels.add(channelId);
            }
        }
    }
}

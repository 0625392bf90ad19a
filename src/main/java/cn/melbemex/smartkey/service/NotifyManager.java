/*
 * Posts status-bar notifications: maintenance reminders that open HomeActivity and warnings that
 * open MessageActivity. Both are auto-cancelled and stamped with the current time. Each one uses
 * the current time in milliseconds, cast to int, as its id, so a new call adds a notification
 * rather than replacing the last one. Sound and vibration follow the user's UserUtil settings.
 */
package cn.melbemex.smartkey.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.controller.MessageActivity;
import cn.melbemex.smartkey.utils.UserUtil;

public class NotifyManager {

    public static void notifBaoyang(Context context, String warnInfo) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 and flags 0; both methods build their PendingIntent this way, each for
        // its own target activity.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context,
                HomeActivity.class), 0);
        Notification notify = new Notification();
        notify.icon = R.drawable.ic_launcher;
        notify.tickerText = warnInfo;
        notify.setLatestEventInfo(context, "车辆保养提醒", warnInfo, intent);
        notify.when = System.currentTimeMillis();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

		/*设置播放声音、震动与否的标志*/
        if (UserUtil.isRingNotice()) {
            // Assigns rather than ORs, so sound is set first and vibration below is added on top
            // of it.
            notify.defaults = Notification.DEFAULT_SOUND;
        }
        if (UserUtil.isVibrateNotice()) {
            notify.defaults |= Notification.DEFAULT_VIBRATE;
            // The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms, then vibrates 300 ms.
            notify.vibrate = new long[]{0, 100, 200, 300};
        }
        // The cast keeps only the low 32 bits of the time, so notifications posted in different
        // milliseconds get different ids.
        manager.notify((int) System.currentTimeMillis(), notify);
    }

    public static void notifyWarn(Context context, String title, String warnInfo, String address) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context,
                MessageActivity.class), 0);
        Notification notify = new Notification();
        notify.icon = R.drawable.ic_launcher;
        notify.tickerText = warnInfo;
        // The title and address are what the expanded notification shows; warnInfo appears only as
        // the ticker text.
        notify.setLatestEventInfo(context, title, address, pendingIntent);
        notify.when = System.currentTimeMillis();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        /*设置播放声音、震动与否的标志*/
        if (UserUtil.isRingNotice()) {
            // Ring option 0 picks ring_1; any other value picks ring_2.
            if (UserUtil.getRingOption() == 0) {
                // The sound is addressed as a raw resource URI built from this app's package name
                // and the resource id.
                notify.sound = Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.ring_1);
            } else {
                notify.sound = Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.ring_2);
            }
        }
        if (UserUtil.isVibrateNotice()) {
            notify.defaults |= Notification.DEFAULT_VIBRATE;
            notify.vibrate = new long[]{0, 100, 200, 300};
        }
        manager.notify((int) System.currentTimeMillis(), notify);
    }

}

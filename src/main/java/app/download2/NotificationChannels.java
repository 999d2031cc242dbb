/*
 * Static wrappers around Android platform calls. They build notification channels with fixed ids,
 * names and importance levels, and set each channel's description in a separate method. They also
 * pass fixed flags to receiver registration and media seeking. All of these platform APIs need API
 * level 26 or newer.
 */
package app.download2;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import java.nio.file.Path;
import java.time.format.DateTimeFormatter;

public abstract class NotificationChannels {
    public static NotificationChannel createDownloadServiceChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW. The download and download manager
        // channels use 3 (IMPORTANCE_DEFAULT), and the schedule channel uses 4 (IMPORTANCE_HIGH).
        return new NotificationChannel("download_service_channel", "Download Service", 2);
    }

    public static void describeDownloadServiceChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Channel for download service notifications");
    }

    public static NotificationChannel createScheduleChannel() {
        return new NotificationChannel("schedule_permission",
                "\u0627\u062c\u0627\u0632\u0647 \u0632\u0645\u0627\u0646\u200c\u0628\u0646\u062f\u06cc", 4);
    }

    public static void describeScheduleChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("\u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627\u06cc \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u0632\u0645\u0627\u0646\u200c\u0628\u0646\u062f\u06cc \u062f\u0642\u06cc\u0642");
    }

    public static NotificationChannel createDownloadChannel() {
        return new NotificationChannel("download_notifications", "Download Notifications", 3);
    }

    public static DateTimeFormatter createTimestampFormatter() {
        // Produces ISO-8601 style text with milliseconds and a zone offset. XXX prints Z for a
        // zero offset and a form like +02:00 otherwise.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }

    public static void describeDownloadChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Shows notifications about downloads");
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to this
        // receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void seekMediaPlayer(MediaPlayer mediaPlayer, long j) {
        // Mode 3 is MediaPlayer.SEEK_CLOSEST, which seeks to the frame nearest the given
        // millisecond position even when that frame is not a sync frame.
        mediaPlayer.seekTo(j, 3);
    }

    public static void normalizePath(Path path) {
        path.normalize();
    }

    public static NotificationChannel createDownloadManagerChannel() {
        return new NotificationChannel("download_manager_channel", "Download Manager", 3);
    }

    public static void describeDownloadManagerChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Notifications for download manager");
    }
}

/*
 * Receives Firebase Cloud Messaging pushes and token changes and turns each incoming message into
 * a system notification. onMessageReceived hands the message's title, body and data map to
 * sendNotification. sendNotification chooses a target intent from the data's "type", wraps it in a
 * back-stack pending intent, and passes it to showNotification on an IO coroutine. The companion
 * keeps the token in the "prefs" shared preferences under "fcm_token". It also records subscribed
 * topics in a process-wide set, so each topic is requested from Firebase once per process.
 */
package com.priridex.app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.priridex.app.R
import com.priridex.app.ui.Activities.splash as MainActivity
import com.priridex.app.ui.Activities.NotifyHandler

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val DEFAULT_CHANNEL_NAME = "رخداد های اسکل خال"
        private const val DEFAULT_CHANNEL_ID = "OskolNotification"
        private const val PREFS_FILENAME = "prefs"
        /**
         * Held only in memory, so it starts empty in every new process, and a topic subscribed in
         * an earlier run is requested from Firebase again.
         */
        private val subscribedTopics: MutableSet<String> = mutableSetOf()

        @JvmStatic
        fun subscribeTopic(topic: String) {
            // add returns false for a topic already in the set, so a repeated call in the same
            // process skips the Firebase request.
            if (subscribedTopics.add(topic)) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            }
        }

        /** At start (StartupStepsTask step 2): fetches the push token and keeps it as onNewToken does. */
        @JvmStatic
        fun registerToken(context: Context) {
            // The listener runs only when fetching the token succeeds; on failure nothing is
            // stored and deviceId keeps returning the earlier or empty value.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                context.getSharedPreferences(PREFS_FILENAME, 0).edit().putString(KEY_FCM_TOKEN, token).apply()
                subscribeTopic("all")
            }
        }

        /** The kept push token, which sign-in sends as the device's fcmToken; empty before one came. */
        @JvmStatic
        fun deviceId(context: Context): String =
            context.getSharedPreferences(PREFS_FILENAME, 0).getString(KEY_FCM_TOKEN, null) ?: ""

        /** At sign-out: drops the account's content-type topics (g1–g5, which sign-in subscribed), keeping "all". */
        @JvmStatic
        fun receiveNotification() {
            for (topic in listOf("g1", "g2", "g3", "g4", "g5")) {
                // Removing the topic from the set first lets a later subscribeTopic call for it
                // reach Firebase again.
                subscribedTopics.remove(topic)
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            }
        }
    }

    private fun createIntentForNotification(extraData: Map<String, String>): Intent {
        val intent = when (extraData["type"]?.toIntOrNull()) {
            1 -> {
                Intent(this, NotifyHandler::class.java).apply {
                    putExtra("payload", Gson().toJson(extraData))
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            }

            -1 -> {
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(extraData["link"])
                viewIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                viewIntent
            }

            else -> Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
        return intent
    }

    fun getBitmapFromURL(src: String?): Bitmap? {
        return try {
            val connection = URL(src).openConnection() as HttpURLConnection
            connection.apply {
                doInput = true
                connect()
            }
            val inputStream = connection.inputStream
            BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun sendNotification(title: String?, message: String?, extraData: Map<String, String>) {
        // The notification block's title and body win; for a data-only message both are null, so
        // the data's "title" and "message" fields are used instead.
        val t = title ?: extraData["title"]
        val m = message ?: extraData["message"]
        // A missing or non-numeric "type" gives null and falls to else; for example, "type" = "1"
        // opens NotifyHandler with the whole data map, such as {"type":"1","title":"Hi"},
        // serialized to JSON under "payload".
        val intent = when (extraData["type"]?.toIntOrNull()) {
            1 -> Intent(this, NotifyHandler::class.java).apply {
                // The parsed payload map is not used; the whole data map is passed on
                (extraData["payload"] as? Map<String, String>)?.toMutableMap() ?: mutableMapOf()
                putExtra("payload", Gson().toJson(extraData))
            }

            -1 -> Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(extraData["link"]) }
            else -> Intent(this, NotifyHandler::class.java)
        }
        // The builder adds the target's parent activities, so pressing back from the opened screen
        // leads into the app rather than straight out.
        val key = TaskStackBuilder.create(this@MyFirebaseMessagingService)
        key.addNextIntentWithParentStack(intent)
        // The message's data as request code gives each message its own pending intent (with one
        // code for all, Android hands back the earlier one with its old payload); FLAG_ONE_SHOT
        // lets a tap fire only once, and FLAG_IMMUTABLE is required when targeting Android 12 and
        // later.
        val pending = key.getPendingIntent(
            extraData.hashCode(),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        // Only posting the notification is moved to a background thread; the pending intent is
        // already built, and onMessageReceived returns before the notification appears.
        CoroutineScope(Dispatchers.IO).launch {
            showNotification(t, m, pending)
        }
    }

    private fun showNotification(title: String?, message: String?, pendingIntent: PendingIntent) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8; creating a channel whose id already exists does not
        // change the importance the user or an earlier call set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val builder = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_notif)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setAutoCancel(true)
        // Priority affects only devices below Android 8; from Android 8 on, the channel's
        // IMPORTANCE_HIGH decides.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setContentIntent(pendingIntent)
        // The large icon is decoded from the same drawable as the small icon on every
        // notification.
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                this@MyFirebaseMessagingService.resources,
                R.drawable.ic_notif
            )
        )
        // With the fixed id 0, each new notification replaces the one still shown, so only the
        // latest message stays visible.
        manager.notify(0, builder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val notificationTitle = remoteMessage.notification?.title
        val notificationBody = remoteMessage.notification?.body
        // The data map is empty when the message carries no data, so every type lookup is null and
        // the else branch is taken.
        val data = remoteMessage.data
        sendNotification(notificationTitle, notificationBody, data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Uses the same file and key as registerToken, so deviceId returns whichever token was
        // written last.
        getSharedPreferences(PREFS_FILENAME, 0).edit()
            .putString(KEY_FCM_TOKEN, token).apply()
        subscribeTopic("all")
        sendTokenToServer(token)
    }

    private fun sendTokenToServer(token: String) {
    }
}

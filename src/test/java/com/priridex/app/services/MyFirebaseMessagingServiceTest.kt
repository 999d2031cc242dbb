/*
 * Checks that each push message posts its own notification and that tapping one opens the title it
 * was sent for. `push` feeds a data message straight to the service and polls the shadow
 * NotificationManager, because the notification is posted off the main thread. `tap` fires the
 * notification's content intent, starts `NotifyHandler` with the resulting intent, and reads the
 * title id from the `ItemActivity` that `NotifyHandler` starts. Tapping the newer notification
 * before the older one shows that the second push did not overwrite the first one's PendingIntent
 * extras.
 */
package com.priridex.app.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.NotifyHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A push for a title arrives; the notification it posts (off the main thread) is returned. */
  private fun push(service: MyFirebaseMessagingService, id: Long, name: String): Notification {
    val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    // A new notification is detected by identity against this last entry; it is null when nothing
    // has been posted yet.
    val before = manager.allNotifications.lastOrNull()
    // Data-only message: type "1", the title id as a string, the name and a body.
    service.onMessageReceived(RemoteMessage(mapOf("type" to "1", "_id" to id.toString(), "title" to name, "message" to "New"), null))
    val end = System.currentTimeMillis() + 10_000
    // Polls for up to 10 s. If nothing new appears in time, `last()` returns the old notification
    // or throws on an empty list.
    while (manager.allNotifications.lastOrNull() === before && System.currentTimeMillis() < end) Thread.sleep(10)
    return manager.allNotifications.last()
  }

  /** Taps [notification] and returns the title id of the page it opens. */
  private fun tap(notification: Notification): Long {
    notification.contentIntent.send()
    // Idling the main looper lets the sent PendingIntent start its activity, so the shadow records
    // it.
    shadowOf(Looper.getMainLooper()).idle()
    val handler = shadowOf(app).nextStartedActivity
    assertEquals(NotifyHandler::class.java.name, handler.component!!.className)
    // `NotifyHandler` is really created with the tapped intent, and the activity it starts carries
    // the id forward.
    val opened = shadowOf(Robolectric.buildActivity(NotifyHandler::class.java, handler).setup().get()).nextStartedActivity
    assertEquals(ItemActivity::class.java.name, opened.component!!.className)
    return opened.getLongExtra(ItemActivity.EXTRA_ID, 0L)
  }

  @Test
  fun twoNotificationsEachOpenTheirOwnTitle() {
    val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    val first = push(service, 202, "Night Desk")
    val second = push(service, 301, "Star Fox Cub")
    assertEquals("Star Fox Cub", second.extras.getString(Notification.EXTRA_TITLE))
    // The later notification is tapped first; the earlier one must still hold 202, not the 301
    // from the later push.
    assertEquals(301L, tap(second))
    assertEquals(202L, tap(first))
  }
}

/*
 * Serves the Telegram sign-in buttons. Kind 7 launches the bot through AuthClickListener.openBot
 * and turns a missing Telegram app into an error toast. Every other kind sends this device's
 * identifiers and push token to the Telegram login endpoint, and AuthLoginCallback with kind 0
 * handles the answer.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.view.View
import app.api.ApiClient
import app.api.AuthApi
import app.core.AppState
import app.tour.MessageLevel
import com.priridex.app.services.MyFirebaseMessagingService
import com.priridex.app.ui.Activities.AuthActivity

/**
 * The Telegram steps' buttons: 7 opens the bot to register this device, any other kind asks the
 * server whether the device is registered, which signs it in when it is.
 */
class TelegramStepClickListener(private val activity: AuthActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Only ActivityNotFoundException is caught; any other exception from openBot reaches
            // the click dispatch.
            7 -> try {
                AuthClickListener.openBot(activity)
            } catch (e: ActivityNotFoundException) {
                activity.toast.show(MessageLevel.ERROR, "تلگرام روی این دستگاه نصب نیست")
            }
            else -> {
                if (activity.loadingShown) activity.Loading.show()
                // The request is asynchronous and nothing blocks a second tap, so each click sends
                // its own request.
                ApiClient.getRetrofit().create(AuthApi::class.java).loginWithTelegram(
                    deviceId = AppState.cachedText,
                    deviceName = activity.deviceName,
                    deviceModel = activity.model,
                    osVersion = activity.androidVersion,
                    fcmToken = MyFirebaseMessagingService.deviceId(activity),
                ).enqueue(AuthLoginCallback(activity, 0))
            }
        }
    }
}

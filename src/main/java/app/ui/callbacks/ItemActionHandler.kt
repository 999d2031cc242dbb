/*
 * Runs one of several actions for an item screen, selected by kind. Kind 0 fetches a title over
 * the network, kind 1 opens a listing screen for a people endpoint, and any other kind shows a
 * connection-error toast. invoke casts its argument to tti only for kinds 0 and 1 and ignores it
 * otherwise.
 */
package app.ui.callbacks

import PModel.tti
import android.content.Intent
import android.widget.Toast
import app.api.ApiClient
import app.api.TitleService
import app.tour.MessageLevel
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.MoreTitleActivity
import functions.BooleanCallback
import app.ui.callbacks.TitleOpenCallback as TitleResponseCallback
import app.toast.ToastHelper

class ItemActionHandler(
    val activity: ItemActivity,
    val kind: Int
) : BooleanCallback {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val item = arg as tti
                val resId = item.id
                // Ids of zero or below are rejected before any request is made, e.g. id 0 shows a
                // toast and nothing is sent.
                if (resId <= 0L) {
                    Toast.makeText(activity, "Invalid title ID", Toast.LENGTH_SHORT).show()
                } else {
                    // The request is enqueued asynchronously, and its response goes to
                    // TitleResponseCallback with kind 1 on the same activity.
                    ApiClient.getClient()
                        .create(TitleService::class.java)
                        .fetchTitle(resId)
                        .enqueue(TitleResponseCallback(activity, 1))
                }
                return Unit
            }

            1 -> {
                val item = arg as tti
                val intent = Intent(activity, MoreTitleActivity::class.java).apply {
                    // The endpoint is built as people/<id>, e.g. people/42 for id 42, for
                    // MoreTitleActivity to read.
                    putExtra("endpoint", "people/${item.id}")
                    putExtra("title", item.title1.toString())
                }
                activity.startActivity(intent)
                return Unit
            }

            2 -> {
                ToastHelper.show(
                    activity.toast,
                    MessageLevel.ERROR,
                    activity.getString(R.string.ConnectionError)
                )
                return Unit
            }

            else -> {
                // Any kind other than 0, 1 or 2 behaves exactly like kind 2.
                ToastHelper.show(
                    activity.toast,
                    MessageLevel.ERROR,
                    activity.getString(R.string.ConnectionError)
                )
                return Unit
            }
        }
    }
}

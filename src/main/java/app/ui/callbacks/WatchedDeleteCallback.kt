/*
 * Handles the reply of a Retrofit call that deletes one watched entry. On failure it only shows an
 * error toast. On a successful response it tells the adapter to drop the row at position, removes
 * the matching Watched records from the local ObjectBox store, and shows an info toast. kind only
 * decides how activity is cast for the toast: 0 as HomeActivity, 1 as HomeActivityTV, and anything
 * else as the plain FragmentActivity.
 */
package app.ui.callbacks

import PModel.DynamicMessage
import androidx.fragment.app.FragmentActivity
import startup.CacheMaintainer as ObjectBoxHolder
import app.toast.ToastHelper
import app.tour.MessageLevel
import app.ui.adapters.WatchedAdapter as RemovalListener
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedEntityInfo
import com.priridex.app.ui.Activities.HomeActivity
import com.priridex.app.ui.Activities.HomeActivityTV
import io.objectbox.Box

class WatchedDeleteCallback(
    private val listener: RemovalListener?,
    private val position: Int,
    private val watchedId: Long,
    private val activity: FragmentActivity,
    private val kind: Int
) : retrofit2.Callback<DynamicMessage> {

    /**
     * A failure changes nothing locally: the adapter row and the stored records both stay.
     */
    override fun onFailure(call: retrofit2.Call<DynamicMessage>, t: Throwable) {
        when (kind) {
            // With kind 0 or 1, activity must really be of the cast type, or the cast throws
            // before any toast is shown.
            0 -> ToastHelper.show(ToastHelper(activity as HomeActivity, 1), MessageLevel.ERROR, "خطا در حذف مورد تماشا شده")
            1 -> ToastHelper.show(ToastHelper(activity as HomeActivityTV, 1), MessageLevel.ERROR, "خطا در حذف مورد تماشا شده")
            else -> ToastHelper.show(ToastHelper(activity, 1), MessageLevel.ERROR, "خطا در حذف مورد تماشا شده")
        }
    }

    override fun onResponse(call: retrofit2.Call<DynamicMessage>, response: retrofit2.Response<DynamicMessage>) {
        when (kind) {
            0 -> {
                // A non-2xx response falls through silently: no removal and no toast.
                if (response.isSuccessful) {
                    // A null listener skips the adapter update, but the local records are still
                    // removed.
                    listener?.onItemRemoved(position)
                    val watchedBox: Box<Watched> = ObjectBoxHolder.instance.boxStore().boxFor(Watched::class.java)
                    // The query matches every Watched record whose tid equals watchedId.
                    // Duplicates are removed together, and if nothing matches, nothing is removed.
                    val itemsToRemove = watchedBox.query()
                        .equal(WatchedEntityInfo.tidProperty, watchedId)
                        .build().find()

                    watchedBox.remove(itemsToRemove)
                    ToastHelper.show(ToastHelper(activity as HomeActivity, 1), MessageLevel.INFO, "مورد تماشا شده حذف شد")
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    listener?.onItemRemoved(position)
                    val watchedBox: Box<Watched> = ObjectBoxHolder.instance.boxStore().boxFor(Watched::class.java)
                    val itemsToRemove = watchedBox.query()
                        .equal(WatchedEntityInfo.tidProperty, watchedId)
                        .build()
                        .find()

                    watchedBox.remove(itemsToRemove)
                    ToastHelper.show(ToastHelper(activity as HomeActivityTV, 1), MessageLevel.INFO, "مورد تماشا شده حذف شد")
                }
            }
            else -> {
                if (response.isSuccessful) {
                    listener?.onItemRemoved(position)
                    val watchedBox: Box<Watched> = ObjectBoxHolder.instance.boxStore().boxFor(Watched::class.java)
                    val itemsToRemove = watchedBox.query()
                        .equal(WatchedEntityInfo.tidProperty, watchedId)
                        .build().find()

                    watchedBox.remove(itemsToRemove)
                    ToastHelper.show(ToastHelper(activity, 1), MessageLevel.INFO, "مورد تماشا شده حذف شد")
                }
            }
        }
    }
}

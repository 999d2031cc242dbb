/*
 * Dispatches TV home-screen actions by mode. Mode 0 takes a DeepPressContext and shows a
 * confirmation dialog tagged delete_watched_confirmation, handing the dialog, item id, adapter,
 * position and activity to ConfirmDeleteAction mode 1. Mode 1 gives an ImageView
 * TvButtonClickListener mode 0, and any other mode gives a plain View listener mode 1.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.priridex.app.ui.Activities.HomeActivityTV
import app.ui.adapters.WatchedAdapter
import app.ui.callbacks.ActionButtonsBuilder as ConfirmDeleteAction
import functions.BooleanCallback
import app.core.DeepPressContext
import app.tour.AlertDialogFragment

class TvClickHandler(private val activity: HomeActivityTV, private val mode: Int): BooleanCallback {
    override fun invoke(p1: Any?): Any {
        when(mode){
            0->{
                val deepContext = p1 as DeepPressContext
                val context = deepContext.context
                val position = deepContext.position
                val itemId = deepContext.itemId
                // adapter becomes null when it is not a WatchedAdapter, and it is passed on as
                // null.
                val adapter = deepContext.adapter as? WatchedAdapter
                // Only a FragmentActivity offers the supportFragmentManager the dialog needs; with
                // any other context, nothing is shown.
                if (context is FragmentActivity) {
                    val dialog = AlertDialogFragment()
                    AlertDialogFragment.configure(
                        dialog,
                        "حذف مورد تماشا شده",
                        "آیا از حذف این مورد تماشا شده مطمئن هستید؟\n" +
                                "تمامی اپیزود های نمایش داده شده و زمان نمایش ذخیره شده حذف میگردد",
                        0,
                        false,
                        false,
                        0.8f,
                        DialogCallback(8),
                        null,
                        ConfirmDeleteAction(context, dialog, itemId, adapter, position, activity, 1),
                        156
                    )
                    dialog.show(context.supportFragmentManager, "delete_watched_confirmation")
                }
            }

            1->{
                (p1 as ImageView).setOnClickListener(TvButtonClickListener(activity, 0))
            }

            else -> {
                (p1 as View).setOnClickListener(TvButtonClickListener(activity, 1))
            }
        }
        return Unit
    }
}

/*
 * Dispatches clicks for several unrelated dialogs and views through one View.OnClickListener: the
 * item value picks a branch, and the three untyped slots are cast to whatever that branch needs.
 * The branches are deleting a download group along with its cached and scheduled state, resuming
 * playback at a saved position, storing a remembered download-manager choice, submitting a picked
 * Persian date to the API, preparing a date picker, and presetting a time picker from a slot. The
 * caller must pair item with slot values of the matching types. A mismatch fails only when the
 * view is clicked, as a ClassCastException.
 */
package app.ui.callbacks

import PModel.OAuth
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiClient
import app.api.ApiService
import ir.hamsaa.persiandatepicker.CalendarDate
import com.google.android.material.card.MaterialCardView
import com.ironsource.th_2
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.Service.DownloadWorkScheduler
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.GroupListActivity
import com.priridex.app.ui.Activities.PlayerActivity
import ir.hamsaa.persiandatepicker.PersianDateValue
import app.tour.AlertDialogFragment
import app.tour.MessageLevel
import app.tour.TimePickerDialog
import app.tour.TimeSlot
import io.objectbox.Box
import ir.hamsaa.persiandatepicker.PersianDatePicker
import kotlin.jvm.internal.Ref
import androidx.media3.common.BasePlayer as PlayerBase
import ie.LoadingControl as PickerCallback
import androidx.media3.common.Player as PlayerEngine
import keys.StoredKey as ContentKeys
import startup.CacheMaintainer as Storage
import app.files.DateConverter
import app.toast.ToastHelper
import java.util.Date

class ClickHandler2(
    @JvmField val timePickerDialog: Any,
    @JvmField val item: Int,
    @JvmField val timeSlot: Any,
    @JvmField val index: Any
) : View.OnClickListener {
    /**
     * The fields are copied to locals and every branch returns after its work. Any item value
     * outside 0 to 4 falls through to the time-slot branch.
     */
    override fun onClick(view: View?) {
        val mode = item
        val third = index
        val second = timeSlot
        val first = timePickerDialog
        when (mode) {
            0 -> {
                val groups = first as Groups
                val activity = second as GroupListActivity
                val dialogRef = third as Ref.ObjectRef<*>
                val groupId = groups.id
                // The group is dropped from the downloader's cache and its scheduled work is
                // cancelled before the database row is removed. The local broadcast then tells
                // in-app receivers which GROUP_ID changed.
                Framework.removeGroupFromCache(groupId.toInt().toByte())
                DownloadWorkScheduler.cancelScheduledDownload(oskol.appContext(), groupId)
                LocalBroadcastManager.getInstance(oskol.appContext())
                    .sendBroadcast(Intent("GROUP_SETTINGS_CHANGED").putExtra("GROUP_ID", groupId))
                val groupsBox = activity.groupsBox
                // The row is removed first and groupsBox.all is read afterwards, so the adapter's
                // new list no longer holds the deleted group. notifyDataSetChanged then redraws
                // every row.
                groupsBox.remove(groups.id)
                ToastHelper.show(ToastHelper(activity, 1), MessageLevel.INFO, "گروه حذف شد")
                val adapter = activity.adapter
                val all = groupsBox.all
                adapter.items = all
                adapter.notifyDataSetChanged()
                (dialogRef.element as AlertDialogFragment).dismiss()
                // Both remembered download-manager keys are cleared unconditionally, whichever
                // group was deleted.
                val box = Storage.store().boxFor(LongKeyValue::class.java)
                box.remove(ContentKeys.DefaultSelectedDownloadGroup.key)
                box.remove(ContentKeys.RememberActionForDownloadManager.key)
                return
            }

            1 -> {
                val activity = first as PlayerActivity
                val watched = second as Watched
                val dialog = third as AlertDialogFragment
                val player = activity.player
                // Watched.position is scaled by 1000 because seekTo takes milliseconds, so 95
                // becomes 95000. setPlayWhenReady(true) then starts playback from there.
                val position = watched.position * 1000L
                (player as PlayerBase).seekTo(position)
                (activity.player as PlayerEngine).setPlayWhenReady(true)
                dialog.dismiss()
                return
            }

            2 -> {
                val rememberChoice = first as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val box = second as Box<LongKeyValue>
                val dialog = third as AlertDialogFragment
                // RememberActionForDownloadManager is stored, with value 0, only when the remember
                // box is ticked. The dialog closes either way.
                if (rememberChoice.element) {
                    box.put(LongKeyValue(ContentKeys.RememberActionForDownloadManager.key, 0L))
                }
                dialog.dismiss()
                return
            }

            3 -> {
                val datePickerDialog = first as ir.hamsaa.persiandatepicker.a_2
                val picker = second as PersianDatePicker
                val dialog = third as AlertDialogFragment
                val listener = datePickerDialog.b_3
                // With no b_3 listener, or no date selected on the picker, nothing is sent and the
                // dialog still closes.
                if (listener != null) {
                    val persianDate = picker.persianDate
                    val account = listener.account as OAuth
                    val loader = listener.loader as PickerCallback?
                    if (persianDate != null) {
                        val date = (persianDate as PersianDateValue).date as CalendarDate
                        // The picked year, month and day are turned into the timestamp that
                        // submitDate sends along with the account's carry and id.
                        val timestamp = DateConverter.toTimestamp(date.year, date.month, date.day)
                        if (loader != null) {
                            loader.show()
                        }
                        // A new ApiService is created on each click and the call is enqueued, so
                        // it runs asynchronously. DateCallback gets the optional loader, the
                        // listener's toast helper and its callback. The dialog is dismissed right
                        // away rather than after the response.
                        @Suppress("UNCHECKED_CAST")
                        ApiClient.retrofit().create(ApiService::class.java)
                            .submitDate(timestamp, account.carry, account.id)
                            .enqueue(
                                DateCallback(
                                    loader,
                                    listener.toastHelper as ToastHelper,
                                    listener.callback as Function1<Any?, Any?>,
                                    0
                                )
                            )
                    }
                }
                dialog.dismiss()
                return
            }

            4 -> {
                val picker = first as PersianDatePicker
                val datePickerDialog = second as ir.hamsaa.persiandatepicker.a_2
                val anchor = third as TextView
                // The picker is reset to today each time. c and d are applied as max and min year
                // only when positive, so zero keeps the picker's current bounds.
                picker.setDisplayDate(Date())
                val maxYear = datePickerDialog.c
                if (maxYear > 0) {
                    picker.setMaxYear(maxYear)
                }
                val minYear = datePickerDialog.d
                if (minYear > 0) {
                    picker.setMinYear(minYear)
                }
                // The th_2 runnable is posted on the anchor view with a 100 ms delay instead of
                // running immediately.
                anchor.postDelayed(th_2(datePickerDialog, 24, anchor, picker), 100L)
                return
            }

            else -> {
                val pickerDialog = first as TimePickerDialog
                val slot = second as TimeSlot
                val card = third as MaterialCardView
                val hour: Int
                // useStartHour decides whether the slot's start or end hour seeds both the stored
                // initial values and the visible pickers. Minutes are reset to 0 in both places.
                if (pickerDialog.useStartHour) {
                    hour = slot.startHour
                } else {
                    hour = slot.endHour
                }
                pickerDialog.initialHour = hour
                pickerDialog.initialMinute = 0
                pickerDialog.hourPicker.value = hour
                pickerDialog.minutePicker.value = 0
                // The card shrinks to 92% and returns to full size on both axes together, over 150
                // ms.
                val scaleXAnimator = ObjectAnimator.ofFloat(card, "scaleX", 1.0f, 0.92f, 1.0f)
                val scaleYAnimator = ObjectAnimator.ofFloat(card, "scaleY", 1.0f, 0.92f, 1.0f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                animatorSet.setDuration(150L)
                animatorSet.start()
                return
            }
        }
    }
}

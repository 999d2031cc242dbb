/*
 * Handles one clicked control on the group-edit screen. The action code fixed at construction
 * picks what happens. Action 0 asks the activity's storage manager to pick, and shows an error
 * toast if that throws. Actions 1 and 2 expand or collapse the start or stop time section. When
 * opening without exact-alarm permission, they warn and request it, then enable that scheduler
 * from the picker button's text. Actions 3 and 4 open a time picker seeded from that text, whose
 * result goes to a ScheduleTimeSetter. Action 5 and any other value reset the start or stop
 * schedule to defaults. All state lives in the activity's views, so nothing is kept here between
 * clicks.
 */
package app.ui.callbacks

import android.view.View
import com.inmobi.media.eq
import com.priridex.app.Downloader.Service.DownloadWorkScheduler
import app.tour.MessageLevel
import app.tour.TimePickerDialog
import com.priridex.app.ui.Activities.GroupEditActivity
import app.toast.ToastHelper

/**
 * The action integer selects the branch in onClick, and any value outside 0 to 5 falls through to
 * the stop-schedule reset.
 */
class GroupEditClickListener(
    private val activity: GroupEditActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                try {
                    // The pending callback is cleared before pick is called, so the pick starts
                    // with no callback carried over on the storage manager.
                    activity.storageManager.setPendingCallback(null)
                    activity.storageManager.pick(
                        eq(activity, 23)
                    )
                } catch (e: Exception) {
                    // An exception from either storage-manager call is caught here and shown as an
                    // error message, so it never escapes the click handler.
                    ToastHelper(activity, 1).showMessage(
                        MessageLevel.ERROR,
                        "خطا در مجوز دسترسی به حافظه"
                    )
                }
            }
            1 -> {
                // Visibility is read before toggleSection runs, so isOpening describes the state
                // before this click: a section that is not visible is being opened.
                val isOpening = activity.layoutStartTimeExpanded.visibility != View.VISIBLE
                // The permission warning and request happen only when opening, and they do not
                // stop the toggle below, which runs either way.
                if (isOpening && !DownloadWorkScheduler.canScheduleExactAlarms(activity)) {
                    ToastHelper(activity, 1).showMessage(
                        MessageLevel.WARNING,
                        "⚠️ برای زمان‌بندی دقیق نیاز به دسترسی دارید"
                    )
                    DownloadWorkScheduler.requestExactAlarmPermission(activity)
                }
                GroupEditActivity.toggleSection(activity.layoutStartTimeExpanded, activity.iconStartExpand, false)
                // The schedule is filled in only when the section opens with the scheduler still
                // off, so reopening never overwrites a time the user already set.
                if (isOpening && !activity.switchEnableStartScheduler.isChecked) {
                    val (h, m) = GroupEditActivity.parseTime(
                        activity.btnPickStartTime.text.toString()
                    )
                    // The time becomes minutes since midnight for the slider, for example "01:30"
                    // parsed as (1, 30) gives 90 and a slider value of 90.0.
                    val min = (h * 60) + m
                    activity.sliderScheduleStart.value = min.toFloat()
                    activity.switchEnableStartScheduler.isChecked = true
                    // With hours 0 to 23 and minutes 0 to 59 the total is at most 1439, which fits
                    // in a Short.
                    val timeStr = GroupEditActivity.formatTime(min.toShort())
                    activity.tvStartTimePreview.setText("⏰ ساعت $timeStr")
                    // Turning on a start schedule also switches auto-start-on-queue off; the stop
                    // branch has no such step.
                    activity.switchAutoStartOnQueue.setChecked(false)
                }
            }
            2 -> {
                val isOpening = activity.layoutStopTimeExpanded.visibility != View.VISIBLE
                if (isOpening && !DownloadWorkScheduler.canScheduleExactAlarms(activity)) {
                    ToastHelper(activity, 1).showMessage(
                        MessageLevel.WARNING,
                        "⚠️ برای زمان‌بندی دقیق نیاز به دسترسی دارید"
                    )
                    DownloadWorkScheduler.requestExactAlarmPermission(activity)
                }
                GroupEditActivity.toggleSection(activity.layoutStopTimeExpanded, activity.iconStopExpand, false)
                // This mirrors the start branch using the stop views, without touching the
                // auto-start switch.
                if (isOpening && !activity.switchEnableStopScheduler.isChecked) {
                    val (h, m) = GroupEditActivity.parseTime(
                        activity.btnPickStopTime.text.toString()
                    )
                    val min = (h * 60) + m
                    activity.sliderScheduleStop.value = min.toFloat()
                    activity.switchEnableStopScheduler.isChecked = true
                    val formatted = GroupEditActivity.formatTime(min.toShort())
                    activity.tvStopTimePreview.setText("⏰ ساعت $formatted")
                }
            }
            3 -> {
                val (hour, minute) = GroupEditActivity.parseTime(
                    activity.btnPickStartTime.text.toString()
                )
                // The dialog opens at the time currently shown on the button, and
                // ScheduleTimeSetter code 0 routes the chosen time to the start schedule.
                val dialog = TimePickerDialog(
                    activity,
                    "شروع دانلود",
                    hour,
                    minute,
                    true,
                    ScheduleTimeSetter(activity, 0)
                )
                dialog.show()
            }
            4 -> {
                val (hour, minute) = GroupEditActivity.parseTime(
                    activity.btnPickStopTime.text.toString()
                )
                // The stop dialog passes false where the start dialog passes true, and uses
                // ScheduleTimeSetter code 1.
                val dialog = TimePickerDialog(
                    activity,
                    "توقف دانلود",
                    hour,
                    minute,
                    false,
                    ScheduleTimeSetter(activity, 1)
                )
                dialog.show()
            }
            // Resetting unchecks the scheduler, restores the "01:00" button text and placeholder
            // preview, then calls toggleSection with true.
            5 -> {
                activity.switchEnableStartScheduler.setChecked(false)
                activity.btnPickStartTime.setText("01:00")
                activity.tvStartTimePreview.setText("برای تنظیم بزن 👆")
                GroupEditActivity.toggleSection(activity.layoutStartTimeExpanded, activity.iconStartExpand, true)
                ToastHelper(activity, 1).showMessage(MessageLevel.INFO, "زمان‌بندی شروع حذف شد")
            }
            else -> {
                // The stop reset uses "11:00" as its default button text, unlike the start reset's
                // "01:00".
                activity.switchEnableStopScheduler.setChecked(false)
                activity.btnPickStopTime.setText("11:00")
                activity.tvStopTimePreview.setText("برای تنظیم بزن 👆")
                GroupEditActivity.toggleSection(activity.layoutStopTimeExpanded, activity.iconStopExpand, true)
                ToastHelper(activity, 1).showMessage(MessageLevel.INFO, "زمان‌بندی توقف حذف شد")
            }
        }
    }
}

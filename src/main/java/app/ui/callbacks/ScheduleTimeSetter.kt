/*
 * Writes a picked time to one of two sets of controls on the group page, keeping the slider's
 * minute count and the button's and preview's text in step; it touches views directly, so it has
 * to run on the main thread that owns them.
 */
package app.ui.callbacks

import com.priridex.app.ui.Activities.GroupEditActivity

/**
 * The group page's time-picker callback: branch 0 sets the start time, any other value the stop
 * time (minutes since midnight on the slider, "HH:mm" on the button and preview); picking a time
 * turns that schedule on, and a start time turns auto-start on queueing off.
 */
class ScheduleTimeSetter(val activity: GroupEditActivity, val branchId: Int) : (Int, Int) -> Any {
    override fun invoke(hour: Int, minute: Int): Any {
        // Minutes since midnight: 7:30 gives 7 * 60 + 30 = 450. Picker hours 0..23 and minutes
        // 0..59 give at most 1439, well inside a Short.
        val totalMinutes = (hour * 60 + minute).toShort()
        val time = GroupEditActivity.formatTime(totalMinutes)
        if (branchId == 0) {
            activity.sliderScheduleStart.value = totalMinutes.toFloat()
            activity.switchEnableStartScheduler.isChecked = true
            activity.btnPickStartTime.text = time
            activity.tvStartTimePreview.text = "⏰ ساعت $time"
            activity.switchAutoStartOnQueue.isChecked = false
        } else {
            activity.sliderScheduleStop.value = totalMinutes.toFloat()
            activity.switchEnableStopScheduler.isChecked = true
            activity.btnPickStopTime.text = time
            activity.tvStopTimePreview.text = "⏰ ساعت $time"
        }
        // The function type returns Any, so Unit is returned explicitly.
        return Unit
    }
}

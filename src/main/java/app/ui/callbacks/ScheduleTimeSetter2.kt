/*
 * Handles a picked hour and minute for the group wizard's schedule, with branchId 0 meaning the
 * stop time and any other value the start time. The time is turned into minutes of the day and
 * pushed to the slider, the enable switch, the picker button and the preview text.
 */
package app.ui.callbacks

import android.widget.TextView
import com.google.android.material.slider.Slider
import com.priridex.app.ui.Activities.GroupWizardActivity

class ScheduleTimeSetter2(
    val activity: GroupWizardActivity,
    val branchId: Int,
) :
    Function2<Any?, Any?, Any> {
    override fun invoke(hourRaw: Any?, minuteRaw: Any?): Any {
        val hour = hourRaw as Int
        val minute = minuteRaw as Int
        if (branchId == 0) {
            // For example, 7:30 becomes 450, stored as 450f on the slider and shown through
            // formatMinutes. The largest clock time, 1439, fits the Short that formatMinutes
            // takes.
            val totalMinutes = hour * 60 + minute
            val activity = activity

            val slider: Slider = activity.sliderScheduleStop
            slider.value = totalMinutes.toFloat()
            activity.switchEnableStopScheduler.isChecked = true

            val button: TextView = activity.btnPickStopTime
            button.text = GroupWizardActivity.formatMinutes(totalMinutes.toShort())
            activity.tvStopTimePreview.text = "⏰ ساعت " + GroupWizardActivity.formatMinutes(totalMinutes.toShort())
        } else {
            val totalMinutes = hour * 60 + minute
            val activity = activity

            val slider: Slider = activity.sliderScheduleStart
            slider.value = totalMinutes.toFloat()
            activity.switchEnableStartScheduler.isChecked = true

            val button: TextView = activity.btnPickStartTime
            button.text = GroupWizardActivity.formatMinutes(totalMinutes.toShort())
            activity.tvStartTimePreview.text = "⏰ ساعت " + GroupWizardActivity.formatMinutes(totalMinutes.toShort())

            // Если вручную задали время старта — автозапуск при очереди выключаем
            activity.switchAutoStartOnQueue.isChecked = false
        }
        return Unit
    }
}

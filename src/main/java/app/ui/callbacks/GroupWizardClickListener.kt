/*
 * Handles every button on the group wizard screen through one listener, using the constructor's
 * actionId to pick which branch of onClick runs. Each branch reads and writes the activity's views
 * and shared state directly, such as the storage manager, the scheduler switches and sliders, the
 * step counter and the group store. The time-section branches fill the slider from the button
 * text, which the reset branches put back to fixed defaults. The finish branch reads those values
 * after the last step validates, saves a new Groups record and may schedule it.
 */
package app.ui.callbacks

import android.os.Environment
import android.view.View
import app.tour.MessageLevel
import app.tour.TimePickerDialog
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.Downloader.Service.DownloadWorkScheduler
import com.priridex.app.ui.Activities.GroupWizardActivity

// Shared click handler for the group wizard screen; actionId selects which button it serves.
class GroupWizardClickListener(val activity:GroupWizardActivity, val actionId:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(actionId){
            0->{
                try {
                    // Clears any earlier picked URI before the picker opens, so a stale folder is
                    // not kept as the selection; the callback then shows the chosen folder's name
                    // in the group-name field.
                    activity.storageManager.selectedUri = null
                    activity.storageManager.pickFolder(Runnable {
                        val folderName = activity.storageManager.getSelectedFolderName()
                            activity.etGroupName.setText("پوشه: $folderName")
                    })
                } catch (e: Exception) {
                    // Catches only exceptions thrown while starting the picker and shows them as
                    // an error message.
                    activity.showMessage(MessageLevel.ERROR, "❌ خطا در انتخاب پوشه")
                }
            }

            1->{
                // seted records whether the start section was hidden before the toggle below, so
                // both the permission prompt and the prefill run only when the section is being
                // opened.
                var seted = activity.layoutStartTimeExpanded.visibility != View.VISIBLE
                if (seted){
                    // When exact alarms are not allowed, the user is warned and asked to grant the
                    // permission, but the section still opens and the prefill still runs.
                    if (!DownloadWorkScheduler.canScheduleExactAlarms(activity)) {
                        activity.showMessage(
                            MessageLevel.WARNING,
                            "⚠️ برای زمان‌بندی دقیق نیاز به دسترسی دارید"
                        )
                        DownloadWorkScheduler.requestExactAlarmPermission(activity)
                    }

                }
                GroupWizardActivity.Companion.toggleExpansion(
                    activity.layoutStartTimeExpanded,
                    activity.iconStartExpand,
                    false
                )

                if (seted){
                    if (!activity.switchEnableStartScheduler.isChecked){
                        // Prefills only while the start scheduler is off, so reopening the section
                        // never overwrites a time already chosen.
                        val currentTimeParts = GroupWizardActivity.Companion.parseTimeOfDay(activity.btnPickStartTime.text.toString())
                        // Converts the button's time text to minutes since midnight for the
                        // slider; for example "01:00" gives 60 and "22:30" gives 1350.
                        val totalValue = currentTimeParts.hour.toInt() * 60 + currentTimeParts.minute.toInt()
                        activity.sliderScheduleStart.value = totalValue.toFloat()
                        activity.switchEnableStartScheduler.isChecked = true
                        val formattedTime = GroupWizardActivity.Companion.formatMinutes(totalValue.toShort())
                        activity.btnPickStartTime.text = formattedTime
                        activity.tvStartTimePreview.text = "⏰ ساعت $formattedTime"
                        // Turning on the start schedule also clears the auto-start switch.
                        activity.switchAutoStartOnQueue.isChecked = false
                    }
                }
            }

            2->{
                // Same open-detection as the start section, applied to the stop section.
                var seted = activity.layoutStopTimeExpanded.visibility != View.VISIBLE
                if (seted){
                    if (!DownloadWorkScheduler.canScheduleExactAlarms(activity)) {
                        activity.showMessage(
                            MessageLevel.WARNING,
                            "⚠️ برای زمان‌بندی دقیق نیاز به دسترسی دارید"
                        )
                        DownloadWorkScheduler.requestExactAlarmPermission(activity)
                    }

                }
                GroupWizardActivity.Companion.toggleExpansion(
                    activity.layoutStopTimeExpanded,
                    activity.iconStopExpand,
                    false
                )

                if (seted){
                    // Mirrors the start prefill, but the auto-start switch is left alone here.
                    if (!activity.switchEnableStopScheduler.isChecked){
                        val currentTimeParts = GroupWizardActivity.Companion.parseTimeOfDay(activity.btnPickStopTime.text.toString())
                        val totalValue = currentTimeParts.hour.toInt() * 60 + currentTimeParts.minute.toInt()
                        activity.sliderScheduleStop.value = totalValue.toFloat()
                        activity.switchEnableStopScheduler.isChecked = true
                        val formattedTime = GroupWizardActivity.Companion.formatMinutes(totalValue.toShort())
                        activity.btnPickStopTime.text = formattedTime
                        activity.tvStopTimePreview.text = "⏰ ساعت $formattedTime"
                    }
                }
            }

            3->{
                // Opens the picker at the hour and minute currently shown on the start button; the
                // chosen time is passed to ScheduleTimeSetter2 with selector 1.
                val currentTimeParts = GroupWizardActivity.Companion.parseTimeOfDay(activity.btnPickStartTime.text.toString())
                val initialHour = currentTimeParts.hour.toInt()
                val initialMinute = currentTimeParts.minute.toInt()
                val dialog = TimePickerDialog(
                    activity,
                    "شروع دانلود",
                    initialHour,
                    initialMinute,
                    true,
                    ScheduleTimeSetter2(activity,1)
                )
                dialog.show()
            }

            4->{
                // Acts as Next before the last step and as Finish on it; in both cases
                // validateStep must pass or nothing changes.
                if (activity.currentStep < activity.totalSteps) {
                    if (activity.validateStep()) {
                        activity.currentStep++
                        activity.showStep(activity.currentStep)
                    }
                } else {
                    if (activity.validateStep()) {
                        val name = activity.etGroupName.text.toString().trim()
                        val path = activity.etStorage.text.toString().trim()
                        val androidPath = activity.storageManager.selectedUri?.toString()
                        val isAutocut = activity.switchAutoStartOnQueue.isChecked
                        // Only an absolute path starting with "/" is stored as firstPath; any
                        // other text, including the empty field left by the internal-storage
                        // choice, becomes "".
                        val pathNew = if(path.startsWith("/"))path else ""
                        val downloadOnText = activity.spinnerDownloadOn.text.toString()
                        val downloadOnList = GroupChecker.networkLabels

                        // Matches the spinner text against the first three network labels and
                        // stores the matching index; if none match, the index stays 0. The list
                        // must hold at least three labels.
                        var methodIndex: Byte = 0
                        for (i in 0 until 3) {
                            if (downloadOnList[i] == downloadOnText) {
                                methodIndex = i.toByte()
                                break
                            }
                        }

                        // -1 marks a disabled bound; otherwise the slider value is truncated to
                        // whole minutes, so 90.0 becomes 90.
                        val startMinute = if (activity.switchEnableStartScheduler.isChecked)
                            activity.sliderScheduleStart.value.toInt().toShort() else -1

                        val stopMinute = if (activity.switchEnableStopScheduler.isChecked)
                            activity.sliderScheduleStop.value.toInt().toShort() else -1

                        val startSchScheduled = activity.switchEnableStartScheduler.isChecked
                        val startMinuteView = activity.sliderScheduleStart.value
                        val stopSchScheduled = activity.switchEnableStopScheduler.isChecked
                        val stopMinuteView = activity.sliderScheduleStop.value

                        // The chunk count is narrowed to a Byte when the group is built below.
                        val chunkStart = activity.sliderMaxDownloadChunks.value.toInt()

                        val isDefaultDownloads = activity.cbDefaultGroup.isChecked
                        val currentGroups = activity.groupBox.all
                        // New ids are one more than the largest stored id; with no groups stored
                        // the new id is 1.
                        val maxGroupId =
                            currentGroups.maxOfOrNull { it.id } ?: 0
                        val newGroupId = maxGroupId + 1

                        // Clears defaultGroup on every stored group before saving, so after the
                        // put below the new group is the only one flagged as default.
                        if (isDefaultDownloads) {
                            activity.groupBox.all.forEach {
                                it.defaultGroup = false
                                activity.groupBox.put(it)
                            }
                        }
                        val newGroup = Groups(
                            id = newGroupId,
                            name = name,
                            isEnabled = true,
                            defaultGroup = isDefaultDownloads,
                            autoStart = isAutocut,
                            fromMinute = startMinute,
                            toMinute = stopMinute,
                            firstPath = pathNew,
                            secondPath = androidPath,
                            networkType = methodIndex,
                            startMaxChunks = chunkStart.toByte(),
                            useSaf = activity.indirectMethodSelected
                        )
                        activity.groupBox.put(newGroup)
                        // Schedules work only when at least one of the start or stop bounds is
                        // enabled.
                        if (startMinute != (-1).toShort() || stopMinute != (-1).toShort()) {
                            DownloadWorkScheduler.scheduleGroupDownload(activity, newGroup)
                        }

                        activity.showMessage(MessageLevel.INFO, "گروه دانلود با موفقیت ایجاد شد")
                        // Closes the wizard with a success result only after the group has been
                        // saved.
                        activity.finishWithResult(true)
                    }
                }
            }

            5->{
                // Same as the start picker, but seeded from the stop button, passes false for the
                // fifth argument and uses selector 0.
                val currentTimeParts = GroupWizardActivity.Companion.parseTimeOfDay(activity.btnPickStopTime.text.toString())
                val initialHour = currentTimeParts.hour.toInt()
                val initialMinute = currentTimeParts.minute.toInt()
                val dialog = TimePickerDialog(
                    activity,
                    "توقف دانلود",
                    initialHour,
                    initialMinute,
                    false,
                    ScheduleTimeSetter2(activity,0)
                )
                dialog.show()
            }

            6->{
                // Turns off the start schedule and puts the button back to "01:00", which the next
                // opening of the section parses to prefill the slider.
                activity.switchEnableStartScheduler.isChecked = false
                activity.btnPickStartTime.text = "01:00"
                activity.tvStartTimePreview.text = "برای تنظیم بزن 👆"
                // Collapses the section with true, the reverse of the false used when opening it.
                GroupWizardActivity.Companion.toggleExpansion(
                    activity.layoutStartTimeExpanded,
                    activity.iconStartExpand,
                    true
                )
                activity.showMessage(MessageLevel.INFO, "زمان‌بندی شروع حذف شد")
            }

            7->{
                activity.switchEnableStopScheduler.isChecked = false
                // Stop defaults to "11:00", which parses to 660 minutes when the section is
                // reopened.
                activity.btnPickStopTime.text = "11:00"
                activity.tvStopTimePreview.text = "برای تنظیم بزن 👆"
                GroupWizardActivity.Companion.toggleExpansion(
                    activity.layoutStopTimeExpanded,
                    activity.iconStopExpand,
                    true
                )
                activity.showMessage(MessageLevel.INFO, "زمان‌بندی توقف حذف شد")
            }

            8->{
                // Back on the first step closes the wizard with a failure result instead of moving
                // to step 0.
                if (activity.currentStep == 1) {
                    activity.finishWithResult(false)
                } else {
                    activity.currentStep--
                    activity.showStep(activity.currentStep)
                }
            }

            9->{
                activity.updateStorageSelection(StorageType.INTERNAL)
                // Empties the path field, so at finish firstPath is saved as "" and the group
                // keeps no absolute path.
                activity.etStorage.setText("")
                activity.etGroupName.setText("حافظه داخلی گوشی")
                activity.showMessage(MessageLevel.INFO, "✅ حافظه برنامه انتخاب شد")
            }

            10->{
                // Targets an app subfolder under the public Downloads directory.
                val downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/Oskol"
                // The writability check comes first; the duplicate check runs only when the folder
                // is writable.
                if (GroupWizardActivity.Companion.isDirectoryWritable(downloadsPath)){
                    // Rejects the folder if any stored group already has it as firstPath, and
                    // returns before the selection changes.
                    if (activity.groupBox.all.any { it.firstPath == downloadsPath }) {
                        activity.showMessage(
                            MessageLevel.ERROR,
                            "❌ این پوشه قبلاً استفاده شده"
                        )
                        return
                    }
                    activity.updateStorageSelection(StorageType.DOWNLOAD)
                    activity.etStorage.setText(downloadsPath)
                    activity.etGroupName.setText("پوشه دانلود")
                    activity.showMessage(MessageLevel.INFO, "✅ پوشه Download انتخاب شد")
                }else{
                    activity.showMessage(
                        MessageLevel.ERROR,
                        "❌ نمی‌تونیم توی این پوشه بنویسیم"
                    )

                }
            }

            else->{
                // Every actionId not matched above, not only the Movies button, ends up here and
                // selects the Movies subfolder.
                val moviesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath+"/Oskol"
                if (GroupWizardActivity.Companion.isDirectoryWritable(moviesPath)){
                    // Same duplicate rule as the Downloads branch: a path already used by any
                    // stored group is refused and nothing is changed.
                    if (activity.groupBox.all.any { it.firstPath == moviesPath }) {
                        activity.showMessage(
                            MessageLevel.ERROR,
                            "❌ این پوشه قبلاً استفاده شده"
                        )
                        return
                    }

                    activity.updateStorageSelection(StorageType.MOVIES)
                    activity.etStorage.setText(moviesPath)
                    activity.etGroupName.setText("پوشه Movies")
                    activity.showMessage(MessageLevel.INFO, "✅ پوشه Movies انتخاب شد")
                }else{
                    activity.showMessage(
                        MessageLevel.ERROR,
                        "❌ نمی‌تونیم توی این پوشه بنویسیم"
                    )
                    return
                }
            }
        }
    }

}

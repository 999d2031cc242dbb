/*
 * Walks the user through creating a download group, keeping all wizard state in this activity's
 * fields. The fields are the current step, the storage choice, the picked folder's URI and the
 * bound views. GroupWizardClickListener, given a numeric action code, and ValueChangeHandler read
 * and change that state from outside. showStep redraws the page for a step, and validateStep gates
 * leaving step 1. updateStorageSelection and StorageManager.picked keep the built-in folders and a
 * picked folder mutually exclusive. finishWithResult reports the outcome to the opener through the
 * activity result.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.slider.ValueChangeHandler
import app.toast.ToastHelper
import app.tour.MessageLevel
import app.ui.callbacks.GroupWizardClickListener
import app.ui.callbacks.StorageType
import com.google.android.material.slider.Slider
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.R
import io.objectbox.Box
import startup.CacheMaintainer
import java.io.File

/**
 * The new download group wizard, in [totalSteps] steps: 1 the name and the storage (the app's own,
 * the public Download or Movies folder, or a folder picked through the system's picker), 2 the
 * daily start and stop times, 3 the network, the connection count and whether the group is the
 * default. The last step's forward button saves the group (GroupWizardClickListener 4); the result
 * is RESULT_OK when a group was saved.
 */
class GroupWizardActivity : AppCompatActivity() {

    companion object {
        /** Opens or closes a schedule panel ([collapse] forces it closed) and turns its arrow. */
        fun toggleExpansion(panel: View, icon: ImageView, collapse: Boolean) {
            // The panel opens only when it is not forced closed and is hidden now, so a click on
            // an open panel closes it and collapse=true always closes it; the arrow is turned 180°
            // while the panel is open.
            val open = !collapse && panel.visibility != View.VISIBLE
            panel.visibility = if (open) View.VISIBLE else View.GONE
            icon.rotation = if (open) 180f else 0f
        }

        /** "HH:mm" as hour and minute; anything unreadable reads as 00:00. */
        fun parseTimeOfDay(text: String): TimeOfDay {
            // Splits on ':', so "7:5" gives 07:05, "12" gives 12:00 (no minute part), and "25:30"
            // gives 00:30 because an hour outside 0..23 falls back to 0.
            val parts = text.trim().split(":")
            val hour = parts.getOrNull(0)?.toIntOrNull()?.takeIf { it in 0..23 } ?: 0
            val minute = parts.getOrNull(1)?.toIntOrNull()?.takeIf { it in 0..59 } ?: 0
            // Both values are range-checked above, so the Byte conversions cannot overflow.
            return TimeOfDay(hour.toByte(), minute.toByte())
        }

        /** Minutes since midnight as "HH:mm", e.g. 810 -> "13:30". */
        fun formatMinutes(minutes: Short): String = String.format("%02d:%02d", minutes / 60, minutes % 60)

        /** Whether files can be written in [path]: it is made when missing, then a probe file is written and removed. */
        fun isDirectoryWritable(path: String): Boolean = try {
            // isDirectory short-circuits mkdirs for an existing folder. A path that exists as a
            // plain file fails both, giving false. The result is the probe's delete() result, and
            // any existing ".probe" file there is overwritten and removed.
            val dir = File(path)
            (dir.isDirectory || dir.mkdirs()) && File(dir, ".probe").let { it.writeText(""); it.delete() }
        } catch (e: Exception) {
            // A SecurityException, or an IOException from writeText, reads as not writable rather
            // than escaping to the caller.
            false
        }
    }

    /**
     * Holder for parseTimeOfDay's result, with hour in 0..23 and minute in 0..59.
     */
    class TimeOfDay(val hour: Byte, val minute: Byte)

    /** The folder chosen through the system's folder picker (storage access framework). */
    inner class StorageManager {
        /**
         * Set only by picked(); updateStorageSelection clears it whenever a built-in storage type
         * is chosen.
         */
        var selectedUri: Uri? = null
        private var onPicked: Runnable? = null

        /**
         * The callback is stored before launching because the picker's answer arrives later
         * through folderLauncher. It runs only when a folder is actually chosen.
         */
        fun pickFolder(onPicked: Runnable) {
            this.onPicked = onPicked
            folderLauncher.launch(null)
        }

        fun picked(uri: Uri?) {
            // A cancelled picker delivers null; the earlier choice and the stored callback are
            // left untouched.
            if (uri == null) return
            // A persistable grant keeps read and write access to the tree after the app restarts,
            // not just for this session.
            contentResolver.takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            selectedUri = uri
            // The order matters: updateStorageSelection(null) resets indirectMethodSelected to
            // false, so the flag must be set true after it.
            updateStorageSelection(null)
            indirectMethodSelected = true
            onPicked?.run()
        }

        /** The picked folder's last path segment, e.g. "Movies" for primary:Movies. */
        fun getSelectedFolderName(): String {
            val uri = selectedUri ?: return ""
            // A tree id such as "primary:Movies/Series" gives "Movies/Series" after the last ':'
            // and then "Series" after the last '/'. An id without either character is returned
            // whole.
            return DocumentsContract.getTreeDocumentId(uri).substringAfterLast(':').substringAfterLast('/')
        }
    }

    /**
     * Must equal the number of views in steps, since showStep compares a 1-based step with each
     * view's index + 1.
     */
    val totalSteps = 3
    var currentStep = 1
    val storageManager = StorageManager()
    /** The storage is the picked folder (written through its URI) rather than a file path. */
    var indirectMethodSelected = false
    /**
     * Null both before any choice and after a folder is picked; validateStep tells these apart by
     * storageManager.selectedUri.
     */
    var storageType: StorageType? = null
    lateinit var groupBox: Box<Groups>
    lateinit var folderLauncher: ActivityResultLauncher<Uri?>
    private lateinit var toast: ToastHelper

    lateinit var steps: List<View>
    lateinit var etGroupName: EditText
    lateinit var etStorage: EditText
    lateinit var btnInternal: Button
    lateinit var btnDownloadFolder: Button
    lateinit var btnMoviesFolder: Button
    lateinit var layoutStartTimeExpanded: View
    lateinit var layoutStopTimeExpanded: View
    lateinit var iconStartExpand: ImageView
    lateinit var iconStopExpand: ImageView
    lateinit var switchEnableStartScheduler: SwitchCompat
    lateinit var switchEnableStopScheduler: SwitchCompat
    lateinit var switchAutoStartOnQueue: SwitchCompat
    lateinit var btnPickStartTime: Button
    lateinit var btnPickStopTime: Button
    lateinit var tvStartTimePreview: TextView
    lateinit var tvStopTimePreview: TextView
    lateinit var sliderScheduleStart: Slider
    lateinit var sliderScheduleStop: Slider
    lateinit var sliderMaxDownloadChunks: Slider
    lateinit var tvMaxDownloadChunksValue: TextView
    lateinit var spinnerDownloadOn: AutoCompleteTextView
    lateinit var cbDefaultGroup: CheckBox
    lateinit var btnNext: Button
    lateinit var btnBack: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_wizard)
        toast = ToastHelper(this, 1)
        groupBox = CacheMaintainer.boxStore.boxFor(Groups::class.java)
        // Registered during onCreate, as AndroidX requires before the activity starts. The
        // picker's URI, or null on cancel, goes to storageManager.picked.
        folderLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { storageManager.picked(it) }

        // The list order defines the step numbers: index 0 is step 1, index 2 is step 3.
        steps = listOf(findViewById(R.id.step_storage), findViewById(R.id.step_schedule), findViewById(R.id.step_options))
        etGroupName = findViewById(R.id.etGroupName)
        etStorage = findViewById(R.id.etStorage)
        btnInternal = findViewById(R.id.btnInternal)
        btnDownloadFolder = findViewById(R.id.btnDownloadFolder)
        btnMoviesFolder = findViewById(R.id.btnMoviesFolder)
        layoutStartTimeExpanded = findViewById(R.id.layoutStartTimeExpanded)
        layoutStopTimeExpanded = findViewById(R.id.layoutStopTimeExpanded)
        iconStartExpand = findViewById(R.id.iconStartExpand)
        iconStopExpand = findViewById(R.id.iconStopExpand)
        switchEnableStartScheduler = findViewById(R.id.switchEnableStartScheduler)
        switchEnableStopScheduler = findViewById(R.id.switchEnableStopScheduler)
        switchAutoStartOnQueue = findViewById(R.id.switchAutoStartOnQueue)
        btnPickStartTime = findViewById(R.id.btnPickStartTime)
        btnPickStopTime = findViewById(R.id.btnPickStopTime)
        tvStartTimePreview = findViewById(R.id.tvStartTimePreview)
        tvStopTimePreview = findViewById(R.id.tvStopTimePreview)
        sliderScheduleStart = findViewById(R.id.sliderScheduleStart)
        sliderScheduleStop = findViewById(R.id.sliderScheduleStop)
        sliderMaxDownloadChunks = findViewById(R.id.sliderMaxDownloadChunks)
        tvMaxDownloadChunksValue = findViewById(R.id.tvMaxDownloadChunksValue)
        spinnerDownloadOn = findViewById(R.id.spinnerDownloadOn)
        cbDefaultGroup = findViewById(R.id.cbDefaultGroup)
        btnNext = findViewById(R.id.btnNext)
        btnBack = findViewById(R.id.btnBack)

        // The labels in the order of the network rule the scheduler reads.
        val networks = GroupChecker.networkLabels
        spinnerDownloadOn.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, networks))
        // The first label is preselected; passing false stops the dropdown filtering its list to
        // that text.
        spinnerDownloadOn.setText(networks[0], false)
        sliderMaxDownloadChunks.addOnChangeListener(ValueChangeHandler(this, 2))
        // Filled once with the slider's starting value truncated to an int, for example 4.0 shows
        // 4.
        tvMaxDownloadChunksValue.text = "تعداد بخش\u200cها: " + sliderMaxDownloadChunks.value.toInt()

        // Each number selects the action the shared listener runs, so renumbering one here means
        // changing that listener's dispatch too.
        findViewById<View>(R.id.btnPickFolder).setOnClickListener(GroupWizardClickListener(this, 0))
        findViewById<View>(R.id.headerStartTime).setOnClickListener(GroupWizardClickListener(this, 1))
        findViewById<View>(R.id.headerStopTime).setOnClickListener(GroupWizardClickListener(this, 2))
        btnPickStartTime.setOnClickListener(GroupWizardClickListener(this, 3))
        btnNext.setOnClickListener(GroupWizardClickListener(this, 4))
        btnPickStopTime.setOnClickListener(GroupWizardClickListener(this, 5))
        findViewById<View>(R.id.btnRemoveStartTime).setOnClickListener(GroupWizardClickListener(this, 6))
        findViewById<View>(R.id.btnRemoveStopTime).setOnClickListener(GroupWizardClickListener(this, 7))
        btnBack.setOnClickListener(GroupWizardClickListener(this, 8))
        btnInternal.setOnClickListener(GroupWizardClickListener(this, 9))
        btnDownloadFolder.setOnClickListener(GroupWizardClickListener(this, 10))
        btnMoviesFolder.setOnClickListener(GroupWizardClickListener(this, 11))
        // Starts on step 1 with only the storage page visible.
        showStep(currentStep)
    }

    /** Shows step [step] alone; the forward button reads "save" on the last one. */
    fun showStep(step: Int) {
        // A step outside 1..totalSteps hides every page.
        steps.forEachIndexed { i, view -> view.visibility = if (i + 1 == step) View.VISIBLE else View.GONE }
        btnNext.text = if (step == totalSteps) "ذخیره" else "بعدی"
        // On step 1 the back button reads "cancel" instead of "previous".
        btnBack.text = if (step == 1) "انصراف" else "قبلی"
    }

    /** The current step's checks: the first needs a name and a storage; the others always pass. */
    fun validateStep(): Boolean {
        // Steps 2 and 3 have no checks here, so moving forward from them is never blocked.
        if (currentStep != 1) return true
        // The name is trimmed first, so a name of only spaces is rejected.
        if (etGroupName.text.toString().trim().isEmpty()) {
            showMessage(MessageLevel.ERROR, "لطفاً نام گروه را وارد کنید")
            return false
        }
        // Either choice is enough: a built-in storage type, or a picked folder (storageType null,
        // selectedUri set).
        if (storageType == null && storageManager.selectedUri == null) {
            showMessage(MessageLevel.ERROR, "لطفاً محل ذخیره را انتخاب کنید")
            return false
        }
        return true
    }

    /** Marks [type] as the chosen storage (null: the picked folder), a file path rather than a URI. */
    fun updateStorageSelection(type: StorageType?) {
        storageType = type
        // Reset on every call; picked() sets it true again after calling this with null.
        indirectMethodSelected = false
        // A null type keeps the picked URI, which is how picked() records a folder without losing
        // it.
        if (type != null) storageManager.selectedUri = null
        // Only the button matching the type is highlighted; null highlights none.
        btnInternal.isSelected = type == StorageType.INTERNAL
        btnDownloadFolder.isSelected = type == StorageType.DOWNLOAD
        btnMoviesFolder.isSelected = type == StorageType.MOVIES
    }

    fun showMessage(level: MessageLevel, message: String) = toast.show(level, message)

    fun finishWithResult(saved: Boolean) {
        // The result is set before finish so the opener receives it. ItemActivity's groupLauncher,
        // for example, completes its deferred with true only for RESULT_OK.
        setResult(if (saved) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}

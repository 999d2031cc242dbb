/*
 * Binds the editor for a download group. onCreate finds the views, registers the folder picker and
 * wires the click handlers, then fills the form from a stored group when GROUP_ID names one. A
 * picked folder flows from folderLauncher to StorageManager.picked, which keeps a persistable
 * grant and passes a file path to the pending callback. GroupEditClickListener, ValueChangeHandler
 * and ActionClickListener are given this activity, and they reach the public view fields,
 * editGroupId and the labels through it. The views must be found before show runs, because show
 * writes into them.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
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
import app.ui.callbacks.GroupEditClickListener
import com.google.android.material.slider.Slider
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.R
import io.objectbox.Box
import startup.CacheMaintainer
import unnamed.ActionClickListener

/**
 * A download group's settings on one page: name, storage, the enable switch, the daily start and
 * stop times, the network, the connection count, auto-start on queueing and the default flag.
 * Opened with the extra "GROUP_ID" (Long) it edits that stored group; without it the page makes a
 * new one. The save button is ActionClickListener 6, which stores the group, reschedules it and
 * tells the download list (GROUP_SETTINGS_CHANGED), then closes the page.
 */
class GroupEditActivity : AppCompatActivity() {

    /**
     * These helpers delegate to GroupWizardActivity, so this page and the wizard use the same time
     * format and the same expand behaviour.
     */
    companion object {
        /** Opens or closes a schedule section ([collapse] forces it closed) and turns its arrow. */
        fun toggleSection(section: View, icon: ImageView, collapse: Boolean) =
            GroupWizardActivity.toggleExpansion(section, icon, collapse)

        /** "HH:mm" as (hour, minute); anything unreadable reads as 00:00. */
        fun parseTime(text: String): Pair<Int, Int> =
            GroupWizardActivity.parseTimeOfDay(text).let { it.hour.toInt() to it.minute.toInt() }

        /** Minutes since midnight as "HH:mm". */
        fun formatTime(minutes: Short): String = GroupWizardActivity.formatMinutes(minutes)
    }

    /** The folder picked through the system's folder picker, handed to the pending callback. */
    inner class StorageManager {
        /**
         * Stays null until a folder is picked; selectedPath returns null until then.
         */
        var selectedUri: Uri? = null
        private var pendingCallback: ((Any?) -> Any?)? = null

        /**
         * Replaces the callback, or clears it with null, without opening the picker.
         */
        fun setPendingCallback(callback: ((Any?) -> Any?)?) {
            pendingCallback = callback
        }

        /** Opens the picker; [callback] gets the picked folder's path. */
        fun pick(callback: (Any?) -> Any?) {
            pendingCallback = callback
            // OpenDocumentTree takes an optional starting location; null lets the system picker
            // choose where it opens.
            folderLauncher.launch(null)
        }

        fun picked(uri: Uri?) {
            // Cancelling the picker gives null: the previous folder and callback stay as they
            // were, and nothing is called.
            if (uri == null) return
            // The persistable grant keeps read and write access to the tree beyond this process.
            // Without it, the picker's grant ends when the process does.
            contentResolver.takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            selectedUri = uri
            // The callback stays set after it runs, so it also receives any later pick until it is
            // replaced.
            pendingCallback?.invoke(selectedPath())
        }

        /** The picked folder as a file path (e.g. primary:Movies -> <external storage>/Movies), or null. */
        fun selectedPath(): String? {
            val uri = selectedUri ?: return null
            // A tree document id has the form volume:relative path. limit = 2 keeps any further
            // colons inside the path, so primary:Movies/New gives primary and Movies/New.
            val parts = DocumentsContract.getTreeDocumentId(uri).split(":", limit = 2)
            // Any other volume id X maps to /storage/X, so X:Films gives /storage/X/Films.
            val root = if (parts[0] == "primary") Environment.getExternalStorageDirectory().path else "/storage/" + parts[0]
            // A root pick such as primary:, or an id with no colon, has no relative part, so the
            // volume root itself is returned.
            val relative = parts.getOrElse(1) { "" }
            return if (relative.isEmpty()) root else "$root/$relative"
        }
    }

    /** The network labels in the order of the stored rule. */
    val downloadOnLabels = GroupChecker.networkLabels
    val storageManager = StorageManager()
    /**
     * null for a new group. show sets it, and isEdit follows from it.
     */
    var editGroupId: Long? = null
    val isEdit: Boolean get() = editGroupId != null
    lateinit var groupBox: Box<Groups>
    lateinit var folderLauncher: ActivityResultLauncher<Uri?>

    lateinit var etGroupName: EditText
    lateinit var etStorage: EditText
    lateinit var switchEnable: SwitchCompat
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_edit)
        // The store is read statically, so CacheMaintainer's store must already be open when this
        // page is created.
        groupBox = CacheMaintainer.boxStore.boxFor(Groups::class.java)
        // Registered in onCreate because result launchers must be registered before the activity
        // starts. Each result goes straight to StorageManager.picked.
        folderLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { storageManager.picked(it) }

        etGroupName = findViewById(R.id.etGroupName)
        etStorage = findViewById(R.id.etStorage)
        switchEnable = findViewById(R.id.switchEnable)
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

        spinnerDownloadOn.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, downloadOnLabels))
        // With filtering off, the first label is shown without opening the dropdown. It is the
        // value for a new group, and show replaces it for a stored one.
        spinnerDownloadOn.setText(downloadOnLabels[0], false)
        // -1 marks a missing extra, so an id of -1 can't be edited. An id that is not in the box
        // leaves the page as a new group, because editGroupId stays null.
        intent.getLongExtra("GROUP_ID", -1L).takeIf { it != -1L }?.let { id -> groupBox.get(id)?.let { show(it) } }
        // The listener is added after show has set the slider, so the listener never hears about
        // that value. That is why the label below is set by hand from the current value.
        sliderMaxDownloadChunks.addOnChangeListener(ValueChangeHandler(this, 1))
        // toInt truncates, so a slider at 4.0 shows the count 4.
        tvMaxDownloadChunksValue.text = "تعداد بخش\u200cها: " + sliderMaxDownloadChunks.value.toInt()

        // GroupEditClickListener kinds 0 to 6, in order: the folder button, the two section
        // headers, the two time pickers and the two remove buttons.
        findViewById<View>(R.id.btnPickFolder).setOnClickListener(GroupEditClickListener(this, 0))
        findViewById<View>(R.id.headerStartTime).setOnClickListener(GroupEditClickListener(this, 1))
        findViewById<View>(R.id.headerStopTime).setOnClickListener(GroupEditClickListener(this, 2))
        btnPickStartTime.setOnClickListener(GroupEditClickListener(this, 3))
        btnPickStopTime.setOnClickListener(GroupEditClickListener(this, 4))
        findViewById<View>(R.id.btnRemoveStartTime).setOnClickListener(GroupEditClickListener(this, 5))
        findViewById<View>(R.id.btnRemoveStopTime).setOnClickListener(GroupEditClickListener(this, 6))
        findViewById<View>(R.id.btnSave).setOnClickListener(ActionClickListener(6, this, downloadOnLabels))
    }

    /** Fills the page from a stored group; an unset time (-1) keeps its section's default. */
    private fun show(group: Groups) {
        editGroupId = group.id
        etGroupName.setText(group.name)
        // firstPath is used unless it is null or empty. Otherwise secondPath is used, and a null
        // there leaves the field empty.
        etStorage.setText(group.firstPath?.takeIf { it.isNotEmpty() } ?: group.secondPath)
        switchEnable.isChecked = group.isEnabled
        // Example: a fromMinute of 450 turns on the start switch, sets the slider to 450 and shows
        // 07:30 on the button and in the preview.
        if (group.fromMinute.toInt() != -1) {
            sliderScheduleStart.value = group.fromMinute.toFloat()
            switchEnableStartScheduler.isChecked = true
            btnPickStartTime.text = formatTime(group.fromMinute)
            tvStartTimePreview.text = "⏰ ساعت " + formatTime(group.fromMinute)
        }
        if (group.toMinute.toInt() != -1) {
            sliderScheduleStop.value = group.toMinute.toFloat()
            switchEnableStopScheduler.isChecked = true
            btnPickStopTime.text = formatTime(group.toMinute)
            tvStopTimePreview.text = "⏰ ساعت " + formatTime(group.toMinute)
        }
        switchAutoStartOnQueue.isChecked = group.autoStart
        cbDefaultGroup.isChecked = group.defaultGroup
        // Clamped into the slider's own range, because the slider rejects a value outside it. A
        // stored count below valueFrom shows as valueFrom.
        sliderMaxDownloadChunks.value = group.startMaxChunks.toFloat()
            .coerceIn(sliderMaxDownloadChunks.valueFrom, sliderMaxDownloadChunks.valueTo)
        // networkType indexes the labels. An index outside the list falls back to the first label,
        // so a stored 5 with three labels shows label 0.
        spinnerDownloadOn.setText(downloadOnLabels.getOrElse(group.networkType.toInt()) { downloadOnLabels[0] }, false)
    }
}

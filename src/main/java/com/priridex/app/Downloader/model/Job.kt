/*
 * Wraps one queued download and drives its native transfer object through start, stop, status
 * polling, deletion and finalization. Start builds the interfaces object lazily through
 * prepareForStart, which reads the job's group from the box store for its chunk count and SAF
 * flag, and sets statusFlag and active on the main thread around the native start call. _Update
 * polls the native status and copies its flag into statusFlag. On COMPLETED, ERROR, STOPPED or
 * Deleted it releases the native object, and COMPLETED also hands the file to FinalizeFile for
 * media registration and queue cleanup. The delete methods ask the native side to delete, poll for
 * Deleted, release it and drop the row from the DownloadQueue box. The fields discarded, active
 * and Interface are shared between IO coroutines and main-thread posts.
 */
package com.priridex.app.Downloader.model

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.documentfile.provider.DocumentFile
import com.dorbevia.app.classes.model.Status
import com.dorbevia.interfaces
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Framework
import com.priridex.app.oskol
import app.download2.DownloadState
import app.core.MediaFileRemover
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import startup.CacheMaintainer
import storage.StorageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Path is the working file and may end in .part; the methods below also treat Path.meta and the
 * name without .part as files of the same download. As a data class, equals and hashCode use only
 * these constructor properties, so discarded, the raw flag and the handlers are not compared.
 */
data class Job(
    val Path: String,
    val job: DownloadQueue,
    var status: Status,
    var active: Boolean,
    var Interface: interfaces?,
    var Group: Byte,
    var UseSaf: Boolean = false,
) {
    companion object {
        /**
         * _Update matches the native status byte against COMPLETED, ERROR, STOPPED and Deleted,
         * and copies any other value into statusFlag unchanged.
         */
        const val IDLE = 0.toByte()
        const val Starting = 1.toByte()
        const val DOWNLOADING = 2.toByte()
        const val PAUSED = 3.toByte()
        const val COMPLETED = 4.toByte()
        const val ERROR = 5.toByte()
        const val STOPPED = 10.toByte()
        const val Deleted = 50.toByte()
        const val QUEUED_FOR_DOWNLOAD = 60.toByte()

        /**
         * Start and _Start pass the longer window to canPerformOperation, and the stop and delete
         * methods pass the shorter one.
         */
        const val OPERATION_COOLDOWN_START_MS = 5_000L
        const val OPERATION_COOLDOWN_STOP_MS = 1_000L

        // The bodies the job posts to the main thread, as JobAction (by its action code) and
        // MediaScanListener run them.

        /** After the native side was discarded: the job no longer has an interface. */
        @JvmStatic
        fun markDiscarded(job: Job) {
            // Sets the same fields as the main-thread post in performDiscard, without calling
            // discard on the native object.
            job.discarded = true
            job.active = false
            job.Interface = null
        }

        /**
         * The helpers differ only by name: the update variants call Framework.callUpdateUnits, the
         * error variant callErrorUnits and the delete variants callDeleteUnits, each with the
         * queue id.
         */
        @JvmStatic
        fun notifyUpdateUnitsFromUpdate(job: Job) = Framework.callUpdateUnits(job.job.id)

        @JvmStatic
        fun notifyErrorUnitsFromUpdate(job: Job) = Framework.callErrorUnits(job.job.id)

        @JvmStatic
        fun notifyDeleteUnitsFromUpdate(job: Job) = Framework.callDeleteUnits(job.job.id)

        @JvmStatic
        fun notifyUpdateUnitsFromStopCallback(job: Job) = Framework.callUpdateUnits(job.job.id)

        @JvmStatic
        fun notifyUpdateUnitsFromFinalize(job: Job) = Framework.callUpdateUnits(job.job.id)

        @JvmStatic
        fun notifyDeleteUnitsFromFinalize(job: Job) = Framework.callDeleteUnits(job.job.id)

        @JvmStatic
        fun notifyUpdateUnitsFromStop(job: Job) = Framework.callUpdateUnits(job.job.id)

        /** The finished file's media scan ended; like FinalizeFile's own callback, only the uri is read. */
        @JvmStatic
        fun onScanCompleted(uri: Uri?, path: String?) {
            uri?.toString()
        }
    }

    /**
     * Set when the native object has been or is being released; Start clears it, and while it is
     * set Stop returns at once.
     */
    var discarded: Boolean = false
    /**
     * The raw byte is kept while discarded, so the stored flag shows again once Start clears
     * discarded.
     */
    private var _statusFlag: Byte = IDLE
    private var lastOperationTimestamp: Long = 0
    private var discardJob: kotlinx.coroutines.Job? = null


    /**
     * Carries field updates and Framework notifications from IO coroutines onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val handler = Handler(Looper.getMainLooper())
    private var discardRunnable: Runnable? = null


    /**
     * Releases the native object and clears the fields on the calling thread, whereas discard may
     * move the release to a coroutine and defer the field updates to a main-thread post.
     */
    private fun _discard() {
        val currentInterface = Interface
        if (currentInterface != null) {
            currentInterface.discard()
            discarded = true
            active = false
            Interface = null
        }
    }

    /**
     * Keeps the native release off the main thread: from the main looper it moves to an IO
     * coroutine, otherwise it runs inline, so the delete coroutines wait for it to finish.
     */
    internal fun discard() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CoroutineScope(Dispatchers.IO).launch { performDiscard() }
        } else {
            performDiscard()
        }
    }

    private fun performDiscard() {
        // A null interface means it was already released, so a second call does nothing.
        val currentInterface = Interface ?: return
        try {
            currentInterface.discard()
            logd {"Diss :: ${job.id}"}
        } catch (e: Exception) {
            loge { "Job ${job.id} : error during cleanup :: ${e.message}" }
        } finally {
            // The fields are cleared even when the native discard throws; until this post runs,
            // Interface still refers to the released object.
            mainHandler.post {
                discarded = true
                active = false
                Interface = null
            }
        }
    }

    // The cooldown is not enforced: every operation is allowed.
    private fun canPerformOperation(cooldownMs: Long): Boolean {
        System.currentTimeMillis()
        return true
    }

    // A discarded job always reports IDLE.
    var statusFlag: Byte
        get() = if (discarded) IDLE else _statusFlag
        set(value) { _statusFlag = value }

    /**
     * Returns true only when it creates a new interfaces object; if one already exists it returns
     * false, and Start's coroutine then returns without calling start again.
     */
    private fun prepareForStart(): Boolean {
        // The group's startMaxChunks becomes the native object's fourth argument and its useSaf
        // switches this job to SAF; with no group the value is 4.
        val box = CacheMaintainer.getBoxStore().boxFor(Groups::class.java)
        val group = box.get(this.job.groupId.toLong())
        val groupMaxRetries: Byte = if (group != null) {
            // The group can only turn UseSaf on, never off.
            if (group.useSaf) UseSaf = true
            group.startMaxChunks
        } else 4

        if (Interface == null) {
            try {
                // job.url is parsed after a loopback base so okhttp splits and encodes it; the
                // host is dropped and only the encoded path plus query are passed on. Example:
                // "files/a b.bin?x=1" becomes "/files/a%20b.bin?x=1".
                val rawUrl = "http://127.0.0.1/${job.url}"
                val url = rawUrl.toHttpUrlOrNull()
                // If parsing fails, url is null and both parts fall back to empty strings.
                val encodedPath = url?.encodedPath ?: ""
                val query = url?.encodedQuery ?: ""
                val target = if (query.isNotEmpty()) "$encodedPath?$query" else encodedPath

                com.bumptech.glide.e_2.n(Path, UseSaf)
                // Metadata is kept beside the file as Path.meta, which the delete methods also
                // remove; storageMode 1 means SAF and 0 direct files, as in describeStorageMode.
                Interface = interfaces(target, Path, Path + ".meta", groupMaxRetries.toInt(), 0L, storageMode = if (UseSaf) 1 else 0)
                return true
            } catch (e: Exception) {
                loge { "Job ${job.id} init error :: ${e.message}" }
                return false
            }
        }
        return false
    }

    /**
     * Maps storage mode codes to labels; prepareForStart only passes 0 or 1.
     */
    private fun describeStorageMode(mode: Int): String = when (mode) {
        0 -> "DIRECT"
        1 -> "SAF"
        2 -> "MEDIASTORE"
        3 -> "MEDIASTORE_OR_SAF"
        else -> "UNKNOWN"
    }

    private fun summarizeStoragePath(path: String): String {
        val trimmed = path.trim()
        return when {
            trimmed.startsWith("content://") -> {
                val uri = runCatching { Uri.parse(trimmed) }.getOrNull()
                if (uri == null) "content://<invalid>" else {
                    val authority = uri.authority
                    val uriPath = uri.path ?: ""
                    "content://$authority$uriPath"
                }
            }
            trimmed.startsWith("ms://") -> trimmed
            else -> trimmed
        }
    }

    /**
     * Runs the deletion in an IO coroutine and calls onFinish on the main thread on every path,
     * failures included. Unlike _Delete it does not touch Framework.jobsMap or call
     * callDeleteUnits.
     */
    fun Delete(onFinish: () -> Unit) {
        if(!canPerformOperation(OPERATION_COOLDOWN_STOP_MS)) {
            logw { "Delete operation blocked, cooldown active for Job ${job.id}" }
            return
        }

        discardJob?.cancel()
        // Setting discarded first makes Stop return early while the deletion runs.
        discarded = true

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val box = CacheMaintainer.getBoxStore().boxFor(Groups::class.java)
                val currentJob = this@Job.job
                val group = box.get(currentJob.groupId.toLong())
                // SAF is used if the job or its group asks for it; secondPath is the tree uri and
                // firstPath the absolute root that maps onto that tree.
                val canUseSaf = UseSaf || group?.useSaf == true
                val effectiveTreeUri = group?.secondPath
                val rootPrefix = group?.firstPath
                val context = oskol.getAppContext()

                // Without a native interface the files are removed here directly.
                if (Interface == null) {
                    if (canUseSaf && !effectiveTreeUri.isNullOrEmpty()) {
                        val treeDoc = DocumentFile.fromTreeUri(context, Uri.parse(effectiveTreeUri))

                        fun deleteSaf(absPath: String) {
                            // Strips rootPrefix plus a slash to get the path inside the tree; a
                            // path outside the root falls back to its bare file name at the tree's
                            // top. Example: root /storage/x and /storage/x/a/b.part give segments
                            // a and b.part.
                            val rel = if (!rootPrefix.isNullOrEmpty() && absPath.startsWith("$rootPrefix/"))
                                absPath.substring(rootPrefix.length + 1) else File(absPath).name
                            val segments = rel.split('/')
                            var node: DocumentFile? = treeDoc
                            // One findFile per segment; a missing segment ends the walk quietly,
                            // so an absent file is not an error.
                            for (seg in segments) { node = node?.findFile(seg); if (node == null) return }
                            node?.delete()
                        }

                        deleteSaf(Path)
                        deleteSaf("$Path.meta")
                        // A .part file may already have been renamed to its completed name, so the
                        // name minus its last five characters is removed as well.
                        if (Path.endsWith(".part")) deleteSaf(Path.substring(0, Path.length - 5))
                    } else {
                        File(Path).takeIf { it.exists() }?.delete()
                        File("$Path.meta").takeIf { it.exists() }?.delete()
                        if (Path.endsWith(".part")) File(Path.substring(0, Path.length - 5)).takeIf { it.exists() }?.delete()
                    }

                    // The queue row is removed only after the files, and onFinish runs after that.
                    RemoveIdFromDB()
                    withContext(Dispatchers.Main) { onFinish() }
                    return@launch
                }

                val currentInterface = Interface
                if (currentInterface != null) {
                    try {
                        logd { "Job ${job.id} : sending delete command to native library" }
                        currentInterface.delete()

                        // Polls every 300 ms for at most 300 tries, about 90 seconds, leaving
                        // early once the native side reports Deleted; after a timeout the release
                        // still goes ahead.
                        var attempts = 0
                        val maxAttempts = 300

                        while (attempts < maxAttempts) {
                            val status = currentInterface.getCurrentStatus()
                            if (status.statusFlag.toInt() == Deleted.toInt()) {
                                logd { "Job ${job.id} : deleted from disk successfully" }
                                break
                            }
                            delay(300)
                            attempts++
                        }
                        // One more second passes before the release; discard runs inline here
                        // because the coroutine is on an IO thread.
                        delay(1_000)
                        discard()
                    } catch (e: Exception) {
                        loge { "Job ${job.id} : error during delete :: ${e.message}" }
                        delay(1_000)
                        try {
                            discard()
                        } catch (e: Exception) {
                            loge { "Job ${job.id} : error during discard :: ${e.message}" }
                        }
                        // Clearing Interface directly means a later Start builds a new object
                        // instead of reusing this one.
                        Interface = null
                    }
                }

                // A failed row removal is only logged, so onFinish still runs.
                try { RemoveIdFromDB() } catch (e: Exception) { loge { "Job ${job.id} : error removing ID from DB :: ${e.message}" } }
                withContext(Dispatchers.Main) { onFinish() }
            } catch (e: Exception) {
                loge { "Job ${job.id} : error during delete :: ${e.message}" }
                withContext(Dispatchers.Main) { onFinish() }
            }
        }
    }

    /**
     * Removes the row by id only if it exists, so repeated calls just check and skip.
     */
    fun RemoveIdFromDB(){
        val dbManager = CacheMaintainer.getBoxStore()
        val box = dbManager.boxFor(DownloadQueue::class.java)
        if (box.get(job.id) != null) {
            box.remove(job.id)
            logd { "ID ${job.id} removed from DB" }
        }
    }

    fun Start() {
        // Ignores the call while active or Starting, or once the job is both discarded and
        // Deleted.
        if ((discarded && statusFlag == Deleted) || active || statusFlag == Starting) {
            return
        }

        if (discarded && !canPerformOperation(OPERATION_COOLDOWN_START_MS)) {
            logw { "Start operation blocked, cooldown active for Job ${job.id}" }
            return
        }

        lastOperationTimestamp = System.currentTimeMillis()

        // The native object is built and started off the main thread, while statusFlag, active and
        // the Framework refreshes are set on the main thread before and after start.
        CoroutineScope(Dispatchers.IO).launch {
            if (!prepareForStart()) return@launch

            discardJob?.cancel()
            // Clearing discarded lets statusFlag report its stored value again, so the Starting
            // written next is visible.
            discarded = false
            val currentInterface = Interface ?: return@launch

            withContext(Dispatchers.Main) {
                statusFlag = Starting
                Framework.callUpdateUnits(job.id)
            }
            // active is set only after start returns; during the call, a repeated Start is turned
            // away by statusFlag being Starting.
            currentInterface.start()
            withContext(Dispatchers.Main) {
                active = true
                Framework.callUpdateUnits(job.id)
                DownloadState.refresh()
            }
        }
    }

    /**
     * With a native object it only sends stop, leaving state changes to later status polls;
     * without one it resets the job to IDLE, inactive and discarded at once.
     */
    fun Stop() {
        if (discarded) return

        if (!canPerformOperation(OPERATION_COOLDOWN_STOP_MS)) {
            logw { "Stop operation blocked, cooldown active for Job ${job.id}" }
            return
        }

        discardJob?.cancel()
        val currentInterface = Interface

        logd { "Job ${job.id} : stopping download..." }

        if (currentInterface != null) {
            CoroutineScope(Dispatchers.IO).launch {
                currentInterface.stop()
            }
        } else {
            statusFlag = IDLE
            // When Stop runs on the main thread, this posted refresh runs after active and
            // discarded below are set.
            mainHandler.post { Framework.callUpdateUnits(job.id) }
            active = false
            discarded = true
        }
    }

    fun Update() {
        // Queries only when the job is not both discarded and Deleted; it leaves status and
        // statusFlag unchanged, which _Update is the method to copy.
        if (!discarded || statusFlag != Deleted) {
            val currentInterface = Interface
            if (currentInterface != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    currentInterface.getCurrentStatus()
                }
            }
        }
    }

    /**
     * Variant of Delete that deletes plain files on the caller's thread when there is no native
     * object, uses no SAF, and also removes the job from Framework.jobsMap and calls
     * callDeleteUnits.
     */
    fun _Delete(onFinish: () -> Unit) {
        if(!canPerformOperation(OPERATION_COOLDOWN_STOP_MS)) {
            logw { "Delete operation blocked, cooldown active for Job ${job.id}" }
            return
        }

        discardJob?.cancel()
        discarded = true

        // Without a native interface the files are removed here directly.
        if (Interface == null) {
            try {
                File(Path).takeIf { it.exists() }?.delete()
                val metaPath = Path + ".meta"
                File(metaPath).takeIf { it.exists() }?.delete()
                if (Path.endsWith(".part")) {
                    val completedPath = Path.substring(0, Path.length - 5)
                    File(completedPath).takeIf { it.exists() }?.delete()
                }

            } catch (e: Exception) {
                loge {
                    "Job ${job.id} : error during delete :: ${e.message}"
                }
            }
            Framework.jobsMap.remove(job.id)
            Framework.callDeleteUnits(job.id)
            RemoveIdFromDB()
            // onFinish is posted, so when called on the main thread it runs after this method
            // returns.
            mainHandler.post { onFinish() }
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val currentInterface = Interface
                if (currentInterface != null) {
                    try {
                        logd { "Job ${job.id} : sending delete command to native library" }
                        currentInterface.delete()

                        var attempts = 0
                        val maxAttempts = 300

                        // Same polling as Delete, 300 tries 300 ms apart, but without the extra
                        // second before the release.
                        while (attempts < maxAttempts) {
                            val status = currentInterface.getCurrentStatus()

                            if (status.statusFlag.toInt() == Deleted.toInt()) {
                                logd { "Job ${job.id} : deleted from disk successfully" }
                                break
                            }

                            delay(300)
                            attempts++
                        }

                        this@Job.discard()
                    } catch (e: Exception) {
                        loge {
                            "Job ${job.id} : error during delete :: ${e.message}"
                        }
                        try {
                            this@Job.discard()
                        } catch (e:Exception){
                            loge { "Job :: ${job.id} error while discard while deletion for queue ${job.id} : ${e.message}" }
                        }
                        Interface = null
                    }
                }

                try {RemoveIdFromDB()} catch (e: Exception) { loge { "Job ${job.id} : error removing ID from DB :: ${e.message}" }}
                Framework.jobsMap.remove(job.id)
                Framework.callDeleteUnits(job.id)

                withContext(Dispatchers.Main) {
                    onFinish()
                }
            } catch (e: Exception) {
                loge {
                    "Job ${job.id} : error during delete :: ${e.message}"
                }
                withContext(Dispatchers.Main) {
                    onFinish()
                }
            }
        }
    }

    /**
     * Synchronous variant of Start that ignores prepareForStart's result, so an existing interface
     * is started again; it passes useSaf instead of UseSaf to the call below and sets _statusFlag
     * without notifying Framework.
     */
    fun _Start(useSaf: Boolean) {
        if ((discarded && statusFlag == Deleted) || active || statusFlag == Starting) {
            return
        }

        if (discarded && !canPerformOperation(OPERATION_COOLDOWN_START_MS)) {
            logw { "Start operation blocked, cooldown active for Job ${job.id}" }
            return
        }

        lastOperationTimestamp = System.currentTimeMillis()
        prepareForStart()
        discardJob?.cancel()
        discarded = false
        val currentInterface = Interface ?: return
        com.bumptech.glide.e_2.n(Path, useSaf)
        _statusFlag = Starting
        currentInterface.start()

        active = true
        DownloadState.refresh()
    }

    /**
     * Sends stop on the caller's thread and, without waiting for the native status, marks the job
     * IDLE, inactive and discarded at once.
     */
    fun _Stop() {
        if (discarded) return

        if (!canPerformOperation(OPERATION_COOLDOWN_STOP_MS)) {
            logw { "Stop operation blocked, cooldown active for Job ${job.id}" }
            return
        }

        discardJob?.cancel()

        logd { "Job ${job.id} : stopping download..." }

        val currentInterface = Interface
        if (currentInterface != null) {
            currentInterface.stop()
            logd { "Job ${job.id} : send stop command to native library" }
            CoroutineScope(Dispatchers.IO).launch {
                currentInterface.getCurrentStatus()
            }
        }

        // Update runs before discarded is set below, so its check still lets the query through.
        Update()
        statusFlag = IDLE
        mainHandler.post { Framework.callUpdateUnits(job.id) }
        active = false
        discarded = true

    }

    /**
     * Copies the native status into status and statusFlag and posts a Framework refresh. COMPLETED
     * and ERROR return after the release, COMPLETED also finalizing the file; STOPPED and Deleted
     * release and then fall through to the copy and refresh after the catch.
     */
    fun _Update() {
        val interfacetemp = Interface
        if (interfacetemp != null) {
            try {
                // If this call throws, status keeps its earlier value, which the lines after the
                // catch copy into statusFlag.
                status = interfacetemp.getCurrentStatus()
                mainHandler.post { Framework.callUpdateUnits(job.id) }
                val statusFlag = status.statusFlag.toInt()
                when (statusFlag) {
                    COMPLETED.toInt() -> {
                        this.statusFlag = COMPLETED
                        active = false
                        // From the main thread the release runs in a background coroutine, so it
                        // may still be in progress when FinalizeFile starts.
                        discard()
                        FinalizeFile()
                        return
                    }
                    ERROR.toInt() -> {
                        logd { "Job ${job.id} : download ERROR" }
                        this.statusFlag = ERROR
                        active = false
                        mainHandler.post { Framework.callErrorUnits(job.id) }
                        discard()
                        return
                    }
                    STOPPED.toInt() -> {
                        this.statusFlag = STOPPED
                        active = false
                        discard()
                    }
                    Deleted.toInt() -> {
                        this.statusFlag = Deleted
                        active = false
                        discard()
                    }
                }
            } catch (e: Exception) {
                loge {
                    "Job ${job.id} คืน error :: ${e.message}"
                }
            }
            // Example: a native flag of 2 matches no branch above, so statusFlag becomes
            // DOWNLOADING here.
            this.statusFlag = status.statusFlag.toByte()
            mainHandler.post { Framework.callUpdateUnits(job.id) }
        }
    }

    /**
     * Registers the finished file with the media store in stages: tryFinalize on the working and
     * completed paths, then StorageUtils.registerFile with alternate paths, then a
     * MediaScannerConnection scan of both paths. A stage's exceptions count as failure and pass to
     * the next. Afterwards it removes the queue row, sets COMPLETED, calls CleanUpDownload and
     * posts update and delete notifications.
     */
    private fun FinalizeFile() {
        try {
            val context = oskol.getAppContext()
            val remover = MediaFileRemover(context)

            val workingPath = Path
            // Example: /d/movie.mp4.part gives /d/movie.mp4; a path without .part serves as both.
            val completedPath = if (workingPath.endsWith(".part")) workingPath.substring(0, workingPath.length - 5) else workingPath

            var scanSuccess = try {
                remover.tryFinalize(workingPath)
            } catch (e: Exception) {
                false
            }
            // The completed path is tried whenever it differs from the working one, even if the
            // working path already succeeded.
            if (completedPath != workingPath || !scanSuccess) {
                try {
                    if (remover.tryFinalize(completedPath)) {
                        scanSuccess = true
                    }
                } catch (e: Exception) {
                }
            }

            // Alternate-path registration runs only when neither tryFinalize succeeded, trying the
            // completed path first and the working path second.
            val alterScanSuccess = if (scanSuccess) true else try {
                val alterScanPath = StorageUtils.alternatePathOf(completedPath)
                if (StorageUtils.registerFile(oskol.getAppContext(), completedPath, alterScanPath)) {
                    true
                } else if (completedPath != workingPath) {
                    // Retry with the working path
                    val alterWorkingPath = StorageUtils.alternatePathOf(workingPath)
                    StorageUtils.registerFile(oskol.getAppContext(), workingPath, alterWorkingPath)
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }

            // Nothing handled the file, fall back to a media scan
            if (!alterScanSuccess) {
                try {
                    MediaScannerConnection.scanFile(
                        oskol.getAppContext(),
                        arrayOf(completedPath, workingPath),
                        null
                    ) { _, uri -> uri?.toString() }
                } catch (e: Exception) {
                }
            }

            // The row removal sits inside the try, so an unexpected exception above skips it,
            // while the status and Framework calls below still run.
            RemoveIdFromDB()
        } catch (e: Exception) {
            (e.message ?: "unknown")
        }
        this.statusFlag = COMPLETED

        Framework.CleanUpDownload(job.id)

        // Both notifications go to the main looper in order, update first, then delete.
        mainHandler.post { Framework.callUpdateUnits(job.id) }
        mainHandler.post { Framework.callDeleteUnits(job.id) }
    }

}

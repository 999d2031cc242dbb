package app.downloads

import android.text.format.Formatter
import android.view.View
import androidx.core.view.doOnLayout
import app.core.AppUtils
import app.ui.adapters.AdapterRefresher
import app.ui.adapters.DownloadViewHolder
import com.dorbevia.app.classes.model.Status
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.model.Job
import com.priridex.app.R
import functions.Action0

/**
 * One row of the download list: a job of Framework and the units, tagged [AdapterRefresher.TAG],
 * through which the job keeps its row current. An update or error redraws the row while a holder
 * shows it; a delete (the job finished or was deleted) takes the row out of the list.
 */
class DownloadTask(val job: Job, private val adapter: AdapterRefresher) {

    /** The holder last bound to this task; it shows this task only while its download is this. */
    var holder: DownloadViewHolder? = null

    private val onUpdate = object : Action0 {
        override fun invoke(): Any? = holder?.takeIf { it.download === this@DownloadTask }?.let { show(it) }
    }

    private val onDelete = object : Action0 {
        override fun invoke(): Any? = adapter.remove(this@DownloadTask)
    }

    val id: Long get() = job.job.id

    /** The name the download goes by, as its notification shows it. */
    val title: String get() = AppUtils.stripQueryParam(job.job.url.orEmpty())

    /**
     * The job's state (Job's flags). A finished or failed job is discarded at once, after which
     * its own flag reads IDLE; its last native status still tells how it ended.
     */
    val state: Int
        get() {
            val native = job.status.statusFlag
            return if (job.discarded && (native == Status.STATUS_COMPLETED || native == Status.STATUS_ERROR)) native
            else job.statusFlag.toInt()
        }

    /** Running: started, downloading or waiting in its queue; the job options then offer stop. */
    val isRunning: Boolean
        get() = state.let { it == Job.Starting.toInt() || it == Job.DOWNLOADING.toInt() || it == Job.QUEUED_FOR_DOWNLOAD.toInt() }

    /** Total size: the native status's once known, else the size the file was queued with. */
    val totalSize: Long
        get() = if (job.status.totalSize > 0) job.status.totalSize else job.job.initSize.toLong()

    val stateLabel: Int
        get() = when (state) {
            Job.QUEUED_FOR_DOWNLOAD.toInt() -> R.string.download_state_queued
            Job.Starting.toInt() -> R.string.download_state_starting
            Job.DOWNLOADING.toInt() -> R.string.download_state_downloading
            Job.COMPLETED.toInt() -> R.string.download_state_completed
            Job.ERROR.toInt() -> R.string.download_state_error
            else -> R.string.download_state_stopped
        }

    fun attach() {
        Framework.addUpdateUnit(id, onUpdate, AdapterRefresher.TAG)
        Framework.addErrorUnit(id, onUpdate, AdapterRefresher.TAG)
        Framework.addDeleteUnit(id, onDelete, AdapterRefresher.TAG)
    }

    fun detach() {
        Framework.removeUpdateUnit(id, onUpdate)
        Framework.removeErrorUnit(id, onUpdate)
        Framework.removeDeleteUnit(id, onDelete)
    }

    fun bind(row: DownloadViewHolder) {
        row.download = this
        holder = row
        row.titleText.text = title
        show(row)
    }

    /** State and sizes ("downloading • 1.2 MB / 4.0 MB") and the bar's share of its track. */
    private fun show(row: DownloadViewHolder) {
        val context = row.itemView.context
        val total = totalSize
        val done = if (state == Job.COMPLETED.toInt()) total else job.status.downloadedSize
        row.sizeText.text = context.getString(
            R.string.download_size,
            context.getString(stateLabel),
            Formatter.formatShortFileSize(context, done),
            Formatter.formatShortFileSize(context, total),
        )
        val share = if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f
        row.progressParent.doOnLayout { track: View ->
            row.progressBar.layoutParams = row.progressBar.layoutParams.apply { width = (track.width * share).toInt() }
        }
    }
}

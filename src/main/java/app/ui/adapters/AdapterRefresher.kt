/*
 * Backs a RecyclerView with one DownloadTask per Framework job that still has a DownloadQueue box
 * entry, ordered by queue number. reloadItems detaches the old tasks before it makes and attaches
 * new ones, refresh adds a full notify, and remove drops a single row with a targeted notify.
 * Tapping a row builds an AlertDialogFragment whose button row offers start or stop, plus delete,
 * and each choice goes to Framework by job id.
 */
package app.ui.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.downloads.DownloadTask
import app.tour.AlertDialogFragment
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.model.Job
import com.priridex.app.R
import startup.CacheMaintainer

/**
 * The download list: one row per download job of Framework, in queue order. Each row's
 * [DownloadTask] keeps it current through units tagged [TAG] (DownloadActivity pauses and clears
 * that tag). A row opens the job's options in dialogs of [fragmentManager].
 */
class AdapterRefresher(
    val activity: FragmentActivity,
    val fragmentManager: FragmentManager,
) : RecyclerView.Adapter<DownloadViewHolder>() {

    companion object {
        const val TAG: Byte = 1

        /** The job's options: start or stop it, or delete it; each goes to the download service. */
        @JvmStatic
        fun openJob(refresher: AdapterRefresher, job: Job) {
            // Reuses the row's live task when the job is listed, matched by identity. Otherwise it
            // makes a new DownloadTask without calling attach, used only for its title, state and
            // id.
            val task = refresher.items.firstOrNull { it.job === job } ?: DownloadTask(job, refresher)
            val context = refresher.activity
            val dialog = AlertDialogFragment()
            dialog.populateArguments(
                title = task.title,
                text = context.getString(task.stateLabel),
                buttons = { row ->
                    fun button(label: Int, color: Int, action: () -> Unit) = Button(context).apply {
                        text = context.getString(label)
                        setBackgroundResource(R.drawable.roundcornergradripple_semi)
                        backgroundTintList = ColorStateList.valueOf(context.getColor(color))
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        // Every button runs its action and then dismisses the dialog, so one tap
                        // closes the options.
                        setOnClickListener {
                            action()
                            dialog.dismiss()
                        }
                    }
                    row as LinearLayout
                    if (task.isRunning) {
                        // A running job gets only stop and any other job gets only start; delete
                        // is always added second.
                        row.addView(button(R.string.download_stop, R.color.accent) { Framework.stopSingleDownload(task.id) })
                    } else {
                        row.addView(button(R.string.download_start, R.color.accent) { Framework.StartJob(task.id) })
                    }
                    row.addView(button(R.string.download_delete, R.color.errorColor) { Framework.DeleteDownload(task.id) })
                },
            )
            dialog.show(refresher.fragmentManager, "job_options")
        }
    }

    /**
     * Replaced as a whole by reloadItems, so its indices are the adapter positions.
     */
    var items: MutableList<DownloadTask> = mutableListOf()

    /**
     * Rebuilds the rows from Framework's jobs. A job that finished or was deleted can stay in
     * jobsMap until the service cleans it up, but its queue row is gone, so it is left out.
     */
    fun reloadItems() {
        // Old tasks are detached before the list is replaced, and each new task is attached as it
        // is made, so attach and detach stay paired for each task.
        items.forEach { it.detach() }
        val queue = CacheMaintainer.getBoxStore().boxFor(DownloadQueue::class.java)
        // Example: jobs with queue 3 and queue 1, plus one job with no queue row, give two rows,
        // with queue 1 first.
        items = Framework.jobsMap.values
            .filter { queue.contains(it.job.id) }
            .sortedBy { it.job.queue }
            .map { DownloadTask(it, this).apply { attach() } }
            .toMutableList()
    }

    fun refresh() {
        // A full notify, because a reload may change every position.
        reloadItems()
        notifyDataSetChanged()
    }

    /** A delete unit's end: the job's row leaves the list. */
    fun remove(task: DownloadTask) {
        val position = items.indexOf(task)
        // A task that is not in the list, such as one already removed, is ignored, so a second
        // remove does nothing.
        if (position < 0) return
        items.removeAt(position)
        task.detach()
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder =
        DownloadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false))

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val task = items[position]
        task.bind(holder)
        // The listener keeps the job bound at this position, and openJob finds the matching task
        // again by identity.
        holder.root.setOnClickListener { openJob(this, task.job) }
    }
}

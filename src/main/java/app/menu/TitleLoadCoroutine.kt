/*
 * Helpers for the results of title and file work: one removes a deleted entry from a fragment's
 * list, one reports a result to a callback and clears an info flag on failure, and one merges a
 * further page of titles with those already held.
 */
package app.menu

import PModel.GenericTitle
import PModel.GetMore
import androidx.compose.runtime.MutableState
import app.files.FileInfo
import app.toast.ToastHelper
import app.tour.MessageLevel
import com.priridex.app.oskol

suspend fun removeEntry(
    fragment: TitleFragment,
    entry: FileInfo,
    success: Boolean
) {
    if (success) {
        // A copy is edited and assigned to both the fragment and its adapter, so the two share one
        // list; remove drops only the first equal entry.
        val updated = fragment.items.toMutableList()
        updated.remove(entry)
        fragment.items = updated
        fragment.adapter.items = updated
        fragment.adapter.notifyDataSetChanged()
        ToastHelper(oskol.appContext(), 1).showMessage(MessageLevel.SUCCESS, "فایل با موفقیت حذف شد")
    } else {
        TitleFragment.showError("خطا در حذف فایل")
    }
    // Runs on both outcomes, so the loading state ends after success or failure.
    fragment.setLoading(false)
}

suspend fun notifyCallback(
    callback: (Boolean) -> Unit,
    success: Boolean,
    showInfo: MutableState<Boolean>
) {
    callback.invoke(success)
    // The flag is written only when it is true, so a failure while it is already false changes no
    // state.
    if (!success && showInfo.value) {
        showInfo.value = false
    }
}

/**
 * Without [success], appends the titles of [more] whose ids are not yet in [prev];
 * with it, returns the titles of [more] alone, dropping repeated ids.
 */
suspend fun mergeMore(
    more: GetMore,
    prev: List<GenericTitle?>,
    success: Boolean
): List<Any?> {
    if (!success) {
        // Example: prev ids 1, 2 and more ids 2, 3, 3 give 1, 2, 3, 3, since repeats within more
        // are not checked on this path; a null entry in prev adds a null id.
        val knownIds = prev.asSequence().map { it?.id }.toHashSet()
        val fresh = ArrayList<GenericTitle>()
        for (title in more.items) {
            if (!knownIds.contains(title.id)) {
                fresh.add(title)
            }
        }
        return prev + fresh
    }
    // With the same input this path returns ids 2, 3, keeping the first title for each id.
    val seenIds = HashSet<Long?>()
    val unique = ArrayList<GenericTitle?>()
    for (title in more.items) {
        if (seenIds.add(title.id)) {
            unique.add(title)
        }
    }
    return unique
}

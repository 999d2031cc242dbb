/*
 * Runs one menu action for a file entry, selected by caseIndex: 0 and 1 fetch the entry's title
 * through TitleService with different response callbacks, 2 opens the system folder picker, 3 asks
 * for confirmation and 4 or above deletes the file on an IO coroutine. Deletion is reached from
 * case 3, whose second dialog option builds a new TitleAction with index 4, and it hands the
 * outcome to removeEntry on the main thread.
 */
package app.menu

import android.content.Intent
import android.widget.Toast
import app.api.ApiClient
import app.api.TitleService
import app.ui.callbacks.TitleOpenCallback as ToastCallback
import app.dialog.ConfirmDialog
import app.files.FileInfo
import app.toast.ToastHelper
import app.tour.DialogOption
import app.tour.MessageLevel
import app.ui.callbacks.TitleResponseCallback
import com.inmobi.media.rr
import com.priridex.app.oskol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Menu action for a file entry of [fragment]; [caseIndex] selects which action runs.
 */
class TitleAction(
    val entry: FileInfo,
    val fragment: TitleFragment,
    val caseIndex: Int
) : () -> Unit {

    /**
     * Same action with the fragment first, the order used by the confirmation dialog in case 3.
     */
    constructor(fragment: TitleFragment, entry: FileInfo, caseIndex: Int) : this(entry, fragment, caseIndex)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                try {
                    // The id is parentName with every "tt" turned into "11" and parsed as a Long,
                    // so "tt0123" gives 110123; any other non-digit text makes it null and leads
                    // to the error message below.
                    val titleId = entry.parentName.replace("tt", "11").toLongOrNull()
                    if (titleId != null) {
                        val context = fragment.requireContext()
                        val size = entry.fileId
                        // A parsed value of zero or below, such as from "0" or "-5", is rejected
                        // with a short toast and no request is made.
                        if (titleId <= 0L) {
                            Toast.makeText(context, "Invalid title ID", Toast.LENGTH_SHORT).show()
                        } else {
                            // The response callback gets the toast helper, the file id and the
                            // context before the call is queued.
                            val toastHelper = ToastHelper(oskol.appContext(), 1)
                            val call = ApiClient.instance().create(TitleService::class.java)
                                .getTitle(titleId)
                            val cb = TitleResponseCallback()
                            cb.host = toastHelper
                            cb.maxSize = size
                            cb.cache = context
                            // The request is queued and this method returns at once; the response
                            // is handled only in cb.
                            call.enqueue(cb)
                        }
                    } else {
                        ToastHelper(oskol.appContext(), 1).showMessage(
                            MessageLevel.ERROR,
                            "شناسه عنوان نامعتبر است"
                        )
                    }
                } catch (e: Exception) {
                    e.message
                    ToastHelper(oskol.appContext(), 1).showMessage(MessageLevel.ERROR, "خطا در باز کردن عنوان")
                }
            }

            1 -> {
                try {
                    val titleId = entry.parentName.replace("tt", "11").toLongOrNull()
                    if (titleId != null) {
                        val context = fragment.requireContext()
                        if (titleId <= 0L) {
                            Toast.makeText(context, "Invalid title ID", Toast.LENGTH_SHORT).show()
                        } else {
                            // Same lookup as case 0, but the response goes to a callback built
                            // from the hosting activity instead of the file id and context.
                            ApiClient.instance().create(TitleService::class.java)
                                .getTitle(titleId)
                                .enqueue(ToastCallback(fragment.requireActivity(), 1))
                        }
                    } else {
                        ToastHelper(oskol.appContext(), 1).showMessage(
                            MessageLevel.ERROR,
                            "شناسه عنوان نامعتبر است"
                        )
                    }
                } catch (e: Exception) {
                    e.message
                    ToastHelper(oskol.appContext(), 1).showMessage(MessageLevel.ERROR, "خطا در باز کردن عنوان")
                }
            }

            2 -> {
                // The entry is stored before the picker opens, because the chosen folder arrives
                // later in a separate activity result tied to fragment.requestCode.
                fragment.selectedFile = entry
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                fragment.startActivityForResult(intent, fragment.requestCode)
            }

            3 -> {
                val context = fragment.requireContext()
                val options = ArrayList<DialogOption>()
                options.add(DialogOption("خیر", "#757575", rr(23)))
                options.add(DialogOption("بله", "#8C0404", TitleAction(fragment, entry, 4)))
                val confirm = ConfirmDialog(
                    context,
                    "آیا از حذف مطمئن هستید ؟",
                    options
                )
                confirm.dialog.show()
            }

            else -> {
                fragment.setLoading(true)
                fragment.scope.launch(Dispatchers.IO) {
                    // With no file id the coroutine ends here, with no delete and no call to
                    // removeEntry.
                    val fileId = entry.fileId ?: return@launch
                    // A delete result of zero or more counts as success, a negative one as
                    // failure.
                    val result = fragment.foursource!!.delete(fileId) >= 0
                    // removeEntry updates the adapter and shows messages, so it runs back on the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        removeEntry(fragment, entry, result)
                    }
                }
            }
        }
    }
}

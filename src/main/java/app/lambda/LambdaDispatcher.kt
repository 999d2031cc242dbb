/*
 * Routes single-argument callbacks by an integer kind to one of several actions: a file options
 * menu, opening a title list for a keyword or a person, switching the player to another picked
 * file, and reading a field or calling a method on Wire message objects. The constructor fixes the
 * captured object and the kind, and each later invoke casts both that object and its argument for
 * that kind, so the pairing chosen at construction must match the arm that runs.
 */
package app.lambda

import PModel.FileV2
import PModel.ids
import PModel.tti
import adapters.KeywordHolder
import adapters.PeopleHolder
import android.app.Dialog
import android.content.Intent
import com.priridex.app.ui.Activities.MoreTitleActivity
import app.dialog.ConfirmDialog as OptionsDialog
import app.files.FileInfo
import filelist.ExternalOpenAction
import app.menu.TitleAction as FileItemAction
import app.menu.TitleFragment as FileListFragment
import java.lang.reflect.Field
import java.lang.reflect.Method
import app.tour.DialogOption as MenuOption
import picker.FilePickDelegate
import app.ui.callbacks.PlayerSettingsCallback

/** Shared single-argument lambda; [kind] selects which body runs for [captured]. */
class LambdaDispatcher(
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    // The third argument is not used.
    constructor(kind: Int, captured: Any?, unused: Any?) : this(captured, kind)

    /**
     * Each branch casts captured and p1 to the types that kind expects; a kind paired with the
     * wrong captured value fails with ClassCastException; a kind without an arm here throws
     * IllegalArgumentException.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        // Builds five options, each with a label, a hex color string and an action; four actions
        // are FileItemAction with codes 0 to 3 and the third option hands the file to
        // ExternalOpenAction, then the dialog is shown from the fragment's context.
        8 -> {
            val sheet = captured as FileListFragment
            val file = p1 as FileInfo
            val context = sheet.requireContext()
            val options = ArrayList<MenuOption>()
            options.add(MenuOption("تماشا", "#098215", FileItemAction(file, sheet, 0)))
            options.add(MenuOption("باز کردن عنوان", "#4D4D4D", FileItemAction(file, sheet, 1)))
            options.add(MenuOption("تماشا با سایر اپ ها", "#4D4D4D", ExternalOpenAction(file, 1)))
            options.add(MenuOption("کپی کردن فایل", "#4D4D4D", FileItemAction(sheet, file, 2)))
            options.add(MenuOption("حذف", "#8C0404", FileItemAction(sheet, file, 3)))
            (OptionsDialog(context, "انتخاب ها", options).dialog as Dialog).show()
            Unit
        }

        10 -> {
            val holder = captured as KeywordHolder
            val keywordModel = p1 as ids
            val context = holder.view.context
            context.startActivity(
                Intent(
                    context, MoreTitleActivity::class.java
                ).also {
                    // The endpoint is a path built from the keyword id, so id 42 gives keyword/42;
                    // valueOf turns the title into the String extra.
                    it.putExtra("endpoint", "keyword/" + keywordModel.id)
                    it.putExtra("title", java.lang.String.valueOf(keywordModel.title1))
                },
            )
            Unit
        }

        11 -> {
            val holder = captured as PeopleHolder
            val personModel = p1 as tti
            val context = holder.view.context
            context.startActivity(
                Intent(
                    context, MoreTitleActivity::class.java
                ).also {
                    // Works like the keyword arm but with a people/ prefix, so id 7 gives
                    // people/7.
                    it.putExtra("endpoint", "people/" + personModel.id)
                    it.putExtra("title", java.lang.String.valueOf(personModel.title1))
                },
            )
            Unit
        }

        19 -> {
            val delegate = captured as FilePickDelegate
            val candidateFile = p1 as FileV2
            // Picking the file that is already current does nothing: no callback runs and the
            // dialog stays open; otherwise the callback gets the new file before the dialog is
            // dismissed.
            if (candidateFile.id != delegate.currentFile.id) {
                val mainActivity = delegate.onSelected as PlayerSettingsCallback
                mainActivity.invoke(candidateFile)
                delegate.dialog.dismiss()
            }
            Unit
        }

        // Reads the reflected field held in captured from the Wire builder passed as p1 and
        // returns its value.
        26 -> {
            (captured as Field).get(p1 as com.squareup.wire.Message.Builder<*, *>)
        }

        // Calls the reflected method held in captured on the Wire message p1 and returns its
        // result.
        27 -> {
            (captured as Method).invoke(p1 as com.squareup.wire.Message<*, *>)
        }

        // Kinds 0-7, 9, 12-18, 20-25, 28 and the default arm are library arms (lambdas R8 merged
        // in), moved whole to LambdaDispatcherLibrary.kt.
        else -> throw IllegalArgumentException("LambdaDispatcher kind $kind")
    }
}

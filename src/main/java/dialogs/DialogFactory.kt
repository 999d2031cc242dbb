/*
 * Creates and shows each dialog at once and returns it; neither dialog can be cancelled with back
 * or by touching outside it.
 */
package dialogs

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

/**
 * Builds the plain dialogs the sign-in asks its questions with, over [activity]: a list of choices
 * and a date. With skip visible each also offers "later", which runs onSkip.
 */
open class DialogFactory(val activity: FragmentActivity) {

    fun choices(title: String, labels: List<String>, skipVisible: Boolean, onSkip: () -> Unit, onPick: (Int) -> Unit): AlertDialog {
        // onPick gets the label's position, so picking the third label passes 2.
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setCancelable(false)
            .setItems(labels.toTypedArray()) { _, which -> onPick(which) }
        if (skipVisible) builder.setNegativeButton(SKIP) { _, _ -> onSkip() }
        return builder.show()
    }

    /** month is 1..12 in onPick. */
    fun date(title: String, skipVisible: Boolean, onSkip: () -> Unit, onPick: (Int, Int, Int) -> Unit): DatePickerDialog {
        // The picker opens at 1 January 2000; its own month is 0-based, so picking 5 March 1990
        // calls onPick(1990, 3, 5).
        val dialog = DatePickerDialog(activity, { _, year, month, day -> onPick(year, month + 1, day) }, 2000, 0, 1)
        dialog.setTitle(title)
        dialog.setCancelable(false)
        // Skip takes the neutral slot, since the picker fills the positive and negative slots
        // itself.
        if (skipVisible) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, SKIP) { _, _ -> onSkip() }
        dialog.show()
        return dialog
    }

    companion object {
        const val SKIP = "بعداً"
    }
}

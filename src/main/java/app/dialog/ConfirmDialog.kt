/*
 * Inflates the options layout, sets the title, and adds a full-width button for each option,
 * tinted with that option's colour string. Every button's click dismisses the dialog and then
 * invokes the option's action. With an empty option list, the dialog shows only the title.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.tour.DialogOption
import com.priridex.app.R

/**
 * A question with one button per option, in the options' order and colours. Choosing an option
 * closes the dialog, then runs the option's action. [dialog] is built here; the caller shows it.
 */
class ConfirmDialog(
    context: Context,
    title: String,
    options: List<DialogOption>,
) {
    /**
     * This property must stay above init: initializers run in source order, and init both calls
     * setContentView on it and captures it in every click listener.
     */
    val dialog: Dialog = Dialog(context)

    init {
        // The layout is inflated with a null parent, so layout params on the layout's root in XML
        // are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_options_titles, null)
        view.findViewById<TextView>(R.id.options_title).text = title
        val buttons = view.findViewById<LinearLayout>(R.id.options_list)
        for (option in options) {
            val button = Button(context)
            button.text = option.label
            button.setTextColor(Color.WHITE)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so one
            // bad option colour makes the whole constructor fail.
            button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(option.color))
            button.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            button.setOnClickListener {
                // The dialog is dismissed before the action runs, so the action sees it already
                // closing.
                dialog.dismiss()
                option.action()
            }
            buttons.addView(button)
        }
        // The content is set only after every button has been added to the list.
        dialog.setContentView(view)
    }
}

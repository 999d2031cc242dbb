/*
 * Routes one untyped callback value into AuthActivity by the variant fixed at construction: it
 * finishes sign-in, binds the username field, or fills a layout with two action buttons.
 */
package app.ui.callbacks

import PModel.OAuth
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.priridex.app.R
import com.priridex.app.ui.Activities.AuthActivity

class AuthClickHandler(
    val activity:AuthActivity,
    val variant:Int
):(Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0, 2 -> {
                // The cast throws ClassCastException for any value that is not OAuth, so
                // onAuthenticated runs only after an OAuth result.
                value as OAuth
                activity.onAuthenticated()
            }
            // The lookup is typed nullable, so a view without et_username passes null to
            // bindUsernameField.
            1, 3 -> activity.bindUsernameField((value as View).findViewById<TextInputEditText?>(R.id.et_username))
            else -> (value as LinearLayout).apply {
                addView(Button(this.context).apply {
                    text="ثبت در روبات"
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving each button full width
                    // and natural height.
                    layoutParams = LinearLayout.LayoutParams(-1, -2)
                    // TelegramStepClickListener variants 7 and 8 select the action for each button.
                    setOnClickListener(TelegramStepClickListener(activity, 7))
                })
                addView(Button(this.context).apply {
                    text = "بررسی ثبت"
                    layoutParams = LinearLayout.LayoutParams(-1, -2)
                    setOnClickListener(TelegramStepClickListener(activity, 8))
                })
            }
        }
    }
}

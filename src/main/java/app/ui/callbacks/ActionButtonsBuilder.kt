/*
 * Builds a confirmation row of two equal-width buttons and appends it to the LinearLayout passed
 * to invoke. kind picks the host: 0 expects a HomeActivity, any other value a HomeActivityTV, and
 * the same number is passed to both click listeners. The first button hands the dialog, item id,
 * adapter, position and activity to DismissAndOpenClickListener. The second gets only the dialog,
 * through DismissDialogClickListener2. Nothing is kept between calls, so each invoke adds a fresh
 * copy of the layout.
 */
package app.ui.callbacks

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Button
import android.widget.LinearLayout
import app.tour.AlertDialogFragment
import app.ui.adapters.WatchedAdapter as ItemsAdapter
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R
import com.priridex.app.ui.Activities.HomeActivity
import com.priridex.app.ui.Activities.HomeActivityTV

/**
 * itemId, router and position are not read here; they are only forwarded to the first button's
 * listener. router may be null.
 */
class ActionButtonsBuilder(
    private val context: Context,
    private val listener: AlertDialogFragment,
    private val itemId: Long,
    private val router: ItemsAdapter?,
    private val position: Int,
    private val activity: BaseActivity,
    private val kind: Int) :
    Function1<Any?, Unit> {

    /**
     * container is typed Any? only to fit Function1; each branch casts it to LinearLayout. A null
     * or any other view type throws before anything is built.
     */
    override fun invoke(container: Any?) {
        // The two branches differ only in the activity cast and the mode number given to the
        // listeners.
        when (kind) {
            0 -> {
                // Throws ClassCastException if kind is 0 but the activity is not a HomeActivity.
                val activity = activity as HomeActivity
                val container = container as LinearLayout
                val DEFAULT_INDEX = HomeActivity.DEFAULT_INDEX

                // Padding of 16 on every side is converted from dp to pixels through dpToPx.
                val contentLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())
                }

                val buttonsRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Each button has weight 1, so with weightSum 2 each one takes half of the
                    // row.
                    weightSum = 2f
                }

                // The first button is tinted with errorColor over the rounded ripple drawable.
                val dismissBtn = Button(context).apply {
                    text = "بله"
                    setBackgroundResource(R.drawable.roundcornergradripple_semi)
                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.errorColor))
                    // Width 0 with weight 1 lets the weight set the width. The 8dp end margin here
                    // and the 8dp start margin on the second button make a 16dp gap between them.
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { marginEnd = 8.dpToPx() }
                    // Mode 0 tells the listener that the HomeActivity branch built it.
                    setOnClickListener(
                        DismissAndOpenClickListener(
                            listener,
                            itemId,
                            router,
                            position,
                            activity,
                            0
                        )
                    )
                }

                // The second button uses the same drawable, tinted with unselected_text_color.
                val cancelBtn = Button(context).apply {
                    text = "خیر"
                    setBackgroundResource(R.drawable.roundcornergradripple_semi)
                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.unselected_text_color))
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { marginStart = 8.dpToPx() }
                    // Gets only the dialog and the mode, so it can close the dialog but has no
                    // item to act on.
                    setOnClickListener(DismissDialogClickListener2(listener, 0))
                }

                // Adding order puts the first button on the start side and the second on the end
                // side.
                buttonsRow.addView(dismissBtn)
                buttonsRow.addView(cancelBtn)
                contentLayout.addView(buttonsRow)
                // Any views already in the container stay; the new block goes after them.
                container.addView(contentLayout)
            }

            else -> {
                // Any kind other than 0 lands here, and the activity must then be a
                // HomeActivityTV.
                val activity = activity as HomeActivityTV
                val container = container as LinearLayout
                val DEFAULT_INDEX = HomeActivityTV.DEFAULT_INDEX

                val contentLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())
                }

                val buttonsRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    weightSum = 2f
                }

                val dismissBtn = Button(context).apply {
                    text = "بله"
                    setBackgroundResource(R.drawable.roundcornergradripple_semi)
                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.errorColor))
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { marginEnd = 8.dpToPx() }
                    // Mode 1 marks the TV branch for the listener.
                    setOnClickListener(
                        DismissAndOpenClickListener(
                            listener,
                            itemId,
                            router,
                            position,
                            activity,
                            1
                        )
                    )
                }

                val cancelBtn = Button(context).apply {
                    text = "خیر"
                    setBackgroundResource(R.drawable.roundcornergradripple_semi)
                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.unselected_text_color))
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { marginStart = 8.dpToPx() }
                    // Same cancel behaviour as the phone branch, with mode 1.
                    setOnClickListener(DismissDialogClickListener2(listener, 1))
                }
                buttonsRow.addView(dismissBtn)
                buttonsRow.addView(cancelBtn)
                contentLayout.addView(buttonsRow)
                container.addView(contentLayout)
            }
        }
    }
}

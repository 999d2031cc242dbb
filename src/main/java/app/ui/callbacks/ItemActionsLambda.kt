/*
 * Builds small click and layout callbacks for ItemActivity that all share one Ref.ObjectRef state
 * holder with the listeners they create. The reset handler writes a new ScrollConfig(25) into that
 * holder and clears pendingAction, so anything reading the same Ref afterwards sees the new
 * object. Each row builder fills the given LinearLayout with a weighted spacer, two tinted buttons
 * and a second weighted spacer. The two builders differ only in the integer passed to each
 * button's listener. A builder adds views every time it runs, so invoking it twice on one layout
 * doubles the row.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import app.core.AppUtils
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity
import kotlin.jvm.internal.Ref

/**
 * Lambdas used by ItemActivity: a click handler that resets the shared state and two
 * yes/no button rows.
 */

/** Click handler that replaces the shared state and clears the activity's pending action. */
@Suppress("FunctionName")
internal fun ItemActions_L2(state: Ref.ObjectRef<Any?>, activity: ItemActivity): (View) -> Unit =
    { _ ->
        state.element = ScrollConfig(25)
        activity.pendingAction = null
    }

/**
 * Yes/no button row; the yes button gets listener variant 0, the no button variant 1.
 */
@Suppress("FunctionName")
internal fun ItemActions_L1(activity: ItemActivity, state: Ref.ObjectRef<Any?>): (LinearLayout) -> Unit =
    { layout ->
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER

        // LEFT SPACER
        Space(layout.context).apply {
            // Zero width with weight 1 makes this spacer and the right spacer take equal shares of
            // the leftover width, which keeps the two buttons centred as a pair.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }.also { layout.addView(it) }


        // MIDDLE BUTTON 1
        android.widget.Button(layout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Together with the second button's 20dp start margin, this leaves a 40dp gap
                // between the buttons; dpToPx turns the dp value into pixels before it is used as
                // a margin.
                marginEnd = AppUtils.dpToPx(20)
            }
            text = "\u0628\u0644\u0647"
            // Both buttons share this rounded ripple drawable, so only the tint below tells them
            // apart: primary here and unselected_text_color on the second button.
            setBackgroundResource(R.drawable.roundcornergradripple_semi)
            backgroundTintList = ColorStateList.valueOf(
                context.getColor(R.color.primary)
            )
            // Only this listener receives the activity; the second button's listener gets just the
            // shared state Ref, with variant 0 here and 1 there.
            setOnClickListener(
                DismissDialogClickListener(activity, state, 0)
            )
        }.also { layout.addView(it) }

        // MIDDLE BUTTON 2
        android.widget.Button(layout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = AppUtils.dpToPx(20)
            }
            text = "\u062e\u06cc\u0631"
            setBackgroundResource(R.drawable.roundcornergradripple_semi)
            backgroundTintList = ColorStateList.valueOf(
                context.getColor(R.color.unselected_text_color)
            )
            // Receives the same state Ref object as the first button's listener, so both listeners
            // hold one shared holder.
            setOnClickListener(
                DialogDismissListener(state, 1)
            )
        }.also { layout.addView(it) }

        // RIGHT SPACER
        Space(layout.context).apply {
            // Mirror of the left spacer; without it the left spacer would absorb all the free
            // width and push both buttons to the right edge.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }.also { layout.addView(it) }


    }


/**
 * Yes/no button row; the yes button gets listener variant 1, the no button variant 2.
 */
@Suppress("FunctionName")
internal fun ItemActions_L8(
    state: Ref.ObjectRef<Any?>,
    activity: ItemActivity,
): (LinearLayout) -> Unit =
    { layout ->
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER

        // LEFT SPACER
        Space(layout.context).apply {
            // Same layout as ItemActions_L1; only the listener variants are shifted up by one, to
            // 1 and 2.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }.also { layout.addView(it) }

        // MIDDLE BUTTON 1
        android.widget.Button(layout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = AppUtils.dpToPx(20)
            }
            text = "\u0628\u0644\u0647"
            setBackgroundResource(R.drawable.roundcornergradripple_semi)
            backgroundTintList = ColorStateList.valueOf(
                context.getColor(R.color.primary)
            )
            // Variant 1 here, against 0 in ItemActions_L1, is the only difference in the first
            // button.
            setOnClickListener(
                DismissDialogClickListener(activity, state, 1)
            )
        }.also { layout.addView(it) }

        // MIDDLE BUTTON 2
        android.widget.Button(layout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = AppUtils.dpToPx(20)
            }
            text = "\u062e\u06cc\u0631"
            setBackgroundResource(R.drawable.roundcornergradripple_semi)
            backgroundTintList = ColorStateList.valueOf(
                context.getColor(R.color.unselected_text_color)
            )
            // Variant 2 here, against 1 in ItemActions_L1.
            setOnClickListener(
                DialogDismissListener(state, 2)
            )
        }.also { layout.addView(it) }

        // RIGHT SPACER
        Space(layout.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }.also { layout.addView(it) }

        Unit
    }

/*
 * Builds one of two pieces of UI, chosen by the kind set by the constructor. Kind 0 feeds every
 * element of a list into a lazy row as composable items. Kind 1 builds a pair of side-by-side
 * buttons in code and appends them to a LinearLayout. The private primary constructor stores
 * untyped fields that each secondary constructor fills with its own types, and invoke casts them
 * back. A field therefore only makes sense together with the kind set by the constructor that
 * filled it.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.core.AppUtils
import app.lambda.LazyRowScope
import app.lambda.RowItemsScope
import app.pager.IndexedListGetter
import app.tour.AlertDialogFragment
import app.ui.adapters.ContentAdapter
import com.priridex.app.R
import composables.ComposableBlock
import functions.BooleanCallback
import text.ClickAction

// kind 0 fills a lazy row with the list items, kind 1 builds a yes/no button row inside a container
class ChoiceRowFactory private constructor(
    val kind: Int,
    val seed: Long,
    val index: Int,
    val contentList: Any,
    val callback: Any,
    val state: Any
) : BooleanCallback {
    /**
     * Kind 0: the list, callback and ClickAction are held until invoke passes them to a
     * RowItemContent that serves every row item.
     */
    constructor(
        index: Int,
        seed: Long,
        contentList: List<*>,
        callback: BooleanCallback,
        state: ClickAction
    ) : this(
        kind = 0,
        seed = seed,
        index = index,
        contentList = contentList,
        callback = callback,
        state = state
    )

    /**
     * Kind 1: contentList, callback and state hold the activity, dialog and adapter, so invoke
     * must read them back with exactly these casts.
     */
    constructor(
        activity: FragmentActivity,
        dialog: AlertDialogFragment,
        seed: Long,
        adapter: ContentAdapter,
        index: Int
    ) : this(
        kind = 1,
        seed = seed,
        index = index,
        contentList = activity,
        callback = dialog,
        state = adapter
    )

    /**
     * p1 is the scope to fill for kind 0 and the parent LinearLayout for kind 1; an argument of
     * the wrong type fails with ClassCastException at the cast. The result is always Unit.
     */
    override fun invoke(p1: Any): Any? {
        when (kind) {
            0 -> {
                val list = contentList as List<*>
                val scope = p1 as LazyRowScope
                val listGetter = IndexedListGetter(list, 7)
                val lambda2 = RowItemContent(
                    index,
                    seed,
                    list,
                    callback as BooleanCallback,
                    state as ClickAction
                )
                // addItems receives list.size as the item count, so an empty list adds no items;
                // the one getter and the single ComposableBlock wrapping RowItemContent are shared
                // by all items.
                val composableLambda = ComposableBlock(2039820996, true, lambda2)
                (scope as RowItemsScope).addItems(
                    list.size,
                    null,
                    listGetter,
                    composableLambda
                )
            }

            else -> {
                val activity = contentList as FragmentActivity
                val dialog = callback as AlertDialogFragment
                val adapter = state as ContentAdapter
                val linearLayout = p1 as LinearLayout

                // A vertical container with 16dp padding on all four sides holds the button row.
                val container = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        AppUtils.dpToPx(16),
                        AppUtils.dpToPx(16),
                        AppUtils.dpToPx(16),
                        AppUtils.dpToPx(16)
                    )
                }

                // weightSum 2, with a weight of 1 and a width of 0 on each button, gives each
                // button half the row, e.g. 180dp each in a 360dp row before margins.
                val buttonLayout = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    weightSum = 2f
                }

                Button(activity).apply {
                    text = "بله"
                    setBackgroundResource(R.drawable.roundcornergradripple_semi)
                    backgroundTintList =
                        ColorStateList.valueOf(
                            activity.getColor(R.color.errorColor)
                        )
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        // Together with the second button's 8dp marginStart, this leaves a 16dp
                        // gap between the two buttons.
                        marginEnd = AppUtils.dpToPx(8)
                    }
                    // The first button hands the dialog, seed, adapter, index and activity to
                    // DismissAndOpenClickListener with kind 2, so its listener has the item data
                    // as well as the dialog.
                    setOnClickListener(
                        DismissAndOpenClickListener(
                            dialog,
                            seed,
                            adapter,
                            index,
                            activity,
                            2
                        )
                    )
                }.also(buttonLayout::addView)

                Button(activity).apply {
                    text = "خیر"
                    setBackgroundResource(R.drawable.roundcornergradripple_semi)
                    backgroundTintList =
                        ColorStateList.valueOf(
                            activity.getColor(R.color.unselected_text_color)
                        )
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        marginStart = AppUtils.dpToPx(8)
                    }
                    // The second button passes only the dialog, with kind 4, and none of the item
                    // data.
                    setOnClickListener(DismissDialogClickListener2(dialog, 4))
                }.also(buttonLayout::addView)

                // The buttons were added to buttonLayout in order, so the first one sits at the
                // start; the finished container is then appended as the last child of p1.
                container.addView(buttonLayout)
                linearLayout.addView(container)
            }
        }

        return Unit
    }
}

/*
 * Shows FAQ entries as cards whose Markdown answers open and close, using a TV layout or a touch
 * layout chosen from a global flag. Open state lives in the expanded array, indexed by adapter
 * position. Binding reads it and sets the row's look for that state. For an open row, binding also
 * hides the answer and starts an animation that receives the answer's measured height. Both
 * layouts become the same ItemFaqBinding through bindFaqItem, and the TV branch adds focus wiring
 * so a D-pad can move between question and answer.
 */
package app.ui.adapters

import PModel.ids
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.inmobi.media.xp
import com.priridex.app.R
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.FaqActivity
import io.noties.markwon.Markwon
import app.databinding.ItemFaqBinding

class FaqAdapter(
    private val activity: FaqActivity,
    private val items: ArrayList<ids>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sized once from items.size, so it does not grow if items does, and onBindViewHolder skips
     * any position past its end. Internal visibility lets other classes in this module read and
     * flip entries.
     */
    internal var expanded = BooleanArray(items.size)

    /**
     * Created on first use with the activity and reused, because every bind renders Markdown
     * again.
     */
    private val markwon by lazy { Markwon.create(activity) }

    /**
     * Depends only on oskol.isTv, not on position, so all rows in a list share one type.
     * onCreateViewHolder maps 1 to the TV layout and 0 to the touch layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (oskol.isTv) 1 else 0
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Checks both arrays: with 5 items but expanded built for 4, position 4 is left unbound.
        if (position !in items.indices || position >= expanded.size) return

        val item = items[position]
        val isExp = expanded[position]

        if (holder is FaqViewHolder) {
            val b = holder.binding

            b.question.text = item.title1
            // The answer is parsed and set on every bind, so a recycled holder does not keep a
            // previous item's answer.
            markwon.setMarkdown(b.answer, item.title2)
            b.card.tag = item.id

            b.answer.visibility = if (isExp) View.VISIBLE else View.GONE
            b.divider.visibility = if (isExp) View.VISIBLE else View.GONE
            b.answer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            b.answer.alpha = if (isExp) 1f else 0f

            b.card.setStrokeColor(
                activity.getColor(if (isExp) R.color.primary else R.color.divider)
            )
            b.card.strokeWidth = if (isExp) 2 else 1

            b.expandIcon.rotation = if (isExp) 180f else 0f
            b.card.contentDescription =
                "${item.title1} - ${if (isExp) "باز شده" else "بسته شده"}"

            // Listeners are replaced on each bind. They take the bind-time position and a variant
            // code: 0 here and 1 in the TV branch.
            b.card.setOnClickListener(ClickListener(position, 0, holder))
            b.card.setOnKeyListener(KeyListener(holder, position, 0))

            // Every bind of an open row replays the expansion: the answer is reset to zero height
            // and zero alpha, then animated.
            if (isExp) {
                b.answer.visibility = View.VISIBLE
                b.answer.alpha = 0f

                // This is the width inside the card's padding, taken from its last layout.
                // Measuring the answer at exactly this width with an unspecified height gives its
                // natural wrapped height. That height is kept as targetH before the height is
                // forced to 0.
                val screenW = b.card.width - b.card.paddingLeft - b.card.paddingRight
                b.answer.measure(
                    View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val targetH = b.answer.measuredHeight
                b.answer.layoutParams.height = 0
                b.answer.requestLayout()

                b.divider.visibility = View.VISIBLE
                b.card.setStrokeColor(activity.getColor(R.color.primary))
                b.card.strokeWidth = 2

                // Runs for 300 ms on a decelerating curve. The update listener receives targetH,
                // variant code 1 and the holder.
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300L
                    interpolator = android.view.animation.DecelerateInterpolator()
                    addUpdateListener(com.velvovik.internal.integration.b(targetH, 1, holder))
                    start()
                }

                // Turns the icon from 0 to 180 degrees, the same angle the steady state above sets
                // for an open row.
                RotationAnimator.rotate(0f, 180f, b.expandIcon)
                b.card.contentDescription = "${b.question.text} - باز شده"
            } else {
                if (b.answer.visibility != View.GONE) {
                    b.answer.visibility = View.GONE
                    b.divider.visibility = View.GONE
                    b.card.setStrokeColor(activity.getColor(R.color.divider))
                    b.card.strokeWidth = 1
                    b.answer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    b.expandIcon.rotation = 0f
                }
            }
        } else if (holder is FaqTvViewHolder) {
            val b = holder.binding

            b.question.text = item.title1
            markwon.setMarkdown(b.answer, item.title2)
            b.card.tag = item.id

            b.answer.visibility = if (isExp) View.VISIBLE else View.GONE
            b.divider.visibility = if (isExp) View.VISIBLE else View.GONE
            b.answer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            b.answer.alpha = if (isExp) 1f else 0f

            b.card.setStrokeColor(
                activity.getColor(if (isExp) R.color.primary else R.color.divider)
            )
            b.card.strokeWidth = if (isExp) 2 else 1

            b.expandIcon.rotation = if (isExp) 180f else 0f
            b.card.contentDescription =
                "${item.title1} - ${if (isExp) "باز شده" else "بسته شده"}"

            // On TV the answer can take focus only while open, so D-pad focus never lands on a
            // hidden answer.
            b.answer.isFocusable = isExp
            b.answer.isFocusableInTouchMode = isExp
            b.answer.isClickable = isExp

            if (isExp) {
                // Links card and answer, so pressing down from the question enters the answer and
                // pressing up returns to it.
                b.card.nextFocusDownId = b.answer.id
                b.answer.nextFocusUpId = b.card.id
            }

            b.card.setOnClickListener(ClickListener(position, 1, holder))
            b.card.setOnKeyListener(KeyListener(holder, position, 1))
            b.answer.setOnKeyListener(xp(2, holder.adapter, holder))

            if (isExp) {
                b.answer.visibility = View.VISIBLE
                b.answer.alpha = 0f
                b.answer.isFocusable = true
                b.answer.isFocusableInTouchMode = true
                b.answer.isClickable = true
                // Lets a long answer scroll inside its TextView while it holds focus.
                b.answer.movementMethod = android.text.method.ScrollingMovementMethod.getInstance()
                b.card.nextFocusDownId = b.answer.id
                b.answer.nextFocusUpId = b.card.id

                val screenW = b.card.width - b.card.paddingLeft - b.card.paddingRight
                b.answer.measure(
                    View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val targetH = b.answer.measuredHeight
                b.answer.layoutParams.height = 0
                b.answer.requestLayout()

                b.divider.visibility = View.VISIBLE
                b.card.setStrokeColor(activity.getColor(R.color.primary))
                b.card.strokeWidth = 2

                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 300L
                    interpolator = android.view.animation.DecelerateInterpolator()
                    // Same animation as the touch branch, but with variant code 2.
                    addUpdateListener(com.velvovik.internal.integration.b(targetH, 2, holder))
                    start()
                }

                RotationAnimator.rotate(0f, 180f, b.expandIcon)
                b.card.contentDescription = "${b.question.text} - باز شده"
            } else {
                if (b.answer.visibility != View.GONE) {
                    b.answer.isFocusable = false
                    b.answer.isFocusableInTouchMode = false
                    b.answer.isClickable = false
                    b.answer.scrollTo(0, 0)
                    // Focus moves to the card before the answer is hidden, so it is not left on a
                    // gone view.
                    if (b.answer.isFocused) b.card.requestFocus()
                    b.answer.visibility = View.GONE
                    b.divider.visibility = View.GONE
                    b.card.setStrokeColor(activity.getColor(R.color.divider))
                    b.card.strokeWidth = 1
                    b.answer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    b.expandIcon.rotation = 0f
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both layouts go through bindFaqItem, so they must share the same child ids.
        return if (viewType == 1) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_faq_tv, parent, false)
            FaqTvViewHolder(this, bindFaqItem(v))
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_faq, parent, false)
            FaqViewHolder(this, bindFaqItem(v))
        }
    }

    // Looks up the row's child views and fails with the id of the first missing one.
    private fun bindFaqItem(view: View): ItemFaqBinding {
        val missingId: Int
        val divider = view.findViewById<View>(R.id.divider)
        if (divider != null) {
            val expandIcon = view.findViewById<ImageView>(R.id.expand_icon)
            if (expandIcon != null) {
                val answer = view.findViewById<TextView>(R.id.faq_answer)
                if (answer != null) {
                    // The root itself must be the MaterialCardView or this cast throws. It is
                    // passed as both the first and the fifth argument.
                    val card = view as MaterialCardView
                    val question = view.findViewById<TextView>(R.id.faq_question)
                    if (question != null) {
                        // The container is only checked for presence and is not kept in the
                        // binding.
                        if (view.findViewById<LinearLayout>(R.id.question_container) != null) {
                            return ItemFaqBinding(card, divider, expandIcon, answer, card, question)
                        }
                        missingId = R.id.question_container
                    } else {
                        missingId = R.id.faq_question
                    }
                } else {
                    missingId = R.id.faq_answer
                }
            } else {
                missingId = R.id.expand_icon
            }
        } else {
            missingId = R.id.divider
        }
        // getResourceName returns the full package:type/entry form, so the message names the id
        // that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

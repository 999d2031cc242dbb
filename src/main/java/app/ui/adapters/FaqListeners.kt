/*
 * Holds the listeners that the FAQ adapter attaches to its cards. They work for both phone and TV
 * holders by unwrapping whichever holder type they are given. A click flips the adapter's expanded
 * flag for a fixed position and rebinds that row. D-pad down moves focus into an answer that is
 * shown.
 */
package app.ui.adapters

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFaqBinding

/**
 * Any holder that is not a FaqTvViewHolder is cast to FaqViewHolder, so any other type throws
 * ClassCastException.
 */
private fun bindingOf(holder: RecyclerView.ViewHolder): ItemFaqBinding =
    if (holder is FaqTvViewHolder) holder.binding else (holder as FaqViewHolder).binding

private fun adapterOf(holder: RecyclerView.ViewHolder): FaqAdapter =
    if (holder is FaqTvViewHolder) holder.adapter else (holder as FaqViewHolder).adapter

/**
 * A FAQ card's click ([kind] 0 a phone row, 1 a TV row): the question at [position] opens or
 * closes, and the row is bound again to show it.
 */
class ClickListener(
    private val position: Int,
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = adapterOf(holder)
        // The position was fixed at bind time, so the toggle applies to that index.
        adapter.expanded[position] = !adapter.expanded[position]
        adapter.notifyItemChanged(position)
    }
}

/** A FAQ card's keys: down from an open card moves into its answer, when the answer can take focus. */
class KeyListener(
    private val holder: RecyclerView.ViewHolder,
    private val position: Int,
    private val kind: Int,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of D-pad down is handled; every other event returns false, so default
        // focus handling runs.
        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
        val answer = bindingOf(holder).answer
        return answer.visibility == View.VISIBLE && answer.isFocusable && answer.requestFocus()
    }
}

/** Turns an expand icon from one angle to another. */
object RotationAnimator {
    @JvmStatic
    fun rotate(from: Float, to: Float, view: View) {
        view.rotation = from
        view.animate().rotation(to).setDuration(300L).start()
    }
}

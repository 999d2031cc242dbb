/*
 * A key listener dispatched by kind. Kind 2 acts only on a key-down of D-pad up; every other key,
 * key-up or kind returns false, so default handling goes on.
 */
package com.inmobi.media

import android.view.KeyEvent
import android.view.View
import app.ui.adapters.FaqAdapter
import app.ui.adapters.FaqTvViewHolder

/**
 * R8 name of app key listeners (no library ships it). 2 is an open FAQ answer on a TV: up, once
 * the answer is scrolled to its top, gives the focus back to the answer's card.
 */
class xp(private val kind: Int, private val adapter: FaqAdapter, private val holder: Any) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            2 -> {
                if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_UP) return false
                if (view.canScrollVertically(-1)) return false
                // Returns what requestFocus returns, so the key counts as handled only if the card
                // took focus.
                return (holder as FaqTvViewHolder).binding.card.requestFocus()
            }
        }
        return false
    }
}

/*
 * Routes View key events to one of several screen handlers, chosen by the integer kind given at
 * construction. target must be the type that kind casts to, or onKey throws ClassCastException.
 * Kinds 0 and 1 delegate to static handlers, kinds 2 to 5 react to specific key-down events, and
 * any other kind treats target as SearchFragment. Returning true consumes the key, and returning
 * false lets the view handle it normally.
 */
package com.velvovik.adapters.exchange.rendering.mraid.methods

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.inmobi.media.KeyEventHelper
import com.priridex.app.ui.Activities.HomeActivityTV
import ir.hamsaa.persiandatepicker.view.PersianNumberPicker
import menu.ScrollCallback
import app.menu.SearchFragment
import titlelist.TitleListView
import app.tour.TooltipView

/**
 * Key listener shared by several screens; [kind] selects which handler runs for [target].
 */
class OnKeyDispatcher(
    val target: Any,
    val kind: Int
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> return MraidKeyHandler.handleKey(target as MraidKeyHandler, v, keyCode, event)
            1 -> return KeyEventHelper.onKeyEvent(target as KeyEventHelper, v, keyCode, event)
            2 -> {
                val picker = target as HomeActivityTV
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // Only key-down events are handled; the search key and two raw key codes
                        // all open the fragment dialog.
                        KeyEvent.KEYCODE_SEARCH -> {
                            picker.showFragmentDialog()
                            return true
                        }
                        219 -> {
                            // An exception from opening the dialog is caught, and the key is
                            // consumed either way.
                            try {
                                picker.showFragmentDialog()
                            } catch (e: Exception) {
                                e.message
                            }
                            return true
                        }
                        231 -> {
                            try {
                                picker.showFragmentDialog()
                            } catch (e: Exception) {
                                e.message
                            }
                            return true
                        }
                    }
                }
                return false
            }
            3 -> {
                val seg = target as PersianNumberPicker
                if (event.action != KeyEvent.ACTION_DOWN) return false
                return when (keyCode) {
                    // Confirm and right-arrow both just give focus to the picker.
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER -> {
                        seg.requestFocus()
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        seg.requestFocus()
                        true
                    }
                    else -> false
                }
            }
            4 -> {
                val dialog = target as TooltipView
                if (event.action != KeyEvent.ACTION_DOWN) return false
                return when (keyCode) {
                    // Back, confirm and gamepad A all dismiss the tooltip with fadeOut and consume
                    // the key.
                    KeyEvent.KEYCODE_BACK,
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_BUTTON_A -> {
                        dialog.fadeOut()
                        true
                    }
                    else -> false
                }
            }
            5 -> {
                val list = target as TitleListView
                // Only a down-arrow press moves focus into the list; everything else falls
                // through.
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
                if (event.action != KeyEvent.ACTION_DOWN) return false
                list.requestFocus()
                return true
            }
            else -> {
                val f = target as SearchFragment
                // Enter submits the query. Descendants are kept from taking focus, and the trimmed
                // text triggers a search only when it differs from the last query. The keyboard is
                // then hidden, and a ScrollCallback is queued on the edit text to run later on the
                // UI thread.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    f.rootLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    val text = f.editText.text.toString().trim()
                    if (f.query != text) {
                        f.query = text
                        f.search()
                    }
                    f.hideKeyboard()
                    f.editText.post(ScrollCallback(f, 1))
                    return true
                }
                if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
                // Down-arrow with results moves focus from the edit text to the list; with no
                // results the key is left to the default handling.
                if (f.searchAdapter.itemCount <= 0) return false
                f.editText.clearFocus()
                f.searchRecyclerView.requestFocus()
                val lm = f.searchRecyclerView.layoutManager
                if (lm is LinearLayoutManager) {
                    val first = lm.findFirstVisibleItemPosition()
                    // If no item is visible, the position is RecyclerView.NO_POSITION, no holder
                    // is found, and focus stays on the RecyclerView itself.
                    val vh = f.searchRecyclerView.findViewHolderForAdapterPosition(first)
                    if (vh != null) vh.itemView.requestFocus()
                }
                f.hideKeyboard()
                // Descendant focus is allowed again here, undoing the block set on Enter.
                f.rootLayout.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                f.flag = false
                return true
            }
        }
    }
}

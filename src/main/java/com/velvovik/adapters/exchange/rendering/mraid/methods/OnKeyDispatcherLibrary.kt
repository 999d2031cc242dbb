package com.velvovik.adapters.exchange.rendering.mraid.methods

// The ad SDKs' arms of the R8-merged key listener OnKeyDispatcher (the exchange renderer's MRAID
// key handler and InMobi's key helper), moved here whole. Kept out of the build (see README):
// their SDK classes are not served.

import android.view.KeyEvent
import android.view.View
import com.inmobi.media.KeyEventHelper

class OnKeyDispatcherLibrary(
    val target: Any,
    val kind: Int
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            // Kinds 0 and 1 delegate the whole event to the target's own handler.
            0 -> return MraidKeyHandler.handleKey(target as MraidKeyHandler, v, keyCode, event)
            1 -> return KeyEventHelper.onKeyEvent(target as KeyEventHelper, v, keyCode, event)
        }
        return false
    }
}

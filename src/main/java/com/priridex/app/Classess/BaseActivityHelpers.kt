package com.priridex.app.Classess

import com.priridex.app.oskol

/** Small helpers for the app's screens. */
object BaseActivityHelpers {
    /** The text of string resource [resId]; empty for 0 (no resource). */
    fun label(resId: Int): CharSequence =
        if (resId == 0) "" else oskol.getAppContext().getText(resId)
}

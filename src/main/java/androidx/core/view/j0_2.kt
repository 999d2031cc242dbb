/*
 * A Runnable that calls requestFocus on its target when kind is 5 and does nothing for any other
 * kind; for kind 5 the target must be a View.
 */
package androidx.core.view

import android.view.View

/**
 * R8 name (app code that R8 moved into androidx.core.view): a runnable whose body is chosen by
 * kind. Kind 5 is AppUtils.requestFocusSafely's second focus request, posted so it runs once the
 * view is laid out.
 */
class j0_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as View).requestFocus()
        }
    }
}

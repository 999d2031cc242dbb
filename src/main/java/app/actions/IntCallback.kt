/*
 * A BooleanCallback whose invoke ignores its argument and always returns Unit, whatever the kind.
 */
package app.actions

import functions.BooleanCallback

/**
 * R8 name of the menu's one-argument callbacks that carry nothing of their own: 7 hears the menu's
 * finished view, 8 a failure of the local service's start (the DRM entry), 9 the close of the
 * downloaded-files dialog. None of them has more to do; each returns Unit.
 */
class IntCallback(private val kind: Int) : BooleanCallback {
    override fun invoke(value: Any?): Any? = Unit
}

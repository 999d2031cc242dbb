/*
 * Acts on a boolean-callback invocation according to its kind. Only kind 10 does anything, making
 * the received OAuth the current sign-in. Every kind returns Unit.
 */
package l3

import PModel.OAuth
import app.core.AppState
import functions.BooleanCallback

/**
 * R8 name of stateless app callbacks. 10 hears the sign-in the server returns after the menu's
 * birth-date change and makes it the current one.
 */
class SimpleCallback(private val kind: Int) : BooleanCallback {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The non-null cast throws on a null or non-OAuth value, so authInfo is never cleared
            // through this path.
            10 -> AppState.authInfo = value as OAuth
        }
        return Unit
    }
}

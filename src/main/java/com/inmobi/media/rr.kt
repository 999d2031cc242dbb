/*
 * Does nothing for every kind: invoke never reads kind and returns Unit, so any caller holding it
 * as an Action0 gets a no-op.
 */
package com.inmobi.media

import functions.Action0

/**
 * R8 name of stateless no-argument app callbacks (no library ships it). 23 is the answer that only
 * closes: the "No" option of a confirm dialog, the menu's default login-click hook, and the DRM
 * entry's ready and battery-check steps; 21 is the login-click hook of the TV menu dialog. Neither
 * has more to do. The TV dialogs call it MenuCallback.
 */
class rr(private val kind: Int) : Action0 {
    override fun invoke(): Any? = Unit
}

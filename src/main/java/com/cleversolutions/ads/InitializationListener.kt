/*
 * A fun interface, so a Kotlin lambda can implement it.
 */
package com.cleversolutions.ads

/** Hears once that a manager's initialisation has finished, with the configuration it reached. */
fun interface InitializationListener {
    fun onCASInitialized(config: InitialConfiguration)
}

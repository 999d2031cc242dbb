/*
 * A service reads its settings from a manager's state once that state is configured.
 */
package com.velvovik.internal.main

/** A service that takes its settings from a manager's configuration once it arrives. */
interface ServiceInitializer {
    fun applyConfig(services: ManagerMediationState)
}

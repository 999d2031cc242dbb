/*
 * Lets CoreAdRegistry hand a LevelPlay-side loader the PendingLoad that carries its results and
 * events.
 */
package com.velvovik.adapters.ironsource.core

/**
 * The CAS network as LevelPlay loads it (its custom network adapter for one ad unit): each load it
 * is asked for goes to [CoreAdRegistry.load], which hands it the load's translator.
 */
internal interface AdapterBridge {
    fun setTranslator(translator: PendingLoad)
}

/*
 * Keeps the config's units whose source level equals adapterId, filtered once at construction; a
 * null config gives none. next past the end throws IndexOutOfBoundsException, and params ignores
 * how far iteration has gone.
 */
package com.velvovik.internal.content

import com.velvovik.internal.main.AdsConfig
import com.velvovik.internal.mediation.MediationUnitInfo

/** The configured units of one adapter (by its id), in configuration order; [params] is the first. */
class ConfigIterator(config: AdsConfig?, adapterId: Int) : Iterator<Any> {

    private val units: List<MediationUnitInfo> =
        config?.units?.filter { it.source.level == adapterId } ?: emptyList()
    private var index = 0

    val params: MediationUnitInfo?
        get() = units.firstOrNull()

    override fun hasNext() = index < units.size

    override fun next(): Any = units[index++]
}

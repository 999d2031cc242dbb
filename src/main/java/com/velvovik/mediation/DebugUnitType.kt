/*
 * Gives the loggable parts of the SDK a tag. It also offers top-level forms of their logging calls
 * that take the unit first and use level 3 unless another is given.
 */
package com.velvovik.mediation

/** Anything that writes to the SDK's log, under its tag (the chain of units it belongs to). */
interface DebugUnit {
    val logTag: String
}

/** [unit].debug(msg, lvl), in the form callers write it with the unit as first argument. */
fun debug(unit: DebugUnit, msg: String, lvl: Int = 3) = unit.debug(msg, lvl)

/** [unit].isDebugLogEnabled(lvl), with the unit as first argument. */
fun isDebugLogEnabled(unit: DebugUnit, lvl: Int = 3): Boolean = unit.isDebugLogEnabled(lvl)

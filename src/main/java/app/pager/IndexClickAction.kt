/*
 * Captures one index so a no-argument click action can pass it on later. Whatever the callback
 * returns is dropped, and Unit is returned instead.
 */
package app.pager

import functions.Action0

/**
 * A choice's click: hands [index] to [callback]. Kind 1 is a filter chip (SelectableListContent),
 * kind 2 an option card (SectionCardContent); both do the same.
 */
class IndexClickAction(private val index: Int, private val kind: Int, private val callback: (Any?) -> Any?) : Action0 {
    override fun invoke(): Any? {
        callback(index)
        return Unit
    }
}

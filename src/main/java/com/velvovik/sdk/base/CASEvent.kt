/*
 * Keeps values in a singly linked chain; add and clear lock the instance, and readers walk the
 * chain from root.
 */
package com.velvovik.sdk.base

/** A list of listeners (or queued tasks) kept as linked nodes from [root]. */
class CASEvent<T> {

    class Node<T>(val value: T, var next: Node<T>?)

    @Volatile
    var root: Node<T>? = null
        private set

    @Synchronized
    fun add(value: T) {
        val node = Node(value, null)
        var last = root
        if (last == null) {
            root = node
            return
        }
        // Appends at the tail, so values keep insertion order and duplicates stay.
        while (last!!.next != null) last = last.next
        last.next = node
    }

    @Synchronized
    fun clear() {
        root = null
    }
}

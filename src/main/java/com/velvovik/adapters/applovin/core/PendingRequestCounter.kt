/*
 * An AtomicInteger behind increment and decrement keeps the count right when loads start and
 * finish on different threads.
 */
package com.velvovik.adapters.applovin.core

import java.util.concurrent.atomic.AtomicInteger

/** How many bridge loads MAX started that have not yet given it an ad. */
internal object PendingRequestCounter {
    private val count = AtomicInteger()

    fun increment() {
        count.incrementAndGet()
    }

    fun decrement() {
        count.decrementAndGet()
    }
}

package app.core

/**
 * Shared registry of handler and pending-value maps.
 */
object HandlerRegistry {

    /** Registered handler callbacks keyed by ID. */
    val handlers = mutableMapOf<String, (Any?) -> Boolean?>()

    /** Pending payloads keyed by ID. */
    val pending = mutableMapOf<String, Any?>()

    fun register(key: String, value: (Any?) -> Boolean?) {
        handlers[key] = value
    }
}

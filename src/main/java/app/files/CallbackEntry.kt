package app.files

/**
 * A screen's unit in a network registry (`v1_2`): [callback] runs when the network comes back,
 * [onLost] when it goes away. The last two slots are passed as null by every caller.
 */
class CallbackEntry(
    val callback: () -> Unit,
    val onLost: (() -> Unit)?,
    val onLosing: (() -> Unit)?,
    val onUnavailable: (() -> Unit)?,
)

/*
 * Turns a click into a toggle: kind 0 reports the opposite of the selection state captured when
 * the handler was built, and other kinds do nothing.
 */
package app.ui.callbacks

/**
 * A card's click handler (R8 name), picked by [kind]: 0 hands [onToggle] the inverse of [selected],
 * so TrackCardContent's header row switches the card on or off as its Switch does.
 */
class SelectionToggle(
    private val onToggle: (Boolean) -> Unit,
    private val selected: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onToggle(!selected)
        }
    }
}

/*
 * Closes the drawer and then sets the flag false, unless timeoutMs is zero or negative or the
 * drawer is already closed.
 */
package app.home

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.MutableState

class ClosedChannelWatcher(
    private val timeoutMs: Long,
    private val channelState: DrawerState,
    private val closedFlag: MutableState<Boolean>
) {
    suspend fun run() {
        if (timeoutMs <= 0) return
        val left = channelState.currentValue
        val right = channelState.targetValue
        // Both values must be Closed to skip, so a drawer still animating toward Open is closed
        // too.
        if (left == DrawerValue.Closed && right == DrawerValue.Closed) return
        channelState.close()
        closedFlag.value = false
    }
}

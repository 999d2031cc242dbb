/*
 * Mode 0 opens the drawer and then sets the flag true, while any other mode closes it and sets the
 * flag false. Each flag write waits until the drawer call returns.
 */
package app.home

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState

class ToggleLoadingRoutine(
    private val stateHolder: DrawerState, private val loadingFlag: MutableState<Boolean>, private val mode: Int
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                stateHolder.open()
                loadingFlag.value = true
            }

            else -> {
                stateHolder.close()
                loadingFlag.value = false
            }
        }
    }
}

package com.inmobi.media

/**
 * R8-merged callback (this name holds no ad-SDK code) taking one argument. Kind 17 is the update
 * dialog's close action from AppState.showUpdateDialog: it runs the action that continues start-up.
 */
class eq(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            17 -> (target as () -> Any?).invoke()
        }
        return Unit
    }
}

package com.inmobi.media

import com.priridex.app.ui.Activities.GroupEditActivity

/**
 * R8-merged callback (this name holds no ad-SDK code) taking one argument. Kind 17 is the update
 * dialog's close action from AppState.showUpdateDialog: it runs the action that continues start-up.
 * Kind 23 is the group page's folder pick (GroupEditClickListener 0): the picked path goes into the
 * storage field.
 */
class eq(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            17 -> (target as () -> Any?).invoke()
            23 -> (target as GroupEditActivity).etStorage.setText(p1 as String?)
        }
        return Unit
    }
}

/*
 * One callback class serving several callers, chosen by kind. Each arm casts target, and p1 where
 * it uses it, to the type its caller supplies, so a wrong pairing throws ClassCastException. A
 * kind with no arm does nothing, and every call returns Unit whatever the arm produced.
 */
package com.inmobi.media

import PModel.AdvanceFiler
import com.priridex.app.ui.Activities.FilterActivityTV
import com.priridex.app.ui.Activities.GroupEditActivity
import functions.BooleanCallback

/**
 * R8-merged callback (this name holds no ad-SDK code) taking one argument. Kind 17 is the update
 * dialog's close action from AppState.showUpdateDialog: it runs the action that continues start-up.
 * Kind 23 is the group page's folder pick (GroupEditClickListener 0): the picked path goes into the
 * storage field. Kind 22 is the TV filter screen's result: the filter the user applied shows its
 * titles.
 */
class eq(private val target: Any?, private val kind: Int) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            17 -> (target as () -> Any?).invoke()
            22 -> (target as FilterActivityTV).showResults(p1 as AdvanceFiler)
            23 -> (target as GroupEditActivity).etStorage.setText(p1 as String?)
        }
        return Unit
    }
}

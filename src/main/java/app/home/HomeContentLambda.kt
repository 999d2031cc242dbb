/*
 * Supplies the composable content for NewHomeActivity in two variants selected by kind. Kind 0
 * wraps a nested kind-1 instance in AppTheme. Every other kind shows LoginFlow while the
 * activity's contentVisible state is true. That variant reads the activity's panel state,
 * launcher, initial tab, scroll positions and refresh key. It also builds five callbacks bound to
 * the activity, each kept in a slot and rebuilt only when h(home) reports a different activity.
 */
package app.home

import androidx.compose.runtime.p_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.x2_2

import callbacks.ActivityLambda

import com.priridex.app.ui.compose.preview.NewHomeActivity

import nh.o_2

import theme.AppTheme

import yg.b0_2

class HomeContentLambda(val activity: NewHomeActivity, val kind: Int) : nh.n {
    /**
     * Both branches return b0_2.a; composer must be a w_2 and changed an Int, or the casts throw.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        val currentKind = kind
        val unit = b0_2.a
        val home = activity
        val defaultFlag = false
        when (currentKind) {
            0 -> {
                val typedComposer = composer as q_2
                val flags = (changed as Int).toInt()
                val stability = NewHomeActivity.stability
                // A value of 2 in the low two bits makes shouldCompose false: flags 2 gives false,
                // flags 0 or 3 gives true; when P returns false, S() runs instead.
                val shouldCompose = flags and 3 != 2
                val lowBit = flags and 1
                val composerImpl = typedComposer as w_2
                if (composerImpl.P(lowBit, shouldCompose)) {
                    // The three false flags and the values 3072 and 7 are passed as they stand;
                    // the nested HomeContentLambda with kind 1 is the themed content.
                    AppTheme(
                        defaultFlag,
                        defaultFlag,
                        defaultFlag,
                        u1.e_2.c(
                            -314096802,
                            HomeContentLambda(
                                home,
                                1,
                            ),
                            composerImpl,
                        ),
                        composerImpl,
                        3072,
                        7,
                    )
                } else {
                    composerImpl.S()
                }
                return unit
            }

            else -> {
                val typedComposer = composer as q_2
                val flags = (changed as Int).toInt()
                val stability = NewHomeActivity.stability
                val shouldCompose = flags and 3 != 2
                val lowBit = flags and 1
                val composerImpl = typedComposer as w_2
                if (composerImpl.P(lowBit, shouldCompose)) {
                    // When contentVisible is false only an empty Y group is emitted and LoginFlow
                    // is not called.
                    if ((home.contentVisible as x2_2).getValue() as Boolean) {
                        composerImpl.Y(1475992591)
                        // contentKey's current value is given to W with a fixed number before
                        // LoginFlow is called; the two p(false) calls after LoginFlow follow this
                        // W and the Y above it.
                        composerImpl.W(-1199312661, (home.contentKey as x2_2).getValue())
                        val panelOpenState = home.panelOpenState
                        val launcher = home.loginActivityResultLauncher
                        val initialTab = home.initialTab
                        val scrollPositions = home.scrollPositions
                        // Read as a Number and widened to Long, the type LoginFlow takes for
                        // refreshKey.
                        val refreshKey = ((home.refreshKeyState as x2_2).getValue() as Number).toLong()
                        val panelCallbackStale = composerImpl.h(home)
                        var panelCallback = composerImpl.M()
                        val emptySlot = p_2.a
                        if (panelCallbackStale || panelCallback == emptySlot) {
                            // ActivityValueCallback variants 0, 1 and 2 serve the panel, tab and
                            // drawer callbacks; the reload action and the scroll lambda use
                            // ActivityAction 2 and ActivityLambda 9.
                            panelCallback = ActivityValueCallback(home, 0)
                            composerImpl.j0(panelCallback)
                        }
                        val onPanelOpenChange = panelCallback as nh.k_2
                        val reloadStale = composerImpl.h(home)
                        var reloadAction = composerImpl.M()
                        if (reloadStale || reloadAction == emptySlot) {
                            reloadAction = ActivityAction(home, 2)
                            composerImpl.j0(reloadAction)
                        }
                        val onReloadActivity = reloadAction as nh.a_2
                        val tabCallbackStale = composerImpl.h(home)
                        var tabCallback = composerImpl.M()
                        if (tabCallbackStale || tabCallback == emptySlot) {
                            tabCallback = ActivityValueCallback(home, 1)
                            composerImpl.j0(tabCallback)
                        }
                        val onTabChange = tabCallback as nh.k_2
                        val scrollCallbackStale = composerImpl.h(home)
                        var scrollCallback = composerImpl.M()
                        if (scrollCallbackStale || scrollCallback == emptySlot) {
                            scrollCallback = ActivityLambda(home, 9)
                            composerImpl.j0(scrollCallback)
                        }
                        val onListScroll = scrollCallback as o_2
                        val drawerCallbackStale = composerImpl.h(home)
                        var drawerCallback = composerImpl.M()
                        if (drawerCallbackStale || drawerCallback == emptySlot) {
                            drawerCallback = ActivityValueCallback(home, 2)
                            composerImpl.j0(drawerCallback)
                        }
                        // changed is 0, so every change bit LoginFlow uses comes from its own
                        // checks.
                        LoginFlow(
                            panelOpenState,
                            launcher,
                            onPanelOpenChange,
                            onReloadActivity,
                            initialTab,
                            onTabChange,
                            onListScroll,
                            scrollPositions,
                            refreshKey,
                            drawerCallback as nh.k_2,
                            composerImpl,
                            0,
                        )
                        composerImpl.p(false)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(1477181348)
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.S()
                }
                return unit
            }
        }
    }
}

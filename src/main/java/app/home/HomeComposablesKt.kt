/*
 * Builds two parts of the home screen. The first is a row of up to two buttons: the page number
 * decides which buttons exist, and their layer follows a value driven by visible. The second is a
 * larger flow that wires tab selection, a login helper, back actions for the panel and
 * drawerState, saved list positions and a HomeViewModel into f2_2.c. Both functions fold each
 * argument's change check into a dirty bitmask, keep derived callbacks and effects in slots
 * rebuilt only when a relevant bit or check reports a change, and end by registering an update
 * object with the same arguments. In LoginFlow, selectedTab picks which of four list states the
 * scroll effect follows, and one drawerGesturesEnabled state is handed to the back action, both
 * drawer effects and both content blocks. The ViewModel lookup needs a store owner, otherwise
 * composition throws.
 */
package app.home

import android.content.Context

import androidx.compose.runtime.k_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.u2_2
import androidx.compose.runtime.w_2
import androidx.compose.runtime.x2_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import auth.AuthSession

import b3.p1_2
import b3.r0_2

import com.inmobi.media.rr

import components.FabIconContent
import components.LoginHelper

import dl.d0_2

import effects.DrawerStateEffect

import fab.FabClickAction

import h2.r_2
import h2.z_2

import i0.s1_2
import i0.x1_2

import app.search.tasks.b2_2
import app.search.tasks.d1
import app.search.tasks.f2_2
import app.search.tasks.j0_2
import app.search.tasks.t0_2
import app.search.tasks.z3_2

import ik.c0_2

import nh.o_2

import uh.k0_2

import uistate.StateLambda

import app.search.HomeUiState
import viewmodel.HomeViewModel

/**
 * Created once when the file's top-level values are initialized and shared by every
 * AnimatedFabMenu call; built from FabIconContent variant 3 and passed as the content of the
 * primary button's d1.a call.
 */
val primaryFabContent = u1.d_2(-1407736732, false, FabIconContent(0.toByte(), 3))

/**
 * Same as primaryFabContent but with variant 4, used only by the secondary button.
 */
val secondaryFabContent = u1.d_2(1449486491, false, FabIconContent(0.toByte(), 4))

/**
 * visible sets the target of the alpha value and is captured by each click action; page decides
 * which of the two buttons exist.
 */
fun AnimatedFabMenu(
    visible: Boolean,
    flag: Boolean,
    page: Int,
    onPrimaryClick: nh.a_2,
    onSecondaryClick: nh.a_2,
    composer: q_2,
    changed: Int,
) {
    val composerImpl = composer as w_2
    composerImpl.a0(892499272)
    // Each checked argument adds one of two bits: the higher one when its check (g, d or h)
    // reports a change, the lower one otherwise. With changed = 0 and no change reported, dirty =
    // 2 | 128 | 1024 | 8192 = 9346.
    val dirty = changed or (
        if (composerImpl.g(visible)) 4 else 2) or (
        if (composerImpl.d(page)) 256 else 128) or (
        if (composerImpl.h(onPrimaryClick)) 2048 else 1024) or (
        if (composerImpl.h(onSecondaryClick)) 16384 else 8192)
    // Mask 0x2483 keeps bit 0 and the four lower bits, so the second argument is false only when
    // the masked value is exactly 9346, as in the no-change case; when P returns false, S() runs
    // instead of the body, but the update scope below is still registered.
    if (!composerImpl.P(dirty and 1, dirty and 0x2483 != 9346)) {
        composerImpl.S()
    } else {
        // Target value is 1f when visible and 0f otherwise; alphaState is read through the layer
        // block, not here.
        val alphaState = a0.i_2.b(if (!visible) 0f else 1f, a0.e_2.q(300, 6, null), "fabAlpha", composerImpl, 3120, 20)
        // The primary button is hidden on pages 1 to 3, the secondary one is shown only on page 0.
        val showPrimary = if (page != 1 && page != 2 && page != 3) 1 else 0
        val showSecondary = if (page == 0) 1 else 0
        // Both flags are 0 only for pages 1 to 3, so those pages emit an empty group and no row.
        if (showPrimary == 0 && showSecondary == 0) {
            composerImpl.Y(-1692778150)
            composerImpl.p(false)
        } else {
            composerImpl.Y(-1696072458)
            val modifierCompanion = a2.q_2.b
            val paddedModifier = i0.c_2.v(x1_2.b(modifierCompanion, 1f), 16, 36)
            // The layer block is rebuilt only when f reports a new alphaState or the slot read by
            // M still holds p_2.a; otherwise the stored StateLambda is reused.
            val alphaChanged =
                composerImpl.f(alphaState)
            var layerBlock = composerImpl.M()
            if (alphaChanged || layerBlock == p_2.a) {
                layerBlock = StateLambda(alphaState, 11)
                composerImpl.j0(layerBlock)
            }
            val layerModifier = z_2.q(paddedModifier, layerBlock as nh.k_2)
            // Page 0 gives both buttons and i0.h_2.f; any page outside 0 to 3 gives only the
            // primary button and i0.h_2.a.
            val rowPolicy = s1_2.a(
                when {
                    showPrimary != 0 && showSecondary != 0 -> i0.h_2.f
                    showPrimary != 0 && showSecondary == 0 -> i0.h_2.a
                    showPrimary == 0 && showSecondary != 0 -> i0.h_2.b
                    else -> i0.h_2.d
                },
                a2.d_2.k,
                composerImpl,
                0,
            )
            val hashCode = java.lang.Long.hashCode(composerImpl.T)
            val localMap = composerImpl.l()
            val materializedModifier = a2.a_2.c(layerModifier, composerImpl)
            val nodeFactory = a3.h_2.b
            composerImpl.c0()
            // composerImpl.S picks between k(nodeFactory) and m0(); the k_2 calls that follow run
            // in both cases, in this fixed order.
            if (composerImpl.S) composerImpl.k(nodeFactory) else composerImpl.m0()
            k_2.I(composerImpl, rowPolicy, a3.h_2.f)
            k_2.I(composerImpl, localMap, a3.h_2.e)
            k_2.w(composerImpl, hashCode, a3.h_2.g)
            k_2.E(composerImpl, a3.h_2.h)
            k_2.I(composerImpl, materializedModifier, a3.h_2.d)
            // Each button branch, shown or not, calls Y with its own key and then p(false) once,
            // so both sides of the branch make the same number of calls.
            if (showPrimary != 0) {
                composerImpl.Y(1942795488)
                val fabModifier = x1_2.g(modifierCompanion, 56)
                val gradientColors = arrayOfNulls<r_2>(2)
                gradientColors[0] = r_2(r_2.b(r_2.e, 0.2f))
                gradientColors[1] = r_2(r_2.b(r_2.e, 0.1f))
                // Background is a gradient of r_2.e at 0.2f and 0.1f through r_2.b, drawn with
                // p0.f_2.a over the 56-sized modifier.
                val backgroundModifier = c0.n.d(fabModifier, d0_2.E(ve.a_2.n(gradientColors), 0f, 14), p0.f_2.a, 4)
                // Mask 7168 covers the onPrimaryClick bits and equals 2048 when h reported a
                // change; mask 14 covers visible and equals 4 when g reported one. Either case
                // rebuilds the action, so FabClickAction picks up a new visible value.
                val clickChanged =
                    (if ((dirty and 7168) == 2048) 1 else 0) or
                        if ((dirty and 14) == 4) 1 else 0
                var clickAction = composerImpl.M()
                if (clickChanged != 0 || clickAction == p_2.a) {
                    // Variant 1 pairs visible with onPrimaryClick; the secondary button uses
                    // variant 2 with its own callback.
                    clickAction = FabClickAction(visible, onPrimaryClick, 1)
                    composerImpl.j0(clickAction)
                }
                // Both buttons pass the same colors, zeroed j0_2.j value and flags 12610560 to
                // d1.a; only action, background and content differ.
                d1.a(
                    clickAction as nh.a_2,
                    backgroundModifier,
                    null,
                    r_2.b(r_2.e, 0.15f),
                    r_2.e,
                    j0_2.j(0f, 0f, 0f, 0f, 0),
                    primaryFabContent,
                    composerImpl,
                    12610560,
                )
                composerImpl.p(false)
            } else {
                composerImpl.Y(1944126907)
                composerImpl.p(false)
            }
            if (showSecondary != 0) {
                composerImpl.Y(1944223162)
                val fabModifier = x1_2.g(modifierCompanion, 56)
                val gradientColors = arrayOfNulls<r_2>(2)
                gradientColors[0] = r_2(r_2.b(r_2.e, 0.2f))
                gradientColors[1] = r_2(r_2.b(r_2.e, 0.1f))
                val backgroundModifier = c0.n.d(fabModifier, d0_2.E(ve.a_2.n(gradientColors), 0f, 14), p0.f_2.a, 4)
                // Mask 57344 covers the onSecondaryClick bits and equals 16384 when its check
                // reported a change.
                val clickChanged =
                    (if ((dirty and 57344) == 16384) 1 else 0) or
                        if ((dirty and 14) == 4) 1 else 0
                var clickAction = composerImpl.M()
                if (clickChanged != 0 || clickAction == p_2.a) {
                    clickAction = FabClickAction(visible, onSecondaryClick, 2)
                    composerImpl.j0(clickAction)
                }
                d1.a(
                    clickAction as nh.a_2,
                    backgroundModifier,
                    null,
                    r_2.b(r_2.e, 0.15f),
                    r_2.e,
                    j0_2.j(0f, 0f, 0f, 0f, 0),
                    secondaryFabContent,
                    composerImpl,
                    12610560,
                )
                composerImpl.p(false)
            } else {
                composerImpl.Y(1945560347)
                composerImpl.p(false)
            }
            composerImpl.p(true)
            composerImpl.p(false)
        }
    }
    // Registered even when the body was skipped; the update receives the original changed value,
    // not dirty, together with all six arguments, flag included.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = AnimatedFabMenuUpdate(visible, flag, page, onPrimaryClick, onSecondaryClick, changed)
    }
}

/**
 * Owns the selected tab, the login helper, the back actions for the panel and drawerState, the
 * effects keyed on tab, drawer state, refresh key and active list, and the HomeViewModel state,
 * then hands them to f2_2.c.
 */
fun LoginFlow(
    panelOpen: androidx.compose.runtime.d1,
    loginActivityResultLauncher: k.b,
    onPanelOpenChange: nh.k_2,
    onReloadActivity: nh.a_2,
    initialTab: Int,
    onTabChange: nh.k_2,
    onListScroll: o_2,
    scrollPositions: Map<Int, yg.l_2>,
    refreshKey: Long,
    onDrawerOpenChange: nh.k_2,
    composer: q_2,
    changed: Int
) {
    val composerImpl = composer as w_2
    composerImpl.a0(-1866689501)
    // Same two-bit scheme per argument as AnimatedFabMenu, three bits apart for ten arguments;
    // with changed = 0 and no change reported dirty is 306783378, which is the mask 306783379
    // without bit 0, so the second argument to P is false.
    val dirty = changed or (
        if (composerImpl.f(panelOpen)) 4 else 2) or (
        if (composerImpl.h(loginActivityResultLauncher)) 32 else 16) or (
        if (composerImpl.h(onPanelOpenChange)) 256 else 128) or (
        if (composerImpl.h(onReloadActivity)) 2048 else 1024) or (
        if (composerImpl.d(initialTab)) 16384 else 8192) or (
        if (composerImpl.h(onTabChange)) 131072 else 65536) or (
        if (composerImpl.h(onListScroll)) 1048576 else 524288) or (
        if (composerImpl.h(scrollPositions)) 8388608 else 4194304) or (
        if (composerImpl.e(refreshKey)) 67108864 else 33554432) or (
        if (composerImpl.h(onDrawerOpenChange)) 536870912 else 268435456)
    if (!composerImpl.P(dirty and 1, dirty and 306783379 != 306783378)) {
        composerImpl.S()
    } else {
        val localContext = r0_2.b
        val context = composerImpl.j(localContext) as Context
        // initialTab is read only while the slot is empty, so a later call with a different
        // initialTab leaves the stored tab untouched.
        var tabSlot = composerImpl.M()
        if (tabSlot == p_2.a) {
            tabSlot = k_2.z(initialTab)
            composerImpl.j0(tabSlot)
        }
        val selectedTab = tabSlot as u2_2
        val currentTab = selectedTab.h()
        // Mask 458752 covers onTabChange's bits; 131072 means h reported a new callback, which
        // rebuilds the effect that k_2.f keys on currentTab.
        val tabCallbackChanged = if ((dirty and 458752) == 131072) 1 else 0
        var tabEffect = composerImpl.M()
        if (tabCallbackChanged != 0 || tabEffect == p_2.a) {
            tabEffect = androidx.lifecycle.r_2(onTabChange, selectedTab, null, 15)
            composerImpl.j0(tabEffect)
        }
        k_2.f(composerImpl, currentTab, tabEffect as nh.n)
        var loggedInSlot = composerImpl.M()
        if (loggedInSlot == p_2.a) {
            // Login status is read only when the slot is first filled; a null AuthSession.oAuth
            // gives false, and a later status change is not read again here.
            val oAuth =
                AuthSession.oAuth
            loggedInSlot = k_2.C(oAuth?.getStatus() ?: false)
            composerImpl.j0(loggedInSlot)
        }
        val loggedIn = loggedInSlot as androidx.compose.runtime.d1
        val activity =
            context as? FragmentActivity
        // Null when the context is not a FragmentActivity.
        var supportFragmentManager: FragmentManager? = activity?.getSupportFragmentManager()
        var onCloseSlot = composerImpl.M()
        if (onCloseSlot == p_2.a) {
            // rr(23) is created once and kept, then handed to LoginHelper as its close action.
            onCloseSlot = rr(23)
            composerImpl.j0(onCloseSlot)
        }
        val onClose = onCloseSlot as nh.a_2
        // helperFlags keeps the launcher bits (dirty and 112) and shifts onReloadActivity's bits
        // left by 6 into the 458752 range, so 1024 becomes 65536 and 2048 becomes 131072.
        val helperFlags = (dirty and 112) or 27648 or ((dirty shl 6) and 458752)
        val currentContext = composerImpl.j(localContext) as Context
        // Falls back to the activity of the composition's current context.
        if (supportFragmentManager == null) {
            val fallbackActivity =
                currentContext as? FragmentActivity
            supportFragmentManager = fallbackActivity?.getSupportFragmentManager()
        }
        val helperContext = context
        // Worked example: if h(onReloadActivity) reported a change, helperFlags and 196608 is
        // 131072 and the helper is rebuilt without calling f. With 65536 instead, 65536 xor 196608
        // = 131072 is not above 131072 and 65536 differs from 131072, so only the context,
        // launcher and fragment manager checks count.
        val helperChanged = composerImpl.f(helperContext) or
            composerImpl.f(loginActivityResultLauncher) or
            composerImpl.f(supportFragmentManager) or
            composerImpl.f(null) or
            ((((helperFlags and 458752) xor 196608) > 131072 && composerImpl.f(onReloadActivity)) ||
                (helperFlags and 196608) == 131072)
        var helperSlot = composerImpl.M()
        if (helperChanged || helperSlot == p_2.a) {
            // Built with a null fragment manager when neither context resolves to a
            // FragmentActivity.
            helperSlot = LoginHelper(helperContext, loginActivityResultLauncher, supportFragmentManager, onClose, onReloadActivity).also {
                composerImpl.j0(it)
            }
        }
        val loginHelper = helperSlot as LoginHelper
        val panelOpenValue = panelOpen.getValue() as Boolean
        // Mask 896 covers onPanelOpenChange; 256 means its check reported a change, which rebuilds
        // the b2_2 action passed to k0_2.e together with the panel's open value.
        val panelCallbackChanged = if ((dirty and 896) == 256) 1 else 0
        var closePanelSlot = composerImpl.M()
        if (panelCallbackChanged != 0 || closePanelSlot == p_2.a) {
            closePanelSlot = b2_2(1, onPanelOpenChange)
            composerImpl.j0(closePanelSlot)
        }
        k0_2.e(
            panelOpenValue,
            closePanelSlot as nh.a_2,
            composerImpl,
            0,
        )
        val closedValue = t0_2.Closed
        val drawerState = f2_2.e(composerImpl)
        var scopeSlot = composerImpl.M()
        if (scopeSlot == p_2.a) {
            scopeSlot = k_2.p(composerImpl)
            composerImpl.j0(scopeSlot)
        }
        val coroutineScope = scopeSlot as c0_2
        var gesturesSlot = composerImpl.M()
        if (gesturesSlot == p_2.a) {
            gesturesSlot = k_2.C(false)
            composerImpl.j0(gesturesSlot)
        }
        val drawerGesturesEnabled = gesturesSlot as androidx.compose.runtime.d1
        // drawerOpen is false only when both h and k of drawerState.b_3 equal Closed; if either
        // differs, for example h is Closed but k is not, it is true.
        val drawerOpen = !((drawerState.b_3.h as x2_2).getValue() as t0_2 == closedValue &&
            (drawerState.b_3.k as androidx.compose.runtime.k0_2).getValue() as t0_2 == closedValue)
        // True only while drawerOpen is true and the panel is closed, so with the panel open this
        // k0_2.e call receives false while the panel's call receives true.
        val backEnabled = drawerOpen && !(panelOpen.getValue() as Boolean)
        // DrawerBackAction is rebuilt when the scope or drawerState check reports a change; it
        // shares drawerGesturesEnabled with both drawer effects.
        val drawerChanged = composerImpl.h(coroutineScope) or composerImpl.f(drawerState)
        var closeDrawerSlot = composerImpl.M()
        if (drawerChanged || closeDrawerSlot == p_2.a) {
            closeDrawerSlot = DrawerBackAction(coroutineScope, drawerState, drawerGesturesEnabled, 0)
            composerImpl.j0(closeDrawerSlot)
        }
        k0_2.e(
            backEnabled,
            closeDrawerSlot as nh.a_2,
            composerImpl,
            0,
        )
        val drawerOpenKey = drawerOpen
        // Mask 0x70000000 covers onDrawerOpenChange, and 536870912 means its check reported a
        // change; a change from g(drawerOpen) also rebuilds the effect, which k_2.f keys on
        // drawerOpen.
        val drawerCallbackChanged = ((0x70000000 and dirty) == 536870912) or composerImpl.g(drawerOpen)
        var drawerEffect = composerImpl.M()
        if (drawerCallbackChanged || drawerEffect == p_2.a) {
            drawerEffect = DrawerStateEffect(onDrawerOpenChange, drawerOpen, drawerGesturesEnabled, null)
            composerImpl.j0(drawerEffect)
        }
        k_2.f(composerImpl, drawerOpenKey, drawerEffect as nh.n)
        val refreshKeyValue = refreshKey
        // Mask 0xe000000 covers refreshKey and equals 67108864 when e reported a new value; a new
        // drawerState also rebuilds RefreshKeyEffect.
        val refreshChanged = ((0xe000000 and dirty) == 67108864) or composerImpl.f(drawerState)
        var refreshEffect = composerImpl.M()
        if (refreshChanged || refreshEffect == p_2.a) {
            refreshEffect = RefreshKeyEffect(refreshKey, drawerState, drawerGesturesEnabled, null)
            composerImpl.j0(refreshEffect)
        }
        k_2.f(composerImpl, refreshKeyValue, refreshEffect as nh.n)
        // Each tab restores its list from the saved (index, offset) pair.
        var position = scrollPositions[0]
        // A missing map entry or a null field starts the list at 0; keys other than 0 to 3 are
        // never read.
        val firstTabListState = k0.d0_2.a(
            (position?.b as Number?)?.toInt() ?: 0,
            composerImpl,
            (position?.c as Number?)?.toInt() ?: 0,
            0,
        )

        position = scrollPositions[1]
        val secondTabListState = k0.d0_2.a(
            (position?.b as Number?)?.toInt() ?: 0,
            composerImpl,
            (position?.c as Number?)?.toInt() ?: 0,
            0,
        )

        position = scrollPositions[2]
        val thirdTabListState = k0.d0_2.a(
            (position?.b as Number?)?.toInt() ?: 0,
            composerImpl,
            (position?.c as Number?)?.toInt() ?: 0,
            0,
        )

        position = scrollPositions[3]
        val fourthTabListState = k0.d0_2.a(
            (position?.b as Number?)?.toInt() ?: 0,
            composerImpl,
            (position?.c as Number?)?.toInt() ?: 0,
            0,
        )
        val currentTabIndex =
            selectedTab.h()
        // Tabs 1, 2 and 3 select the second, third and fourth list; 0 and any other value, such as
        // 5 or -1, select the first.
        val activeListState = if (currentTabIndex == 1) secondTabListState else if (currentTabIndex == 2) thirdTabListState else if (currentTabIndex != 3) firstTabListState else fourthTabListState
        val dimensionPixelSize =
            (composerImpl.j(p1_2.h) as x3.c_2).e0(200)
        var trackScrollSlot = composerImpl.M()
        if (trackScrollSlot == p_2.a) {
            trackScrollSlot = k_2.C(true)
            composerImpl.j0(trackScrollSlot)
        }
        val trackScroll = trackScrollSlot as androidx.compose.runtime.d1
        val tabChanged = composerImpl.d(selectedTab.h())
        var tabScrollSlot = composerImpl.M()
        if (tabChanged || tabScrollSlot == p_2.a) {
            // Recreated at 0 whenever d reports a new selected tab, so switching from tab 1 to tab
            // 2 starts this state from 0 again.
            tabScrollSlot = k_2.z(0)
            composerImpl.j0(tabScrollSlot)
        }
        val tabScrollState = tabScrollSlot as u2_2
        val tabKey =
            selectedTab.h()
        // Mask 3670016 covers onListScroll, and 1048576 means its check reported a change; any
        // change here rebuilds ListScrollEffect, which k_2.g keys on the active list and the tab.
        val scrollEffectChanged = composerImpl.f(activeListState) or
            ((dirty and 3670016) == 1048576) or
            composerImpl.f(tabScrollState) or
            composerImpl.d(dimensionPixelSize)
        var scrollEffect = composerImpl.M()
        if (scrollEffectChanged || scrollEffect == p_2.a) {
            scrollEffect = ListScrollEffect(activeListState, onListScroll, trackScroll, dimensionPixelSize, selectedTab, tabScrollState, null)
            composerImpl.j0(scrollEffect)
        }
        k_2.g(activeListState, tabKey, scrollEffect as nh.n, composerImpl)
        val owner = z5.a_2.a(composerImpl)
        // Composition stops with IllegalStateException when z5.a_2.a finds no owner.
        if (owner == null) {
            throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
            )
        }
        // Owners with a default factory supply their own creation extras; all others get y5.a_2.b.
        val extras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else y5.a_2.b
        val viewModel = uh.e_2.l(
            HomeViewModel::class,
            owner,
            null,
            null,
            extras,
            composerImpl,
        ) as HomeViewModel
        val uiState =
            k_2.n(
                viewModel.uiState,
                composerImpl,
            )
        // Read from the current uiState value on each run of the body and passed into
        // HomeScreenContent.
        val isLoading =
            (uiState.getValue() as HomeUiState).isLoading
        val gesturesEnabled = drawerGesturesEnabled.getValue() as Boolean
        // The first block gets the login state, scope, drawerState, helper, drawerOpen and gesture
        // state through z3_2; the second is HomeScreenContent with the ViewModel and panel state.
        // gesturesEnabled is read from the shared state at this point.
        f2_2.c(
            u1.e_2.c(
                250198634,
                z3_2(loggedIn, coroutineScope, drawerState, loginHelper, drawerOpen, drawerGesturesEnabled),
                composerImpl,
            ),
            null,
            drawerState,
            gesturesEnabled,
            0L,
            u1.e_2.c(
                -2039448379,
                HomeScreenContent(
                    viewModel,
                    helperContext,
                    firstTabListState,
                    panelOpen,
                    isLoading,
                    trackScroll,
                    coroutineScope,
                    drawerState,
                    onPanelOpenChange,
                    selectedTab,
                    drawerGesturesEnabled,
                ),
                composerImpl,
            ),
            composerImpl,
            196614,
        )
    }
    // As in AnimatedFabMenu, the update captures all ten arguments with the original changed
    // value.
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = LoginFlowUpdate(panelOpen, loginActivityResultLauncher, onPanelOpenChange, onReloadActivity, initialTab, onTabChange, onListScroll, scrollPositions, refreshKey, onDrawerOpenChange, changed)
    }
}

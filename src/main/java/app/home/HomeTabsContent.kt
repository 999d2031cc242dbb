/*
 * Draws the home screen as a full-size box whose body depends on the shared page index. Page 0 is
 * the feed and page 1 is a fragment. Pages 2 and 3 each show a fragment, a Compose list screen, or
 * a list fragment fed by a registered request, depending on the current user and a Compose switch.
 * Over the body it stacks a click-absorbing loading overlay, an optional indicator, the top bar
 * and the bottom tab bar. The tab bar's handler gets the same page state, so this body recomposes
 * whenever that state changes.
 */
package app.home

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.fragment.app.FragmentActivity
import b1.h1_2
import callbacks.ContextCallback
import com.bumptech.glide.f_2
import com.inmobi.media.rr
import components.ApiRequest
import components.BottomTabBar
import components.FragmentContainer
import components.RowRenderer
import components.TitledListScreen
import core.ApiFunctionRegistry
import app.core.AppState
import feed.HomeFeed
import fragments.AwesomeFragment
import fragments.LikesFragment
import fragments.MoreTitleFragment
import fragments.WatchesFragment
import h2.r_2
import app.search.tasks.b2_2
import app.search.tasks.m5_2
import app.lambda.a0_2
import kotlinx.coroutines.CoroutineScope
import tabs.TabSelectHandler
import title.TitleScreen

class HomeTabsContent(
    private val appState: TitleScreen,
    private val context: Context,
    private val listState: a0_2,
    private val isLoading: MutableState<Boolean>,
    private val showIndicator: Boolean,
    private val isRefreshing: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onItemClick: (Any?) -> Unit,
    private val pageSelector: MutableIntState,
    private val isOpen: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Box(Modifier.fillMaxSize().background(Color(r_2.b.toULong()))) {
            // Reading intValue here subscribes this composition to page changes. Any index outside
            // 0..3 draws no body, only the overlays and bars.
            when (pageSelector.intValue) {
                // The callback is remembered per context, so a new context yields a new callback.
                0 -> HomeFeed(
                    appState, remember(context) { ContextCallback(context, 4) }, listState, Modifier.fillMaxSize()
                )

                1 -> FragmentContainer(
                    AwesomeFragment::class.java, "AwesomeFragment", modifier = Modifier.fillMaxSize()
                )

                // With no current user, page 2 shows LikesFragment. With a user, the Compose
                // switch picks between the list screen and the registered-request fragment.
                2 -> if (AppState.currentUser == null) {
                    FragmentContainer(
                        LikesFragment::class.java, "LikesFragment", modifier = Modifier.fillMaxSize()
                    )
                } else if (AppState.useComposeScreens) {
                    TitledListScreen(
                        "\u067e\u0633\u0646\u062f\u06cc\u062f\u0647\u200c\u0647\u0627",
                        remember { RowRenderer(0, 6) },
                        false,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    // The key "likes" must equal the arg_api_function_id put in the bundle below.
                    // The call runs on every recomposition of this branch, but remember hands it
                    // the same ApiRequest each time.
                    ApiFunctionRegistry.register("likes", remember { ApiRequest(6) })
                    val bundle = Bundle()
                    bundle.putString("arg_title", "\u067e\u0633\u0646\u062f\u06cc\u062f\u0647 \u0647\u0627")
                    bundle.putString("arg_api_function_id", "likes")
                    // Its tag differs from page 3's MoreTitleFragment container, so the two
                    // containers are told apart.
                    FragmentContainer(
                        MoreTitleFragment::class.java, "MoreTitleFragment_Likes", bundle, Modifier.fillMaxSize()
                    )
                }

                3 -> if (AppState.currentUser == null) {
                    FragmentContainer(
                        WatchesFragment::class.java, "WatchesFragment", modifier = Modifier.fillMaxSize()
                    )
                } else if (AppState.useComposeScreens) {
                    // A context that is not a FragmentActivity gives null, and that null is still
                    // passed to h1_2.
                    val activity = context as? FragmentActivity
                    TitledListScreen(
                        "\u062a\u0645\u0627\u0634\u0627 \u0634\u062f\u0647\u200c\u0647\u0627",
                        remember { RowRenderer(0, 5) },
                        true,
                        remember(activity) { h1_2(activity, 10) },
                        Modifier.fillMaxSize()
                    )
                } else {
                    // Page 3 stores two requests under "watches": one through register and a
                    // second written straight into extraFunctions.
                    ApiFunctionRegistry.register("watches", remember { ApiRequest(7) })
                    ApiFunctionRegistry.extraFunctions["watches"] = remember { ApiRequest(8) }
                    val bundle = Bundle()
                    bundle.putString("arg_title", "\u062a\u0645\u0627\u0634\u0627 \u0634\u062f\u0647 \u0647\u0627")
                    bundle.putString("arg_api_function_id", "watches")
                    FragmentContainer(
                        MoreTitleFragment::class.java, "MoreTitleFragment_Watches", bundle, Modifier.fillMaxSize()
                    )
                }

                else -> {}
            }
            // Overlay drawn above the tabs, taking the clicks meant for the content below
            if (isLoading.value) {
                // zIndex 90 draws this overlay above siblings with lower or no zIndex, including
                // the indicator at 2. The clickable with no indication takes taps without showing
                // feedback.
                Box(
                    Modifier.fillMaxSize().background(Color(r_2.b.toULong())).zIndex(90f).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember { rr(23) }
                    )
                ) {
                    f_2.c(
                        remember(onItemClick) { b2_2(2, onItemClick) },
                        remember(context) { ContextCallback(context, 3) },
                        Modifier.fillMaxSize()
                    )
                }
            }
            // showIndicator is a plain Boolean, not state, so the indicator changes only when the
            // caller recomposes this with a new value.
            if (showIndicator) {
                m5_2.a(
                    Modifier.fillMaxWidth().align(Alignment.TopCenter).zIndex(2f),
                    Color(0xFFFFFFFF),
                    Color(r_2.h.toULong()),
                    null,
                    null,
                    0f,
                    0.8f,
                    120,
                    80
                )
            }
            // The drawer action is keyed on scope and drawerState but not isOpen, so a new isOpen
            // state alone keeps the old action.
            HomeTopBar(
                isRefreshing.value,
                showIndicator,
                pageSelector.intValue,
                remember(scope, drawerState) { DrawerAction(scope, drawerState, isOpen, 1) },
                remember(onItemClick) { b2_2(3, onItemClick) }
            )
            // The handler is remembered with no keys, so it keeps the first pageSelector it
            // received even if a different state is passed later.
            BottomTabBar(
                pageSelector.intValue,
                remember { TabSelectHandler(pageSelector, 6) },
                isRefreshing.value,
                Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

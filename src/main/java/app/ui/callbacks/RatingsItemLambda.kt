package app.ui.callbacks

import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.runtime.d1
import androidx.compose.runtime.p_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.w_2
import app.action.ClickAction

/**
 * One expandable rating section per mode: 0 IMDB, 1 Metacritic, 2 Rotten Tomatoes, any other
 * MyDramaList.
 */
class RatingsItemLambda(
    private val textColor: Long,
    private val expandedState: d1<Boolean>,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val onSectionClick: ClickAction,
    private val ratingState: s2_2<String?>,
    private val sourceState: s2_2<String?>,
    private val countState: s2_2<String?>,
    private val linkState: s2_2<String?>,
    private val mode: Int
):(Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (mode) {
            0 -> {
                p1 as k0.d_2
                p2 as w_2
                p3 as Int
                // The body runs only when the p3 flags require it; otherwise p2.S() skips it and
                // the previously emitted content is kept.
                if (p2.P(p3 and 1, p3 and 0x11 != 16)) {
                    val isExpanded = expandedState.value
                    // The toggle lambda is cached in the composer slot and rebuilt only when
                    // expandedState changes or the slot is still empty (p_2.a), so it keeps one
                    // identity across recompositions.
                    val changed = p2.f(expandedState)
                    var onExpandToggle = p2.M()
                    if (changed || onExpandToggle == p_2.a) {
                        // n0_2's second argument differs per section (1, 11, 3, 2), and each
                        // section relies on its own value.
                        onExpandToggle = n0_2(expandedState, 1)
                        p2.j0(onExpandToggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SliderComposables.ExpandableSection(
                        "IMDB ⭐",
                        "امتیاز و رأی",
                        textColor,
                        isExpanded,
                        onExpandToggle as () -> Unit,
                        backgroundColor,
                        contentColor,
                        u1.e_2.c(-666905891,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                mode = 0
                            ), p2
                        ),  p2,14352822)

                } else p2.S()
            }
            1 -> {
                p1 as k0.d_2
                p2 as w_2
                p3 as Int
                if (p2.P(p3 and 1, p3 and 0x11 != 16)) {
                    val isExpanded = expandedState.value
                    val changed = p2.f(expandedState)
                    var onExpandToggle = p2.M()
                    if (changed || onExpandToggle == p_2.a) {
                        onExpandToggle = n0_2(expandedState, 11)
                        p2.j0(onExpandToggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SliderComposables.ExpandableSection(
                        "Metacritic ⭐",
                        "منتقدین و UserScore",
                        textColor,
                        isExpanded,
                        onExpandToggle as () -> Unit,
                        backgroundColor,
                        contentColor,
                        u1.e_2.c(-1703916292,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                mode = 3
                            ), p2
                        ),  p2,14352822)

                } else p2.S()
            }

            2 -> {
                p1 as k0.d_2
                p2 as w_2
                p3 as Int
                if (p2.P(p3 and 1, p3 and 0x11 != 16)) {
                    val isExpanded = expandedState.value
                    val changed = p2.f(expandedState)
                    var onExpandToggle = p2.M()
                    if (changed || onExpandToggle == p_2.a) {
                        onExpandToggle = n0_2(expandedState, 3)
                        p2.j0(onExpandToggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SliderComposables.ExpandableSection(
                        "Rotten Tomatoes 🍅",
                        "گوجه و پاپکورن",
                        textColor,
                        isExpanded,
                        onExpandToggle as () -> Unit,
                        backgroundColor,
                        contentColor,
                        u1.e_2.c(1554040603,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                mode = 2
                            ), p2
                        ),p2,14352822)
                } else p2.S()
            }

            else -> {
                p1 as k0.d_2
                p2 as w_2
                p3 as Int
                if (p2.P(p3 and 1, p3 and 0x11 != 16)) {
                    val isExpanded = expandedState.value
                    val changed = p2.f(expandedState)
                    var onExpandToggle = p2.M()
                    if (changed || onExpandToggle == p_2.a) {
                        onExpandToggle = n0_2(expandedState, 2)
                        p2.j0(onExpandToggle)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SliderComposables.ExpandableSection(
                        "MyDramaList ⭐",
                        "امتیاز و رأی",
                        textColor,
                        isExpanded,
                        onExpandToggle as () -> Unit,
                        backgroundColor,
                        contentColor,
                        u1.e_2.c(517030202,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                mode = 1
                            ),  p2
                        ),
                         p2,14352822)

                } else p2.S()

            }
        }
        // The return value is only there to satisfy the lambda type; all the work is the
        // composition side effect.
        return Unit
    }
}

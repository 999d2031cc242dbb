/*
 * Renders one expandable ratings section as a lazy list item, with mode choosing the section: 0
 * IMDB, 1 Metacritic, 2 Rotten Tomatoes, and anything else MyDramaList. invoke takes the item
 * scope, the Composer and the changed flags as untyped arguments and casts them. It then either
 * skips the group or reads expandedState, caches a toggle lambda in the composer slot and calls
 * SliderComposables.ExpandableSection with a title, a subtitle, the colors and a composable body.
 * That body is a RatingFilterContent that receives this instance's expandedState and its four
 * float states.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily

/**
 * The colors are Long values passed unchanged to ExpandableSection and RatingFilterContent, and
 * onSectionClick is passed through to RatingFilterContent as it stands. mode is a val and only
 * selects the branch.
 */
class RatingsItemLambda(
    private val textColor: Long,
    private val expandedState: MutableState<Boolean>,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val onSectionClick: FontFamily?,
    private val ratingState: MutableFloatState,
    private val sourceState: MutableFloatState,
    private val countState: MutableFloatState,
    private val linkState: MutableFloatState,
    private val mode: Int
):(Any?, Any?, Any?) -> Any {
    /**
     * The casts throw ClassCastException if the arguments arrive in another order or of other
     * types.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Section, toggle and content numbers differ by branch. IMDB pairs n0_2 mode 1 with
        // RatingFilterContent mode 0, Metacritic pairs 11 with 3, Rotten Tomatoes pairs 3 with 2,
        // and MyDramaList pairs 2 with 1. Each branch must keep its own pair.
        when (mode) {
            0 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                // The body runs only when the p3 flags require it; otherwise p2.skipToGroupEnd() skips it and
                // the previously emitted content is kept.
                if (p3 and 0x11 != 16 || !p2.skipping) {
                    // Reading expandedState.value inside the group makes a change to it recompose
                    // this section with the new isExpanded.
                    val isExpanded = expandedState.value
                    // The toggle lambda is cached in the composer slot and rebuilt only when
                    // expandedState changes or the slot is still empty (Composer.Empty), so it keeps one
                    // identity across recompositions.
                    val changed = p2.changed(expandedState)
                    var onExpandToggle = p2.rememberedValue()
                    if (changed || onExpandToggle == Composer.Empty) {
                        onExpandToggle = n0_2(expandedState, 1)
                        p2.updateRememberedValue(onExpandToggle)
                    }
                    // rememberedValue returns Any?, so this cast assumes the slot holds the lambda
                    // this branch stored. Each branch passes its own composableLambda key, and all
                    // four keys differ.
                    @Suppress("UNCHECKED_CAST")
                    SliderComposables.ExpandableSection(
                        "IMDB ⭐",
                        "امتیاز و رأی",
                        textColor,
                        isExpanded,
                        onExpandToggle as () -> Unit,
                        backgroundColor,
                        contentColor,
                        androidx.compose.runtime.internal.composableLambda(p2, -666905891, true,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                0
                            )
                        ),  p2,14352822)

                } else p2.skipToGroupEnd()
            }
            // Metacritic follows the same flow as mode 0, with toggle mode 11 and content mode 3.
            1 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                // With p3 = 16 and a skipping composer, 16 and 0x11 gives 16 and the group is
                // skipped. With p3 = 0 or 17 the result is not 16, so the body runs even while
                // skipping.
                if (p3 and 0x11 != 16 || !p2.skipping) {
                    val isExpanded = expandedState.value
                    val changed = p2.changed(expandedState)
                    var onExpandToggle = p2.rememberedValue()
                    if (changed || onExpandToggle == Composer.Empty) {
                        onExpandToggle = n0_2(expandedState, 11)
                        p2.updateRememberedValue(onExpandToggle)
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
                        androidx.compose.runtime.internal.composableLambda(p2, -1703916292, true,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                3
                            )
                        ),  p2,14352822)

                } else p2.skipToGroupEnd()
            }

            // Rotten Tomatoes uses toggle mode 3 and content mode 2.
            2 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p3 and 0x11 != 16 || !p2.skipping) {
                    val isExpanded = expandedState.value
                    val changed = p2.changed(expandedState)
                    var onExpandToggle = p2.rememberedValue()
                    if (changed || onExpandToggle == Composer.Empty) {
                        onExpandToggle = n0_2(expandedState, 3)
                        p2.updateRememberedValue(onExpandToggle)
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
                        androidx.compose.runtime.internal.composableLambda(p2, 1554040603, true,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                2
                            )
                        ),p2,14352822)
                } else p2.skipToGroupEnd()
            }

            else -> {
                // Any mode other than 0, 1 or 2 lands here, so an unknown value renders the
                // MyDramaList section rather than nothing.
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p3 and 0x11 != 16 || !p2.skipping) {
                    val isExpanded = expandedState.value
                    val changed = p2.changed(expandedState)
                    var onExpandToggle = p2.rememberedValue()
                    if (changed || onExpandToggle == Composer.Empty) {
                        onExpandToggle = n0_2(expandedState, 2)
                        p2.updateRememberedValue(onExpandToggle)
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
                        androidx.compose.runtime.internal.composableLambda(p2, 517030202, true,
                            RatingFilterContent(
                                expandedState,
                                textColor,
                                onSectionClick,
                                ratingState,
                                sourceState,
                                countState,
                                linkState,
                                1
                            )
                        ),
                         p2,14352822)

                } else p2.skipToGroupEnd()

            }
        }
        // The function type requires Any as the return type, so Unit is returned after every
        // branch.
        return Unit
    }
}

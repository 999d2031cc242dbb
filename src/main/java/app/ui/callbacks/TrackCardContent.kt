/*
 * Builds a track card body as a composable lambda and exposes it through a three-argument
 * function, so a caller can pass it as ColumnScope content. The header row holds the icon and
 * texts and, on expandable cards, a switch. Both the header click and the switch report through
 * selectionState. Because selected is fixed per instance, a toggle only shows once the caller
 * recomposes with a new value.
 */
package app.ui.callbacks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card body: icon, title and subtitle, an optional switch that toggles the
 * selection, and the actions shown while selected (or always when not expandable).
 */
class TrackCardContent(
    private val selected: Boolean, private val expandable: Boolean,
    private val iconTint: Color, private val selectionState: (Boolean) -> Unit,
    private val icon: Painter,
    private val title: String,
    private val subtitle: String,
    private val actions: @Composable ColumnScope.() -> Unit
) : (Any?, Any?, Any?) -> Any {

    /**
     * Pads the card by 16dp and leaves 12dp between the header row and the actions block.
     */
    private val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets this row take all the width the switch leaves, so the click area
                // spans the header except the switch.
                Row(
                    modifier = run {
                        var mod: Modifier = Modifier.weight(1f)
                        if (expandable) {
                            // Keyed on both values, so the handler is rebuilt whenever either
                            // changes and never holds an out-of-date selected value; otherwise the
                            // same instance is reused across recompositions.
                            val onClick = remember(selectionState, selected) {
                                SelectionToggle(
                                    selectionState,
                                    selected,
                                    0
                                )
                            }
                            mod = mod.clickable(onClick = onClick)
                        }
                        mod
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Modifiers apply in order: a 24dp box, a translucent circle drawn over all of
                    // it, then 4dp padding, leaving 16dp for the painter.
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        tint = iconTint,
                        modifier = Modifier
                            .size(24.dp)
                            .background(Color.White.copy(alpha = 0.08f), CircleShape)
                            .padding(4.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    // Takes the width left after the 24dp icon and 12dp spacer. The subtitle is
                    // cut to one line with an ellipsis, while the title may wrap.
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = title,
                            fontWeight = FontWeight.SemiBold,
                            color = Color.White,
                            fontSize = 16.sp
                        )
                        Text(
                            text = subtitle,
                            fontSize = 13.sp,
                            color = Color.White.copy(alpha = 0.7f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                if (expandable) {
                    // The switch hands its requested value straight to selectionState; its checked
                    // state follows selected, not its own taps.
                    Switch(
                        checked = selected,
                        onCheckedChange = selectionState,
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = iconTint.copy(alpha = 0.6f),
                            checkedBorderColor = iconTint,
                            uncheckedThumbColor = Color.White.copy(alpha = 0.9f),
                            uncheckedTrackColor = Color.White.copy(alpha = 0.2f),
                            uncheckedBorderColor = Color.White.copy(alpha = 0.3f),
                        ),
                    )
                }
            }
            // Inside a ColumnScope, this resolves to the column variant, which by default expands
            // and fades the actions vertically. Non-expandable cards always show them.
            AnimatedVisibility(
                visible = selected || !expandable
            ) {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // this is the inner Column's scope, so the actions lay out as its
                    // start-aligned children.
                    actions.invoke(this)
                }
            }
        }
    }

    // Runs the composable body with the Card's scope, composer and change flags
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The casts need the scope, the Composer and the Int flags in that order; other argument
        // types throw ClassCastException before the body runs.
        @Suppress("UNCHECKED_CAST")
        (content as (ColumnScope, Composer, Int) -> Unit)(p1 as ColumnScope, p2 as Composer, p3 as Int)
        // Unit satisfies the Any return type of the function interface.
        return Unit
    }


}

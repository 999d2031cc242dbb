/*
 * Fills a lazy row with one TV Surface card per string, each card with its own click. OptionCard
 * turns the selected flag and the accent long into colours and borders before drawing
 * TextSurfaceContent. Cards do not scale on focus.
 */
package app.ui.callbacks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface

/**
 * CardBody's row: one card per item, the one at [selectedIndex] marked in [accent]; a click hands
 * the item to [onClick]. (CardBody's Compose output names it ItemRowContent, a name the filter's
 * apply row has in this program.)
 */
class OptionRowItems(
    private val selectedIndex: Int,
    private val accent: Long,
    private val items: List<String>,
    private val onClick: (String) -> Unit,
    private val fontFamily: FontFamily?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each click closure captures its item, so onClick gets the text; with duplicate strings
        // only the card at selectedIndex is marked.
        scope.itemsIndexed(items) { i, item -> OptionCard(item, i == selectedIndex, accent, fontFamily) { onClick(item) } }
    }
}

/**
 * One item of CardBody's row, styled as the filter's step cards: white at 8% (selected: the
 * accent at 35%, with a 2 wide accent border), the accent when focused, with a 3 wide white border;
 * its face is TextSurfaceContent (the check icon and the label).
 */
@Composable
fun OptionCard(label: String, selected: Boolean, accent: Long, fontFamily: FontFamily?, onClick: () -> Unit) {
    val white = Color.White
    // No zero fallback here: the packed accent is used as given.
    val accentColor = Color(accent.toULong())
    // One shape serves every interaction state, so corners never change on focus or press.
    val shape = RoundedCornerShape(12.dp)
    val focusedBorder = Border(BorderStroke(3.dp, white), shape = shape)
    // Focused fill is the accent at 55% when selected and 40% otherwise, so a selected card goes
    // from 35% to 55%. On focus the 3 dp white border replaces the 2 dp accent one.
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceShape(shape, shape, shape, shape, shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) accentColor.copy(alpha = 0.35f) else white.copy(alpha = 0.08f),
            contentColor = white,
            focusedContainerColor = accentColor.copy(alpha = if (selected) 0.55f else 0.4f),
        ),
        scale = ClickableSurfaceScale.None,
        border = ClickableSurfaceDefaults.border(
            border = if (selected) Border(BorderStroke(2.dp, accentColor), shape = shape) else Border.None,
            focusedBorder = focusedBorder,
            disabledBorder = Border.None,
            focusedDisabledBorder = Border.None,
        ),
    ) {
        // Invoked by hand with this surface's scope as receiver and changed 0.
        TextSurfaceContent(selected, label, fontFamily).invoke(this, currentComposer, 0)
    }
}

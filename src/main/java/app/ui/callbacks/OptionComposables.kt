/*
 * Lays out choice lists: the chip row wraps choices with a FlowRow, the titled variant puts a text
 * header over that row, and the list variant stacks choices in a Column. All three hand the chips
 * themselves to SelectableListContent, invoked by hand with the current composer. The file also
 * holds the selected chip's check icon and an adapter that turns a one-argument function into a
 * BooleanCallback.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import functions.BooleanCallback

// The advanced filter's choice sections (SectionItemsContent through SliderComposables'
// OptionRow, TitledOptionRow, OptionList and selectableList): one filter chip per choice
// (SelectableListContent kind 0), the one at the selected index marked; a pick hands its index on.

/** The choices as chips that wrap onto more rows. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectableChipRow(items: List<*>, selectedIndex: Int, onSelect: BooleanCallback, color: Long, labelStyle: FontFamily?) {
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // SelectableListContent is a function object, so it is invoked with currentComposer and
        // changed 0, which marks every argument as unknown so it compares them itself.
        SelectableListContent(items, selectedIndex, onSelect, color, labelStyle).invoke(currentComposer, 0)
    }
}

/** A titled choice section: [title], then the choices as chips. */
@Composable
fun TitledOptionRowContent(title: String, items: List<*>, selected: Int, onSelect: BooleanCallback, color: Long, style: FontFamily?) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The title takes the theme's onSurface colour; color is left for the chips.
        Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp, fontFamily = style)
        SelectableChipRow(items, selected, onSelect, color, style)
    }
}

/** The choices one under another. */
@Composable
fun OptionListContent(items: List<*>, selected: Int, onSelect: BooleanCallback, color: Long, style: FontFamily?) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Same hand invocation as in the chip row, but inside a Column so the choices stack
        // instead of wrapping.
        SelectableListContent(items, selected, onSelect, color, style).invoke(currentComposer, 0)
    }
}

/**
 * Kept at file level so one lambda instance backs selectedChipIcon in every composition.
 */
private val checkIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(FilterChipDefaults.IconSize))
}

/** The selected chip's leading icon: a check mark. */
val selectedChipIcon: ComposableLambda = composableLambdaInstance(-1431284126, true, checkIcon)

/** [this] as the BooleanCallback the chips take (a StateIndexSetter already is one). */
fun ((Any?) -> Any?).asCallback(): BooleanCallback = this as? BooleanCallback ?: object : BooleanCallback {
    // Each call forwards the argument and returns the wrapped function's result unchanged; a
    // receiver that already is a BooleanCallback is returned as is, so it is never wrapped twice.
    override fun invoke(p1: Any?): Any? = this@asCallback(p1)
}

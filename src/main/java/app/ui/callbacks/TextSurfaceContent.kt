/*
 * Emits a horizontal layout node by hand through the Compose runtime, holding a check-circle icon
 * and a text label, as content inside a box scope. The scope, composer and flags are cast first,
 * and when the flags and composer allow skipping, the group is skipped and nothing is emitted.
 * Otherwise the measure policy, key hash, composition locals, materialized modifier and node
 * factory are gathered first. The node is then started, these values are written into it, and the
 * icon and text are emitted as its children before endNode closes it.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.search.tasks.Texts
import nodes.NodeSetters

/** Icon and label row rendered inside a Surface; [selected] switches the tint and the weight. */
class TextSurfaceContent(
    val selected: Boolean,
    val label: String,
    val font: FontFamily?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        scope as BoxScope
        val composer = composerArg as Composer
        // Converting through Number accepts any numeric flag type before the mask test.
        val flags = (flagsArg as Number).toInt()
        // The body runs when (flags and 0x11) is not 16 or the composer cannot skip; for example,
        // flags 0x10 with skipping true goes to skipToGroupEnd.
        if ((flags and 0x11) != 16 || !composer.skipping) {
            val modifier = Modifier
            val padded = modifier.padding(horizontal = 18.dp, vertical = 14.dp)
            val rowPolicy = LibraryCalls.rowMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.CenterVertically, composer, 54)
            val keyHash = LibraryCalls.keyHash(composer)
            val locals = LibraryCalls.localMap(composer)
            val materialized = LibraryCalls.materialize(composer, padded)
            val nodeFactory = LibraryCalls.nodeConstructor()

            // Row layout node, emitted by hand.
            composer.startReusableNode()
            // A new node is created only while inserting, as on first composition; on
            // recomposition the existing node is reused and the setters below update it.
            if (composer.inserting) composer.createNode(nodeFactory)
            else composer.useNode()
            NodeSetters.set(composer, rowPolicy, LibraryCalls.setMeasurePolicy())
            NodeSetters.set(composer, locals, LibraryCalls.setLocals())
            NodeSetters.setHash(composer, keyHash)
            NodeSetters.set(composer, materialized, LibraryCalls.setModifier())

            // Icon, dimmed when not selected.
            val icon = Icons.Filled.CheckCircle
            // Unselected icons use white at 0.4 alpha, and the packed colour value is converted to
            // Long for the icon call.
            val iconTint = if (selected) Color.White.value.toLong() else Color.White.copy(alpha = 0.4f).value.toLong()
            LibraryCalls.icon(icon, null, modifier.size(22.dp), iconTint, composer, 432, 0)

            // Label text.
            val textColor = Color.White.value.toLong()
            val fontSize = LibraryCalls.sp(15)
            // Selection also bolds the label, while its colour stays white in both states.
            val weight = if (selected) FontWeight.Bold else FontWeight.Normal
            Texts.text(
                label, null, textColor, fontSize, weight, font, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 24960, 0, 261930
            )
            // Must pair with startReusableNode above; the icon and text emitted in between become
            // this node's children.
            composer.endNode()
        } else composer.skipToGroupEnd()
        return Unit
    }
}

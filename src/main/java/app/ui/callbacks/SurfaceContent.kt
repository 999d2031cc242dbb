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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.search.tasks.Texts
import nodes.NodeSetters

// Row with an icon and a label; the stock icon and full color are used while enabled
class SurfaceContent(
    val enabled: Boolean,
    val backgroundPainter: ImageVector,
    val text: String,
    val textStyle: FontFamily?
) : (Any, Any, Any) -> Any? {
    /**
     * p1 must be a BoxScope (a surface's content), p2 the composer and p3 the change-flags number.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any? {
        p1 as BoxScope
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        // flags & 0x11 equal to 16 means nothing changed. In that case the composer may skip the whole body.
        val changed = (flags and 0x11) != 16
        if (changed || !composer.skipping) {
            val base = Modifier
            // The padding is 16 horizontal and 12 vertical.
            val padded = base.padding(horizontal = 16.dp, vertical = 12.dp)
            val rowPolicy = LibraryCalls.rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.CenterVertically, composer, 54)
            val keyHash = LibraryCalls.keyHash(composer)
            val locals = LibraryCalls.localMap(composer)
            val materialized = LibraryCalls.materialize(composer, padded)
            val factory = LibraryCalls.nodeConstructor()
            // The node is created on first composition (inserting true) and reused otherwise. The setters
            // that follow then apply the policy, locals, key hash and modifier in a fixed order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeSetters.set(composer, rowPolicy, LibraryCalls.setMeasurePolicy())
            NodeSetters.set(composer, locals, LibraryCalls.setLocals())
            NodeSetters.setHash(composer, keyHash)
            NodeSetters.set(composer, materialized, LibraryCalls.setModifier())

            // While enabled, the stock selected icon replaces backgroundPainter and is drawn at
            // full brightness. While disabled, the given icon is drawn at 60% alpha.
            val icon = if (enabled) Icons.Filled.CheckCircle else backgroundPainter
            val tint = if (enabled) Color.White.value.toLong() else Color.White.copy(alpha = 0.6f).value.toLong()
            LibraryCalls.icon(icon, null, base.size(20.dp), tint, composer, 432, 0)
            val textColor = Color.White.value.toLong()
            val textSize = LibraryCalls.sp(14)
            Texts.text(
                text,
                null,
                textColor,
                textSize,
                null,
                textStyle,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                24960,
                0,
                261994
            )
            // This closes the node opened by startReusableNode above. Each must be matched by exactly one endNode.
            composer.endNode()
        } else {
            // When nothing changed, the previous output is reused.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}

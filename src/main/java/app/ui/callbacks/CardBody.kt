/*
 * Composes a card body in a column scope: a padded column node with 16 spacing and start alignment
 * holds a bold white title and a lazy row. The row's content is an OptionRowItems object kept in
 * the composer's remembered slot. That object is rebuilt only when items, index, onClick, tint or
 * shape change, so recompositions with the same inputs reuse it.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.search.tasks.Texts
import layout.Arrangements
import layout.Paddings
import nodes.NodeSetters

class CardBody(
    private val title: String,
    private val items: List<String>,
    private val index: Int,
    private val onClick: (String) -> Unit,
    private val tint: Long,
    private val shape: FontFamily?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, changedFlags: Any?): Any? {
        val clickAction = p1 as ColumnScope
        val p2_ = p2 as Composer
        val changedInstance = changedFlags as Int
        // Worked: flags 16 mask to 16, so this is false and the body runs only if the composer is
        // not skipping. Flags 17 mask to 17, which forces the body to run.
        val changedInstance_d = (changedInstance and 0x11) != 16
        val changed = changedInstance and 1
        val p2_w = p2_
        // Skips the body when the composer reports nothing changed
        if (changedInstance_d || !p2_w.skipping) {
            val clickAction_u = Paddings.padding(Modifier, 24f)
            val fillParentMaxWidth_d = LibraryCalls.columnMeasurePolicy(Arrangements.spacedBy(16f), Alignment.Start, p2_w, 6)
            val j = LibraryCalls.keyHash(p2_w)
            val clickAction_O = p2_w.currentCompositionLocalMap
            val contentReport = LibraryCalls.materialize(p2_w, clickAction_u)
            val value_d = LibraryCalls.nodeConstructor()
            // The node is opened before the setters below. When inserting, a new node is created
            // from the constructor; otherwise the existing node is reused.
            p2_w.startReusableNode()
            if (p2_w.inserting) {
                p2_w.createNode(value_d)
            } else {
                p2_w.useNode()
            }
            // The measure policy, composition locals, key hash and modifier apply to the node just
            // opened, so they must stay between startReusableNode and endNode.
            NodeSetters.set(p2_w, fillParentMaxWidth_d, LibraryCalls.setMeasurePolicy())
            NodeSetters.set(p2_w, clickAction_O, LibraryCalls.setLocals())
            NodeSetters.setHash(p2_w, j)
            NodeSetters.set(p2_w, contentReport, LibraryCalls.setModifier())
            val color = Color.White.value.toLong()
            val italic = FontWeight.Bold
            val size = LibraryCalls.sp(20)
            Texts.text(title, null, color, size, italic, null, 0L, null, 0L, 0, false, 0, 0, null, p2_w, 1597824, 0, 262058)
            val default_padding = Arrangements.spacedBy(14f)
            // Uses bitwise or instead of || so every changed call runs on every pass, keeping the
            // composer's slots aligned. items is compared by instance and the rest by value.
            val remember_shape = p2_w.changedInstance(items) or p2_w.changed(index) or p2_w.changed(onClick) or p2_w.changed(tint) or p2_w.changed(shape)
            var N = p2_w.rememberedValue()
            if (remember_shape || N == Composer.Empty) {
                val i1 = OptionRowItems(index, tint, items, onClick, shape)
                p2_w.updateRememberedValue(i1)
                N = i1
            }
            LibraryCalls.lazyRow(null, null, null, false, default_padding, null, null, false, null, N as (Any?) -> Unit, p2_w, 24576, 495)
            // Closes the node opened by startReusableNode above; the two calls must stay paired.
            p2_w.endNode()
        } else {
            p2_w.skipToGroupEnd()
        }
        return Unit
    }
}

/*
 * Supplies composable content in three forms chosen by variant. Variants 0 and 1 draw a vertically
 * padded, rounded surface tinted with color at 20 % alpha. Inside it they place an
 * ItemSurfaceContent built with the same variant and wrapped in a composableLambda, and they
 * differ only in that variant and the lambda key. Variant 2 takes a Modifier from the first
 * argument and adds a graphicsLayer block that is remembered per state. It then emits a single
 * layout node whose content is composed with color, style and content. The three generic captures
 * are cast differently per variant, so each constructor feeds only its own branches.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import modifiers.StateModifierBlock
import nodes.NodeSetters

/**
 * Composable content lambda. Variants 0 and 1 draw an item inside a rounded, tinted surface;
 * variant 2 lays out a box whose modifier depends on a state and shows the given content in it.
 */
class ItemRowContent2 private constructor(
    val variant: Int,
    val color: Long,
    val capturedAction: Any?,
    val capturedValue: Any?,
    val capturedContent: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Used for variants 0 and 1: action, value and image fill the three captures in that order,
     * matching the casts in those branches.
     */
    constructor(color: Long, action: Function1<*, *>, value: Pair<*, *>, image: FontFamily?, variant: Int) :
        this(variant, color, action, value, image)

    /**
     * Always selects variant 2. The state, style and content go into capturedAction, capturedValue
     * and capturedContent, matching the casts in the else branch.
     */
    constructor(state: State<Float>, color: Long, style: TextStyle, content: Function2<*, *, *>) :
        this(2, color, state, style, content)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val action = capturedAction as Function1<*, *>
                val value = capturedValue as Pair<*, *>
                val image = capturedContent as FontFamily?
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer
                if (changed || !composerImpl.skipping) {
                    val shape = RoundedCornerShape(12.dp)
                    // color is read as a packed Compose colour, given 20 % alpha and handed on as
                    // its raw Long.
                    val surfaceColor = Color(color.toULong()).copy(alpha = 0.2F).value.toLong()
                    // Each branch gives its composableLambda its own key, and the wrapped
                    // ItemSurfaceContent receives this branch's variant.
                    LibraryCalls.surface(Modifier.padding(vertical = 4.dp), shape, surfaceColor, 0L, 0.0F, 0.0F, null,
                        composableLambda(composerImpl, -251620712, true, ItemSurfaceContent(action, value, image, 0)),
                        composerImpl, 12582918, 120)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val action = capturedAction as Function1<*, *>
                val value = capturedValue as Pair<*, *>
                val image = capturedContent as FontFamily?
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer
                if (changed || !composerImpl.skipping) {
                    val shape = RoundedCornerShape(12.dp)
                    val surfaceColor = Color(color.toULong()).copy(alpha = 0.2F).value.toLong()
                    LibraryCalls.surface(Modifier.padding(vertical = 4.dp), shape, surfaceColor, 0L, 0.0F, 0.0F, null,
                        composableLambda(composerImpl, 1305465039, true, ItemSurfaceContent(action, value, image, 1)),
                        composerImpl, 12582918, 120)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val state = capturedAction as State<*>
                val style = capturedValue as TextStyle
                val content = capturedContent as Function2<Any?, Any?, Unit>
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                var flags = p3 as Int
                // When bits 1 and 2 are both clear, the composer's own check on the modifier
                // decides. It adds 4 if the modifier changed and 2 if not, so flags 0 with an
                // unchanged modifier becomes 2.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(modifier)) 4 else 2
                }
                // For example, flags 18 keeps its bits because 18 and 6 = 2, and 18 and 0x13 = 18,
                // so the body is skipped when the composer is skipping. Flags 2 gives 2 and always
                // runs the body.
                val changed = (flags and 0x13) != 18
                val skipBit = flags and 1
                val composerImpl = composer
                if (changed || !composerImpl.skipping) {
                    val stateChanged = composerImpl.changed(state)
                    var block = composerImpl.rememberedValue()
                    // The graphicsLayer block is rebuilt only when the state object itself changed
                    // or nothing is cached yet.
                    if (stateChanged || block === Composer.Empty) {
                        block = StateModifierBlock(state, 2)
                        composerImpl.updateRememberedValue(block)
                    }
                    val boxModifier = modifier.graphicsLayer(block as (GraphicsLayerScope) -> Unit)
                    val measurePolicy = LibraryCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts and written into it by the setters below.
                    val hashCode = LibraryCalls.keyHash(composerImpl)
                    val localMap = LibraryCalls.localMap(composerImpl)
                    val materialized = LibraryCalls.materialize(composerImpl, boxModifier)
                    val nodeFactory = LibraryCalls.nodeConstructor()
                    // While the composer is inserting, a new node is created from nodeFactory;
                    // otherwise the node already in this slot is reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The setters apply to the node opened above, so they stay between createNode
                    // or useNode and the content call.
                    NodeSetters.set(composerImpl, measurePolicy, LibraryCalls.setMeasurePolicy())
                    NodeSetters.set(composerImpl, localMap, LibraryCalls.setLocals())
                    NodeSetters.setHash(composerImpl, hashCode)
                    NodeSetters.set(composerImpl, materialized, LibraryCalls.setModifier())
                    // Anything this call emits becomes child content of the node opened above.
                    LibraryCalls.contentColorTextStyle(color, style, content, composerImpl, 0)
                    // Closes the node opened by startReusableNode above. The two calls must stay paired.
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

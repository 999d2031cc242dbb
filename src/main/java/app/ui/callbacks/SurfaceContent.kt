package app.ui.callbacks

import androidx.compose.runtime.k_2
import androidx.compose.runtime.w_2
import app.search.tasks.IconImage
import app.search.tasks.Label
import functions.ContentLambda
import graphics.Color2
import icons.StockIcons
import layout.LayoutBuilders
import layout.RowPolicies
import layout.Sizing
import layout.Spacings
import layout.SurfaceScope
import nodes.NodeSetters
import text.ClickAction
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import units.Sizes
import vectors.VectorIcon

// Row with an icon and a label; the stock icon and full color are used while enabled
class SurfaceContent(
    val enabled: Boolean,
    val backgroundPainter: VectorIcon,
    val text: String,
    val textStyle: ClickAction
) : ContentLambda {
    /**
     * p1 must be a SurfaceScope, p2 the composer and p3 the change-flags number.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any? {
        p1 as SurfaceScope
        val composer = p2 as w_2
        val flags = (p3 as Number).toInt()
        // flags & 0x11 equal to 16 means nothing changed. In that case P may skip the whole body.
        val changed = (flags and 0x11) != 16
        if (composer.P(flags and 1, changed)) {
            val base = EmptyModifier.instance
            // The padding is 16 horizontal and 12 vertical.
            val padded = LayoutBuilders.padSymmetric(base, 16f, 12f)
            val rowPolicy = RowPolicies.rowPolicy(Spacings.spaced(8f), Alignments.rowAlign, composer, 54)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = ModifierMaterializer.materialize(padded, composer)
            val factory = NodeSetters.create
            // The node is created on first composition (S true) and reused otherwise. The setters
            // that follow then apply the policy, locals, key hash and modifier in a fixed order.
            composer.c0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.m0()
            }
            k_2.I(composer, rowPolicy, NodeSetters.setPolicy)
            k_2.I(composer, locals, NodeSetters.setLocals)
            k_2.w(composer, keyHash, NodeSetters.setKeyHash)
            k_2.E(composer, NodeSetters.reuse)
            k_2.I(composer, materialized, NodeSetters.setModifier)

            // While enabled, the stock selected icon replaces backgroundPainter and is drawn at
            // full brightness. While disabled, the given icon is drawn at 60% alpha.
            val icon = if (enabled) StockIcons.selectedIcon() else backgroundPainter
            val tint = if (enabled) Color2.light else Color2.withAlpha(Color2.light, 0.6f)
            IconImage.show(icon, null, Sizing.square(base, 20f), tint, composer, 432, 0)
            val textColor = Color2.light
            val textSize = Sizes.fromSp(14)
            Label.show(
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
            // This closes the node opened by c0 above. Each c0 must be matched by exactly one p.
            composer.p(true)
        } else {
            // When nothing changed, the previous output is reused.
            composer.S()
        }
        return Unit
    }
}

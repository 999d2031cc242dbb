/*
 * Renders a card body as a centred column whose icon, texts and optional button depend on two
 * flags. isSubscribed decides the icon, tint, title and subtitle colour, and whether an update
 * button appears. isLoggedIn only chooses between two subtitles when isSubscribed is false.
 * NodeSetters configure the column node before any child is drawn, and the button's click handler
 * is built from actionState. None of this runs when the composer check at the top of invoke fails.
 */
package app.ads.ui

import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.runtime.d1

import graphics.ColorFactory
import graphics.ColorValue
import graphics.SolidFill

import layout.Arrangements
import layout.CardScope
import layout.ColumnMeasure
import layout.Layouts
import layout.Sizing

import material.ButtonKit
import material.ButtonStyles
import material.IconKit
import material.TextKit
import material.TypeScale
import material.TypeScales

import modifiers.Alignments
import modifiers.ComposedModifiers
import modifiers.Modifiers

import movieicon.MovieIcon

import nodes.NodeSetters

import paths.PathSteps

import shapes.RoundedShapes

import vector.VectorBuilder
import vector.VectorImage

/**
 * isSubscribed, isLoggedIn and actionState are fixed at construction and read on each invoke.
 */
class SubscriptionStatusCard(
    @JvmField val isSubscribed: Boolean,
    @JvmField val isLoggedIn: Boolean,
    @JvmField val actionState: d1,
) : (CardScope, androidx.compose.runtime.q_2, Int) -> Unit {

    override fun invoke(scope: CardScope, composer: androidx.compose.runtime.q_2, changed: Int) {
        val impl = composer as androidx.compose.runtime.w_2
        // P gets the low bit of changed and whether bits 0 and 4 together differ from 16. For
        // changed = 16 that is (0, false), and then only S runs.
        if (impl.P(changed and 1, (changed and 0x11) != 16)) {
            val base = Modifiers.Empty
            // The column fills the card's width and gets padding of 20.
            val modifier = Layouts.padding(Sizing.fillWidth(base, 1.0f), 20f)
            // Children are stacked from the top and centred horizontally.
            val policy = ColumnMeasure.policy(Arrangements.Top, Alignments.CenterHorizontally, impl, 48)
            val keyHash = impl.T.hashCode()
            val locals = impl.l()
            val materialized = ComposedModifiers.materialize(modifier, impl)
            val factory = NodeSetters.factory
            impl.c0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.m0()
            }
            // Applies policy, locals, key hash, nodeCheck and the materialized modifier through
            // NodeSetters, in this order. This happens after either k(factory) or m0() has run,
            // chosen by impl.S.
            androidx.compose.runtime.k_2.I(impl, policy, NodeSetters.setPolicy)
            androidx.compose.runtime.k_2.I(impl, locals, NodeSetters.setLocals)
            androidx.compose.runtime.k_2.w(impl, keyHash, NodeSetters.setKeyHash)
            androidx.compose.runtime.k_2.E(impl, NodeSetters.nodeCheck)
            androidx.compose.runtime.k_2.I(impl, materialized, NodeSetters.setModifier)
            val icon: VectorImage
            // A subscribed card takes its icon from c_2.C(). Otherwise the movie vector is built
            // once, stored in MovieIcon.cached and reused by later calls.
            if (isSubscribed) {
                icon = com.bumptech.glide.c_2.C()
            } else {
                var movie = MovieIcon.cached
                if (movie == null) {
                    val builder = VectorBuilder("Filled.Movie", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                    val fill = SolidFill(ColorValue.Black)
                    val path = PathSteps(2)
                    // Starting at (18,4), the outline zigzags through the band from y 4 to 8 back
                    // to (4,4). It then curves down to (2,18), crosses the bottom to (20,20),
                    // climbs the right edge at x 22 and returns to (18,4).
                    path.moveTo(18.0f, 4.0f)
                    path.lineBy(2.0f, 4.0f)
                    path.horizontalBy(-3.0f)
                    path.lineBy(-2.0f, -4.0f)
                    path.horizontalBy(-2.0f)
                    path.lineBy(2.0f, 4.0f)
                    path.horizontalBy(-3.0f)
                    path.lineBy(-2.0f, -4.0f)
                    path.horizontalTo(8.0f)
                    path.lineBy(2.0f, 4.0f)
                    path.horizontalTo(7.0f)
                    path.lineTo(5.0f, 4.0f)
                    path.horizontalTo(4.0f)
                    path.curveBy(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.lineTo(2.0f, 18.0f)
                    path.curveBy(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalBy(16.0f)
                    path.curveBy(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.verticalTo(4.0f)
                    path.horizontalBy(-4.0f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, 0, fill)
                    movie = builder.build()
                    MovieIcon.cached = movie
                }
                icon = movie
            }
            // The non-subscribed tint is a fixed ARGB value from ColorFactory.fromArgb. The
            // subscribed tint is white.
            val tint = if (isSubscribed) ColorValue.White else ColorFactory.fromArgb(4285293567L)
            IconKit.paint(icon, null, Sizing.size(base, 48f), tint, impl, 432, 0)
            val gap = 8f
            Layouts.spacer(Sizing.height(base, gap), impl)
            // The title depends only on isSubscribed.
            val title = if (isSubscribed) {
                "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a!"
            } else {
                "\u0627\u0633\u06a9\u0644 \u062e\u0627\u0646"
            }
            val typeScale = TypeScales.local
            val titleStyle = (impl.j(typeScale) as TypeScale).titleStyle
            val white = ColorValue.White
            TextKit.text(title, null, white, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, impl, 384, 0, 131066)
            // isSubscribed is checked first, so isLoggedIn only chooses between the last two
            // strings when the card is not subscribed.
            val subtitle = when {
                isSubscribed -> "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0645\u0646\u062a\u0634\u0631 \u0634\u062f\u0647 \u0627\u0633\u062a"
                isLoggedIn -> "\u06a9\u0627\u0631\u0628\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647"
                else -> "\u06a9\u0627\u0631\u0628\u0631 \u0645\u0647\u0645\u0627\u0646"
            }
            val bodyStyle = (impl.j(typeScale) as TypeScale).bodyStyle
            // The subtitle is white at 0.9 alpha on a subscribed card and gray otherwise.
            TextKit.text(
                subtitle, null, if (isSubscribed) ColorValue.copyAlpha(white, 0.9f) else ColorValue.Gray,
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, impl, 0, 0, 131066
            )
            // Each branch pairs its own Y key with p(false), so the same sequence of calls is made
            // whichever branch runs. The p(true) below follows both branches.
            if (isSubscribed) {
                impl.Y(1947952066)
                Layouts.spacer(Sizing.height(base, 12f), impl)
                val buttonModifier = Sizing.fillWidth(base, 1.0f)
                val colors = ButtonStyles.colors(white, ColorFactory.fromArgb(4292030255L), impl, 12)
                // The button's rounded corners reuse gap, so they match the 8-unit spacer above
                // the title.
                val shape = RoundedShapes.of(gap)
                // onClick comes from M. Only when M returns p_2.a is a new n0_2 built from
                // actionState and passed to j0. Otherwise the value from M is used as the click
                // handler.
                var onClick = impl.M()
                if (onClick === androidx.compose.runtime.p_2.a) {
                    onClick = n0_2(actionState, 16)
                    impl.j0(onClick)
                }
                // The button's inner content comes from DrawerScreens.updateButtonContent rather
                // than being built here.
                ButtonKit.button(
                    onClick as () -> Unit, buttonModifier, false, shape, colors, null, null,
                    DrawerScreens.updateButtonContent, impl, 805306422, 484
                )
                impl.p(false)
            } else {
                impl.Y(1949087007)
                impl.p(false)
            }
            // This p(true) comes after the node setup, the icon and text calls, and whichever
            // button branch ran.
            impl.p(true)
        } else {
            impl.S()
        }
    }
}

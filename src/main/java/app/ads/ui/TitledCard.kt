/*
 * Fills a card by handing its five stored values to TitledCardContent, which runs under a
 * left-to-right layout direction.
 */
package app.ads.ui

import PModel.GenericTitle

import lambdas.ComposableLambdas

import layout.CardScope

import locals.UiLocals

import units.Direction

class TitledCard(
    @JvmField val startPadding: Float,
    @JvmField val endPadding: Float,
    @JvmField val title: GenericTitle?,
    @JvmField val subtitle: String,
    @JvmField val actionLabel: String,
) : (CardScope, androidx.compose.runtime.q_2, Int) -> Unit {

    override fun invoke(scope: CardScope, composer: androidx.compose.runtime.q_2, changed: Int) {
        val impl = composer as androidx.compose.runtime.w_2
        // The content runs with UiLocals.layoutDirection provided as Direction.Ltr. Its
        // TitledCardContent instance goes through ComposableLambdas.remember under key -510913323.
        if (impl.P(changed and 1, (changed and 0x11) != 16)) {
            androidx.compose.runtime.k_2.a(
                UiLocals.layoutDirection.provide(Direction.Ltr),
                ComposableLambdas.remember(
                    -510913323,
                    TitledCardContent(startPadding, endPadding, title, subtitle, actionLabel),
                    impl
                ),
                impl,
                56
            )
        } else {
            impl.S()
        }
    }
}

/*
 * Renders one of two tile bodies when called as a composer-and-changed lambda. Kind 0 emits a
 * padded row node by hand through ComposerImpl, optionally adds a checkbox animated by the
 * captured checked flag, and colors the label from contentState's current value. Kind 1 forwards
 * the captured list, grid state and callbacks to ComposeScreens.ItemGrid. The untyped fields
 * change type by kind.
 */
package app.pager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f3_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o1_2;

import b1.HomeComposeLambda;

import com.priridex.app.R;

import layout.Arrangements;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy;
import layout.RowPolicies;

import app.search.tasks.Texts;

import java.util.List;

import ui.AlignmentSpec;
import ui.Alignments;
import ui.LayoutModifier;
import ui.ModifierBase;
import ui.ModifierComposition;
import ui.VerticalAlignment;
import node.NodeFactory;
import node.NodeUpdaters;
import node.UiNode;
import animation.EnterAnimation;
import animation.ExitAnimation;
import animation.Transitions;
import animation.VisibilityAnimations;
import motion.AnimationSpecs;
import composables.ComposableLambda;
import composables.ComposableLambdas;
import graphics.Color2;
import util.Sizes;
import fonts.FontFamilies;
import functions.Action0;
import functions.BooleanCallback;
import functions.Function2;
import base.Unit;
import lazy.GridState;
import app.ads.ui.ComposeScreens;

/**
 * Composable content of a tile.
 *
 * Kind 0 lays out a row with an animated checkbox (only for {@link ChipType#Checkbox})
 * followed by the title at 14sp; kind 1 renders an item grid.
 */
public final class TileContent implements Function2 {
    public final int kind;
    public final Object item;
    public final boolean checked;
    public final Object label;
    /**
     * A ChipStyle handed to HomeComposeLambda for kind 0 and a BooleanCallback for kind 1.
     * ContentState is likewise an f3_2 or an Action0.
     */
    public final Object stateHolder;
    public final Object contentState;

    public TileContent(ChipType item, boolean checked, String label, ChipStyle stateHolder, f3_2 contentState) {
        this.kind = 0;
        this.item = item;
        this.checked = checked;
        this.label = label;
        this.stateHolder = stateHolder;
        this.contentState = contentState;
    }

    public TileContent(List items, GridState label, boolean checked, BooleanCallback stateHolder, Action0 contentState, int flags) {
        this.kind = 1;
        this.item = items;
        this.label = label;
        this.checked = checked;
        this.stateHolder = stateHolder;
        this.contentState = contentState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                ChipType item = (ChipType) this.item;
                String label = (String) this.label;
                ChipStyle stateHolder = (ChipStyle) this.stateHolder;
                f3_2 contentState = (f3_2) this.contentState;
                Composer composer = (Composer) composerObj;
                int intValue = (Integer) changedObj;
                // False only when the low two bits of changed equal 2, for example changed 2,
                // while 0, 1 or 3 give true. The result and bit 0 both go to composerImpl.P.
                boolean needsCompose = (intValue & 3) != 2;
                int flags = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(flags, needsCompose)) {
                    // Pads the empty base modifier with 16 and 8. The row starts its children at
                    // the start edge and centers them vertically.
                    LayoutModifier modifier = PaddingModifiers.padding(ModifierBase.empty, 16, 8);
                    VerticalAlignment verticalAlignment = Alignments.centerVertically;
                    RowMeasurePolicy rowPolicy = RowPolicies.measurePolicy(Arrangements.start, verticalAlignment, composerImpl, 48);
                    // Long.hashCode XORs the upper and lower 32 bits, so a value of 1L << 32
                    // becomes 1. The result is stored later through setKeyHash.
                    int hashCode = Long.hashCode(composerImpl.T);
                    o1_2 providers = composerImpl.l();
                    LayoutModifier combined = ModifierComposition.materialize(modifier, composerImpl);
                    UiNode.companion.getClass();
                    NodeFactory factory = NodeUpdaters.factory;
                    composerImpl.c0();
                    // Depending on composerImpl.S, the node factory goes to composerImpl.k or m0
                    // is called instead. Both paths continue into the same node setup below.
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.m0();
                    }
                    // The node updaters run in a fixed order: measure policy, composition locals,
                    // key hash, the checkNode step and finally the materialized modifier.
                    k_2.I(composerImpl, rowPolicy, NodeUpdaters.setMeasurePolicy);
                    k_2.I(composerImpl, providers, NodeUpdaters.setLocals);
                    k_2.w(composerImpl, hashCode, NodeUpdaters.setKeyHash);
                    k_2.E(composerImpl, NodeUpdaters.checkNode);
                    k_2.I(composerImpl, combined, NodeUpdaters.setModifier);
                    // Either path makes the same Y-then-p(false) pair of calls and differs only in
                    // the key passed to Y.
                    if (item == ChipType.Checkbox) {
                        composerImpl.Y(938483474);
                        AlignmentSpec checkboxSpec = Alignments.center;
                        // Enter expands from the center while fading in, and exit mirrors it by
                        // shrinking to the center while fading out. All four transitions share
                        // tween(300, 6, null).
                        EnterAnimation enter = Transitions.expandIn(AnimationSpecs.tween(300, 6, null), checkboxSpec, 12).plus(Transitions.fadeIn(AnimationSpecs.tween(300, 6, null), 2));
                        ExitAnimation exit = Transitions.shrinkOut(AnimationSpecs.tween(300, 6, null), checkboxSpec, 12).plus(Transitions.fadeOut(AnimationSpecs.tween(300, 6, null), 2));
                        // The icon lambda is remembered under a fixed key and wraps stateHolder.
                        // Its visibility follows the captured checked flag.
                        ComposableLambda icon = ComposableLambdas.remember(494670624, new HomeComposeLambda(stateHolder, 1), composerImpl);
                        VisibilityAnimations.animatedVisibility(checked, null, enter, exit, null, icon, composerImpl, 1572870);
                        composerImpl.p(false);
                    } else {
                        composerImpl.Y(939556911);
                        composerImpl.p(false);
                    }
                    // The color is read through contentState.getValue each time this runs, and the
                    // Color2's value field is passed on. The font family is built from the vazir
                    // font resource.
                    Texts.text(label, null, ((Color2) contentState.getValue()).value, Sizes.sp(14), null,
                            FontFamilies.of(com.bumptech.glide.d_2.e(R.font.vazir, null, 14)), 0L, null, 0L, 0, false, 0, 0,
                            null, composerImpl, 24576, 0, 261994);
                    // Called with true after the label. This is the one p call in this path that
                    // is not paired with a Y.
                    composerImpl.p(true);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Kind 1 stored its list in item and its GridState in label, so these casts mirror
                // the second constructor's assignments.
                List items = (List) this.item;
                GridState gridState = (GridState) this.label;
                BooleanCallback stateHolder = (BooleanCallback) this.stateHolder;
                Action0 contentState = (Action0) this.contentState;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // A fixed k_2.L(1) is passed as the changed argument; the incoming bits are only
                // type-checked.
                int changedBits = k_2.L(1);
                ComposeScreens.ItemGrid(items, gridState, checked, stateHolder, contentState, composer, changedBits);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Emits small composable pieces built around a long value. Kinds 0 and 1 create a layout node by
 * hand and draw a vector icon inside it, and any other kind forwards the value to
 * AdProfileComposables.ShimmerCompletedText. For kinds 0 and 1, the measure policy, key hash and
 * locals are read from the composer and the modifier is materialized. The node is then started
 * (c0, then k with the factory or m0, depending on S), the five setters are applied, the icon is
 * emitted, and p(true) closes the node. Kind 0 uses a fill-max-size modifier, while kind 1 uses an
 * empty modifier and gives the icon a size of 28.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import base.Unit;
import com.priridex.app.search.tasks.IconComposables;
import containers.ContentComposables;
import containers.SizeModifier;
import containers.SizeModifiers;
import functions.Function2;
import icons.IconSet;
import layout.Alignments;
import layout.EmptyModifier;
import layout.LayoutModifier;
import layout.ModifierMaterializer;
import measure.MeasurePolicy;
import node.NodeFactory;
import node.NodeSetters;
import node.UiNode;
import app.ads.ui.AdProfileComposables;

public final class ImageHeaderContent implements Function2 {
    // 0 and 1 draw an icon inside a box, anything else draws the shimmer text.
    public final int kind;
    /**
     * Passed as the fourth argument of vectorIcon for kinds 0 and 1, and as the first argument of
     * ShimmerCompletedText for any other kind.
     */
    public final long imageId;

    /**
     * Kind comes from the caller, so this constructor serves kinds 0 and 1; any other value falls
     * to the text branch.
     */
    public ImageHeaderContent(int kind, long imageId, byte marker) {
        this.kind = kind;
        this.imageId = imageId;
    }

    /**
     * Always builds kind 2, the ShimmerCompletedText branch.
     */
    public ImageHeaderContent(long imageId, int changedFlags) {
        this.kind = 2;
        this.imageId = imageId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                int boxFlags = changed.intValue();
                ComposerImpl boxComposer = (ComposerImpl) composer;
                // The box body runs only when P accepts the flag bits; otherwise only S is called.
                if (boxComposer.P(boxFlags & 1, (boxFlags & 3) != 2)) {
                    SizeModifier fillModifier = SizeModifiers.FILL_MAX_SIZE;
                    MeasurePolicy boxPolicy = ContentComposables.measurePolicy(Alignments.DEFAULT, false);
                    // Long.hashCode(T) is (int)(T ^ (T >>> 32)), so T = 5 gives 5; the value is
                    // written into the node through SET_KEY_HASH below.
                    int boxKeyHash = Long.hashCode(boxComposer.T);
                    androidx.compose.runtime.o1_2 boxLocals = boxComposer.l();
                    LayoutModifier boxModifier = ModifierMaterializer.materialize(fillModifier, boxComposer);
                    UiNode.COMPANION.getClass();
                    NodeFactory boxFactory = NodeSetters.CONSTRUCTOR;
                    // The node sequence has a fixed order: start (c0, then k or m0), the five
                    // setter calls, the child icon, then p(true).
                    boxComposer.c0();
                    if (boxComposer.S) {
                        boxComposer.k(boxFactory);
                    } else {
                        boxComposer.m0();
                    }
                    androidx.compose.runtime.k_2.I(boxComposer, boxPolicy, NodeSetters.SET_MEASURE_POLICY);
                    androidx.compose.runtime.k_2.I(boxComposer, boxLocals, NodeSetters.SET_LOCAL_MAP);
                    androidx.compose.runtime.k_2.w(boxComposer, boxKeyHash, NodeSetters.SET_KEY_HASH);
                    androidx.compose.runtime.k_2.E(boxComposer, NodeSetters.APPLY);
                    androidx.compose.runtime.k_2.I(boxComposer, boxModifier, NodeSetters.SET_MODIFIER);
                    // Kind 0 gives the icon no modifier of its own, with 48 and 4 as the trailing
                    // ints.
                    IconComposables.vectorIcon(com.bumptech.glide.c_2.B(), null, null, this.imageId, boxComposer, 48, 4);
                    boxComposer.p(true);
                } else {
                    boxComposer.S();
                }
                return Unit.INSTANCE;
            case 1:
                int iconFlags = changed.intValue();
                ComposerImpl iconComposer = (ComposerImpl) composer;
                if (iconComposer.P(iconFlags & 1, (iconFlags & 3) != 2)) {
                    MeasurePolicy iconPolicy = ContentComposables.measurePolicy(Alignments.DEFAULT, false);
                    int iconKeyHash = Long.hashCode(iconComposer.T);
                    androidx.compose.runtime.o1_2 iconLocals = iconComposer.l();
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    // The empty modifier is materialized for the node itself, and the icon gets
                    // its own size-28 modifier built on the same empty modifier.
                    LayoutModifier iconModifier = ModifierMaterializer.materialize(emptyModifier, iconComposer);
                    UiNode.COMPANION.getClass();
                    NodeFactory iconFactory = NodeSetters.CONSTRUCTOR;
                    iconComposer.c0();
                    if (iconComposer.S) {
                        iconComposer.k(iconFactory);
                    } else {
                        iconComposer.m0();
                    }
                    androidx.compose.runtime.k_2.I(iconComposer, iconPolicy, NodeSetters.SET_MEASURE_POLICY);
                    androidx.compose.runtime.k_2.I(iconComposer, iconLocals, NodeSetters.SET_LOCAL_MAP);
                    androidx.compose.runtime.k_2.w(iconComposer, iconKeyHash, NodeSetters.SET_KEY_HASH);
                    androidx.compose.runtime.k_2.E(iconComposer, NodeSetters.APPLY);
                    androidx.compose.runtime.k_2.I(iconComposer, iconModifier, NodeSetters.SET_MODIFIER);
                    // The icon is sized at 28 through its own modifier, with 432 and 0 as the
                    // trailing ints.
                    IconComposables.vectorIcon(IconSet.getIcon(), null, SizeModifiers.size(emptyModifier, 28), this.imageId, iconComposer, 432, 0);
                    iconComposer.p(true);
                } else {
                    iconComposer.S();
                }
                return Unit.INSTANCE;
            default:
                // Calling getClass() on the boxed flags throws NullPointerException if they are
                // null; the flag value itself is not used.
                changed.getClass();
                // The text branch passes L(55) as its flags instead of the incoming value.
                AdProfileComposables.ShimmerCompletedText(this.imageId, composer, androidx.compose.runtime.k_2.L(55));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Static Java entry points that composable code calls with an explicit Composer plus changed and
 * defaults masks; each adapts the masks and forwards to LibraryComposables, RangeSliders or a
 * Compose library function. The material wrappers get only bit 0 of changed, while the Row and
 * Column policies get the mask whole. The layout-node helpers hand back composer state and
 * ComposeUiNode setters that are used together while one node is emitted, so they must run on the
 * composer of the composition being built.
 */
package app.ui.callbacks;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.SliderColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.TextUnitKt;

import app.search.tasks.RangeSliders;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;

/**
 * Library composables as the advanced filter's Kotlin Compose output calls them, handing its
 * composer (Kotlin can't; Java can): each passes the call on to the served composable (through
 * LibraryComposables or RangeSliders where the served JVM name is mangled; material3's Text is
 * app.search.tasks.Texts.text, which Kotlin calls with its composer itself). The callers' masks
 * are those of the newer library they were built against, read in its parameter order. Only the
 * forced-recompose bit of the caller's change flags goes on: the composables compare their
 * arguments themselves. Colours and text sizes are the longs Color and TextUnit pack.
 */
public final class LibraryCalls {
    /**
     * Private constructor: the class only carries static methods and is never instantiated.
     */
    private LibraryCalls() {
    }

    /** material3's Surface; [defaults] 8 (bit 3): the content colour follows the surface colour. */
    @SuppressWarnings("unchecked")
    public static void surface(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation,
                               float shadowElevation, BorderStroke border, Object content, Composer composer,
                               int changed, int defaults) {
        // Bit 3 marks contentColor as left at its default, so 0L is sent and
        // LibraryComposables.surface derives the colour itself. For example, defaults 9 gives 9 &
        // 8 = 8 and replaces contentColor, while defaults 1 gives 0 and keeps it; changed 7 & 1
        // becomes 1.
        LibraryComposables.surface(modifier, shape, color, (defaults & 8) != 0 ? 0L : contentColor, tonalElevation,
                shadowElevation, border, (Function2<? super Composer, ? super Integer, Unit>) content, composer, changed & 1);
    }

    /** material3's RangeSlider (see RangeSliders.show). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void rangeSlider(ClosedFloatingPointRange value, Function1 onValueChange, Modifier modifier,
                                   boolean disabled, ClosedFloatingPointRange valueRange, SliderColors colors,
                                   Composer composer, int changed) {
        // The range slider takes no defaults mask; disabled and colors pass through unchanged.
        RangeSliders.show(value, onValueChange, modifier, disabled, valueRange, colors, composer, changed & 1);
    }

    /** material3's Icon of a vector in [tint]. */
    public static void icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
                            Composer composer, int changed, int defaults) {
        // A tint of 0L reaches LibraryComposables.icon unchanged and is resolved there to
        // LocalContentColor.
        LibraryComposables.icon(imageVector, contentDescription, modifier, tint, composer, changed & 1);
    }

    /** A slider's colours: thumb and active track in [color]. */
    public static SliderColors sliderColors(long color, Composer composer, int changed) {
        // No zero check happens on this path, so the colour given is always the one drawn.
        return LibraryComposables.sliderColors(color, composer, changed & 1);
    }

    /** [content] in [color] with [style] merged into its text style. */
    @SuppressWarnings("unchecked")
    public static void contentColorTextStyle(long color, TextStyle style, Object content, Composer composer, int changed) {
        // Same unchecked content cast as surface; the colour is applied as given, with no zero
        // fallback.
        LibraryComposables.contentColorTextStyle(color, style, (Function2<? super Composer, ? super Integer, Unit>) content,
                composer, changed & 1);
    }

    /** Row's measure policy for [arrangement] and [alignment] (remembered in the composition). */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
                                                 Composer composer, int changed) {
        // The changed mask goes through whole here, not cut to bit 0 as for the material wrappers
        // above.
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /** Column's measure policy for [arrangement] and [alignment] (remembered in the composition). */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment,
                                                    Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * foundation's LazyRow. The newer one's overscrollEffect (before content) has no place in
     * this one: it is dropped, and so are its and content's bits of the defaults mask.
     */
    public static void lazyRow(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
                               Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment,
                               FlingBehavior flingBehavior, boolean userScrollEnabled, Object overscrollEffect,
                               Function1<? super LazyListScope, Unit> content, Composer composer, int changed, int defaults) {
        // Only bits 0 to 7 (modifier through userScrollEnabled) survive; for example, defaults
        // 0x1FF, with overscrollEffect's bit 8 set, becomes 0xFF.
        LazyDslKt.LazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalAlignment, flingBehavior,
                userScrollEnabled, content, composer, changed & 1, defaults & 0xFF);
    }

    /*
     * A layout node as Kotlin Compose output emits it by hand: Kotlin can't name these (internal
     * to Compose's modules; Java can): the compound key hash, the composition's local map, the materialized modifier, the
     * node's constructor and its setters (for NodeSetters.set).
     */
    public static int keyHash(Composer composer) {
        // Reflects the composer's current group path, so it has to be read at the call site of the
        // node it describes.
        return composer.getCompoundKeyHash();
    }

    public static CompositionLocalMap localMap(Composer composer) {
        // The composition locals in effect at this point, later stored on the node through the
        // setter from setLocals.
        return composer.getCurrentCompositionLocalMap();
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        // Expands composed modifiers against this composer, which is why it needs the composer and
        // runs during composition.
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static Function0<ComposeUiNode> nodeConstructor() {
        // A factory, not a node: the caller hands it to the composer, which creates the node.
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy() {
        // This setter and the next two each take the node and one value (the measure policy, the
        // resolved locals or the modifier) and apply that value to the node.
        return ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals() {
        return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2<ComposeUiNode, Modifier, Unit> setModifier() {
        return ComposeUiNode.Companion.getSetModifier();
    }

    /** Box's measure policy for [alignment]. */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        // The library may hand back a shared cached policy rather than building a new one;
        // propagateMinConstraints is part of that choice.
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /**
     * One item of a lazy list or row: [content] (a composable lambda of LazyItemScope). Kotlin
     * can't hand a ComposableLambda on as {@code @Composable LazyItemScope.() -> Unit}: its cast
     * checks the lambda's arity, which a ComposableLambda reports as 2.
     */
    @SuppressWarnings("unchecked")
    public static void item(LazyListScope scope, Object content) {
        // Null key and content type: the item is identified by its index, so its state follows the
        // position, not the data.
        scope.item(null, null, (Function3<? super LazyItemScope, ? super Composer, ? super Integer, Unit>) content);
    }

    /** [value] sp as TextUnit packs it. */
    public static long sp(int value) {
        // The Int overload packs the same bits as the Float one, so sp(14) equals 14f.sp.
        return TextUnitKt.getSp(value);
    }
}

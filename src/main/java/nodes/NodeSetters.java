/*
 * Remembers a value in the composer's slot and applies it to the current ComposeUiNode through a
 * setter only when it is new. setHash sends the composite key hash through the same path.
 */
package nodes;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose's node updater as Java calls it (`Updater.set` has no Java-callable name): a layout
 * node's value (policy, locals, modifier, key hash) is applied when the node is inserted or the
 * value changed.
 */
public final class NodeSetters {
    private NodeSetters() {
    }

    public static <V> void set(Composer composer, V value, Function2<? super ComposeUiNode, ? super V, Unit> setter) {
        // On insertion the value is always applied. Later it is applied only when it differs by
        // equals from the remembered one, so recomposing with an unchanged hash does no node work.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            // The value is remembered before it is applied, so the next comparison sees the new
            // value.
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static void setHash(Composer composer, int hash) {
        set(composer, hash, ComposeUiNode.Companion.getSetCompositeKeyHash());
    }
}

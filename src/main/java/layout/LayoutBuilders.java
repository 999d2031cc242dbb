/*
 * Gives Java a static entry to Compose's Spacer: the caller's composer is passed through, with 0
 * as the changed-flags argument.
 */
package layout;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** foundation's layouts as the app's Kotlin Compose output calls them, handing the composer. */
public final class LayoutBuilders {
    private LayoutBuilders() {
    }

    public static void spacer(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}

/*
 * Wraps one of two composable bodies, chosen by kind, with the two values it needs captured at
 * construction. It can be passed wherever a (Composer, Int) -> Unit content lambda is expected.
 * Both kinds apply the same skip test before emitting, and any other kind emits nothing.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * R8 name: a merged composable lambda {@code (Composer, Int) -> Unit}; [kind] picks the role.
 * Kind 17 is the theme's content (DynamicColorSchemes): material3's MaterialTheme with the chosen
 * colour scheme ({@code first}) around the screen's content ({@code second}), default shapes and
 * typography. Kind 9 is a filter chip's label (SelectableListContent): the choice's text
 * ({@code first}) in the app's font family ({@code second}).
 */
public final class g0_2 implements Function2<Composer, Integer, Unit> {
    /**
     * Set once in the constructor; the casts in invoke assume that first and second match the
     * kind.
     */
    private final int kind;
    private final Object first;
    private final Object second;

    public g0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Composer composer, Integer changed) {
        if (kind == 9) {
            // The low two bits of changed are 2 when the caller saw no change, and skipping
            // happens only then and only if the composer allows it. For example, changed 2 with
            // skipping on skips, while changed 0 or 1 always draws.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
                // $default mask 262014: every parameter but the text (bit 0) and the font family (bit 7)
                // takes material3's default.
                app.search.tasks.Texts.text((String) first, null, 0L, 0L, null,
                        (androidx.compose.ui.text.font.FontFamily) second, 0L, null, 0L, 0, true, 0, 0, null,
                        composer, 0, 0, 262014);
            } else {
                composer.skipToGroupEnd();
            }
        } else if (kind == 17) {
            // Skipped only when the caller reports nothing changed and the composer can skip.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
                // $default mask 6: shapes (bit 1) and typography (bit 2) take MaterialTheme's defaults.
                MaterialThemeKt.MaterialTheme((ColorScheme) first, null, null,
                        (Function2<? super Composer, ? super Integer, Unit>) second, composer, 0, 6);
            } else {
                composer.skipToGroupEnd();
            }
        }
        // Function2 needs a return value, so Unit.INSTANCE is returned on every path.
        return Unit.INSTANCE;
    }
}

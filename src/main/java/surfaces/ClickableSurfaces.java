/*
 * Wraps three TV Material calls so that Java can pass the composer and the masks straight through.
 * Each wrapper forces the defaults bits for the parameters it never takes and trims the change
 * flags. colors and border build the objects that callers then hand to surface. surface renumbers
 * the caller's defaults bits from the library's twelve-parameter order into the order of the
 * Surface overload it calls. All composition happens inside the library; these methods only
 * reshape arguments.
 */
package surfaces;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.Border;
import androidx.tv.material3.ClickableSurfaceBorder;
import androidx.tv.material3.ClickableSurfaceColors;
import androidx.tv.material3.ClickableSurfaceDefaults;
import androidx.tv.material3.ClickableSurfaceScale;
import androidx.tv.material3.ClickableSurfaceShape;
import androidx.tv.material3.SurfaceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The TV material library's clickable Surface and ClickableSurfaceDefaults' colours and border
 * (androidx.tv.material3) as the app's Kotlin Compose output calls them, handing its composer
 * (Kotlin can't; Java can). The callers pass what R8 left of the library's calls: the arguments
 * they give, then the composer, the change flags and the library's defaults mask (a set bit: that
 * parameter takes its default), whose bits count the library's parameters. Colours are the longs
 * Color packs. Only the forced-recompose bit of the change flags goes on: the composables compare
 * their arguments themselves.
 */
public final class ClickableSurfaces {
    /**
     * There are no instances; every member is static.
     */
    private ClickableSurfaces() {
    }

    /**
     * ClickableSurfaceDefaults.colors with the rest, content and focused container colours; the
     * other five (focused content, pressed container and content, disabled container and content;
     * bits 3 to 7) always take their defaults.
     */
    public static ClickableSurfaceColors colors(long containerColor, long contentColor, long focusedContainerColor,
                                                Composer composer, int changed, int defaults) {
        // 0xF8 is binary 11111000, which sets bits 3 to 7. The five 0L arguments are therefore
        // never used as colours, and the caller's own bits 0 to 2 pass through unchanged.
        return ClickableSurfaceDefaults.INSTANCE.colors(containerColor, contentColor, focusedContainerColor,
                0L, 0L, 0L, 0L, 0L, composer, changed & 1, defaults | 0xF8);
    }

    /**
     * ClickableSurfaceDefaults.border with the rest and focused borders; the pressed, disabled and
     * focused-disabled ones (bits 2 to 4) always take their defaults.
     */
    public static ClickableSurfaceBorder border(Border border, Border focusedBorder, Composer composer, int defaults) {
        // 0x1C is binary 11100, which sets bits 2 to 4, so the three nulls are never used. A
        // change flag of 0 leaves the library to compare both borders itself.
        return ClickableSurfaceDefaults.INSTANCE.border(border, focusedBorder, null, null, null, composer, 0, defaults | 0x1C);
    }

    /**
     * The clickable Surface. [defaults] counts the library's twelve parameters (0 onClick,
     * 1 modifier, 2 onLongClick, 3 enabled, 4 tonalElevation, 5 shape, 6 colors, 7 scale, 8 border,
     * 9 glow, 10 interactionSource, 11 content); the stand-in has no onLongClick and no glow, and
     * the app always gives the shape, colours, scale and border, so the modifier, enabled,
     * tonalElevation and interactionSource bits move onto the stand-in's parameters.
     */
    @SuppressWarnings("unchecked")
    public static void surface(Function0<?> onClick, Modifier modifier, boolean enabled, float tonalElevation,
                               ClickableSurfaceShape shape, ClickableSurfaceColors colors, ClickableSurfaceScale scale,
                               ClickableSurfaceBorder border, MutableInteractionSource interactionSource, Object content,
                               Composer composer, int changed, int defaults) {
        // Built up from zero, so onClick, shape, colors, scale, border and content (bits 0 and 4
        // to 7, plus content) never take defaults, whatever the caller's mask holds.
        int mask = 0;
        // The modifier is bit 1 in both orderings. A null modifier is also sent as a default, so
        // the library puts its own default in place of the null.
        if ((defaults & (1 << 1)) != 0 || modifier == null) {
            mask |= 1 << 1;
        }
        // enabled is bit 3 when onLongClick is counted and bit 2 in the called overload.
        if ((defaults & (1 << 3)) != 0) {
            mask |= 1 << 2;
        }
        // tonalElevation moves from bit 4 to bit 3 for the same reason.
        if ((defaults & (1 << 4)) != 0) {
            mask |= 1 << 3;
        }
        // interactionSource is bit 10 with onLongClick and glow counted, and bit 8 without them.
        if ((defaults & (1 << 10)) != 0) {
            mask |= 1 << 8;
        }
        // A plain cast: content is a composable lambda, which Kotlin's cast would take for a
        // Function2 (the first arity it implements) and refuse.
        Function3<? super BoxScope, ? super Composer, ? super Integer, Unit> body =
                (Function3<? super BoxScope, ? super Composer, ? super Integer, Unit>) content;
        // The onClick cast only changes an erased generic type, so it checks nothing at run time.
        // Only the force bit of changed is passed on.
        SurfaceKt.Surface((Function0<Unit>) onClick, modifier, enabled, tonalElevation, shape, colors, scale, border,
                interactionSource, body, composer, changed & 1, mask);
    }
}

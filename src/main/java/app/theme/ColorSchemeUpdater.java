/*
 * Stores the arguments of one applyColorScheme call so that the restart scope registered there can
 * replay it. invoke receives the Composer and an Integer whose value it never uses, then calls
 * applyColorScheme again with the stored values.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Re-invokes {@link DynamicColorSchemes#applyColorScheme} with the captured arguments on recomposition.
 */
public final class ColorSchemeUpdater implements Function2 {
    public final boolean darkTheme;
    public final boolean dynamicColor;
    public final boolean rtl;
    public final ComposableLambda modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public ColorSchemeUpdater(boolean darkTheme, boolean dynamicColor, boolean rtl, ComposableLambda modifier, int changedFlags, int defaultFlags) {
        this.darkTheme = darkTheme;
        this.dynamicColor = dynamicColor;
        this.rtl = rtl;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Bit 1 is ORed into changedFlags; applyColorScheme recomputes darkTheme and dynamicColor
        // only when that bit is clear or the defaults are invalid.
        DynamicColorSchemes.applyColorScheme(darkTheme, dynamicColor, rtl, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}

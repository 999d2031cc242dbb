/*
 * Chooses a Material ColorScheme inside one Compose restart group, then provides it, together with
 * a layout direction, to the wrapped content. applyColorScheme first builds a changed mask i from
 * the caller's bits and a comparison of rtl, and skips the whole body when i and the composer
 * allow it. Otherwise it fills defaults, builds one of four dynamic schemes or takes one of the
 * two static ones, schedules a view side effect outside edit mode, and provides
 * LocalLayoutDirection. On exit it registers a ColorSchemeUpdater so the runtime can replay just
 * this call.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.material3.ColorScheme;
import app.search.tasks.ColorSchemeFactory;
import app.search.tasks.ColorSchemeHolder;
import app.search.tasks.ColorSchemeUtils;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

/**
 * Theme color schemes: dynamic system colors on Android 12+ when enabled, otherwise fixed dark and light schemes.
 */
public abstract class DynamicColorSchemes {
    /**
     * Built once at class load. colorPrimaryLight, colorOnPrimaryLight and colorSecondaryLight
     * fill the first, sixth and tenth color arguments, every other color argument is 0L, and the
     * two trailing ints are passed as given. Used when darkTheme is true and the dynamic branch is
     * not taken.
     */
    public static final ColorScheme darkColors = ColorSchemeFactory.darkColorScheme(
            ColorPalette.colorPrimaryLight, 0L, 0L, 0L, 0L,
            ColorPalette.colorOnPrimaryLight, 0L, 0L, 0L,
            ColorPalette.colorSecondaryLight,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L,
            -546, 65535);

    /**
     * Same layout as darkColors, but built from the three Dark palette constants through
     * lightColorScheme. Used when darkTheme is false and the dynamic branch is not taken.
     */
    public static final ColorScheme lightColors = ColorSchemeFactory.lightColorScheme(
            ColorPalette.colorPrimaryDark, 0L, 0L, 0L, 0L,
            ColorPalette.colorOnPrimaryDark, 0L, 0L, 0L,
            ColorPalette.colorSecondaryDark,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L,
            -546, 65535);

    /**
     * Selects the color scheme, keeps the system bars in sync with the view and provides the layout direction.
     */
    public static void applyColorScheme(boolean darkTheme, boolean dynamicColor, boolean rtl, ComposableLambda modifier,
                                      Composer composer, int changed, int defaultFlags) {
        Composer mixin = composer;
        // Opened on every call and closed by endRestartGroup below, on both the skip path and the
        // compose path.
        mixin.startRestartGroup(-1371463742);
        // i starts as changed with 50 ORed in; it is used only for the rtl check and the skip test
        // below.
        int i = changed | 50;
        if ((defaultFlags & 4) != 0) {
            // 434 is 50 plus 384, so both rtl bits are forced on and the composer is not asked
            // about rtl.
            i = changed | 434;
        } else if ((changed & 384) == 0) {
            // rtl is compared with its last value only when the caller set neither bit of 384: i
            // gets 256 if rtl changed and 128 if it did not.
            i |= mixin.changed(rtl) ? 256 : 128;
        }
        // The body is skipped only when the bits of i under mask 1171 equal 1170 and the composer
        // is skipping. Example: changed 1024, defaultFlags 0 and rtl unchanged give i = 1024 | 50
        // | 128 = 1202, and 1202 & 1171 = 1170, so the call can skip. With changed 1025, or with
        // changed 0, the body always runs.
        if ((1171 & i) != 1170 || !mixin.getSkipping()) {
            // Defaults are computed inside their own group, which is opened here and closed by
            // endDefaults.
            mixin.startDefaults();
            // When bit 1 of changed is clear or the defaults are invalid, the caller's darkTheme
            // and dynamicColor are replaced: darkTheme comes from the configuration and
            // dynamicColor becomes true.
            if ((changed & 1) == 0 || mixin.getDefaultsInvalid()) {
                // uiMode masked with 0x30 (UI_MODE_NIGHT_MASK) equals 32 (UI_MODE_NIGHT_YES)
                // exactly when the system is in night mode.
                darkTheme = (((Configuration) mixin.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & 0x30) == 32;
                dynamicColor = true;
                if ((defaultFlags & 4) != 0) {
                    // rtl defaults to true only when bit 4 of defaultFlags is set; otherwise the
                    // value passed in is kept.
                    rtl = true;
                }
            } else {
                // Defaults are not recomputed, so the values passed in stand.
                mixin.skipToGroupEnd();
            }
            mixin.endDefaults();
            ColorScheme colorScheme;
            // Below API 31, dynamicColor has no effect and the static darkColors or lightColors
            // are used.
            if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
                mixin.startReplaceGroup(747820581);
                // The context is used to resolve the system color resources or the tonal palette
                // for the chosen branch.
                Context context = (Context) mixin.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                if (darkTheme) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        // API 34 and above: each slot reads a system color resource through
                        // ColorSchemeUtils.getColor. Most slots use the dark variants, but the
                        // fifth reads system_primary_light, the twentieth repeats
                        // system_primary_dark, the twenty-first and twenty-second read
                        // system_surface_light and system_on_surface_light, and the twenty-fifth
                        // is a literal 0.
                        colorScheme = ColorSchemeFactory.darkColorScheme(
                                ColorSchemeUtils.getColor(context, android.R.color.system_primary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_primary_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_primary_light),
                                ColorSchemeUtils.getColor(context, android.R.color.system_secondary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_secondary_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_background_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_background_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_surface_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_variant_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_surface_variant_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_primary_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_light),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_surface_light),
                                ColorSchemeUtils.getColor(context, android.R.color.system_outline_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_outline_variant_dark),
                                0,
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_bright_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_high_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_highest_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_low_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_lowest_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_surface_dim_dark),
                                ColorSchemeUtils.getColor(context, android.R.color.system_primary_fixed),
                                ColorSchemeUtils.getColor(context, android.R.color.system_primary_fixed_dim),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_fixed),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_fixed_variant),
                                ColorSchemeUtils.getColor(context, android.R.color.system_secondary_fixed),
                                ColorSchemeUtils.getColor(context, android.R.color.system_secondary_fixed_dim),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_fixed),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_fixed_variant),
                                ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_fixed),
                                ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_fixed_dim),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_fixed),
                                ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_fixed_variant),
                                331350016, 0);
                    } else {
                        // API 31 to 33: the colors come from the fields of a ColorSchemeHolder
                        // returned by ColorSchemeUtils.tonalPalette, which is built again on every
                        // composition that takes this branch.
                        ColorSchemeHolder holder = ColorSchemeUtils.tonalPalette(context);
                        // Dark mapping: primary80, primary20, primary30 and primary90 fill the
                        // primary group, and the secondary and tertiary groups follow the same
                        // numbers. Background and surface both use neutral6, with neutral90 for
                        // the colors drawn on them.
                        colorScheme = ColorSchemeFactory.darkColorScheme(
                                holder.primary80,
                                holder.primary20,
                                holder.primary30,
                                holder.primary90,
                                holder.primary40,
                                holder.secondary80,
                                holder.secondary20,
                                holder.secondary30,
                                holder.secondary90,
                                holder.tertiary80,
                                holder.tertiary20,
                                holder.tertiary30,
                                holder.tertiary90,
                                holder.neutral6,
                                holder.neutral90,
                                holder.neutral6,
                                holder.neutral90,
                                holder.neutral30,
                                holder.neutral80,
                                holder.primary80,
                                holder.neutral90,
                                holder.neutral20,
                                holder.neutral60,
                                holder.neutral30,
                                holder.neutral0,
                                holder.neutral24,
                                holder.neutral12,
                                holder.neutral17,
                                holder.neutral22,
                                holder.neutral10,
                                holder.neutral4,
                                holder.neutral6,
                                holder.primary90,
                                holder.primary80,
                                holder.primary10,
                                holder.primary30,
                                holder.secondary90,
                                holder.secondary80,
                                holder.secondary10,
                                holder.secondary30,
                                holder.tertiary90,
                                holder.tertiary80,
                                holder.tertiary10,
                                holder.tertiary30, 62914560, 0);
                    }
                } else if (Build.VERSION.SDK_INT >= 34) {
                    // Light counterpart of the API 34 branch. It uses mostly the light resources,
                    // with system_primary_dark in the fifth slot, system_surface_dark and
                    // system_on_surface_dark in the twenty-first and twenty-second, and a literal
                    // 0 in the twenty-fifth.
                    colorScheme = ColorSchemeFactory.lightColorScheme(
                            ColorSchemeUtils.getColor(context, android.R.color.system_primary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_primary_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_primary_dark),
                            ColorSchemeUtils.getColor(context, android.R.color.system_secondary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_secondary_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_background_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_background_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_surface_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_variant_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_surface_variant_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_primary_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_dark),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_surface_dark),
                            ColorSchemeUtils.getColor(context, android.R.color.system_outline_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_outline_variant_light),
                            0,
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_bright_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_high_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_highest_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_low_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_container_lowest_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_surface_dim_light),
                            ColorSchemeUtils.getColor(context, android.R.color.system_primary_fixed),
                            ColorSchemeUtils.getColor(context, android.R.color.system_primary_fixed_dim),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_fixed),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_primary_fixed_variant),
                            ColorSchemeUtils.getColor(context, android.R.color.system_secondary_fixed),
                            ColorSchemeUtils.getColor(context, android.R.color.system_secondary_fixed_dim),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_fixed),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_secondary_fixed_variant),
                            ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_fixed),
                            ColorSchemeUtils.getColor(context, android.R.color.system_tertiary_fixed_dim),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_fixed),
                            ColorSchemeUtils.getColor(context, android.R.color.system_on_tertiary_fixed_variant),
                            331350016, 0);
                } else {
                    ColorSchemeHolder holder = ColorSchemeUtils.tonalPalette(context);
                    // Light mapping: primary40, primary100, primary90 and primary10 fill the
                    // primary group, and secondary and tertiary use the same numbers. Background
                    // and surface both use neutral98, with neutral10 for the colors drawn on them.
                    colorScheme = ColorSchemeFactory.lightColorScheme(
                            holder.primary40,
                            holder.primary100,
                            holder.primary90,
                            holder.primary10,
                            holder.primary80,
                            holder.secondary40,
                            holder.secondary100,
                            holder.secondary90,
                            holder.secondary10,
                            holder.tertiary40,
                            holder.tertiary100,
                            holder.tertiary90,
                            holder.tertiary10,
                            holder.neutral98,
                            holder.neutral10,
                            holder.neutral98,
                            holder.neutral10,
                            holder.neutral90,
                            holder.neutral30,
                            holder.primary40,
                            holder.neutral20,
                            holder.neutral95,
                            holder.neutral50,
                            holder.neutral80,
                            holder.neutral0,
                            holder.neutral98,
                            holder.neutral94,
                            holder.neutral92,
                            holder.neutral90,
                            holder.neutral96,
                            holder.neutral100,
                            holder.neutral87,
                            holder.primary90,
                            holder.primary80,
                            holder.primary10,
                            holder.primary30,
                            holder.secondary90,
                            holder.secondary80,
                            holder.secondary10,
                            holder.secondary30,
                            holder.tertiary90,
                            holder.tertiary80,
                            holder.tertiary10,
                            holder.tertiary30, 62914560, 0);
                }
                // Every startReplaceGroup(...) must be closed by endReplaceGroup() on each branch,
                // or the composer's group structure breaks.
                mixin.endReplaceGroup();
            } else if (darkTheme) {
                // The static branches still open and close their own keyed replace group, even
                // though it is empty, so each of the three branches leaves a distinct group in the
                // composition.
                mixin.startReplaceGroup(578318097);
                mixin.endReplaceGroup();
                colorScheme = darkColors;
            } else {
                mixin.startReplaceGroup(578319122);
                mixin.endReplaceGroup();
                colorScheme = lightColors;
            }
            // LocalView supplies the View that hosts this composition.
            View view = (View) mixin.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // View.isInEditMode is true inside layout preview tooling, where the side effect is
            // left out.
            if (!view.isInEditMode()) {
                mixin.startReplaceGroup(748122645);
                // changedInstance compares by identity, so a new View object rebuilds the action.
                boolean changed2 = mixin.changedInstance(view);
                Object rememberedValue = mixin.rememberedValue();
                // The ClickAction is rebuilt when the view changes or nothing has been remembered
                // yet, and is reused otherwise.
                if (changed2 || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new com.priridex.app.services.ClickAction(view, 18);
                    mixin.updateRememberedValue(rememberedValue);
                }
                // SideEffect runs the remembered action after each composition that completes, not
                // during composition.
                EffectsKt.SideEffect((Function0) rememberedValue, mixin, 0);
                mixin.endReplaceGroup();
            } else {
                mixin.startReplaceGroup(748594496);
                mixin.endReplaceGroup();
            }
            // Provides Rtl or Ltr as LocalLayoutDirection to the remembered composable lambda
            // built from colorScheme and modifier; rtl here may already be the default set above.
            CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(rtl ? LayoutDirection.Rtl : LayoutDirection.Ltr), (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(745124994, true, new androidx.compose.foundation.lazy.layout.g0_2(17, colorScheme, modifier), mixin, 54), mixin, 56);
        } else {
            // Skipping leaves this group's previous output in place; no scheme is chosen and no
            // side effect runs.
            mixin.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart scope is needed, and in that case nothing
        // is registered.
        ScopeUpdateScope scope = mixin.endRestartGroup();
        if (scope != null) {
            // Captures the current darkTheme, dynamicColor and rtl, which may be the defaults set
            // above rather than the caller's values, together with the original changed value
            // rather than i.
            scope.updateScope(new ColorSchemeUpdater(darkTheme, dynamicColor, rtl, modifier, changed, defaultFlags));
        }
    }
}

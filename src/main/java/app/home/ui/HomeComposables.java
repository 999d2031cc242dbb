/*
 * Composable functions for the home screen: a centred dimmed text in a full-width box, two
 * card-styled buttons, a header card for a HomeEntity, a vertical banner list and a refreshable
 * items list. Each function opens with it.a0 and a fixed key, and derives a dirty flags int from
 * $changed and checks on its arguments. It builds its UI only on the true branch of it.P(...) and
 * otherwise calls it.S(). At the end, a RecomposeScopeImpl returned by it.s() is given an object
 * that captures the same arguments and $changed. Cached objects such as list content, effects and
 * refresh callbacks are rebuilt only when their input flags are set or it.M() returns p_2.a.
 */
package app.home.ui;

import PModel.HomeEntity;

import ui.Alignments;
import ui.LayoutModifier;
import ui.ModifierMaterializer;
import ui.SliderComposables;

import node.FileInfo;
import node.PickerChangeListener;
import node.ButtonClickListener;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.h_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o1_2;
import androidx.compose.runtime.p_2;

import b1.HomeComposeLambda;

import platform.LocalConfiguration;

import app.pager.ComposableContent;
import app.pager.StringContentLambda;
import app.pager.ItemContentLambda;

import graphics.Color2;
import graphics.ColorUtils;

import i0.c0_2;

import layout.Arrangements;
import layout.Boxes;
import layout.PaddingSpec;
import layout.Paddings;
import layout.Sizing;
import layout.Spacing;

import app.search.tasks.Texts;
import app.search.tasks.ColorScheme;
import app.search.tasks.ColorSchemeFactory;
import app.search.tasks.TypeScale;
import app.search.tasks.ColorSchemeUtils;
import app.search.tasks.TypeScales;

import java.util.Collection;

import app.lambda.ListState;

import app.ui.DrawLambda;

import app.search.HomeUiState;
import app.search.TitleScreen;

import functions.Function2;
import functions.Action0;
import functions.BooleanCallback;

import composables.ComposableLambda2;

import u1.d_2;

import measure.Measurer;

import lists.BannerListContent;

import blocks.ListContentLambda;

import refresh.RefreshComposables;
import refresh.RefreshState;

import drawing.Backgrounds;

import widgets.UiHelpers;

public abstract class HomeComposables {
    /**
     * Each of the three fields wraps a DrawLambda with its own selector (1, 2 or 3) in a d_2 that
     * has a fixed integer key and a false flag. All three are built once, in the static block.
     */
    public static final d_2 TitleLambda;
    public static final d_2 ButtonLambda;
    public static final d_2 ItemLambda;

    static {
        DrawLambda title = new DrawLambda(1);
        TitleLambda = new d_2(-408302242, false, title);
        DrawLambda textButton = new DrawLambda(2);
        ButtonLambda = new d_2(691112661, false, textButton);
        DrawLambda itemContent = new DrawLambda(3);
        ItemLambda = new d_2(1464236891, false, itemContent);
    }

    /**
     * Lays out one text, centred in a full-width padded box, in Color2.TEXT at half alpha with the
     * style read from TypeScales.LOCAL. With $changed equal to 0, the second argument to it.P is
     * false.
     */
    public static final void EndOfContent(Composer $composer, int $changed) {
        ComposerImpl it = (ComposerImpl) $composer;
        it.a0(-350026994);
        if (it.P($changed & 1, $changed != 0)) {
            LayoutModifier modifier = Paddings.padding(Sizing.fillWidth(SliderComposables.EMPTY, 1.0F), 0.0F, 32, 1);
            Measurer measurePolicy = Boxes.measurePolicy(Alignments.CENTER, false);
            // The key hash, local map and materialized modifier are computed before the node call,
            // so the updaters below can apply them in this fixed order, with APPLY before
            // SET_MODIFIER.
            int keyHash = Long.hashCode(it.T);
            o1_2 localMap = it.l();
            LayoutModifier materialized = ModifierMaterializer.materialize(modifier, it);
            ButtonClickListener.COMPANION.getClass();
            FileInfo constructor = PickerChangeListener.CONSTRUCTOR;
            // Emits the box node and applies its updaters
            it.c0();
            if (it.S) {
                it.k(constructor);
            } else {
                it.m0();
            }
            k_2.I(it, measurePolicy, PickerChangeListener.SET_MEASURE_POLICY);
            k_2.I(it, localMap, PickerChangeListener.SET_LOCAL_MAP);
            k_2.w(it, keyHash, PickerChangeListener.SET_KEY_HASH);
            k_2.E(it, PickerChangeListener.APPLY);
            k_2.I(it, materialized, PickerChangeListener.SET_MODIFIER);
            // The escaped string is passed through unchanged. Apart from the colour and the style,
            // the other arguments are defaults or zero.
            Texts.text("\u067e\u0627\u06cc\u0627\u0646 \u0645\u062d\u062a\u0648\u0627", null,
                    Color2.withAlpha(Color2.TEXT, 0.5F), 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) it.j(TypeScales.LOCAL)).style, it, 390, 0, 131066);
            // it.p(true) pairs with the it.c0() call above. The same pairing appears in ItemsList
            // and in the type-99 branch of HomeItemContent.
            it.p(true);
        } else {
            it.S();
        }
        RecomposeScopeImpl endRestartGroup = it.s();
        if (endRestartGroup != null) {
            // EndOfContent takes no arguments, so the object stored on the scope captures only
            // $changed.
            endRestartGroup.d = new androidx.compose.foundation.lazy.layout.o1_2($changed);
        }
    }

    /**
     * Shows a full-width card with padding 16 on every side, the scheme's surface colour at 0.9
     * alpha and an elevation built from (8, 62). Its content is an ActionCardContent with selector
     * 1 around onClick. text is not passed to the card and appears only in the object stored on
     * the scope.
     */
    public static final void ElevatedTextButton(String text, Action0 onClick, Composer $composer, int $changed) {
        ComposerImpl it = (ComposerImpl) $composer;
        it.a0(-2034569210);
        // Only onClick is checked. It adds bit 32 when it.h(onClick) is true and bit 16 otherwise,
        // and the result is ORed into $changed.
        int dirty = (it.h(onClick) ? 32 : 16) | $changed;
        // Worked example: $changed 0 with it.h false gives dirty 16, so dirty & 0x11 is 16 and the
        // argument is false. With it.h true, dirty is 32, the masked value is 0 and the argument
        // is true.
        if (it.P(dirty & 1, (dirty & 0x11) != 16)) {
            ColorSchemeUtils.card(Paddings.paddingAll(Sizing.fillWidth(SliderComposables.EMPTY, 1.0F), 16), null,
                    ColorSchemeUtils.colors(
                            Color2.withAlpha(((ColorScheme) it.j(ColorSchemeFactory.LOCAL)).surface, 0.9F), it, 0),
                    ColorSchemeUtils.elevation(8, 62), null,
                    ComposableLambda2.rememberLambda(925988856, new ActionCardContent(1, onClick), it), it,
                    196614, 18);
        } else {
            it.S();
        }
        RecomposeScopeImpl endRestartGroup = it.s();
        if (endRestartGroup != null) {
            // Selector 1 here matches the ElevatedTextButton card, and TextButton uses selector 2.
            endRestartGroup.d = new StringContentLambda(text, onClick, $changed, 1);
        }
    }

    /**
     * Builds a vertical list that fills its size, is driven by listOverlay, and has 16 units of
     * spacing between items and padding from paddingValues(0, 16, 7). Its item content is a
     * BannerListContent built from state, onOpenMovie, the current Context and onClosePromo.
     */
    public static final void PromoBanner(
            HomeUiState state,
            ListState listOverlay,
            BooleanCallback onOpenMovie,
            Action0 onClosePromo,
            Composer $composer,
            int $changed) {
        ComposerImpl it = (ComposerImpl) $composer;
        it.a0(434197870);
        // Each argument adds one of two bits: state gives 4 or 2, listOverlay 32 or 16,
        // onOpenMovie 256 or 128, and onClosePromo 2048 or 1024.
        int dirty = $changed
                | (it.h(state) ? 4 : 2)
                | (it.f(listOverlay) ? 32 : 16)
                | (it.h(onOpenMovie) ? 256 : 128)
                | (it.h(onClosePromo) ? 2048 : 1024);
        // 0x493 keeps bits 1, 2, 16, 128 and 1024. The comparison is false only when the four low
        // bits are set and bit 1 is clear. For example, $changed 0 with all four checks false
        // gives exactly 1170.
        if (it.P(dirty & 1, (dirty & 0x493) != 1170)) {
            Context context = (Context) it.j(LocalConfiguration.current);
            float f = 16;
            Spacing spacing = Arrangements.spaced(f);
            c0_2 fillSize = Sizing.FILL_SIZE;
            PaddingSpec padding = Paddings.paddingValues(0.0F, f, 7);
            // The single | operators evaluate every operand, so it.h(context) always runs. state
            // is checked again only when its bits are not exactly 4. Masks 0x380 and 0x1c00 test
            // onOpenMovie and onClosePromo against their high bits.
            boolean changed = ((dirty & 0xe) == 4 || it.h(state)) | (dirty & 0x380) == 256 | it.h(context)
                    | (dirty & 0x1c00) == 2048;
            Object content = it.M();
            // When nothing changed and the cached value is not p_2.a, the earlier
            // BannerListContent is reused, so its captured callbacks stay as they were.
            if (changed || content == p_2.a) {
                content = new BannerListContent(state, onOpenMovie, context, onClosePromo);
                it.j0(content);
            }
            UiHelpers.verticalList(
                    fillSize,
                    listOverlay,
                    padding,
                    false,
                    spacing,
                    null,
                    null,
                    false,
                    null,
                    (BooleanCallback) content,
                    it,
                    dirty & 0x70 | 0x6186,
                    488);
        } else {
            it.S();
        }
        RecomposeScopeImpl endRestartGroup = it.s();
        if (endRestartGroup != null) {
            endRestartGroup.d =
                    new ComposableContent(
                            state, listOverlay, onOpenMovie, onClosePromo, $changed);
        }
    }

    /**
     * Shows a box filled with Color2.SCREEN_BACKGROUND over modifier plus fill size. Inside it,
     * refreshBox wraps a ListContentLambda. state.uiState is read through k_2.n into a State,
     * whose HomeUiState value decides the refreshing flag and feeds the list content.
     */
    public static final void ItemsList(
            TitleScreen state,
            BooleanCallback onItemClick,
            ListState listOverlay,
            LayoutModifier modifier,
            Composer $composer,
            int $changed) {
        ComposerImpl it = (ComposerImpl) $composer;
        it.a0(492784621);
        // modifier adds no bit, so bit 1024 in the 0x493 test below can come only from $changed.
        int dirty = $changed
                | (it.f(state) ? 4 : 2)
                | (it.h(onItemClick) ? 32 : 16)
                | (it.f(listOverlay) ? 256 : 128);
        if (it.P(dirty & 1, (dirty & 0x493) != 1170)) {
            it.U();
            // This check sits between it.U() and it.q(), and it only calls it.S() when $changed
            // bit 1 is set and it.z() is false.
            if (($changed & 1) != 0 && !it.z()) {
                it.S();
            }
            it.q();
            State uiState = k_2.n(state.uiState, it);
            RefreshState refreshState = RefreshComposables.rememberState(it);
            // Precedence makes this ((dirty & 0x380) ^ 0x180). For listOverlay bits of 128 it
            // gives 256, which is not above 256, and (dirty & 0x180) is 128, so it is false. Bit
            // 256 makes the second test true, and bit 512 forces it.f(listOverlay). it.f(uiState)
            // is always evaluated.
            boolean changed = ((dirty & 0x380 ^ 0x180) > 256 && it.f(listOverlay) || (dirty & 0x180) == 256)
                    | it.f(uiState);
            // For state bits of 2, (2 ^ 6) is 4 and no recheck runs. For 4, (4 ^ 6) is 2, and
            // (dirty & 6) == 4 then counts as changed. Bit 8 lifts the value above 4 and calls
            // it.h(state).
            int stateBits = dirty & 0xe ^ 6;
            boolean effectChanged = changed | (stateBits > 4 && it.h(state) || (dirty & 6) == 4);
            Object effect = it.M();
            h_2 empty = p_2.a;
            if (effectChanged || effect == empty) {
                // The effect block captures listOverlay, state and uiState. It is stored with
                // it.j0 and reused until one of those flags changes.
                androidx.compose.foundation.lazy.layout.w_2 block = new androidx.compose.foundation.lazy.layout.w_2(
                        listOverlay, state, uiState, null, 24);
                it.j0(block);
                effect = block;
            }
            // Runs again whenever the list state key changes
            k_2.f(it, listOverlay, (Function2) effect);
            c0_2 fillSize = Sizing.FILL_SIZE;
            // The fill size is chained onto modifier before the background and
            // ColorUtils.DEFAULT_SHAPE are applied.
            LayoutModifier background = Backgrounds.background(modifier.then(fillSize),
                    Color2.SCREEN_BACKGROUND,
                    ColorUtils.DEFAULT_SHAPE);
            Measurer measurePolicy = Boxes.measurePolicy(Alignments.TOP_START, false);
            int keyHash = Long.hashCode(it.T);
            o1_2 localMap = it.l();
            LayoutModifier materialized = ModifierMaterializer.materialize(background, it);
            ButtonClickListener.COMPANION.getClass();
            FileInfo constructor = PickerChangeListener.CONSTRUCTOR;
            // Emits the box node and applies its updaters
            it.c0();
            if (it.S) {
                it.k(constructor);
            } else {
                it.m0();
            }
            k_2.I(it, measurePolicy, PickerChangeListener.SET_MEASURE_POLICY);
            k_2.I(it, localMap, PickerChangeListener.SET_LOCAL_MAP);
            k_2.w(it, keyHash, PickerChangeListener.SET_KEY_HASH);
            k_2.E(it, PickerChangeListener.APPLY);
            k_2.I(it, materialized, PickerChangeListener.SET_MODIFIER);
            // The refresh indicator only shows while refreshing a non-empty list
            boolean refreshing = ((HomeUiState) uiState.getValue()).refreshing
                    && !((Collection) ((HomeUiState) uiState.getValue()).items).isEmpty();
            // Only state's flags are tested, so the CallbackAction of kind 0, which calls
            // state.refresh(), is rebuilt only when state changes.
            int refreshChanged = stateBits > 4 && it.h(state) || (dirty & 6) == 4 ? 1 : 0;
            Object onRefresh = it.M();
            if (refreshChanged != 0 || onRefresh == empty) {
                onRefresh = new CallbackAction(state, 0);
                it.j0(onRefresh);
            }
            // refreshState comes from RefreshComposables.rememberState, so the indicator state is
            // kept apart from uiState.
            RefreshComposables.refreshBox(refreshing, (Action0) onRefresh, fillSize, refreshState, null, null,
                    ComposableLambda2.rememberLambda(-830694195,
                            new ListContentLambda(state, listOverlay, onItemClick, uiState, 3), it),
                    it,
                    1573248);
            it.p(true);
        } else {
            it.S();
        }
        RecomposeScopeImpl endRestartGroup = it.s();
        if (endRestartGroup != null) {
            // This is the five-argument ComposableContent constructor, with modifier in place of
            // PromoBanner's callbacks.
            endRestartGroup.d = new ComposableContent(state, onItemClick, listOverlay, modifier, $changed);
        }
    }

    /**
     * Works like ElevatedTextButton, but with symmetric padding of 16 and 8, Color2.CARD_TINT at
     * 0.1 alpha, no elevation value and an ActionCardContent with selector 0.
     */
    public static final void TextButton(String text, Action0 onClick, Composer $composer, int $changed) {
        ComposerImpl it = (ComposerImpl) $composer;
        it.a0(62986550);
        int dirty = (it.h(onClick) ? 32 : 16) | $changed;
        if (it.P(dirty & 1, (dirty & 0x11) != 16)) {
            ColorSchemeUtils.card(Paddings.paddingSymmetric(Sizing.fillWidth(SliderComposables.EMPTY, 1.0F), 16, 8),
                    null,
                    ColorSchemeUtils.colors(Color2.withAlpha(Color2.CARD_TINT, 0.1F), it, 6),
                    null,
                    null,
                    ComposableLambda2.rememberLambda(1132545576, new ActionCardContent(0, onClick), it),
                    it,
                    196614,
                    26);
        } else {
            it.S();
        }
        RecomposeScopeImpl endRestartGroup = it.s();
        if (endRestartGroup != null) {
            endRestartGroup.d = new StringContentLambda(text, onClick, $changed, 2);
        }
    }

    /**
     * Shows a full-width card padded 16, tinted with Color2.HEADER_TINT at 0.2 alpha. Its content
     * is a HomeComposeLambda with selector 3 that captures entity.
     */
    public static final void EntityHeader(HomeEntity entity, Composer $composer, int $changed) {
        ComposerImpl it = (ComposerImpl) $composer;
        it.a0(-1215116448);
        int dirty;
        // When $changed already carries entity bits (mask 6), they are used as they are. Otherwise
        // bit 8 chooses it.h over it.f, and the result adds 4 or 2.
        if (($changed & 6) == 0) {
            dirty = ((($changed & 8) == 0 ? it.f(entity) : it.h(entity)) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        // The argument is false only when bit 2 is set and bit 1 is clear, for example when
        // $changed is 0 and the entity check returns false.
        if (it.P(dirty & 1, (dirty & 3) != 2)) {
            ColorSchemeUtils.card(Paddings.padding(Sizing.fillWidth(SliderComposables.EMPTY, 1.0F), 16, 0.0F, 2),
                    null,
                    ColorSchemeUtils.colors(Color2.withAlpha(Color2.HEADER_TINT, 0.2F), it, 6),
                    null,
                    null,
                    ComposableLambda2.rememberLambda(-1478308050, new HomeComposeLambda(entity, 3), it),
                    it,
                    196614,
                    26);
        } else {
            it.S();
        }
        RecomposeScopeImpl endRestartGroup = it.s();
        if (endRestartGroup != null) {
            // The ItemContentLambda gets $changed, selector 1 and entity, in that order.
            endRestartGroup.d = new ItemContentLambda($changed, 1, entity);
        }
    }
}

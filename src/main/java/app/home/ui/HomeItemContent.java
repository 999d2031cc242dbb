/*
 * Renders one lazy-list row, picking a HomeEntity from entities by index and choosing its UI from
 * entity.getType(). Type 0 gives a slider of recent titles, 1 a titled click row, 99 a box of
 * animated titles, 110 an ad banner with AdProfiles.DEFAULT, 120 a TwoDigitFormatter block, and
 * any other type an EntityHeader. The four untyped arguments are cast to scope, index, Composer
 * and change flags, and the scope and index flags decide whether the body runs. Each branch has
 * its own it.Y / it.p(false) pair inside an outer pair.
 */
package app.home.ui;

import PModel.GenericTitle;
import PModel.HomeEntity;
import PModel.adProfile;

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
import androidx.compose.runtime.h_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.m1_2;
import androidx.compose.runtime.o1_2;
import androidx.compose.runtime.p_2;

import sections.ClickAction;
import app.pager.MovieComposablesKt;

import actions.ContextEntityAction;

import com.priridex.app.R;
import com.priridex.app.oskol;

import anim.TextAnimation;
import anim.TwoDigitFormatter;

import app.lambda.LazyItemScope;

import config.DeviceConfig;

import graphics.Color2;

import layout.Boxes;
import layout.Paddings;
import layout.Sizing;

import java.util.Collection;
import java.util.List;

import text.TextAppearance;

import functions.Action0;
import functions.Action4;
import functions.BooleanCallback;

import fonts.FontSet;
import fonts.Weights;

import typeface.Families;

import time.TimeSpan;
import time.TimeSpanCompanion;
import time.TimeUnitKind;

import widgets.UiHelpers;

import adconfig.AdProfiles;

import app.ads.ui.AdProfileComposables;

import measure.Measurer;

import core.Unit;

import util.Sizes;

public final class HomeItemContent implements Action4 {
    /**
     * index is passed straight to List.get, so it must lie within 0 to size minus 1, or get
     * throws.
     */
    public final List entities;
    /**
     * onItemEvent is passed to the slider for type 0 and to ClickAction.show for type 1.
     */
    public final BooleanCallback onItemEvent;
    /**
     * context is captured by the type-120 m1_2 and the type-1 ContextEntityAction, and
     * it.h(localContext) decides when they are rebuilt.
     */
    public final Context context;

    public HomeItemContent(
            List entities,
            BooleanCallback onItemEvent,
            Context context) {
        this.entities = entities;
        this.onItemEvent = onItemEvent;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scopeValue, Object indexValue, Object composerValue, Object changedValue) {
        LazyItemScope itemScope = (LazyItemScope) scopeValue;
        int index = ((Number) indexValue).intValue();
        Composer composer = (Composer) composerValue;
        int changed = ((Number) changedValue).intValue();
        int dirty;
        // If changed already has scope bits (mask 6), they are kept. Otherwise it.f(itemScope)
        // adds 4 or 2.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Index flags use mask 0x30, and it.d(index) adds 32 or 16.
        if ((changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) composer).d(index) ? 32 : 16;
        }
        // 0x93 keeps bits 1, 2, 16 and 128, and 146 is 2, 16 and 128 set. Bit 128 is never added
        // here, so with changed 128 and both checks false, dirty is 146 and shouldRun is false.
        boolean shouldRun = (dirty & 0x93) != 146;
        int skipBit = dirty & 1;
        ComposerImpl it = (ComposerImpl) composer;
        if (it.P(skipBit, shouldRun)) {
            HomeEntity entity = (HomeEntity) this.entities.get(index);
            it.Y(1966092059);
            // Types are tested in the order 0, 1, 99, 110, 120, and any other value falls to the
            // last else.
            int type = entity.getType();
            if (type != 0) {
                h_2 empty = p_2.a;
                Context localContext = context;
                if (type != 1) {
                    SliderComposables root = SliderComposables.EMPTY;
                    if (type != 99) {
                        if (type != 110) {
                            if (type != 120) {
                                it.Y(1968695934);
                                HomeComposables.EntityHeader(entity, it, HomeEntity.$stable);
                                it.p(false);
                            } else {
                                it.Y(1968305923);
                                boolean contextChanged = it.h(localContext);
                                Object onClick = it.M();
                                if (contextChanged || onClick == empty) {
                                    // The m1_2 with selector 5 is cached and replaced only when
                                    // the context check is true or the cache returns p_2.a.
                                    onClick = new m1_2(localContext, 5);
                                    it.j0(onClick);
                                }
                                TwoDigitFormatter.render(null, (Action0) onClick, it, 0);
                                it.p(false);
                            }
                        } else {
                            it.Y(1968013190);
                            AdProfileComposables.adBanner(AdProfiles.DEFAULT, Sizing.fillWidth(root, 1.0F), it,
                                    adProfile.$stable | 0x30);
                            it.p(false);
                        }
                    } else {
                        it.Y(1967092831);
                        LayoutModifier modifier = Paddings.paddingAll(Sizing.fillWidth(root, 1.0F), 16);
                        Measurer measurePolicy = Boxes.measurePolicy(Alignments.CENTER, false);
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
                        // The titles come from the GenericTitle that zg.p_2.P returns for
                        // getRecently(), copied into a String array by toArray.
                        String[] titles = (String[]) ((Collection) ((GenericTitle) zg.p_2.P(entity.getRecently()))
                                .getTitles()).toArray(new String[0]);
                        TextAnimation animation = TextAnimation.TYPEWRITER;
                        long fontSize = Sizes.sp(24);
                        Weights weight = Weights.BOLD;
                        long color = Color2.TEXT;
                        FontSet fontFamily = Families.of(com.bumptech.glide.d_2.e(R.font.estedad_bold, null, 14));
                        // The style combines Color2.TEXT, 24 sp, bold weight and a family built
                        // from the bundled bold font resource. The other values are defaults.
                        TextAppearance style = new TextAppearance(color, fontSize, weight, fontFamily, 0L, null, 0, 0,
                                0L, 16777176);
                        TimeSpanCompanion timeCompanion = TimeSpan.COMPANION;
                        com.bumptech.glide.d_2.c(titles, null, UiHelpers.durationOf(2, TimeUnitKind.SECONDS),
                                animation, style, it, 3072);
                        // it.p(true) pairs with it.c0() for the box, and it.p(false) closes this
                        // branch's group.
                        it.p(true);
                        it.p(false);
                    }
                } else {
                    it.Y(1966425866);
                    String title = entity.getTitle();
                    List<GenericTitle> recently = entity.getRecently();
                    // The single | runs both checks, so the ContextEntityAction is rebuilt if
                    // either context or entity changed.
                    boolean keysChanged = it.h(localContext) | it.h(entity);
                    Object onClick = it.M();
                    if (keysChanged || onClick == empty) {
                        onClick = new ContextEntityAction(4, localContext, entity);
                        it.j0(onClick);
                    }
                    ClickAction.show(title, recently, (Action0) onClick, onItemEvent, null, it, 0);
                    it.p(false);
                }
            } else {
                it.Y(1966081859);
                // The type-0 slider uses a static DeviceConfig and its dimension value, not the
                // row's own context.
                DeviceConfig config = oskol.deviceConfig;
                float dimension = config.dimension;
                MovieComposablesKt.slider(entity.getRecently(), onItemEvent, null, config, dimension, 0L, it, 0);
                it.p(false);
            }
            // This closes the outer group opened with it.Y(1966092059), after whichever branch
            // ran.
            it.p(false);
        } else {
            it.S();
        }
        // Both the body path and the it.S() path return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}

/*
 * Renders the daily ad-progress card by choosing one animated card per user state. RenderAdState
 * reads the shared AppState fields authInfo, wasReset and attempts, plus the adProfile argument,
 * then draws exactly one of NotLoggedInCard, VipLevel2Card, VipLevel1Card, DoneCard or
 * InProgressCard, or nothing. Each card sets up infinite or spring animations, wraps a transparent
 * clickable card in a coloured shadow, and passes the animated values to a separate content lambda
 * that draws the inside. DayIndicator, PersianDigitsRow, ProgressLabel and ShimmerCompletedText
 * are smaller pieces, and the digit row and progress bar are forced into left-to-right layout.
 * Every function ends by attaching an object holding its own arguments to the non-null scope
 * returned by s().
 */
package app.ads.ui;

import PModel.OAuth;
import PModel.adProfile;

import app.core.AppState;
import app.download.AdStateRestart;
import app.download.AnimatedFloat;
import app.download.Animations;
import app.download.CubicEasing;
import app.download.Easings;
import app.download.FloatAnimations;
import app.download.InfiniteTransition;
import app.download.LinearEasing;
import app.download.RepeatMode;
import app.download.TweenSpec;
import app.pager.ComposableContent;
import app.search.tasks.Cards;
import app.search.tasks.Icons;
import app.search.tasks.Texts;
import app.ui.callbacks.ImageHeaderContent;
import app.units.LayoutDirection;

import android.content.Context;

import androidx.compose.runtime.f3_2;
import androidx.compose.runtime.o1_2;
import androidx.compose.runtime.t1_2;

import brushes.Gradients;
import cards.VipLevel2Content;
import collections.Lists;

import com.inmobi.media.fr;
import com.priridex.app.R;

import dimens.Sizes;
import draw.ShapeModifiers;
import drawing.RippleDrawer;
import drawing.StateLambda;
import filled.SystemBarsHelper;
import fonts.FontFamily;
import fonts.FontWeight;
import foundation.FoundationModifiers;
import functions.Action0;
import functions.BooleanCallback;
import graphics.Color2;
import graphics.ColorUtils;
import graphics.SolidFill;
import graphics.TextShadow;
import helpers.ByteStreamsKt;
import lambdas.ComposableLambdas;
import layers.ScaleLayer;
import layout.Arrangements;
import layout.BoxLayout;
import layout.ColumnLayout;
import layout.ColumnMeasurePolicy;
import layout.FillElement;
import layout.Paddings;
import layout.RowLayout;
import layout.RowMeasurePolicy;
import layout.Sizing;
import layout.SpacedArrangement;
import material.MathUtils;
import measure.MeasurePolicy;
import node.NodeCallback;
import node.NodeFactory;
import node.NodeSetter;
import node.UiNode;
import node.UiNodeOps;
import paths.PathBuilder;
import platform.ComposeUtils;
import platform.UiLocals;
import progress.PercentCalculator;
import shapes.RoundedShape;
import shapes.Shapes;
import text.NotLoggedInRestart;
import text.TextStyle;
import ui.Alignments;
import ui.BiasAlignment;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierMaterializer;
import vector.CloseNode;
import vector.CurveTo;
import vector.FillTypes;
import vector.MoveTo;
import vector.ReflectiveCurveTo;
import vector.RelativeReflectiveCurveTo;
import vector.VectorBuilder;
import vector.VectorIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * A static holder of composable functions and the colour palette they share. It is never
 * instantiated, and every member is static.
 */
public abstract class AdProfileComposables {

    // ==================== ✨ رنگ‌ها ✨ ====================
    public static final long ColorAdjustGrey = ColorUtils.color(4280166715L);
    /**
     * Each colour is a packed long produced by ColorUtils.color and used directly as a
     * Compose-style colour value by the Color2 helpers below. Changing a value here recolours
     * every card and indicator that reads it.
     */
    public static final long ColorPendingOrange = ColorUtils.color(4294901502L);
    public static final long ColorSuccessGreen = ColorUtils.color(4279286145L);
    public static final long ColorRed = ColorUtils.color(4294937168L);
    public static final long ColorPendingAmber = ColorUtils.color(4294929205L);
    public static final long ColorDark = ColorUtils.color(4281146112L);
    public static final long ColorSurface = ColorUtils.color(4284162486L);
    public static final long ColorTextGrey = ColorUtils.color(4286331629L);
    public static final long ColorPurple = ColorUtils.color(4290283019L);
    public static final long ColorNotLoggedIn = ColorUtils.color(4282090230L);
    public static final long ColorTeal = ColorUtils.color(4279900718L);
    public static final long ColorHighlight = ColorUtils.color(4294965468L);
    public static final long ColorMuted = ColorUtils.color(4284704497L);

    // ✨ رنگ کارت‌ها و سطح‌های VIP
    public static final long ColorInProgressBlue = ColorUtils.color(4284773515L);
    /**
     * ColorDoneGold, ColorVipLevel1Accent and ColorVipLevel2Accent are built from the same source
     * number, so they render the same gold. Editing one does not change the others.
     */
    public static final long ColorDoneGold = ColorUtils.color(4294956800L); // طلایی درخشان
    public static final long ColorVipLevel1 = ColorUtils.color(4292519200L); // طلایی تیره
    public static final long ColorVipLevel1Accent = ColorUtils.color(4294956800L);
    public static final long ColorVipLevel2 = ColorUtils.color(4292128567L); // طلایی فلزی
    public static final long ColorVipLevel2Accent = ColorUtils.color(4294956800L);

    // ثابت‌ها
    public static final float RotationDegrees = 180f;

    /**
     * Dispatcher for the ad card. It builds a Box with TOP_START alignment around the caller's
     * modifier and picks exactly one child from global AppState plus info. The order of checks
     * decides the winner: for a logged-in user with wasReset true and attempts 12, the >=10 test
     * wins and VipLevel2Card is drawn. The same user with attempts 3 gets VipLevel1Card, and with
     * attempts 0 falls through to the info-based cards.
     */
    public static final void RenderAdState(adProfile info, Modifier modifier, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer$iv = (androidx.compose.runtime.w_2) composer;
        $composer$iv.a0(-178399204);
        int $dirty;
        if ((changed & 6) == 0) {
            // Bits 1–3 of the mask describe info. If the caller supplied nothing there (changed &
            // 6 == 0), the result of f or h, chosen by bit 8, puts 4 when true and 2 when false.
            // Bits 16/32 play the same role for modifier on the next check.
            $dirty = (((changed & 8) == 0 ? $composer$iv.f(info) : $composer$iv.h(info)) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer$iv.f(modifier) ? 32 : 16;
        }
        // 19 masks bit 1 plus the two lowest comparison bits of both parameters. The expression is
        // false only when the value is 18, meaning both slots took the "2/16" branch and bit 1 is
        // clear, and then only S() runs instead of the body.
        if ($composer$iv.P($dirty & 1, ($dirty & 19) != 18)) {
            // These three reads come from mutable static state on AppState, not from parameters.
            // authInfo may be null, which counts as logged out.
            OAuth authInfo = AppState.authInfo;
            boolean isLoggedIn = authInfo != null && authInfo.getStatus();
            boolean showVipColors = AppState.wasReset;
            int currentPoll = AppState.attempts;
            MeasurePolicy compositionGroup = BoxLayout.measurePolicy(Alignments.TOP_START, false);
            // The Box node is created or reused, and then receives its measure policy, locals, key
            // hash, init callback and materialized modifier in this fixed order. The same sequence
            // is repeated for every Row, Column and Box in this class.
            int $changed$iv2 = Long.hashCode($composer$iv.T);
            o1_2 cmpgGroup = $composer$iv.l();
            Modifier modifier1 = ModifierMaterializer.materialize(modifier, $composer$iv);
            UiNode.factory.getClass();
            NodeFactory constructor = UiNodeOps.constructor;
            $composer$iv.c0();
            if ($composer$iv.S) {
                $composer$iv.k(constructor);
            } else {
                $composer$iv.m0();
            }
            androidx.compose.runtime.k_2.I($composer$iv, compositionGroup, UiNodeOps.setMeasurePolicy);
            androidx.compose.runtime.k_2.I($composer$iv, cmpgGroup, UiNodeOps.setLocals);
            androidx.compose.runtime.k_2.w($composer$iv, $changed$iv2, UiNodeOps.setKeyHash);
            androidx.compose.runtime.k_2.E($composer$iv, UiNodeOps.onInit);
            androidx.compose.runtime.k_2.I($composer$iv, modifier1, UiNodeOps.setModifier);
            // Each branch opens its own group with a distinct key, so switching from one card to
            // another replaces the subtree instead of mixing state between cards.
            if (!isLoggedIn) {
                $composer$iv.Y(845596090);
                NotLoggedInCard($composer$iv, 0);
                $composer$iv.p(false);
            } else if (showVipColors && currentPoll >= 10) {
                $composer$iv.Y(845600195);
                // The VIP branches run before the info null check, so VipLevel2Card and
                // VipLevel1Card may receive a null info and must handle it. VipLevel1Card does so
                // explicitly.
                VipLevel2Card(info, $composer$iv, $dirty & 14 | adProfile.$stable);
                $composer$iv.p(false);
            } else if (showVipColors && currentPoll >= 1) {
                $composer$iv.Y(845604922);
                VipLevel1Card(info, $composer$iv, $dirty & 14 | adProfile.$stable);
                $composer$iv.p(false);
            } else if (info != null) {
                $composer$iv.Y(444052286);
                // Percent is todayAds / adAssignments * 100 in float, truncated to int. With 7 of
                // 10 it is 70, not done. With 10 of 10 it is 100, done, and 12 of 10 gives 120,
                // also done. When adAssignments is 0 the division is skipped and getToday()
                // decides.
                boolean isDoneToday = info.getAdAssignments() > 0
                        ? (int) ((float) info.getTodayAds() / info.getAdAssignments() * 100) >= 100
                        : info.getToday();
                // getToday() alone also forces DoneCard, so a profile flagged as done today shows
                // the done card even with a low ratio.
                if (info.getToday() || isDoneToday) {
                    $composer$iv.Y(444360798);
                    DoneCard(info, $composer$iv, $dirty & 14 | adProfile.$stable);
                    $composer$iv.p(false);
                } else {
                    $composer$iv.Y(444432408);
                    // InProgressCard is reached only with a non-null info whose ratio is under 100
                    // and whose getToday() is false. It dereferences info without a null check,
                    // which relies on this branch guard.
                    InProgressCard(info, $composer$iv, $dirty & 14 | adProfile.$stable);
                    $composer$iv.p(false);
                }
                $composer$iv.p(false);
            } else {
                // With no VIP state and a null info, an empty group is emitted and the Box stays
                // childless.
                $composer$iv.Y(444525408);
                $composer$iv.p(false);
            }
            $composer$iv.p(true);
        } else {
            $composer$iv.S();
        }
        t1_2 endRestartGroup = $composer$iv.s();
        if (endRestartGroup != null) {
            endRestartGroup.d = new AdStateRestart(info, modifier, changed, 9);
        }
    }

    /**
     * One day cell: a column holding a 36-unit box with an optional ripple and a 32-unit gradient
     * circle carrying an 18-unit icon, then the day name below it. type picks the icon, colours
     * and weight. Only DayStatus.ACTIVE_PENDING gets a visible pulse and ripple. isToday only
     * matters for the ordinal-1 branch.
     */
    public static final void DayIndicator(DayStatus type, String dayName, boolean isToday, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer$iv = (androidx.compose.runtime.w_2) composer;
        $composer$iv.a0(-896455925);
        // type is compared through its ordinal and dayName through f, giving slots 4/2 and 32/16.
        // isToday contributes no bit, so bit 128 can only come from the caller's changed.
        int $dirty = changed | ($composer$iv.d(type.ordinal()) ? 4 : 2) | ($composer$iv.f(dayName) ? 32 : 16);
        // 147 is bit 1 plus the 2, 16 and 128 bits of the three parameters. The body is skipped
        // only when the masked value is exactly 146.
        if ($composer$iv.P($dirty & 1, ($dirty & 147) != 146)) {
            InfiniteTransition animTransition = Animations.rememberInfiniteTransition("day_indicator_animation", $composer$iv, 0);
            DayStatus activePending = DayStatus.ACTIVE_PENDING;
            // For any status other than ACTIVE_PENDING the target equals the start (1.0 to 1.0),
            // so the pulse runs but has no visible effect.
            float scale = type == activePending ? 1.1f : 1.0f;
            // The pulse goes 1.0 to 1.1 over 1500 ms and reverses, so one full grow-shrink cycle
            // takes 3000 ms.
            AnimatedFloat pulseScale$delegate = Animations.animateFloat(animTransition, 1.0f, scale, Animations.infiniteRepeatable(Animations.tween(1500, 2, Easings.fastOutSlowIn), RepeatMode.Reverse, 4), "indicator_primary_pulse", $composer$iv, 28680, 0);
            float pulseValue = type == activePending ? 1.8f : 1.0f;
            LinearEasing linearEasing = Easings.linear;
            TweenSpec rippleTween = Animations.tween(1800, 2, linearEasing);
            RepeatMode restart = RepeatMode.Restart;
            // Ripple scale restarts from 1.0 to 1.8 every 1800 ms. Alpha below uses the same 1800
            // ms linear tween from 0.5 to 0, so the ring fades out exactly as it reaches full
            // size.
            AnimatedFloat rippleScale$delegate = Animations.animateFloat(animTransition, 1.0f, pulseValue, Animations.infiniteRepeatable(rippleTween, restart, 4), "indicator_ripple_scale", $composer$iv, 28728, 0);
            float rippleAlphaValue = type == activePending ? 0.5f : 0.0f;
            AnimatedFloat rippleAlpha$delegate = Animations.animateFloat(animTransition, rippleAlphaValue, 0.0f, Animations.infiniteRepeatable(Animations.tween(1800, 2, linearEasing), restart, 4), "indicator_ripple_alpha", $composer$iv, 29064, 0);
            // Shifting right by 3 moves dayName's comparison bits (16/32) down to 2/4. After & 14
            // they land in the first-parameter slot of Texts.text, whose first argument is
            // dayName.
            int textChanged = $dirty >> 3;
            int ordinal = type.ordinal();
            DayIndicatorStyle style;
            // icon and colors per day status; vector icons are built once and cached
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new androidx.fragment.app.b0_2(0);
                    }
                    VectorIcon circleIcon = SystemBarsHelper.circle;
                    // The vector is built at first use and stored in a static field, so later
                    // calls and other users of SystemBarsHelper.circle reuse the same instance.
                    if (circleIcon == null) {
                        VectorBuilder builder = new VectorBuilder("Filled.Circle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = FillTypes.DEFAULT;
                        long black = Color2.BLACK;
                        SolidFill fill = new SolidFill(black);
                        ArrayList list = new ArrayList<>(32);
                        // The path is a circle of radius 10 centred at (12,12) in the 24×24
                        // viewport. It starts at the top point (12,2), curves to the left point
                        // (2,12), and the reflective curves complete the bottom, right and top
                        // quarters.
                        list.add(new MoveTo(12.0f, 2.0f));
                        list.add(new CurveTo(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f));
                        list.add(new RelativeReflectiveCurveTo(4.47f, 10.0f, 10.0f, 10.0f));
                        list.add(new RelativeReflectiveCurveTo(10.0f, -4.47f, 10.0f, -10.0f));
                        list.add(new ReflectiveCurveTo(17.53f, 2.0f, 12.0f, 2.0f));
                        list.add(CloseNode.INSTANCE);
                        VectorBuilder.addPath(builder, list, 0, fill);
                        circleIcon = builder.build();
                        SystemBarsHelper.circle = circleIcon;
                    }
                    // The pending style uses orange at 0.7 alpha for the icon and blue at 0.5
                    // alpha for the glow, with semi-bold text, softer than the other two styles.
                    long iconColor = Color2.withAlpha(ColorPendingOrange, 0.7f);
                    long glowColor = Color2.withAlpha(ColorInProgressBlue, 0.5f);
                    FontWeight weight = FontWeight.SEMI_BOLD;
                    style = new DayIndicatorStyle(circleIcon, iconColor, glowColor, weight);
                } else {
                    VectorIcon icon;
                    // When isToday is true a separately provided today icon replaces the adjust
                    // icon. Colours and weight stay the same either way.
                    if (isToday) {
                        icon = ByteStreamsKt.todayIcon();
                    } else {
                        icon = com.squareup.wire.r_2.b_3;
                        if (icon == null) {
                            // Three subpaths: an outer circle of radius 10, an inner circle of
                            // radius 8 starting at (12,20), and a centre dot of radius 3 starting
                            // at (15,12). Together they form a ring with a dot.
                            VectorBuilder builder = new VectorBuilder("Filled.Adjust", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = FillTypes.DEFAULT;
                            long black = Color2.BLACK;
                            SolidFill fill = new SolidFill(black);
                            PathBuilder path = new PathBuilder(2);
                            path.moveTo(12.0f, 2.0f);
                            path.curveTo(6.49f, 2.0f, 2.0f, 6.49f, 2.0f, 12.0f);
                            path.reflectiveCurveToRelative(4.49f, 10.0f, 10.0f, 10.0f);
                            path.reflectiveCurveToRelative(10.0f, -4.49f, 10.0f, -10.0f);
                            path.reflectiveCurveTo(17.51f, 2.0f, 12.0f, 2.0f);
                            path.close();
                            path.moveTo(12.0f, 20.0f);
                            path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f);
                            path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f);
                            path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f);
                            path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f);
                            path.close();
                            path.moveTo(15.0f, 12.0f);
                            path.curveToRelative(0.0f, 1.66f, -1.34f, 3.0f, -3.0f, 3.0f);
                            path.reflectiveCurveToRelative(-3.0f, -1.34f, -3.0f, -3.0f);
                            path.reflectiveCurveToRelative(1.34f, -3.0f, 3.0f, -3.0f);
                            path.reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f);
                            path.close();
                            VectorBuilder.addPath(builder, path.nodes, 0, fill);
                            icon = builder.build();
                            com.squareup.wire.r_2.b_3 = icon;
                        }
                    }
                    long glowColor = ColorDoneGold;
                    FontWeight weight = FontWeight.BOLD;
                    long iconColor = ColorAdjustGrey;
                    style = new DayIndicatorStyle(icon, iconColor, glowColor, weight);
                }
            } else {
                // Same lazy static caching as the other icons, keyed on MathUtils.checkCircle
                // being null.
                VectorIcon checkIcon = MathUtils.checkCircle;
                if (checkIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = FillTypes.DEFAULT;
                    long black = Color2.BLACK;
                    SolidFill fill = new SolidFill(black);
                    PathBuilder path = new PathBuilder(2);
                    path.moveTo(12.0f, 2.0f);
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
                    path.close();
                    // After the radius-10 circle, the second subpath traces a check mark. It
                    // starts at (10,17), goes down-left 5,5, steps 1.41 back up, then runs to
                    // (10,14.17), up-right 7.59 to (19,8) region, and returns by -9,-9 to the
                    // start.
                    path.moveTo(10.0f, 17.0f);
                    path.lineToRelative(-5.0f, -5.0f);
                    path.lineToRelative(1.41f, -1.41f);
                    path.lineTo(10.0f, 14.17f);
                    path.lineToRelative(7.59f, -7.59f);
                    path.lineTo(19.0f, 8.0f);
                    path.lineToRelative(-9.0f, 9.0f);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, 0, fill);
                    checkIcon = builder.build();
                    MathUtils.checkCircle = checkIcon;
                }
                // The completed style uses a green glow, orange icon tint and bold text.
                long glowColor = ColorSuccessGreen;
                FontWeight weight = FontWeight.BOLD;
                long iconColor = ColorPendingOrange;
                style = new DayIndicatorStyle(checkIcon, iconColor, glowColor, weight);
            }
            HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
            float spacing = 4;
            SpacedArrangement arrangement = Arrangements.spacedBy(spacing);
            // The graphicsLayer block is rebuilt only when the pulse animation object changes. It
            // reads the animated scale while drawing, so the column scales as a whole, text
            // included.
            boolean invalid$iv = $composer$iv.f(pulseScale$delegate);
            Object value$iv = $composer$iv.M();
            androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
            if (invalid$iv || value$iv == empty) {
                value$iv = new ScaleLayer(pulseScale$delegate, 8);
                $composer$iv.j0(value$iv);
            }
            BooleanCallback scaleBlock = (BooleanCallback) value$iv;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier columnModifier = ColorUtils.graphicsLayer(companion, scaleBlock);
            // The column spaces its children 4 apart and centres them horizontally. The 4 is
            // reused below as the shadow elevation of the icon circle.
            ColumnMeasurePolicy compositionLocalOf = ColumnLayout.measurePolicy(arrangement, centerHorizontally, $composer$iv, 54);
            int $changed$iv$iv = Long.hashCode($composer$iv.T);
            o1_2 cmpgGroup$iv = $composer$iv.l();
            Modifier touchTargetSizes = ModifierMaterializer.materialize(columnModifier, $composer$iv);
            UiNode.factory.getClass();
            NodeFactory constructor$iv = UiNodeOps.constructor;
            $composer$iv.c0();
            if ($composer$iv.S) {
                $composer$iv.k(constructor$iv);
            } else {
                $composer$iv.m0();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
            androidx.compose.runtime.k_2.I($composer$iv, compositionLocalOf, setMeasurePolicy);
            NodeSetter setLocals = UiNodeOps.setLocals;
            androidx.compose.runtime.k_2.I($composer$iv, cmpgGroup$iv, setLocals);
            Integer keyHash = $changed$iv$iv;
            NodeSetter setKeyHash = UiNodeOps.setKeyHash;
            androidx.compose.runtime.k_2.w($composer$iv, keyHash, setKeyHash);
            NodeCallback onInit = UiNodeOps.onInit;
            androidx.compose.runtime.k_2.E($composer$iv, onInit);
            NodeSetter setModifier = UiNodeOps.setModifier;
            androidx.compose.runtime.k_2.I($composer$iv, touchTargetSizes, setModifier);
            // The outer 36-unit box leaves 2 units on each side around the 32-unit circle for the
            // ripple canvas to draw into.
            Modifier rippleBoxModifier = Sizing.size(companion, 36);
            BiasAlignment center = Alignments.CENTER;
            MeasurePolicy compositionGroup$iv = BoxLayout.measurePolicy(center, false);
            int $changed$iv$iv2 = Long.hashCode($composer$iv.T);
            o1_2 cmpgGroup$iv2 = $composer$iv.l();
            Modifier modifier$iv$iv$iv = ModifierMaterializer.materialize(rippleBoxModifier, $composer$iv);
            $composer$iv.c0();
            if ($composer$iv.S) {
                $composer$iv.k(constructor$iv);
            } else {
                $composer$iv.m0();
            }
            androidx.compose.runtime.k_2.I($composer$iv, compositionGroup$iv, setMeasurePolicy);
            androidx.compose.runtime.k_2.I($composer$iv, cmpgGroup$iv2, setLocals);
            com.mbridge.msdk.config.component.common.express.node.k_2.o($changed$iv$iv2, $composer$iv, setKeyHash, $composer$iv, onInit);
            androidx.compose.runtime.k_2.I($composer$iv, modifier$iv$iv$iv, setModifier);
            // The ripple canvas exists only for ACTIVE_PENDING. Its draw lambda is rebuilt when
            // the style or either ripple animation object changes, and it fills the 36-unit box.
            if (type == activePending) {
                $composer$iv.Y(201152627);
                FillElement fillMaxSize = Sizing.FILL_MAX_SIZE;
                boolean invalid$iv2 = $composer$iv.f(style) | $composer$iv.f(rippleAlpha$delegate) | $composer$iv.f(rippleScale$delegate);
                Object value$iv2 = $composer$iv.M();
                if (invalid$iv2 || value$iv2 == empty) {
                    value$iv2 = new RippleDrawer(style, 16, rippleAlpha$delegate, rippleScale$delegate);
                    $composer$iv.j0(value$iv2);
                }
                FoundationModifiers.canvas(fillMaxSize, (BooleanCallback) value$iv2, $composer$iv, 6);
                $composer$iv.p(false);
            } else {
                $composer$iv.Y(201706163);
                $composer$iv.p(false);
            }
            // The icon circle is clipped to a circle and filled with a vertical gradient from
            // glowColor to the same colour at 0.8 alpha. It then gets a shadow of elevation 4
            // tinted with glowColor at 0.3 alpha.
            Modifier iconBoxSize = Sizing.size(companion, 32);
            RoundedShape circleShape = Shapes.CIRCLE;
            Modifier clipped = ShapeModifiers.clip(iconBoxSize, circleShape);
            Color2[] gradientColors = new Color2[2];
            long baseGlow;
            gradientColors[0] = new Color2(baseGlow = style.glowColor);
            long fadedGlow = Color2.withAlpha(baseGlow, 0.8f);
            gradientColors[1] = new Color2(fadedGlow);
            Modifier mainIcon = ShapeModifiers.shadow(FoundationModifiers.background(clipped, Gradients.vertical(Lists.of(gradientColors), 0.0f, 14), null, 6), spacing, circleShape, Color2.withAlpha(baseGlow, 0.3f),
                    Color2.withAlpha(baseGlow, 0.3f), 4);
            MeasurePolicy measurePolicy$iv$iv2 = BoxLayout.measurePolicy(center, false);
            int $changed$iv$iv3 = Long.hashCode($composer$iv.T);
            o1_2 cmpgGroup$iv3 = $composer$iv.l();
            Modifier modifier$iv$iv$iv2 = ModifierMaterializer.materialize(mainIcon, $composer$iv);
            $composer$iv.c0();
            if ($composer$iv.S) {
                $composer$iv.k(constructor$iv);
            } else {
                $composer$iv.m0();
            }
            androidx.compose.runtime.k_2.I($composer$iv, measurePolicy$iv$iv2, setMeasurePolicy);
            androidx.compose.runtime.k_2.I($composer$iv, cmpgGroup$iv3, setLocals);
            com.mbridge.msdk.config.component.common.express.node.k_2.o($changed$iv$iv3, $composer$iv, setKeyHash, $composer$iv, onInit);
            androidx.compose.runtime.k_2.I($composer$iv, modifier$iv$iv$iv2, setModifier);
            Modifier it = Sizing.size(companion, 18);
            // dayName doubles as the icon's content description. $dirty & 112 keeps dayName's bits
            // in the second-parameter slot, matching its position here.
            Icons.icon(style.icon, dayName, it, style.iconColor, $composer$iv, $dirty & 112 | 0x180, 0);
            $composer$iv.p(true);
            $composer$iv.p(true);
            // The vazir_bold font resource is wrapped into a FontFamily on each composition.
            FontFamily fontFamily = ByteStreamsKt.fontFamily(com.bumptech.glide.d_2.e(R.font.vazir_bold, null, 14));
            long fontSize = Sizes.sp(14);
            long textColor = Color2.WHITE;
            // The shadow offset packs x in the high 32 bits and y in the low 32 bits of float
            // bits, so (0.0 << 32) | 1.0 means an offset of 0 across and 1 down, with blur 4 and
            // black at 0.8 alpha.
            TextStyle textStyle = new TextStyle(0L, 0L, null, null, 0L,
                    new TextShadow(Color2.withAlpha(Color2.BLACK, 0.8f),
                    (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(1.0f) & 0xffffffffL, 4.0f), 0,
                    0, 0L, 16769023);
            Texts.text(dayName, null, textColor, fontSize, style.fontWeight, fontFamily, 0L, null, 0L, 0, false, 0, 0, textStyle, $composer$iv, textChanged & 14 | 0x6180, 12582912,
                    130858);
            $composer$iv.p(true);
        } else {
            $composer$iv.S();
        }
        t1_2 endRestartGroup = $composer$iv.s();
        if (endRestartGroup != null) {
            endRestartGroup.d = new DayIndicatorRestart(type, dayName, isToday, changed);
        }
    }

    /**
     * Builds three chained derived states from currentProfile and hands them, with the labels, to
     * a ComposableContent lambda rendered under a left-to-right layout direction.
     */
    public static final void PersianDigitsRow(adProfile currentProfile, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer$iv = (androidx.compose.runtime.w_2) composer;
        $composer$iv.a0(1793255502);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (((changed & 8) == 0 ? $composer$iv.f(currentProfile) : $composer$iv.h(currentProfile)) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        // Only currentProfile is a parameter, so 3 masks bit 1 and its lower comparison bit. The
        // body is skipped when the value is exactly 2.
        if ($composer$iv.P($dirty & 1, ($dirty & 3) != 2)) {
            // The cached percent state is rebuilt when the mask slot reads 4 (caller reports a
            // change), or when bit 8 is set and f reports a change. An empty slot also forces a
            // build.
            boolean invalid$iv$iv = ($dirty & 14) == 4 || ($dirty & 8) != 0 && $composer$iv.f(currentProfile);
            Object value$iv$iv = $composer$iv.M();
            androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
            if (invalid$iv$iv || value$iv$iv == empty) {
                // The percentage is kept as derived state over currentProfile. The two states
                // below are derived from the percentage and are rebuilt whenever it is rebuilt.
                value$iv$iv = androidx.compose.runtime.k_2.s(new PercentCalculator(currentProfile, 9));
                $composer$iv.j0(value$iv$iv);
            }
            f3_2 todayPercent$delegate = (f3_2) value$iv$iv;
            // Both follow-on states are keyed on the percent state object, so a new profile
            // rebuilds the percent state and then both of these. The second StateLambda argument,
            // 8 or 9, is the only thing telling the two apart.
            boolean invalidPercent$iv = $composer$iv.f(todayPercent$delegate);
            Object value$iv$iv2 = $composer$iv.M();
            if (invalidPercent$iv || value$iv$iv2 == empty) {
                value$iv$iv2 = androidx.compose.runtime.k_2.s(new StateLambda(todayPercent$delegate, 8));
                $composer$iv.j0(value$iv$iv2);
            }
            f3_2 isAssigned$delegate = (f3_2) value$iv$iv2;
            boolean invalidPercent$iv2 = $composer$iv.f(todayPercent$delegate);
            Object value$iv$iv3 = $composer$iv.M();
            if (invalidPercent$iv2 || value$iv$iv3 == empty) {
                value$iv$iv3 = androidx.compose.runtime.k_2.s(new StateLambda(todayPercent$delegate, 9));
                $composer$iv.j0(value$iv$iv3);
            }
            f3_2 todayCount$delegate = (f3_2) value$iv$iv3;
            // Labels are the Persian digits one to three followed by the Persian word for today,
            // in this order.
            List items_b = Lists.of(new String[]{"۱", "۲", "۳", "امروز"});
            // Providing Ltr keeps the labels ordered one, two, three, today from left to right
            // even when the surrounding layout is right-to-left.
            androidx.compose.runtime.k_2.a(UiLocals.localLayoutDirection.a(LayoutDirection.Ltr),
                    ComposableLambdas.remember(-666383474, new ComposableContent(items_b, todayPercent$delegate, isAssigned$delegate, todayCount$delegate), $composer$iv), $composer$iv, 56);
        } else {
            $composer$iv.S();
        }
        t1_2 endRestartGroup = $composer$iv.s();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ProfileCardRestart(currentProfile, changed, 2);
        }
    }

    /**
     * Card for a finished day. A coin offset floats 0 to 8 over 2500 ms and a glow pulses 0.6 to
     * 1.0 over 2000 ms, both reversing. The card shell is full width with padding 20 and 12,
     * corner 28, and a gold shadow of elevation 24 at 0.4 alpha.
     */
    public static final void DoneCard(adProfile info, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer2 = (androidx.compose.runtime.w_2) composer;
        $composer2.a0(1026439521);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (((changed & 8) == 0 ? $composer2.f(info) : $composer2.h(info)) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ($composer2.P($dirty & 1, ($dirty & 3) != 2)) {
            // The context is read from the composition locals and keys the remembered click
            // action. A new context rebuilds the action.
            Context context = (Context) $composer2.j(ComposeUtils.localContext);
            InfiniteTransition animTransition = Animations.rememberInfiniteTransition("done_card_animations", $composer2, 0);
            CubicEasing easing = Easings.fastOutSlowIn;
            TweenSpec floatTween = Animations.tween(2500, 2, easing);
            RepeatMode reverse = RepeatMode.Reverse;
            AnimatedFloat coinFloat$delegate = Animations.animateFloat(animTransition, 0.0f, 8.0f, Animations.infiniteRepeatable(floatTween, reverse, 4), "coin_float_done", $composer2, 29112, 0);
            AnimatedFloat glowPulse$delegate = Animations.animateFloat(animTransition, 0.6f, 1.0f, Animations.infiniteRepeatable(Animations.tween(2000, 2, easing), reverse, 4), "success_glow_done", $composer2,
                    29112, 0);
            Modifier modifier$iv = Paddings.padding(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 20, 12);
            float cornerRadius = 28;
            RoundedShape circleShape = Shapes.rounded(cornerRadius);
            long gold = ColorDoneGold;
            Modifier $this$wave$iv$iv$iv = ShapeModifiers.shadow(modifier$iv, 24, circleShape, Color2.withAlpha(gold, 0.4f), Color2.withAlpha(gold, 0.4f), 4);
            boolean invalid$iv = $composer2.h(context);
            Object value$iv = $composer2.M();
            if (invalid$iv || value$iv == androidx.compose.runtime.p_2.a) {
                // The second argument 6 distinguishes this click action from the ones built with
                // 3, 4, 5 and 7 by the other cards.
                value$iv = new fr(context, 6);
                $composer2.j0(value$iv);
            }
            // The container colour is transparent, so only what the PickerChangeListener content
            // draws is visible inside the shadowed shape. That content receives both animations
            // and info.
            Cards.card(FoundationModifiers.clickable($this$wave$iv$iv$iv, false, null, (Action0) value$iv, 15), Shapes.rounded(cornerRadius), Cards.colors(Color2.TRANSPARENT, $composer2, 6), null, null,
                    ComposableLambdas.remember(-606576685, new PickerChangeListener(coinFloat$delegate, glowPulse$delegate, info), $composer2), $composer2, 196608, 24);
        } else {
            $composer2.S();
        }
        t1_2 sVar2 = $composer2.s();
        if (sVar2 != null) {
            // The last argument to ProfileCardRestart differs per caller: 0 for InProgressCard, 1
            // for VipLevel1Card, 2 for PersianDigitsRow, 3 for VipLevel2Card and 4 here.
            sVar2.d = new ProfileCardRestart(info, changed, 4);
        }
    }

    /**
     * Card for a day still in progress. info must be non-null because its getters are called
     * directly, and RenderAdState only calls this after an info null check.
     */
    public static final void InProgressCard(adProfile info, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer2 = (androidx.compose.runtime.w_2) composer;
        $composer2.a0(1674565009);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (((changed & 8) == 0 ? $composer2.f(info) : $composer2.h(info)) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ($composer2.P($dirty & 1, ($dirty & 3) != 2)) {
            Context context = (Context) $composer2.j(ComposeUtils.localContext);
            int todayAds = info.getTodayAds();
            int adAssignments = info.getAdAssignments();
            // The percent is cached and recomputed only when todayAds or adAssignments change.
            boolean invalid$iv$iv = $composer2.d(todayAds) | $composer2.d(adAssignments);
            Object value$iv$iv = $composer2.M();
            androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
            if (invalid$iv$iv || value$iv$iv == empty) {
                // With 3 of 8 ads the float ratio is 0.375, times 100 gives 37.5, truncated to 37.
                // A zero adAssignments gives 0 instead of dividing. No upper clamp is applied
                // here.
                value$iv$iv = info.getAdAssignments() > 0
                        ? (int) ((float) info.getTodayAds() / info.getAdAssignments() * 100) : 0;
                $composer2.j0(value$iv$iv);
            }
            int todayPercent = ((Number) value$iv$iv).intValue();
            // The cached integer is turned back into a fraction (37 becomes 0.37) and animated
            // with spring(0.5, 200). Each new percent springs from the current shown value rather
            // than jumping.
            f3_2 cardProgress$delegate = FloatAnimations.animateFloatAsState(todayPercent / 100.0f, Animations.spring(0.5f, 200.0f, null, 4), "progress_bar_animation_inprogress",
                    $composer2, 3120, 20);
            Modifier fullWidth = Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f);
            float horizontalPadding = 20;
            Modifier modifier$iv = Paddings.padding(fullWidth, horizontalPadding, 12);
            float cornerRadius = 28;
            RoundedShape circleShape = Shapes.rounded(cornerRadius);
            long amber = ColorPendingAmber;
            // horizontalPadding (20) is reused as the shadow elevation, with an amber shadow at
            // 0.3 alpha.
            Modifier $this$wave$iv$iv$iv = ShapeModifiers.shadow(modifier$iv, horizontalPadding, circleShape, Color2.withAlpha(amber, 0.3f), Color2.withAlpha(amber, 0.3f), 4);
            boolean invalid$iv = $composer2.h(context);
            Object value$iv = $composer2.M();
            if (invalid$iv || value$iv == empty) {
                value$iv = new fr(context, 3);
                $composer2.j0(value$iv);
            }
            Cards.card(FoundationModifiers.clickable($this$wave$iv$iv$iv, false, null, (Action0) value$iv, 15), Shapes.rounded(cornerRadius), Cards.colors(Color2.TRANSPARENT, $composer2, 6), null, null,
                    ComposableLambdas.remember(-1773412733, new TitleScreen(todayPercent, info, cardProgress$delegate), $composer2), $composer2, 196608, 24);
        } else {
            $composer2.S();
        }
        t1_2 sVar2 = $composer2.s();
        if (sVar2 != null) {
            sVar2.d = new ProfileCardRestart(info, changed, 0);
        }
    }

    /**
     * Shown when authInfo is null or its status is false. It takes no data and draws the fixed
     * NotLoggedInContent.content inside a gently scaling card.
     */
    public static final void NotLoggedInCard(androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 composer$iv = (androidx.compose.runtime.w_2) composer;
        composer$iv.a0(-183552881);
        // With no parameters, the body is skipped only when changed is 0.
        if (composer$iv.P(changed & 1, changed != 0)) {
            Context context = (Context) composer$iv.j(ComposeUtils.localContext);
            // The breathing scale goes 1.0 to 1.02 over 3000 ms and reverses. The remembered
            // graphicsLayer block below applies it to the whole padded card, shadow included.
            AnimatedFloat breathingScale$delegate = Animations.animateFloat(Animations.rememberInfiniteTransition("not_logged_in_breathing", composer$iv, 0), 1.0f, 1.02f,
                    Animations.infiniteRepeatable(Animations.tween(3000, 2, Easings.fastOutSlowIn), RepeatMode.Reverse, 4), "breathing_scale_not_logged_in", composer$iv, 29112,
                    0);
            Modifier fullWidth = Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f);
            float horizontalPadding = 20;
            Modifier modifier$iv = Paddings.padding(fullWidth, horizontalPadding, 12);
            boolean invalid$iv = composer$iv.f(breathingScale$delegate);
            Object value$iv = composer$iv.M();
            androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
            if (invalid$iv || value$iv == empty) {
                value$iv = new ScaleLayer(breathingScale$delegate, 9);
                composer$iv.j0(value$iv);
            }
            Modifier $dirty2 = ColorUtils.graphicsLayer(modifier$iv, (BooleanCallback) value$iv);
            float cornerRadius = 24;
            // Corner radius here is 24 versus 28 on the other cards. The shadow elevation reuses
            // horizontalPadding (20).
            RoundedShape circleShape = Shapes.rounded(cornerRadius);
            long notLoggedIn = ColorNotLoggedIn;
            Modifier $this$wave$iv$iv$iv = ShapeModifiers.shadow($dirty2, horizontalPadding, circleShape, Color2.withAlpha(notLoggedIn, 0.3f), Color2.withAlpha(notLoggedIn, 0.3f), 4);
            boolean invalid$iv2 = composer$iv.h(context);
            Object value$iv2 = composer$iv.M();
            if (invalid$iv2 || value$iv2 == empty) {
                value$iv2 = new fr(context, 7);
                composer$iv.j0(value$iv2);
            }
            Cards.card(FoundationModifiers.clickable($this$wave$iv$iv$iv, false, null, (Action0) value$iv2, 15), Shapes.rounded(cornerRadius), Cards.colors(Color2.TRANSPARENT, composer$iv, 6), null, null, NotLoggedInContent.content,
                    composer$iv, 196608, 24);
        } else {
            composer$iv.S();
        }
        t1_2 sVar2 = composer$iv.s();
        if (sVar2 != null) {
            sVar2.d = new NotLoggedInRestart(changed);
        }
    }

    /**
     * Column spaced by 12 holding a title row and a progress bar. The title row has the Persian
     * word for progress on one side and a percent label on the other, pushed apart by
     * SPACE_BETWEEN. progress feeds only the bar and currentPoll feeds only the label, so they can
     * disagree if the caller passes mismatched values.
     */
    public static final void ProgressLabel(float progress, int currentPoll, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer2 = (androidx.compose.runtime.w_2) composer;
        $composer2.a0(1012479644);
        // progress and currentPoll get comparison slots 4/2 and 32/16. 19 then masks bit 1 plus
        // the lower bit of each, and the body is skipped only at exactly 18.
        int $dirty = changed | ($composer2.c(progress) ? 4 : 2) | ($composer2.d(currentPoll) ? 32 : 16);
        if ($composer2.P($dirty & 1, ($dirty & 19) != 18)) {
            ColumnMeasurePolicy it$iv$iv = ColumnLayout.measurePolicy(Arrangements.spacedBy(12), Alignments.START, $composer2, 6);
            int $changed$iv$iv = Long.hashCode($composer2.T);
            o1_2 cmpgGroup$iv = $composer2.l();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier modifier$iv = ModifierMaterializer.materialize(companion, $composer2);
            UiNode.factory.getClass();
            NodeFactory constructor$iv = UiNodeOps.constructor;
            $composer2.c0();
            if ($composer2.S) {
                $composer2.k(constructor$iv);
            } else {
                $composer2.m0();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
            androidx.compose.runtime.k_2.I($composer2, it$iv$iv, setMeasurePolicy);
            NodeSetter setLocals = UiNodeOps.setLocals;
            androidx.compose.runtime.k_2.I($composer2, cmpgGroup$iv, setLocals);
            Integer keyHash = $changed$iv$iv;
            NodeSetter setKeyHash = UiNodeOps.setKeyHash;
            androidx.compose.runtime.k_2.w($composer2, keyHash, setKeyHash);
            NodeCallback block$iv$iv = UiNodeOps.onInit;
            androidx.compose.runtime.k_2.E($composer2, block$iv$iv);
            NodeSetter set$iv$iv$iv = UiNodeOps.setModifier;
            androidx.compose.runtime.k_2.I($composer2, modifier$iv, set$iv$iv$iv);
            Modifier rowModifier = Sizing.fillMaxWidth(companion, 1.0f);
            RowMeasurePolicy u_2Var$iv$iv = RowLayout.measurePolicy(Arrangements.SPACE_BETWEEN, Alignments.TOP, $composer2, 6);
            int $changed$iv$iv3 = Long.hashCode($composer2.T);
            o1_2 cmpgGroup$iv3 = $composer2.l();
            Modifier modifier$iv$iv$iv = ModifierMaterializer.materialize(rowModifier, $composer2);
            $composer2.c0();
            if ($composer2.S) {
                $composer2.k(constructor$iv);
            } else {
                $composer2.m0();
            }
            androidx.compose.runtime.k_2.I($composer2, u_2Var$iv$iv, setMeasurePolicy);
            androidx.compose.runtime.k_2.I($composer2, cmpgGroup$iv3, setLocals);
            com.mbridge.msdk.config.component.common.express.node.k_2.o($changed$iv$iv3, $composer2, setKeyHash, $composer2, block$iv$iv);
            androidx.compose.runtime.k_2.I($composer2, modifier$iv$iv$iv, set$iv$iv$iv);
            FontFamily titleFont = ByteStreamsKt.fontFamily(com.bumptech.glide.d_2.e(R.font.vazir_bold, null, 14));
            long titleSize = Sizes.sp(14);
            long orange = ColorPendingOrange;
            long titleColor = Color2.withAlpha(orange, 1.0f);
            Object defaultTextStyle = TextStyle.DEFAULT;
            Object defaultShadow = TextShadow.DEFAULT;
            long black = Color2.BLACK;
            long titleShadowColor = Color2.withAlpha(black, 0.4f);
            // Packs the shadow offset as x = 0 in the high half and y = 1 in the low half. The
            // percent shadow below builds the same (0,1) offset with the shift written in the
            // other order.
            long titleShadowOffset = (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(1.0f) & 0xffffffffL;
            TextShadow titleShadow = new TextShadow(titleShadowColor, titleShadowOffset, 3.0f);
            Texts.text("پیشرفت", null, titleColor, titleSize, null, titleFont, 0L, null, 0L, 0, false, 0, 0,
                    new TextStyle(0L, 0L, null, null, 0L, titleShadow, 0, 0, 0L, 16769023), $composer2, 24966, 12582912, 130922);
            // The percent label combines currentPoll with the Persian percent sign, drawn in 16 sp
            // bold, larger than the 14 sp title.
            String percentText = com.mbridge.msdk.config.component.common.express.node.k_2.c(currentPoll, "٪");
            FontFamily percentFont = ByteStreamsKt.fontFamily(com.bumptech.glide.d_2.e(R.font.vazir_bold, null, 14));
            long percentSize = Sizes.sp(16);
            FontWeight bold = FontWeight.BOLD;
            long percentShadowColor = Color2.withAlpha(black, 0.4f);
            long offsetX = Float.floatToRawIntBits(0.0f);
            long percentShadowOffset = Float.floatToRawIntBits(1.0f) & 0xffffffffL | offsetX << 32;
            TextShadow percentShadow = new TextShadow(percentShadowColor, percentShadowOffset, 3.0f);
            Texts.text(percentText, null, orange, percentSize, bold, percentFont, 0L, null, 0L, 0, false, 0, 0,
                    new TextStyle(0L, 0L, null, null, 0L, percentShadow, 0, 0, 0L, 16769023), $composer2, 1597824, 12582912, 130858);
            // This closes the title row. The bar that follows sits below the row in the column,
            // spaced 12 from it.
            $composer2.p(true);
            // The bar is forced left-to-right so progress grows in the same direction regardless
            // of the surrounding layout direction.
            androidx.compose.runtime.k_2.a(UiLocals.localLayoutDirection.a(LayoutDirection.Ltr), ComposableLambdas.remember(1159557586, new ProgressBarContent(progress), $composer2), $composer2, 56);
            $composer2.p(true);
        } else {
            $composer2.S();
        }
        t1_2 scope = $composer2.s();
        if (scope != null) {
            scope.d = new ProgressLabelRestart(progress, currentPoll, changed);
        }
    }

    /**
     * Gold "today's mission completed" text with sparkles, whose alpha oscillates between 0.7 and
     * 1.0 over 1500 ms. fontSize comes from the caller, so each user chooses the size.
     */
    public static final void ShimmerCompletedText(long fontSize, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 composer$iv = (androidx.compose.runtime.w_2) composer;
        composer$iv.a0(1540653073);
        // Only fontSize is a parameter. The 19/18 test skips the body when the caller's changed
        // reports it as unchanged with bit 1 clear.
        if (composer$iv.P(changed & 1, (changed & 19) != 18)) {
            AnimatedFloat shimmerAlpha$delegate = Animations.animateFloat(Animations.rememberInfiniteTransition("shimmer_text_animation", composer$iv, 0), 0.7f, 1.0f,
                    Animations.infiniteRepeatable(Animations.tween(1500, 2, Easings.fastOutSlowIn), RepeatMode.Reverse, 4), "shimmer_text_alpha", composer$iv, 29112, 0);
            FontFamily fontFamily = ByteStreamsKt.fontFamily(com.bumptech.glide.d_2.e(R.font.vazir_bold, null, 14));
            FontWeight bold = FontWeight.BOLD;
            // The animated value is read during composition and used in the text colour, so the
            // text is recomposed as the alpha changes rather than only redrawn.
            float shimmerAlpha = ((Number) shimmerAlpha$delegate.getValue()).floatValue();
            Texts.text("✨ ماموریت امروز تکمیل شد ✨",
                    null, Color2.withAlpha(ColorDoneGold, shimmerAlpha), fontSize, bold, fontFamily, 0L, null, 0L, 0, false, 0, 0,
                    new TextStyle(0L, 0L, null, null, 0L,
                    new TextShadow(Color2.withAlpha(Color2.BLACK, 0.6f),
                    (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(2.0f) & 0xffffffffL, 6.0f), 0,
                    0, 0L, 16769023), composer$iv, 1597446, 12582912, 130858);
        } else {
            composer$iv.S();
        }
        t1_2 scope = composer$iv.s();
        if (scope != null) {
            scope.d = new ImageHeaderContent(fontSize, changed);
        }
    }

    /**
     * First VIP tier card. A badge floats 0 to 4 over 2000 ms, a glow goes 0.4 to 0.8 over 1800
     * ms, and a shimmer rotates 0 to 360 linearly over 10000 ms, restarting each turn. info may be
     * null here, unlike in DoneCard and InProgressCard.
     */
    public static final void VipLevel1Card(adProfile info, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer2 = (androidx.compose.runtime.w_2) composer;
        $composer2.a0(1778433874);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (((changed & 8) == 0 ? $composer2.f(info) : $composer2.h(info)) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ($composer2.P($dirty & 1, ($dirty & 3) != 2)) {
            Context context = (Context) $composer2.j(ComposeUtils.localContext);
            InfiniteTransition animTransition = Animations.rememberInfiniteTransition("vip_level1_animations", $composer2, 0);
            CubicEasing easing = Easings.fastOutSlowIn;
            TweenSpec floatTween = Animations.tween(2000, 2, easing);
            RepeatMode reverse = RepeatMode.Reverse;
            AnimatedFloat badgeFloat$delegate = Animations.animateFloat(animTransition, 0.0f, 4.0f, Animations.infiniteRepeatable(floatTween, reverse, 4), "vip_level1_badge_float", $composer2, 29112, 0);
            AnimatedFloat glowOpacity$delegate = Animations.animateFloat(animTransition, 0.4f, 0.8f, Animations.infiniteRepeatable(Animations.tween(1800, 2, easing), reverse, 4), "vip_level1_glow", $composer2, 29112,
                    0);
            AnimatedFloat shimmerRotation$delegate = Animations.animateFloat(animTransition, 0.0f, 360.0f, Animations.infiniteRepeatable(Animations.tween(10000, 2, Easings.linear), RepeatMode.Restart, 4),
                    "vip_level1_shimmer_rotation", $composer2, 29112, 0);
            // Boxed Integers let a null info become null keys, so the cached percent is still
            // keyed consistently and recomputes when info appears or disappears.
            Integer vipTodayAds = info != null ? Integer.valueOf(info.getTodayAds()) : null;
            Integer vipTotalAds = info != null ? Integer.valueOf(info.getAdAssignments()) : null;
            boolean invalid$iv = $composer2.f(vipTodayAds) | $composer2.f(vipTotalAds);
            Object value$iv = $composer2.M();
            androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
            if (invalid$iv || value$iv == empty) {
                // Same truncated ratio as InProgressCard, with an extra null guard. A null info or
                // zero adAssignments gives 0, and 5 of 10 gives 50, animated to 0.5.
                value$iv = info != null && info.getAdAssignments() > 0
                        ? (int) ((float) info.getTodayAds() / info.getAdAssignments() * 100) : 0;
                $composer2.j0(value$iv);
            }
            f3_2 progress$delegate = FloatAnimations.animateFloatAsState(((Number) value$iv).intValue() / 100.0f, Animations.spring(0.5f, 200.0f, null, 4),
                    "vip_level1_progress", $composer2, 3120, 20);
            // The card height is fixed to RotationDegrees, which is 180, after full width and
            // padding 20 and 12.
            Modifier modifier$iv2 = Sizing.height(Paddings.padding(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 20, 12), RotationDegrees);
            float cornerRadius = 28;
            // Elevation reuses cornerRadius (28). The two shadow colours are the level-1 accent
            // and the level-1 colour, each at 0.5 alpha.
            Modifier $this$wave$iv$iv$iv = ShapeModifiers.shadow(modifier$iv2, cornerRadius, Shapes.rounded(cornerRadius), Color2.withAlpha(ColorVipLevel1Accent, 0.5f), Color2.withAlpha(ColorVipLevel1, 0.5f), 4);
            boolean invalid$iv2 = $composer2.h(context);
            Object value$iv2 = $composer2.M();
            if (invalid$iv2 || value$iv2 == empty) {
                value$iv2 = new fr(context, 4);
                $composer2.j0(value$iv2);
            }
            Cards.card(FoundationModifiers.clickable($this$wave$iv$iv$iv, false, null, (Action0) value$iv2, 15), Shapes.rounded(cornerRadius), Cards.colors(Color2.TRANSPARENT, $composer2, 6), null, null,
                    ComposableLambdas.remember(-712648124, new VipLevel1Content(shimmerRotation$delegate, glowOpacity$delegate, info, badgeFloat$delegate, progress$delegate), $composer2), $composer2, 196608, 24);
        } else {
            $composer2.S();
        }
        t1_2 sVar2 = $composer2.s();
        if (sVar2 != null) {
            sVar2.d = new ProfileCardRestart(info, changed, 1);
        }
    }

    /**
     * Second VIP tier card, shown when wasReset is true and attempts is at least 10. A crown
     * floats 0 to 6 over 2500 ms, a gold glow goes 0.4 to 0.8 over 2000 ms, and the shimmer turns
     * once per 8000 ms, faster than level 1's 10000 ms.
     */
    public static final void VipLevel2Card(adProfile info, androidx.compose.runtime.q_2 composer, int changed) {
        androidx.compose.runtime.w_2 $composer2 = (androidx.compose.runtime.w_2) composer;
        $composer2.a0(-555757001);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (((changed & 8) == 0 ? $composer2.f(info) : $composer2.h(info)) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ($composer2.P($dirty & 1, ($dirty & 3) != 2)) {
            Context context = (Context) $composer2.j(ComposeUtils.localContext);
            InfiniteTransition animTransition = Animations.rememberInfiniteTransition("vip_level2_animations", $composer2, 0);
            CubicEasing easing = Easings.fastOutSlowIn;
            TweenSpec floatTween = Animations.tween(2500, 2, easing);
            RepeatMode reverse = RepeatMode.Reverse;
            AnimatedFloat crownFloat$delegate = Animations.animateFloat(animTransition, 0.0f, 6.0f, Animations.infiniteRepeatable(floatTween, reverse, 4), "vip_level2_crown_float", $composer2, 29112, 0);
            AnimatedFloat goldGlow$delegate = Animations.animateFloat(animTransition, 0.4f, 0.8f, Animations.infiniteRepeatable(Animations.tween(2000, 2, easing), reverse, 4), "vip_level2_gold_glow", $composer2,
                    29112, 0);
            AnimatedFloat shimmerRotation$delegate = Animations.animateFloat(animTransition, 0.0f, 360.0f, Animations.infiniteRepeatable(Animations.tween(8000, 2, Easings.linear), RepeatMode.Restart, 4),
                    "vip_level2_shimmer_rotation", $composer2, 29112, 0);
            // Same 180 height and padding as the level-1 card, so swapping tiers keeps the layout
            // size. Elevation is 32 and no progress value is derived here.
            Modifier modifier$iv2 = Sizing.height(Paddings.padding(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 20, 12), RotationDegrees);
            float cornerRadius = 28;
            Modifier $this$wave$iv$iv$iv = ShapeModifiers.shadow(modifier$iv2, 32, Shapes.rounded(cornerRadius), Color2.withAlpha(ColorVipLevel2, 0.5f), Color2.withAlpha(ColorVipLevel2Accent, 0.5f), 4);
            boolean invalid$iv = $composer2.h(context);
            Object value$iv = $composer2.M();
            if (invalid$iv || value$iv == androidx.compose.runtime.p_2.a) {
                value$iv = new fr(context, 5);
                $composer2.j0(value$iv);
            }
            Cards.card(FoundationModifiers.clickable($this$wave$iv$iv$iv, false, null, (Action0) value$iv, 15), Shapes.rounded(cornerRadius), Cards.colors(Color2.TRANSPARENT, $composer2, 6), null, null,
                    ComposableLambdas.remember(-68884603, new VipLevel2Content(shimmerRotation$delegate, goldGlow$delegate, crownFloat$delegate, info, 5), $composer2), $composer2, 196608, 24);
        } else {
            $composer2.S();
        }
        t1_2 sVar2 = $composer2.s();
        if (sVar2 != null) {
            // Tag 3 marks this card in the shared ProfileCardRestart, carrying info and changed
            // unchanged.
            sVar2.d = new ProfileCardRestart(info, changed, 3);
        }
    }
}

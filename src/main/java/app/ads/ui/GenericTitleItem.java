/*
 * Composes one title list entry: a full-width column padded by 8 that holds a fixed-size image
 * box, a spacer and a caption. The image box loads the title's picture from the app's local URL.
 * It overlays a one-decimal rank badge when rank is above zero and a fixed dubbed label when isDub
 * is true. The caption comes from TitleCaption, composed with the layout direction forced to
 * right-to-left. Each node is emitted with the same sequence of setters: policy, locals, key hash,
 * apply, then the materialized modifier.
 */
package app.ads.ui;

import PModel.GenericTitle;

import androidx.compose.runtime.o1_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.w_2;

import app.core.AppState;
import app.search.tasks.Texts;
import app.search.tasks.TitleCaption;
import app.units.DpValue;
import app.units.LayoutDirection;

import base.Unit;

import colors.Color2;
import colors.ColorUtils;

import com.priridex.app.R;

import dimens.Sizes;

import drawing.Backgrounds;

import fontfactory.FontFamilies;

import fonts.FontSet;
import fonts.FontWeights;

import functions.Function2;

import helpers.MathUtil;

import java.util.Arrays;

import lambdas.ComposableLambda2;

import layout.Arrangements;
import layout.BoxPolicies;
import layout.BoxScopeImpl;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.FillModifier;
import layout.LayoutUtils;
import layout.SizeModifiers;

import locals.CompositionLocals;

import measure.LayoutPolicy;

import modifier.Alignments;
import modifier.BoxAlignment;
import modifier.EmptyModifier;
import modifier.LayoutModifier;
import modifier.ModifierComposer;

import nodes.NodeFactory;
import nodes.NodeInitializer;
import nodes.NodeSetter;
import nodes.NodeSetters;
import nodes.UiNode;

import shapes.Shapes;

import strings.Strings;

import typography.TextStyle;

public final class GenericTitleItem implements Function2 {
    /**
     * Passed on to TitleCaption together with height and title.
     */
    public final String altText;
    /**
     * Handed to networkImage alongside the built image URL.
     */
    public final String fallbackImage;
    /**
     * Height of the image box; it is also passed to TitleCaption.
     */
    public final float height;
    public final GenericTitle title;
    public final float width;

    public GenericTitleItem(float width, float height, GenericTitle title, String fallbackImage, String altText) {
        this.width = width;
        this.height = height;
        this.title = title;
        this.fallbackImage = fallbackImage;
        this.altText = altText;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composerArg = (q_2) obj;
        int changed = (Integer) obj2;
        // When the low two bits of changed equal 2, shouldRun is false. If P returns false, the
        // whole entry is skipped and only S runs.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        w_2 composer = (w_2) composerArg;
        if (composer.P(force, shouldRun)) {
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            LayoutModifier fullWidth = SizeModifiers.fillWidth(modifier, 1.0F);
            // Serves as the column padding and is also the third argument to networkImage.
            float spacing = 8;
            LayoutModifier columnModifier = LayoutUtils.padding(fullWidth, spacing);
            ColumnPolicy columnPolicy = ColumnPolicies.column(Arrangements.top, Alignments.horizontalStart, composer, 0);
            // Taken before the node branch and stored through setKeyHash after it; each nested
            // node takes its own value the same way.
            int columnKeyHash = Long.hashCode(composer.T);
            o1_2 columnLocals = composer.l();
            LayoutModifier columnMaterialized = ModifierComposer.materialize(columnModifier, composer);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            composer.c0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            // Each node in this method applies its setters in this order, after the branch above.
            NodeSetter setPolicy = NodeSetters.setPolicy;
            androidx.compose.runtime.k_2.I(composer, columnPolicy, setPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            androidx.compose.runtime.k_2.I(composer, columnLocals, setLocals);
            Integer columnKeyHashBoxed = columnKeyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            androidx.compose.runtime.k_2.w(composer, columnKeyHashBoxed, setKeyHash);
            NodeInitializer applyNode = NodeSetters.applyNode;
            androidx.compose.runtime.k_2.E(composer, applyNode);
            NodeSetter setModifier = NodeSetters.setModifier;
            androidx.compose.runtime.k_2.I(composer, columnMaterialized, setModifier);
            float width = this.width;
            // Width and height apply to the image box only, not to the column, which fills the
            // available width.
            LayoutModifier widthModifier = SizeModifiers.width(modifier, width);
            float height = this.height;
            LayoutModifier sizeModifier = SizeModifiers.height(widthModifier, height);
            BoxAlignment boxAlign = Alignments.boxStart;
            LayoutPolicy imageBoxPolicy = BoxPolicies.box(boxAlign, false);
            int imageBoxKeyHash = Long.hashCode(composer.T);
            o1_2 imageBoxLocals = composer.l();
            LayoutModifier imageBoxMaterialized = ModifierComposer.materialize(sizeModifier, composer);
            composer.c0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.m0();
            }
            androidx.compose.runtime.k_2.I(composer, imageBoxPolicy, setPolicy);
            androidx.compose.runtime.k_2.I(composer, imageBoxLocals, setLocals);
            // Receives the key hash together with both setKeyHash and applyNode, where the column
            // used two separate calls.
            com.mbridge.msdk.config.component.common.express.node.k_2.o(imageBoxKeyHash, composer, setKeyHash, composer, applyNode);
            androidx.compose.runtime.k_2.I(composer, imageBoxMaterialized, setModifier);
            AppState appState = AppState.INSTANCE;
            String localUrl = AppState.getLocalUrl();
            GenericTitle title = this.title;
            // The pieces are joined in this order: the local URL, the /images300 segment, the
            // title's img, then .jpg.
            String imageUrl = Strings.concat(localUrl, "/images300", title.getImg(), ".jpg");
            FillModifier fillSize = SizeModifiers.fillSize;
            DpValue widthDp = new DpValue(width);
            DpValue heightDp = new DpValue(height);
            // The image fills the box and also receives the box's width and height as DpValue,
            // plus the "generic_list" tag.
            MathUtil.networkImage(imageUrl, this.fallbackImage, spacing, fillSize, widthDp, heightDp, "generic_list", false, composer, 14380416);
            // A rank of zero or below draws no badge; for example, rank 7.46 draws one and rank 0
            // does not.
            float rank = title.getRank();
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            // Rank badge
            if (rank > 0.0F) {
                composer.Y(868392842);
                LayoutModifier rankAligned = boxScope.align(modifier, Alignments.rankCorner);
                float badgeInset = 4;
                // Aligned to rankCorner, then padded by 4, then given a rounded background of
                // radius 4, then padded by 5 and 2. The colored area thus sits inside the outer
                // inset and around the inner one.
                LayoutModifier rankBadge = LayoutUtils.paddingSymmetric(Backgrounds.background(LayoutUtils.padding(rankAligned, badgeInset), ColorUtils.fromArgb(4294296856L), Shapes.rounded(badgeInset)), 5, 2);
                LayoutPolicy rankPolicy = BoxPolicies.box(boxAlign, false);
                int rankKeyHash = Long.hashCode(composer.T);
                o1_2 rankLocals = composer.l();
                LayoutModifier rankMaterialized = ModifierComposer.materialize(rankBadge, composer);
                composer.c0();
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.m0();
                }
                androidx.compose.runtime.k_2.I(composer, rankPolicy, setPolicy);
                androidx.compose.runtime.k_2.I(composer, rankLocals, setLocals);
                com.mbridge.msdk.config.component.common.express.node.k_2.o(rankKeyHash, composer, setKeyHash, composer, applyNode);
                androidx.compose.runtime.k_2.I(composer, rankMaterialized, setModifier);
                // Formats to one decimal with the default locale, so 7.46 shows as 7.5 and the
                // digits and separator follow device settings. The copyOf call just yields the
                // one-element argument array.
                String rankText = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(title.getRank())}, 1));
                long fontSize = Sizes.sp(10);
                FontWeights weight = FontWeights.bold;
                long textColor = Color2.black;
                Texts.text(rankText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        new TextStyle(textColor, fontSize, weight, null, 0L, null, 0, 0, 0L, 16777208), composer, 0, 0, 131070);
                composer.p(true);
                composer.p(false);
            } else {
                composer.Y(869277923);
                composer.p(false);
            }
            // Dubbed badge
            if (title.isDub()) {
                composer.Y(869416493);
                // Same shape as the rank badge, but placed at dubCorner and colored with
                // PendingRequestCounter.dubBadgeColor.
                LayoutModifier dubAligned = boxScope.align(modifier, Alignments.dubCorner);
                float badgeInset = 4;
                LayoutModifier dubBadge = LayoutUtils.paddingSymmetric(Backgrounds.background(LayoutUtils.padding(dubAligned, badgeInset), PendingRequestCounter.dubBadgeColor, Shapes.rounded(badgeInset)), 5, 2);
                LayoutPolicy dubPolicy = BoxPolicies.box(boxAlign, false);
                int dubKeyHash = Long.hashCode(composer.T);
                o1_2 dubLocals = composer.l();
                LayoutModifier dubMaterialized = ModifierComposer.materialize(dubBadge, composer);
                composer.c0();
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.m0();
                }
                androidx.compose.runtime.k_2.I(composer, dubPolicy, setPolicy);
                androidx.compose.runtime.k_2.I(composer, dubLocals, setLocals);
                com.mbridge.msdk.config.component.common.express.node.k_2.o(dubKeyHash, composer, setKeyHash, composer, applyNode);
                androidx.compose.runtime.k_2.I(composer, dubMaterialized, setModifier);
                long fontSize = Sizes.sp(9);
                long textColor = Color2.white;
                // The dubbed label is drawn in the vazir font resource, at size 9 sp, in white.
                FontSet vazir = FontFamilies.of(com.bumptech.glide.d_2.e(R.font.vazir, null, 14));
                Texts.text("دوبله", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        new TextStyle(textColor, fontSize, null, vazir, 0L, null, 0, 0, 0L, 16777180), composer, 6, 0, 131070);
                composer.p(true);
                composer.p(false);
            } else {
                composer.Y(870298691);
                composer.p(false);
            }
            composer.p(true);
            // A spacer of width 12 is emitted after the image box, before the caption.
            LayoutUtils.spacer(SizeModifiers.width(modifier, 12), composer);
            // Overrides the layout direction only for the caption content, so TitleCaption always
            // lays out right-to-left whatever direction surrounds this item. The lambda is
            // remembered under a fixed key.
            androidx.compose.runtime.k_2.a(CompositionLocals.layoutDirection.a(LayoutDirection.Rtl), ComposableLambda2.rememberLambda(-355824135, new TitleCaption(height, this.altText, title), composer), composer,
                    56);
            composer.p(true);
        } else {
            composer.S();
        }
        return Unit.INSTANCE;
    }
}

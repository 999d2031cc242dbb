/*
 * Renders a search section as a composable lambda: a full-width text field, an 8-unit spacer, a
 * row of selectable items and, when the item list is empty, a short message. The field's colours
 * start from a ColorSchemeValues set that is built once from theme colour-role tokens and cached
 * on ThemeColors.cachedFieldColors. That cache is refreshed whenever the highlight colours change.
 * Each call then overrides the set with contentColor-based values and with the userId value. The
 * submit callback is remembered against group and palette, and items, selectedIds, onSelect and
 * icon feed RowContentLambda for the row.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import app.search.tasks.ColorSchemeFactory
import app.search.tasks.ColorSchemeValues
import app.search.tasks.FieldDefaults
import app.search.tasks.ItemText
import app.search.tasks.TextInputs
import app.search.tasks.ThemeColors
import colors.Color2
import com.inmobi.media.ip
import composables.ComposableLambda2
import input.ContentKey
import input.ContentKey2
import labels.ContentScrim
import layout.ClickTarget
import layout.LayoutModifier
import layout.SectionScope
import modifiers.SizeModifiers
import palette.PaletteState
import refs.GroupRef
import app.ui.callbacks.RowContentLambda
import selection.HighlightColorLocals
import selection.HighlightColors
import shapes.CornerShapes
import styles.ClickAction
import tokens.ColorRoleTokens
import units.Sizes

/**
 * userId is used as a colour value for the cursor, the focused indicator and the item row. title
 * and onAction are the first two arguments to TextInputs.field, and subtitle is the label text.
 */
class SectionCardContent2(
    @JvmField val userId: Long,
    @JvmField val group: GroupRef,
    @JvmField val palette: PaletteState,
    @JvmField val title: String,
    @JvmField val onAction: Function1<Any?, Any?>,
    @JvmField val items: List<*>,
    @JvmField val icon: ClickAction,
    @JvmField val subtitle: String,
    @JvmField val selectedIds: Set<*>,
    @JvmField val onSelect: Function1<Any?, Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the SectionScope, p2 the Composer and p3 the change flags. The Composer must be the
     * w_2 implementation or the cast fails, and the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val sectionScope = p1 as SectionScope
        val composer = p2 as Composer
        val changedFlags = p3 as Int
        val shouldRun = (changedFlags and 0x11) != 16
        val skipFlag = changedFlags and 1
        val composerImpl = composer as androidx.compose.runtime.w_2
        // When P returns false for the skip flag and flag test, the whole body is bypassed and S
        // is called instead.
        if (composerImpl.P(skipFlag, shouldRun)) {
            // The per-call values are fixed here: rounded(14f) corners, contentColor at 20% alpha
            // for the faint indicator, and contentColor at 5% for both the focused and unfocused
            // containers.
            val shape = CornerShapes.rounded(14f)
            val fieldDefaults = FieldDefaults.instance
            val contentColor = Color2.contentColor
            val faintColor = Color2.withAlpha(contentColor, 0.2f)
            val focusedContainer = Color2.withAlpha(contentColor, 0.05f)
            val unfocusedContainer = Color2.withAlpha(contentColor, 0.05f)
            val unset = Color2.unsetColor
            // Theme colours come from composerImpl.j with the localColorScheme key. Their
            // cachedFieldColors is null until the build below has run once.
            val themeColors = composerImpl.j(ColorSchemeFactory.localColorScheme) as ThemeColors
            var cached: ColorSchemeValues? = themeColors.cachedFieldColors
            if (cached == null) {
                composerImpl.Y(390452338)
                composerImpl.p(false)
                cached = null
            } else {
                composerImpl.Y(390452339)
                val highlight = composerImpl.j(HighlightColorLocals.local) as HighlightColors
                // If the cached set's selection differs from the current HighlightColors, it is
                // copied with only the selection slot replaced and written back. The cache thus
                // follows highlight changes without rebuilding every colour.
                if (cached.selection != highlight) {
                    cached = cached.copy(
                        cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor,
                        cached.errorTextColor, cached.focusedContainerColor, cached.unfocusedContainerColor,
                        cached.disabledContainerColor, cached.errorContainerColor, cached.cursorColor,
                        cached.errorCursorColor, highlight, cached.focusedIndicatorColor,
                        cached.unfocusedIndicatorColor, cached.disabledIndicatorColor, cached.errorIndicatorColor,
                        cached.focusedLeadingIconColor, cached.unfocusedLeadingIconColor,
                        cached.disabledLeadingIconColor, cached.errorLeadingIconColor,
                        cached.focusedTrailingIconColor, cached.unfocusedTrailingIconColor,
                        cached.disabledTrailingIconColor, cached.errorTrailingIconColor, cached.focusedLabelColor,
                        cached.unfocusedLabelColor, cached.disabledLabelColor, cached.errorLabelColor,
                        cached.focusedPlaceholderColor, cached.unfocusedPlaceholderColor,
                        cached.disabledPlaceholderColor, cached.errorPlaceholderColor,
                        cached.focusedSupportingTextColor, cached.unfocusedSupportingTextColor,
                        cached.disabledSupportingTextColor, cached.errorSupportingTextColor,
                        cached.focusedPrefixColor, cached.unfocusedPrefixColor, cached.disabledPrefixColor,
                        cached.errorPrefixColor, cached.focusedSuffixColor, cached.unfocusedSuffixColor,
                        cached.disabledSuffixColor, cached.errorSuffixColor
                    )
                    themeColors.cachedFieldColors = cached
                }
                composerImpl.p(false)
            }
            // This branch runs only when no cache existed, because the refreshed copy above is
            // never null.
            if (cached == null) {
                // Builds the default field colors from the theme tokens and caches them on the theme.
                composerImpl.Y(-1788321191)
                // Each state colour resolves a role token through ColorSchemeFactory.fromToken.
                // Disabled variants take alpha 0.38, except the disabled indicator, which takes
                // 0.12.
                val focusedText = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.focusedInput)
                val unfocusedText = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.input)
                val disabledInputRole = ColorRoleTokens.disabledInput
                val disabledText =
                    Color2.withAlpha(ColorSchemeFactory.fromToken(themeColors, disabledInputRole), 0.38f)
                val errorText = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorInput)
                // All four container slots share Color2.clearColor.
                val container = Color2.clearColor
                val cursor = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.caret)
                val errorCursor = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorCaret)
                val highlight = composerImpl.j(HighlightColorLocals.local) as HighlightColors
                val focusedIndicator = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.focusedOutline)
                val unfocusedIndicator = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.outline)
                val disabledIndicator = Color2.withAlpha(
                    ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.disabledOutline), 0.12f
                )
                val errorIndicator = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorOutline)
                val focusedLeading = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.focusedLeadingIcon)
                val unfocusedLeading = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.leadingIcon)
                val disabledLeading = Color2.withAlpha(
                    ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.disabledLeadingIcon), 0.38f
                )
                val errorLeading = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorLeadingIcon)
                val focusedTrailing = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.focusedTrailingIcon)
                val unfocusedTrailing = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.trailingIcon)
                val disabledTrailing = Color2.withAlpha(
                    ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.disabledTrailingIcon), 0.38f
                )
                val errorTrailing = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorTrailingIcon)
                val focusedLabel = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.focusedLabel)
                val unfocusedLabel = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.label)
                val disabledLabel = Color2.withAlpha(
                    ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.disabledLabel), 0.38f
                )
                val errorLabel = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorLabel)
                // The placeholder token serves the focused, unfocused and error placeholder slots.
                // The disabled placeholder instead reuses the disabled input token at 0.38.
                val placeholderRole = ColorRoleTokens.placeholder
                val focusedPlaceholder = ColorSchemeFactory.fromToken(themeColors, placeholderRole)
                val unfocusedPlaceholder = ColorSchemeFactory.fromToken(themeColors, placeholderRole)
                val disabledPlaceholder =
                    Color2.withAlpha(ColorSchemeFactory.fromToken(themeColors, disabledInputRole), 0.38f)
                val errorPlaceholder = ColorSchemeFactory.fromToken(themeColors, placeholderRole)
                val focusedSupporting = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.focusedSupporting)
                val unfocusedSupporting = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.supporting)
                val disabledSupporting = Color2.withAlpha(
                    ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.disabledSupporting), 0.38f
                )
                val errorSupporting = ColorSchemeFactory.fromToken(themeColors, ColorRoleTokens.errorSupporting)
                // Prefix and suffix each use one token for all four states, with only the disabled
                // state faded to 0.38.
                val prefixRole = ColorRoleTokens.prefix
                val focusedPrefix = ColorSchemeFactory.fromToken(themeColors, prefixRole)
                val unfocusedPrefix = ColorSchemeFactory.fromToken(themeColors, prefixRole)
                val disabledPrefix = Color2.withAlpha(ColorSchemeFactory.fromToken(themeColors, prefixRole), 0.38f)
                val errorPrefix = ColorSchemeFactory.fromToken(themeColors, prefixRole)
                val suffixRole = ColorRoleTokens.suffix
                val focusedSuffix = ColorSchemeFactory.fromToken(themeColors, suffixRole)
                val unfocusedSuffix = ColorSchemeFactory.fromToken(themeColors, suffixRole)
                val disabledSuffix = Color2.withAlpha(ColorSchemeFactory.fromToken(themeColors, suffixRole), 0.38f)
                val errorSuffix = ColorSchemeFactory.fromToken(themeColors, suffixRole)
                // The arguments are positional and follow the slot order: text, container, cursor
                // and error cursor, selection, indicator, leading icon, trailing icon, label,
                // placeholder, supporting text, prefix, suffix. Each group of four runs focused,
                // unfocused, disabled, error.
                cached = ColorSchemeValues(
                    focusedText, unfocusedText, disabledText, errorText, container, container, container,
                    container, cursor, errorCursor, highlight, focusedIndicator, unfocusedIndicator,
                    disabledIndicator, errorIndicator, focusedLeading, unfocusedLeading, disabledLeading,
                    errorLeading, focusedTrailing, unfocusedTrailing, disabledTrailing, errorTrailing,
                    focusedLabel, unfocusedLabel, disabledLabel, errorLabel, focusedPlaceholder,
                    unfocusedPlaceholder, disabledPlaceholder, errorPlaceholder, focusedSupporting,
                    unfocusedSupporting, disabledSupporting, errorSupporting, focusedPrefix, unfocusedPrefix,
                    disabledPrefix, errorPrefix, focusedSuffix, unfocusedSuffix, disabledSuffix, errorSuffix
                )
                themeColors.cachedFieldColors = cached
            } else {
                composerImpl.Y(-1788515437)
            }
            composerImpl.p(false)
            // userId is reused as a colour value for the cursor and the focused indicator, and
            // later for the item row.
            val cursorColor = userId
            val indicatorColor = cursorColor
            // By the same slot positions, this copy sets both text slots to contentColor and the
            // focused and unfocused containers to the 5% tints. The cursor and focused indicator
            // get userId, the unfocused indicator gets faintColor, and selection gets null. Every
            // other slot gets Color2.unsetColor.
            val fieldColors = cached.copy(
                contentColor, contentColor, unset, unset, focusedContainer, unfocusedContainer, unset, unset,
                cursorColor, unset, null, indicatorColor, faintColor, unset, unset, unset, unset, unset, unset,
                unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset, unset,
                unset, unset, unset, unset, unset, unset, unset, unset, unset, unset
            )
            val keyboardSettings = ContentKey(119)
            val group = this.group
            // f and h are both called, joined with the non-short-circuit or. A new ip(12, group,
            // palette) is built and passed to j0 only when either reports a change or M returns
            // Composer.Empty. Otherwise the earlier value is reused as onSubmit.
            val groupChanged = composerImpl.f(group)
            val palette = this.palette
            val anyChanged = groupChanged or composerImpl.h(palette)
            var remembered = composerImpl.M()
            if (anyChanged || remembered === Composer.Empty) {
                remembered = ip(12, group, palette)
                composerImpl.j0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onSubmit = remembered as Function1<Any?, Any?>
            // onSubmit reaches the field wrapped in ContentKey2, passed next to the ContentKey
            // settings.
            val keyboardCallbacks = ContentKey2(47, onSubmit)
            val baseModifier = SizeModifiers.base
            // The field fills the full width of the base modifier.
            val fieldModifier = LayoutModifier.fillWidth(baseModifier, 1.0f)
            val label = subtitle
            // subtitle is rendered through ContentScrim inside a ComposableLambda2 and fills the
            // field's label slot.
            val labelBlock = ComposableLambda2.create(233691782, ContentScrim(label, 1), composerImpl)
            val leadingBlock = SliderComposables.leadingBlock
            TextInputs.field(
                title,
                onAction,
                fieldModifier,
                false,
                null,
                labelBlock,
                leadingBlock,
                null,
                keyboardSettings,
                keyboardCallbacks,
                true,
                0,
                0,
                shape,
                fieldColors,
                composerImpl,
                113246592
            )
            // An 8-unit high spacer separates the field from the item row.
            ClickTarget.spacer(LayoutModifier.height(baseModifier, 8f), composerImpl)
            val items = this.items
            val selected = selectedIds
            val onSelect = this.onSelect
            val style = icon
            // The row is composed even when items is empty. RowContentLambda receives the items,
            // the selected ids, onSelect, the userId colour value and the icon style.
            SliderComposables.itemsRow(
                ComposableLambda2.create(
                    2008963297,
                    RowContentLambda(items, selected, onSelect, cursorColor, style),
                    composerImpl
                ),
                composerImpl,
                6
            )
            // An empty list adds a 13 sp message below the row, at 60% content alpha and in the
            // icon style. A non-empty list adds nothing here.
            if (items.isEmpty()) {
                composerImpl.Y(1530338379)
                ItemText.show(
                    "چیزی پیدا نشد!",
                    null,
                    Color2.withAlpha(contentColor, 0.6f),
                    Sizes.sp(13),
                    null,
                    style,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    24966,
                    0,
                    261994
                )
                composerImpl.p(false)
            } else {
                composerImpl.Y(1530525123)
                composerImpl.p(false)
            }
        } else {
            composerImpl.S()
        }
        return Unit
    }
}

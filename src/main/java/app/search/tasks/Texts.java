/*
 * Resolves material3 Text defaults in Java, then calls TextLabel through its static textLabel
 * entry. text walks the defaults mask and replaces each flagged argument with the value material3
 * would use. When style is defaulted or null, it reads LocalTextStyle from the composer. It then
 * forwards the result together with the composer. It must be called during composition, because
 * consume reads the current composition local.
 */
package app.search.tasks;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

/**
 * material3's Text as the app's Compose output calls it ({@code i1.d5.b}), from Java or from
 * Kotlin handing its composer: the 14 arguments the app passes (text, modifier, color, fontSize,
 * fontWeight, fontFamily, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines,
 * minLines, style; colours and text units packed in longs, overflow TextOverflow's number), then
 * the composer, the change flags and the defaults mask. The mask counts the positions of the
 * newer library's Text, 18 of them: 0 text, 1 modifier, 2 color, 3 autoSize, 4 fontSize,
 * 5 fontStyle, 6 fontWeight, 7 fontFamily, 8 letterSpacing, 9 textDecoration, 10 textAlign,
 * 11 lineHeight, 12 overflow, 13 softWrap, 14 maxLines, 15 minLines, 16 onTextLayout, 17 style;
 * a set bit gives that argument material3's default (those absent here are always defaults).
 * Only the forced-recompose bit of the change flags goes on: TextLabel compares its arguments.
 */
public final class Texts {
    /** Color.Unspecified and TextUnit.Unspecified as Color and TextUnit pack them. */
    private static final long UNSPECIFIED_COLOR = 16L;
    /**
     * Shares the comment above with UNSPECIFIED_COLOR; it is used for fontSize, letterSpacing and
     * lineHeight.
     */
    private static final long UNSPECIFIED_TEXT_UNIT = 0x7FC00000L;
    /** TextOverflow.Clip's number. */
    private static final int CLIP = 1;

    /**
     * Holds only static members, so it is never instantiated.
     */
    private Texts() {
    }

    /**
     * Example: defaults 0x1004 sets bits 2 and 12, so color becomes UNSPECIFIED_COLOR and overflow
     * becomes CLIP, while every other argument passes as given.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
                            FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, long lineHeight,
                            int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style,
                            Composer composer, int changed, int changed1, int defaults) {
        // A null modifier is replaced too, even when bit 1 is clear, so textLabel never receives
        // null here.
        if (isDefault(defaults, 1) || modifier == null) {
            modifier = Modifier.Companion;
        }
        if (isDefault(defaults, 2)) {
            color = UNSPECIFIED_COLOR;
        }
        if (isDefault(defaults, 4)) {
            fontSize = UNSPECIFIED_TEXT_UNIT;
        }
        if (isDefault(defaults, 6)) {
            fontWeight = null;
        }
        if (isDefault(defaults, 7)) {
            fontFamily = null;
        }
        if (isDefault(defaults, 8)) {
            letterSpacing = UNSPECIFIED_TEXT_UNIT;
        }
        if (isDefault(defaults, 9)) {
            textDecoration = null;
        }
        if (isDefault(defaults, 11)) {
            lineHeight = UNSPECIFIED_TEXT_UNIT;
        }
        if (isDefault(defaults, 12)) {
            overflow = CLIP;
        }
        if (isDefault(defaults, 13)) {
            softWrap = true;
        }
        if (isDefault(defaults, 14)) {
            maxLines = Integer.MAX_VALUE;
        }
        if (isDefault(defaults, 15)) {
            minLines = 1;
        }
        // A null style is likewise replaced from the composer even when bit 17 is clear.
        if (isDefault(defaults, 17) || style == null) {
            // LocalTextStyle.current
            style = (TextStyle) composer.consume(TextKt.getLocalTextStyle());
        }
        // changed & 1 keeps only bit 0 of the caller's flags; for example, 0b1011 gives 1. The
        // second change word always passes as 0.
        TextLabelKt.textLabel(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration,
                lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed & 1, 0);
    }

    /** Whether [defaults] gives the argument at [position] its default. */
    private static boolean isDefault(int defaults, int position) {
        // >> binds tighter than &, so this reads (defaults >> position) & 1; with defaults 0x1004
        // and position 12 it gives 1.
        return (defaults >> position & 1) != 0;
    }
}

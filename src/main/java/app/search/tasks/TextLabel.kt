/*
 * Receives arguments already resolved by Texts.text and hands them to material3's Text, turning
 * the app's plain numbers into Text's own types. Only three values are converted: the overflow
 * number becomes a TextOverflow, a maxLines of 0 becomes Int.MAX_VALUE, and a minLines of 0
 * becomes 1. Those two replacements are the values material3's Text itself uses when the caller
 * gives none, so 0 behaves as unset.
 */
package app.search.tasks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * material3's `Text` (JVM `Text--4IGK_g`, mangled) under a name Java can call: Texts.text, which
 * the app's Compose output calls, reads the caller's defaults mask and hands every argument in.
 * [overflow] is TextOverflow's number (1 Clip, 2 Ellipsis, 3 Visible; the newer library's 4 and 5,
 * start and middle ellipsis, show as Ellipsis; 0 as Clip); [maxLines] 0 means no limit and
 * [minLines] 0 one line, values the mask does not cover.
 */
@Composable
@JvmName("textLabel")
fun TextLabel(
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: TextUnit,
    textDecoration: TextDecoration?,
    lineHeight: TextUnit,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    style: TextStyle,
) = Text(
    text,
    modifier,
    color,
    fontSize,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    textDecoration = textDecoration,
    lineHeight = lineHeight,
    overflow = when (overflow) {
        // Example: Texts.text passes 1 when the mask leaves overflow at its default, and 1 falls
        // to Clip below.
        2, 4, 5 -> TextOverflow.Ellipsis
        // Only 3 gives Visible; every number not listed, negative ones included, gives Clip.
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    },
    softWrap = softWrap,
    maxLines = if (maxLines == 0) Int.MAX_VALUE else maxLines,
    minLines = if (minLines == 0) 1 else minLines,
    style = style,
)

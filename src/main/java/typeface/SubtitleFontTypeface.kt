/*
 * Turns a subtitle font choice into a Typeface by loading its fontRes through FontLoader with the
 * given context.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import config.SubtitleFont
import res.FontLoader

fun SubtitleFont.toTypeface(context: Context): Typeface = FontLoader.load(fontRes, context)

package com.priridex.app.search.tasks

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * material3's `Icon` with a tint for Java (JVM `Icon-ww6aTOc` is mangled); the tint is a packed
 * `Color`, 0 meaning the content colour.
 */
object IconComposables {
    /** A vector icon (ListHeaderContent restarts it); the modifier and tint have defaults. */
    @JvmStatic
    @Composable
    fun vectorIcon(icon: ImageVector, description: String?, modifier: Modifier? = null, tint: Long = 0L) =
        Icon(icon, description, modifier ?: Modifier, if (tint == 0L) LocalContentColor.current else Color(tint.toULong()))

    /** A bitmap icon (SelectableListContent kind 2 restarts it). */
    @JvmStatic
    @Composable
    fun imageIcon(image: ImageBitmap, description: String?, modifier: Modifier?, tint: Long) =
        Icon(image, description, modifier ?: Modifier, if (tint == 0L) LocalContentColor.current else Color(tint.toULong()))
}

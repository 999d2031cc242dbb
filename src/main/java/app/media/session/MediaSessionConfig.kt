/*
 * Bundles a context, an optional name, a w2 callback and two boolean flags as read-only
 * properties.
 */
package app.media.session

import android.content.Context

import androidx.media3.session.w2

class MediaSessionConfig(
    val context: Context,
    val sessionName: String?,
    val callback: w2,
    val autoRetry: Boolean,
    val persistent: Boolean,
)

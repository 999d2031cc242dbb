// Stand-in for nextlib's NextRenderersFactory (the ffmpeg renderer extension of media3, not
// served): a renderers factory with no ffmpeg decoders, so media3's own renderers play everything
// and the extension renderer mode chooses among nothing extra.
package io.github.anilbeesetti.nextlib.media3ext.ffdecoder

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory

class NextRenderersFactory(context: Context) : DefaultRenderersFactory(context)

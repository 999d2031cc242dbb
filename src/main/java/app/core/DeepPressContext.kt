package app.core

import android.content.Context
import androidx.recyclerview.widget.t0_2

data class DeepPressContext(
    val context: Context,
    val position: Int,
    val itemId: Long,
    val adapter: t0_2
)

package com.priridex.app.ui.Activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.ui.callbacks.FileLookup

/**
 * Compose host. Edge-to-edge is enabled before setContent so the content lays out behind the
 * system bars.
 */
class HomeCellActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent(
            content = FileLookup.content
        )
    }
}

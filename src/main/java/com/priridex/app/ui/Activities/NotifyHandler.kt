/*
 * Opens the title named by a notification's JSON payload, then closes itself whether or not
 * anything was opened.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson

/**
 * Opens what a push notification points at: its "payload" extra is the message's data as JSON,
 * whose "_id" is the title to show. Without one there is nothing to open.
 */
class NotifyHandler : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            @Suppress("UNCHECKED_CAST")
            val data = Gson().fromJson(intent.getStringExtra("payload"), Map::class.java) as Map<String, Any?>?
            data?.get("_id")?.toString()?.toDoubleOrNull()?.let { id ->
                startActivity(Intent(this, ItemActivity::class.java).putExtra(ItemActivity.EXTRA_ID, id.toLong()))
            }
        } catch (_: Exception) {
        }
        // Always reached, so this screen never stays open.
        finish()
    }
}

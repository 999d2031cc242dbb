/*
 * Shows the download list and ties the downloader's tag-1 units to this screen's lifetime. The
 * units are removed on create and finish, paused on pause and resumed on resume. The adapter is
 * filled once in onCreate, and a local receiver listens for GROUP_SETTINGS_CHANGED between
 * onCreate and onDestroy.
 */
package com.priridex.app.ui.Activities

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.h0_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.AdapterRefresher
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.Downloader.Framework
import com.priridex.app.R

class DownloadActivity : BaseActivity(true) {

    // ── Views ──────────────────────────────────────────────────────────────────
    lateinit var downloadList: RecyclerView
    lateinit var adapter: AdapterRefresher

    // ── State ──────────────────────────────────────────────────────────────────
    val mHideHandler = Handler(Looper.getMainLooper())
    /**
     * Skips the onResume that follows onCreate, because the adapter was just refreshed there and
     * there is nothing paused to resume yet.
     */
    var firstResume = true
    // گیرنده‌ی پیام GROUP_SETTINGS_CHANGED
    val receiver = h0_2(this, 5)

    // ── لایف‌سایکل ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        initActivity()

        downloadList = findViewById(R.id.DownloadList)
        downloadList.layoutManager = LinearLayoutManager(this)

        // Clears any tag-1 units left over before the list is built.
        Framework.removeAllUnitsByTag(1)

        adapter = AdapterRefresher(this, this.supportFragmentManager)
        downloadList.adapter = adapter
        adapter.refresh()


        val filter = IntentFilter("GROUP_SETTINGS_CHANGED")
        // LocalBroadcastManager delivers only broadcasts sent inside this app. The matching
        // unregister in onDestroy stops the receiver from outliving the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
    // ── ناوبری ─────────────────────────────────────────────────────────────────

    override fun finish() {
        // Removing the units before super.finish() means they are cleared as soon as the screen is
        // left, without waiting for onDestroy.
        Framework.removeAllUnitsByTag(1)
        super.finish()
    }

    // ── مدیریت تگ‌های دانلود ───────────────────────────────────────────────────

    override fun onPause() {
        super.onPause()
        // Tag-1 work stops whenever the screen is not in the foreground.
        Framework.pauseTag(1)
    }

    override fun onResume() {
        super.onResume()
        // On later resumes, the paused tag is resumed and the whole list is redrawn, since its
        // items may have changed while it was paused.
        if (firstResume) { firstResume = false; return }
        Framework.resumeTag(1)
        adapter.notifyDataSetChanged()
    }

}

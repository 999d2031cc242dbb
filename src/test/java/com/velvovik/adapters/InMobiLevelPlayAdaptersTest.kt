/*
 * Runs four ad network adapters through the SDK's manager. Each configuration has one unit naming
 * the network and an adapter entry carrying the network's account or app id. Unity Ads, Vungle and
 * InMobi load and are then shown by showThrough, which builds the activity the show started, taps
 * the ad and the close button, destroys the screen, and returns the events the Events callback
 * heard, in order. LevelPlay runs with every HTTP and HTTPS connection sent to a closed port, and
 * the test checks that the network's initialisation error becomes the unit's error.
 */
package com.velvovik.adapters

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.AdapterRegistry as MediationAdapters
import com.velvovik.internal.services.AppServices
import com.velvovik.sdk.AdContentInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import server.StandInServer
import java.net.ServerSocket
import java.time.Duration

/**
 * The InMobi, ironSource/LevelPlay, Unity Ads and Vungle adapters, each driven through the SDK's
 * own pipeline: a manager whose configuration names the network's unit, a load, and a show of the
 * network's (stand-in) full-screen ad until its reward and dismissal reach the app's callback.
 */
@RunWith(RobolectricTestRunner::class)
class InMobiLevelPlayAdaptersTest {
    private var server: StandInServer? = null

    @Before
    fun start() {
        server = StandInServer().start()
        // The address is stored before any manager is built, since managers read it when they
        // initialise.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(AppServices.KEY_AD_SERVICE_URL, server!!.url + "cas/").commit()
    }

    @After
    fun stop() {
        server?.close()
    }

    private fun runUntil(done: () -> Boolean) {
        // 15 s of wall-clock time, moving the looper clock 50 ms per round.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A manager whose configuration (as the ad service sends it) holds one unit of a network. */
    private fun manager(casId: String, unit: String, format: Int, adapter: String): MediationManager {
        var config: InitialConfiguration? = null
        val manager = CAS.buildManager().withCasId(casId).withCompletionListener { config = it }
            .build(RuntimeEnvironment.getApplication())
        runUntil { config != null }
        // Unlike the other adapter tests, this configuration has no prices: only the units,
        // weights for one format and the adapter entry.
        AdapterRegistry.findAdapter(casId)!!.applyConfig(
            JSONObject("""{"units":[$unit],"weights":{"$format":[1]},"adapters":[$adapter]}""")
        )
        return manager
    }

    /**
     * Each callback is recorded as a string in the order it is heard. onShowFailed keeps its
     * message.
     */
    private class Events : AdCallback {
        val seen = ArrayList<String>()
        override fun onShown(ad: AdContentInfo) { seen += "shown " + ad.sourceName }
        override fun onShowFailed(message: String) { seen += "failed $message" }
        override fun onClicked() { seen += "clicked" }
        override fun onComplete() { seen += "reward" }
        override fun onClosed() { seen += "closed" }
    }

    /** Shows the loaded ad: the network's ad screen opens, is tapped once and closed. */
    private fun showThrough(manager: MediationManager, rewarded: Boolean): List<String> {
        // A new activity is built for each show, and its shadow records the screen the network
        // starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Events()
        if (rewarded) manager.showRewardedAd(activity, events) else manager.showInterstitial(activity, events)
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        val page = screen.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        // The first child of the LinearLayout is tapped as the ad, and the second is the Button
        // that closes it.
        page.getChildAt(0).performClick()
        (page.getChildAt(1) as Button).performClick()
        screen.pause().stop().destroy()
        // A failed show never adds "closed", so this wait ends in a timeout rather than a returned
        // list.
        runUntil { "closed" in events.seen }
        return events.seen
    }

    @Test
    fun unityAdsRewardedAdLoadsAndShowsUntilItsRewardThroughTheManager() {
        // Unit 4 (UnityAds) has a rewarded placement for format 2, and the adapter entry with id 4
        // carries the game id.
        val manager = manager(
            "unity", """{"id":4,"net":"UnityAds","label":"Unity_1","settings":"{\"reward_PlacementID\":\"Rewarded_Android\"}"}""",
            2, """{"id":4,"GameID":"14851"}"""
        )
        manager.loadRewardedAd()
        runUntil { manager.isRewardedAdReady }

        assertEquals(listOf("shown UnityAds", "clicked", "reward", "closed"), showThrough(manager, true))
    }

    @Test
    fun vungleRewardedAdLoadsAndShowsUntilItsRewardThroughTheManager() {
        // Unit 1 (Vungle) has a rewarded placement for format 2, and the adapter entry with id 1
        // carries the application id.
        val manager = manager(
            "vungle", """{"id":1,"net":"Vungle","label":"Vungle_1","settings":"{\"reward_PlacementID\":\"REWARDED-1\"}"}""",
            2, """{"id":1,"ApplicationID":"5f1a"}"""
        )
        manager.loadRewardedAd()
        runUntil { manager.isRewardedAdReady }

        assertEquals(listOf("shown Vungle", "clicked", "reward", "closed"), showThrough(manager, true))
    }

    @Test
    fun inMobiInterstitialLoadsOnItsNumericPlacementAndShowsThroughTheManager() {
        // InMobi renders in a WebView: it initialises only where one is installed.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        // The interstitial placement is given as a numeric string, for format 1, and the adapter
        // entry carries the account id.
        val manager = manager(
            "inmobi", """{"id":10,"net":"InMobi","label":"InMobi_1","settings":"{\"inter_PlacementID\":\"1719401234567\"}"}""",
            1, """{"id":10,"AccountID":"4028cb8b2c3a0b45012c"}"""
        )
        manager.loadInterstitial()
        runUntil { manager.isInterstitialReady }

        // An interstitial earns no reward, so only three events are expected.
        assertEquals(listOf("shown InMobi", "clicked", "closed"), showThrough(manager, false))
    }

    @Test
    fun levelPlayIsInitialisedAndItsOfflineFailureReachesTheLoadAsItsAdError() {
        // No ad network host is reachable here: LevelPlay's requests go to a closed loopback port.
        val closed = ServerSocket(0).use { it.localPort }.toString()
        val keys = listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort")
        val saved = keys.associateWith { System.getProperty(it) }
        // Host properties get the loopback address and port properties get the closed port, for
        // both HTTP and HTTPS.
        keys.forEach { System.setProperty(it, if (it.endsWith("Host")) "127.0.0.1" else closed) }
        try {
            val manager = manager(
                "levelplay", """{"id":14,"label":"IronSource_1","settings":"{\"inter_id\":\"x4lz8b2mqy7h\"}"}""",
                1, """{"id":14,"appid":"1d2c3b4a5"}"""
            )
            manager.loadInterstitial()
            val main = AdapterRegistry.findAdapter("levelplay")!!
            runUntil { main.formatStates[1]?.lastError != null }

            // LevelPlay's own error (2070: no server response), as IronSourceUtils maps it, fails the
            // network's initialisation and with it the unit's load.
            val init = MediationAdapters.adapters[14]!!.getAdapter(false).config
            assertEquals("noServerResponse; IS Code: 2070", init.error!!.message)
            // The waterfall's first unit carries the same message, so the network's failure
            // reached the load as the unit's error.
            assertEquals(init.error!!.message, main.requestLoaders[1]!!.waterfall.units[0].error!!.message)
        } finally {
            // Each saved value is restored, or the property is cleared if it was unset, because
            // system properties are shared across tests.
            saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }
}

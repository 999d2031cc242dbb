/*
 * Loads ads through two network adapters. Each test builds a manager, hands it a unit
 * configuration as the ad service would, then watches the manager's ready flag or the format
 * state's last error. The Google test also shows the ad: it catches the activity the show starts,
 * builds that activity with Robolectric, taps the ad and the button, destroys it, and checks the
 * order in which the AdCallback heard each event. The AppLovin test sends all HTTP and HTTPS
 * traffic to a closed loopback port through the JVM's proxy properties, and restores them
 * afterwards because those properties are global to the process.
 */
package com.velvovik.adapters

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS
import standin.ads.StandInAdActivity
import com.priridex.app.oskol
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.AdapterRegistry as Networks
import com.velvovik.internal.services.AppServices
import com.velvovik.sdk.AdContentInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.net.ServerSocket
import java.time.Duration

/**
 * The AppLovin and Google Mobile Ads adapters, each made by the SDK from its configured unit and
 * loaded through a manager's mediation: Google (the stand-in) through to the reward and dismissal,
 * AppLovin (the served SDK, which reaches no ad host here) through its initialisation to its load's
 * failure as the SDK's error.
 */
@RunWith(RobolectricTestRunner::class)
class AppLovinGoogleAdaptersTest {
    private var server: StandInServer? = null

    @Before
    fun start() {
        server = StandInServer().start()
        // The address must be stored before manager() builds anything, because the managers read
        // it during initialisation.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(AppServices.KEY_AD_SERVICE_URL, server!!.url + "cas/").commit()
    }

    @After
    fun stop() {
        server?.close()
        oskol.initialized = false
    }

    private fun runUntil(step: Duration = Duration.ofMillis(50), done: () -> Boolean) {
        // The limit is 40 s, longer than the other adapter tests allow, because the AppLovin load
        // waits out real network failures.
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /** A manager started from the ad service stand-in, then given [config] as the service would. */
    private fun manager(casId: String, config: String): MediationManager {
        var initial: InitialConfiguration? = null
        val manager = CAS.buildManager().withCasId(casId).withCompletionListener { initial = it }
            .build(RuntimeEnvironment.getApplication())
        runUntil { initial != null }
        // Initialisation is awaited first so the adapter is already registered under casId;
        // otherwise findAdapter would return null and the !! would throw.
        AdapterRegistry.findAdapter(casId)!!.applyConfig(JSONObject(config))
        return manager
    }

    @Test
    fun aGoogleRewardedAdLoadsShowsAndRewardsWhenWatchedThrough() {
        // Unit 0 is labelled AdMob, and its settings hold the rewarded ad unit id as a JSON string
        // nested inside JSON, so its quotes are escaped. Format 2 gets weight 1 and price 1.5.
        val manager = manager(
            "google-rewarded",
            """{"units":[{"id":0,"label":"AdMob","settings":"{\"reward_AdUnit\":\"ca-app-pub-0000/1\"}"}],
               "weights":{"2":[1]},"prices":{"2":[1.5]}}"""
        )
        manager.loadRewardedAd()
        runUntil { manager.isRewardedAdReady }
        // Networks.adapters is indexed by unit id, so entry 0 is the network adapter this load
        // initialised.
        assertTrue(Networks.adapters[0]!!.adapter!!.isInitialized)

        val events = ArrayList<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.showRewardedAd(activity, object : AdCallback {
            override fun onShown(ad: AdContentInfo) { events += "shown ${ad.sourceName} ${ad.sourceUnitId}" }
            override fun onClicked() { events += "clicked" }
            override fun onComplete() { events += "complete" }
            override fun onClosed() { events += "closed" }
        })
        // Robolectric only records the activity the show starts, so the test has to build that
        // screen itself from the recorded intent.
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StandInAdActivity::class.java.name, intent.component!!.className)
        // The screen is built from the same intent, so it receives whatever the show put into it.
        val ad = Robolectric.buildActivity(StandInAdActivity::class.java, intent).setup()
        // onShown arrives once the screen has been set up.
        runUntil { events.isNotEmpty() }
        // The content root holds a LinearLayout. Its first child is tapped as the ad, and its
        // second child is the Button that ends the ad.
        val page = ad.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        page.getChildAt(0).performClick()
        (page.getChildAt(1) as Button).performClick()
        // The screen goes through pause, stop and destroy before the test waits for "closed".
        ad.pause().stop().destroy()
        runUntil { "closed" in events }

        // The order is checked: the click and the reward both come before the close, and onShown
        // reports AdMob with the unit id from the config.
        assertEquals(listOf("shown AdMob ca-app-pub-0000/1", "clicked", "complete", "closed"), events)
    }

    @Test
    fun anAppLovinInterstitialInitialisesTheSdkAndItsOfflineLoadFailsAsTheSdksError() {
        // No ad host is reachable here: AppLovin's own requests go to a closed port on this machine.
        val closed = ServerSocket(0).use { it.localPort }
        // The previous values are kept, as null when a property was unset, so that finally can
        // restore or clear each one.
        val saved = listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort")
            .associateWith { System.getProperty(it) }
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", closed.toString())
        System.setProperty("https.proxyPort", closed.toString())
        try {
            // The SDK key has AppLovin's form (86 characters): a shorter one is refused before any load.
            val manager = manager(
                "applovin-interstitial",
                """{"secondaryId":"${"k".repeat(86)}","units":[{"id":5,"label":"AppLovin","settings":"{\"inter_zoneID\":\"zone1\"}"}],
                   "weights":{"1":[1]},"prices":{"1":[2.0]}}"""
            )
            // The load is started before main is looked up; the state it fills is then read
            // through main.
            manager.loadInterstitial()
            val main = AdapterRegistry.findAdapter("applovin-interstitial")!!
            // AppLovin takes seconds of real time to give up on its hosts: the clock moves slowly, so
            // the SDK's five-second initialisation watchdog does not cut it short.
            runUntil(Duration.ofMillis(5)) { main.formatStates[1]?.lastError != null }
            // The network counts as initialised even though its load failed.
            assertTrue(Networks.adapters[5]!!.adapter!!.isInitialized)
            // AppLovin's failure (-100, which none of its public codes names) is the unit's error,
            // kept with its code; the waterfall ends without a fill.
            val unit = main.requestLoaders[1]!!.waterfall.units[0]
            assertEquals("AppLovin", unit.sourceName)
            assertEquals("Unspecified error code -100", unit.error!!.message)
            // The unit keeps AppLovin's own message, while the format's last error has code 0.
            assertEquals(0, main.formatStates[1]!!.lastError!!.code)
        } finally {
            // System properties are shared by the whole JVM, so leaving the proxy set would carry
            // into later tests.
            for ((key, value) in saved) if (value == null) System.clearProperty(key) else System.setProperty(key, value)
        }
    }
}

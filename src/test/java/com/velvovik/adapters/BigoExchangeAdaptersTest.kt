/*
 * Runs five network adapters through the SDK, each from a configuration built by managerWith: one
 * unit for one format with weight 1 and price 1.5, plus an adapter entry holding the network's app
 * ids. Bigo, Chartboost and Mintegral are loaded through the manager and shown with showAndClose.
 * That helper collects the AdCallback events while closeAdScreen builds the activity the show
 * started, taps the ad, presses Close and destroys the screen. DT Exchange runs with its
 * connections sent to a closed port, so the test checks that its initialisation failure reaches
 * the load. The exchange test bypasses the manager: it fills a request with a bid's markup by hand
 * and drives the loaded ad through its own listener.
 */
package com.velvovik.adapters

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS
import com.velvovik.adapters.dtexchange.DTExchangeAdapter
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.AdFormat
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The Bigo, Chartboost, Mintegral, DT Exchange and exchange adapters, each made by the SDK from
 * its configuration: it initialises its network, loads a fullscreen ad and shows it (stand-ins:
 * the user taps the ad and closes it; DT Exchange reaches no host here, so its failure is what
 * the SDK hears).
 */
@RunWith(RobolectricTestRunner::class)
class BigoExchangeAdaptersTest {
    private var server: StandInServer? = null
    /**
     * Built before each test and attached to AppServices. Shows are made from it, and the exchange
     * listener returns it as the UI context.
     */
    private lateinit var host: Activity

    @Before
    fun start() {
        server = StandInServer().start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(AppServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(AppServices.KEY_AD_SERVICE_URL, server!!.url + "cas/").commit()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppServices.attach(host)
    }

    @After
    fun stop() {
        server?.close()
    }

    private fun runUntil(done: () -> Boolean) {
        // 15 s of wall-clock time, with the looper clock moved 50 ms each round.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** A manager whose configuration (as the ad service sends it) has [network]'s unit for [format]. */
    private fun managerWith(casId: String, format: AdFormat, network: String, id: Int, unitId: String, settings: String): Pair<MediationManager, MainAdAdapter> {
        var config: InitialConfiguration? = null
        val manager = CAS.buildManager().withCasId(casId).withCompletionListener { config = it }
            .build(RuntimeEnvironment.getApplication())
        runUntil { config != null }
        val main = AdapterRegistry.findAdapter(casId)!!
        // The unit settings are keyed by the format's field name plus "_id". They are serialised
        // and then quoted, because the configuration nests them as a JSON string.
        val unitSettings = JSONObject().put("${format.field}_id", unitId).toString()
        // The adapters entry carries the network's own ids. Weights and prices are keyed by
        // format.value, the same index later read from formatStates.
        main.applyConfig(JSONObject("""{"adapters":[$settings],"units":[{"id":$id,"net":"$network","label":"$network",
            "settings":${JSONObject.quote(unitSettings)}}],"weights":{"${format.value}":[1]},"prices":{"${format.value}":[1.5]}}"""))
        return manager to main
    }

    /** What the app's callback hears while the shown ad's screen is tapped and then closed. */
    private fun showAndClose(show: (AdCallback) -> Unit): List<String> {
        val heard = ArrayList<String>()
        show(object : AdCallback {
            override fun onShown(ad: AdContentInfo) { heard += "shown ${ad.sourceName}" }
            override fun onShowFailed(message: String) { heard += "failed $message" }
            override fun onClicked() { heard += "clicked" }
            override fun onComplete() { heard += "reward" }
            override fun onClosed() { heard += "closed" }
        })
        // When show() returns, Robolectric has only recorded the start of the network's screen, so
        // closeAdScreen must build and drive that screen.
        closeAdScreen()
        // The wait stops on "closed" or on any failure, so a failed show returns at once, and its
        // message appears in the list the assertion prints.
        runUntil { "closed" in heard || heard.any { it.startsWith("failed") } }
        return heard
    }

    /** The network's ad screen the show opened: a tap on the ad, then its Close button. */
    private fun closeAdScreen() {
        var started: android.content.Intent? = null
        // This reads the activities started on the application, so the screen is caught whichever
        // context the network started it from. nextStartedActivity also removes the intent from
        // the queue.
        runUntil { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started!!.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, started).setup()
        val page = screen.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        page.getChildAt(0).performClick()
        (page.getChildAt(1) as Button).performClick()
        // The assertion fails if pressing the button does not finish the screen.
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }

    @Test
    fun bigoRewardedAdLoadsShowsAndRewardsThroughTheManager() {
        // Unit id 19 matches id 19 in the adapter entry, which carries the Bigo app id.
        val (manager, main) = managerWith("bigo", AdFormat.REWARDED, "Bigo", 19, "bigo-slot", """{"id":19,"appid":"bigo-app"}""")
        manager.loadRewardedAd()
        // The wait stops on either outcome; if the ad never became ready, the assertion message
        // shows the last error.
        runUntil { manager.isRewardedAdReady || main.formatStates[2]?.lastError != null }
        assertTrue("${main.formatStates[2]?.lastError}", manager.isRewardedAdReady)

        val heard = showAndClose { manager.showRewardedAd(host, it) }
        // A rewarded show reports the reward after the click and before the close.
        assertEquals(listOf("shown Bigo", "clicked", "reward", "closed"), heard)
    }

    @Test
    fun chartboostInterstitialLoadsAndShowsThroughTheManager() {
        val (manager, main) = managerWith("chartboost", AdFormat.INTERSTITIAL, "Chartboost", 3, "Default",
            """{"id":3,"appid":"cb-app","signature":"cb-signature"}""")
        manager.loadInterstitial()
        runUntil { manager.isInterstitialReady || main.formatStates[1]?.lastError != null }
        assertTrue("${main.formatStates[1]?.lastError}", manager.isInterstitialReady)

        val heard = showAndClose { manager.showInterstitial(host, it) }
        // An interstitial earns no reward, so only three events are expected.
        assertEquals(listOf("shown Chartboost", "clicked", "closed"), heard)
    }

    @Test
    fun mintegralRewardedAdLoadsShowsAndRewardsThroughTheManager() {
        val (manager, main) = managerWith("mintegral", AdFormat.REWARDED, "Mintegral", 23, "mb-unit",
            """{"id":23,"appid":"mb-app","appkey":"mb-key"}""")
        manager.loadRewardedAd()
        runUntil { manager.isRewardedAdReady || main.formatStates[2]?.lastError != null }
        assertTrue("${main.formatStates[2]?.lastError}", manager.isRewardedAdReady)

        val heard = showAndClose { manager.showRewardedAd(host, it) }
        assertEquals(listOf("shown Mintegral", "clicked", "reward", "closed"), heard)
    }

    @Test
    fun dtExchangeInitialisesOfflineAndItsFailureReachesTheSdk() {
        // No ad network host is reachable here: connections go to a closed loopback port.
        val port = ServerSocket(0).use { it.localPort }
        val keys = listOf("http.proxyHost", "https.proxyHost", "http.proxyPort", "https.proxyPort")
        val saved = keys.associateWith { System.getProperty(it) }
        // Host properties get the loopback address and port properties get the closed port, for
        // both HTTP and HTTPS.
        keys.forEach { System.setProperty(it, if (it.endsWith("Host")) "127.0.0.1" else port.toString()) }
        try {
            val (manager, main) = managerWith("dtexchange", AdFormat.INTERSTITIAL, "DTExchange", 11, "dt-spot",
                """{"id":11,"appid":"123456"}""")
            manager.loadInterstitial()
            runUntil { main.formatStates[1]?.lastError != null }
            // The mediation registry is indexed by unit id, so entry 11 is the network adapter
            // made for this unit.
            val adapter = com.velvovik.internal.mediation.AdapterRegistry.adapters[11]!!.adapter!!
            // DT Exchange's SDK answers its initialisation with FAILED; the adapter reports it, and
            // the interstitial's load ends in that error.
            assertTrue(adapter is DTExchangeAdapter)
            assertEquals("FAILED", adapter.config.error!!.message)
            // Only the codes are compared: the load's last error has the same code as the
            // initialisation error.
            assertEquals(adapter.config.error!!.code, main.formatStates[1]!!.lastError!!.code)
            assertFalse(manager.isInterstitialReady)
        } finally {
            // The saved values are put back, and properties that were unset are cleared, because
            // they are process-wide.
            saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }

    @Test
    fun theExchangeRendersAWonBidsMarkupAndShowsIt() {
        var config: InitialConfiguration? = null
        CAS.buildManager().withCasId("exchange").withCompletionListener { config = it }.build(RuntimeEnvironment.getApplication())
        runUntil { config != null }
        // The request is filled in by hand: unit 30 of the DSPExchange network, with rewarded
        // settings, and the won bid's markup to render.
        val request = AdapterRegistry.createNativeRequest("exchange", AdFormat.REWARDED) as MediationAdRequestBase
        request.unitInfo = MediationUnitInfo(JSONObject("""{"id":30,"net":"DSPExchange","settings":"{\"reward_id\":\"dsp\"}"}"""))
        request.bidResponse = "<div>won bid</div>"
        var loaded: MediationAd? = null
        var failed: AdError? = null
        // Only success and failure are kept; the begin callback is ignored.
        val callback = object : MediationAdLoadCallback {
            override val logTag = "test"
            override fun onAdLoadBegin(request: MediationAdUnitRequest, adLoader: MediationAdLoader?) {}
            override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) { loaded = ad }
            override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) { failed = error }
        }
        // A single call covers both initialisation and the load, and the outcome comes back only
        // through the callback.
        request.initAndLoadAd(callback)
        runUntil { loaded != null || failed != null }
        // If the load failed, the failure is printed. A success must be a MediationScreenAd so
        // that showScreen can be called.
        assertTrue("$failed", loaded is MediationScreenAd)

        val heard = ArrayList<String>()
        val listener = object : MediationAdListener {
            override val logTag = "test"
            override val contextService: ContextService get() = AppServices.contextService
            override val format = AdFormat.REWARDED
            override fun onAdShowed(ad: MediationAd) { heard += "shown" }
            override fun onAdImpression(ad: MediationAd) { heard += "impression" }
            override fun onAdClicked(ad: MediationAd) { heard += "clicked" }
            override fun onAdDismissed(ad: MediationAd) { heard += "closed" }
            override fun onAdFailedToShow(ad: MediationAd, error: AdError) { heard += "failed" }
            override fun onAdExpired(ad: MediationAd) {}
            override fun onUserEarnedReward(ad: MediationAd) { heard += "reward" }
            // The ad asks for an activity to show in and is given the host.
            override fun requireUIContext(ad: MediationAd): Activity = host
        }
        // The listener is set on the ad and also passed to showScreen.
        loaded!!.listener = listener
        (loaded as MediationScreenAd).showScreen(listener)
        closeAdScreen()
        runUntil { "closed" in heard }
        // The expected list has no "shown": on this path the listener hears an impression but no
        // onAdShowed.
        assertEquals(listOf("impression", "clicked", "reward", "closed"), heard)
        assertEquals("DSPExchange", loaded!!.sourceName)
    }
}

/*
 * Drives the ad SDK's load and show paths end to end. Each test registers a manager's JSON config
 * for its own cas id in AdServiceStandIn.managers. It then loads through a public entry point
 * hosted by a bare Activity and pumps the main looper until the callbacks arrive. start() points
 * the SDK's stored ad service address at the server's cas/ path before any load, so configurations
 * and network units come from there. An ad that shows opens its own activity. The tests take that
 * activity's intent from the application, build it, and press its close button to finish the show.
 */
package com.velvovik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.AdViewListener
import com.cleversolutions.ads.android.CASBannerView
import com.google.gson.JsonParser
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.services.AdExpiration
import com.velvovik.internal.services.AppServices
import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.nativead.CASNativeLoader
import com.velvovik.sdk.nativead.CASNativeView
import com.velvovik.sdk.nativead.NativeAdContent
import com.velvovik.sdk.nativead.NativeAdContentCallback
import com.velvovik.sdk.screen.CASAppOpen
import com.velvovik.sdk.screen.CASRewarded
import com.velvovik.sdk.screen.ScreenAdContentCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.AdServiceStandIn
import server.StandInServer
import java.time.Duration

/**
 * The SDK's load pipeline from its public entry points to a network unit the ad service's
 * configuration names (the networks' stand-in SDKs serve them): waterfall, bidding, expiry,
 * banner refresh, native binding and app-return ads.
 */
@RunWith(RobolectricTestRunner::class)
class AdPipelineTest {
    private lateinit var server: StandInServer
    private lateinit var hostController: ActivityController<Activity>
    /**
     * Resolved on each use from the controller that start() sets up.
     */
    private val host: Activity get() = hostController.get()

    @Before
    fun start() {
        server = StandInServer().start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(AppServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(AppServices.KEY_AD_SERVICE_URL, server.url + "cas/").commit()
        hostController = Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun stop() {
        server.close()
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // Fails at once with "timed out" after 15 s of real time. Each round moves the looper
        // clock 50 ms and sleeps 20 ms so background work can post back.
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Sets up the manager [casId] on the ad service, as its publisher would. */
    private fun setUp(casId: String, config: String) {
        // Entries are keyed by cas id and never removed, so each test uses a cas id of its own.
        AdServiceStandIn.managers[casId] = JsonParser.parseString(config).asJsonObject
    }

    /** What a fullscreen ad's content callback hears. */
    private class Heard : ScreenAdContentCallback() {
        /**
         * Events are kept in the order heard, each tagged with the network name or the error. A
         * list comparison therefore checks both order and content.
         */
        val events = ArrayList<String>()
        var loaded: AdContentInfo? = null
        override fun onAdLoaded(ad: AdContentInfo) { loaded = ad; events += "loaded ${ad.sourceName}" }
        override fun onAdFailedToLoad(error: AdError) { events += "load failed ${error.code}" }
        override fun onAdShowed(ad: AdContentInfo) { events += "showed ${ad.sourceName}" }
        override fun onAdFailedToShow(error: AdError) { events += "show failed ${error.message}" }
        override fun onAdDismissed() { events += "dismissed" }
    }

    /** The network's ad screen a show opened, if any, watched through (its Close button). */
    private fun adScreenStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun closeAdScreen(started: Intent) {
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
        // The close button is taken as the second child of the screen's root layout; any other
        // layout breaks this lookup.
        val page = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (page.getChildAt(1) as Button).performClick()
        // Destroying the screen after the click lets the SDK finish the show and report the
        // dismissal.
        screen.pause().stop().destroy()
    }

    @Test
    fun aUnitWhoseNetworkFailsFallsToTheNextInTheWaterfall() {
        // Bigo refuses its unit (first, at the higher price), whose slot is left empty, so the
        // waterfall goes on to Mintegral's.
        setUp("pipe-waterfall", """{"adapters":[{"id":19,"appid":"bigo-app"},{"id":23,"appid":"mb-app","appkey":"mb-key"}],
            "units":[{"id":19,"net":"Bigo","label":"Bigo","settings":"{\"reward_id\":\"\"}"},
                     {"id":23,"net":"Mintegral","label":"Mintegral","settings":"{\"reward_id\":\"mb-unit\"}"}],
            "weights":{"2":[1,1]},"prices":{"2":[3.0,1.5]}}""")
        val heard = Heard()
        val rewarded = CASRewarded("pipe-waterfall")
        rewarded.setContentCallback(heard)
        rewarded.load(host)
        runUntil { heard.events.isNotEmpty() }

        // Only the second unit's load was reported; the first unit's failure stays inside the
        // waterfall.
        assertEquals(listOf("loaded Mintegral"), heard.events)
        // Revenue is the unit's price divided by 1000: 1.5 / 1000 = 0.0015, which times 1000 gives
        // back 1.5.
        assertEquals(1.5, heard.loaded!!.revenue * 1000, 1e-9)
        // requestLoaders is indexed by the same format key as the config's weights and prices.
        val units = AdapterRegistry.findAdapter("pipe-waterfall")!!.requestLoaders[2]!!.waterfall.units
        assertTrue(units[0].loadingError!!.message.contains("No slot id"))
        // The failed unit is also marked as blocked for loads.
        assertTrue(units[0].isLoadBlocked())
    }

    @Test
    fun anAdLoadedLongerThanItsLifetimeIsNotShown() {
        setUp("pipe-expiry", """{"adapters":[{"id":19,"appid":"bigo-app"}],
            "units":[{"id":19,"net":"Bigo","label":"Bigo","settings":"{\"reward_id\":\"bigo-slot\"}"}],
            "weights":{"2":[1]},"prices":{"2":[2.0]}}""")
        val heard = Heard()
        val rewarded = CASRewarded("pipe-expiry")
        rewarded.setContentCallback(heard)
        rewarded.load(host)
        runUntil { heard.events.isNotEmpty() }

        // Three hours on: the loaded ad's lifetime is over.
        val tracker = AppServices.expirationTracker
        // Gives every tracked ad an expiry one millisecond in the past, under the lock that guards
        // the tracker's list.
        synchronized(tracker.lock) { tracker.ads.replaceAll { AdExpiration(it.ad, System.currentTimeMillis() - 1) } }
        var rewards = 0
        rewarded.show(host) { rewards++ }
        // The show is refused through the callback, so no ad screen opens and the reward lambda
        // never runs.
        runUntil { heard.events.any { it.startsWith("show failed") } }

        assertEquals(null, adScreenStarted())
        assertEquals(0, rewards)
    }

    @Test
    fun aShownBannerRefreshesOnItsInterval() {
        setUp("pipe-banner", """{"adapters":[{"id":19,"appid":"bigo-app"}],
            "units":[{"id":19,"net":"Bigo","label":"Bigo","settings":"{\"banner_id\":\"bigo-banner\"}"}],
            "weights":{"0":[1]},"prices":{"0":[0.5]},"refresh":3}""")
        val banner = CASBannerView(host, casId = "pipe-banner")
        var loads = 0
        banner.adListener = object : AdViewListener {
            override fun onAdViewLoaded(view: CASBannerView) { loads++ }
        }
        host.setContentView(banner)
        // The host (Robolectric) never tells the window it is shown; a device does.
        host.window.decorView.viewRootImpl.let {
            // Calls the hidden ViewRootImpl method by reflection to mark the window as visible, as
            // a device would.
            it.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(it, true)
        }
        banner.load()
        runUntil { loads == 1 }
        // Kept to check later that the refresh replaces the view rather than reloading into it.
        val first = banner.getChildAt(0)

        // Two seconds on screen: not yet; the third refreshes it with a new ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // 2.1 s of clock falls short of the 3 s refresh that "refresh":3 sets, so the count is
        // still 1.
        assertEquals(1, loads)
        // runUntil moves the clock on in 50 ms steps past the third second, when the second load
        // arrives.
        runUntil { loads == 2 }
        assertTrue(banner.getChildAt(0) !== first)
    }

    @Test
    fun aNativeAdBindsItsAssetsToTheTemplateLayout() {
        setUp("pipe-native", """{"adapters":[{"id":19,"appid":"bigo-app"}],
            "units":[{"id":19,"net":"Bigo","label":"Bigo","settings":"{\"native_id\":\"bigo-native\"}"}],
            "weights":{"4":[1]},"prices":{"4":[1.0]}}""")
        var loaded: NativeAdContent? = null
        var info: AdContentInfo? = null
        val loader = CASNativeLoader(host, "pipe-native", object : NativeAdContentCallback() {
            override fun onNativeAdLoaded(nativeAd: NativeAdContent, ad: AdContentInfo) { loaded = nativeAd; info = ad }
        })
        loader.load()
        runUntil { loaded != null }

        val view = CASNativeView(host)
        // The template size chooses which layout the ad's assets are bound into.
        view.setAdTemplateSize(AdSize.MEDIUM_RECTANGLE)
        host.setContentView(view)
        view.setNativeAd(loaded)
        // Drains posted work so the binding is finished before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Bigo", info!!.sourceName)
        assertEquals("Bigo: placeholder ad", view.headlineView!!.text.toString())
        assertEquals("A placeholder native ad", view.bodyView!!.text.toString())
        assertEquals("Open", view.callToActionView!!.text.toString())
        assertEquals(View.VISIBLE, view.mediaView!!.visibility)
        // The choices view is found by its "ad_choices" tag anywhere under the native view.
        assertTrue(view.findViewWithTag<View>("ad_choices") != null)
    }

    @Test
    fun anInterstitialShowsWhenTheUserComesBackToTheAppUnlessOneIsSkipped() {
        setUp("pipe-return", """{"adapters":[{"id":19,"appid":"bigo-app"}],
            "units":[{"id":19,"net":"Bigo","label":"Bigo","settings":"{\"inter_id\":\"bigo-inter\"}"}],
            "weights":{"1":[1]},"prices":{"1":[2.0]}}""")
        var config: InitialConfiguration? = null
        val manager = CAS.buildManager().withCasId("pipe-return").withCompletionListener { config = it }
            .build(RuntimeEnvironment.getApplication())
        // Waits for the manager's initialization to complete before return ads are enabled and an
        // interstitial is loaded.
        runUntil { config != null }
        val heard = ArrayList<String>()
        manager.enableAppReturnAds(object : AdCallback {
            override fun onShown(ad: AdContentInfo) { heard += "shown ${ad.sourceName}" }
            override fun onShowFailed(message: String) { heard += "failed $message" }
        })
        manager.loadInterstitial()
        runUntil { manager.isInterstitialReady }
        try {
            // The app's screen (opened once the SDK runs) goes away and comes back after a skip
            // was asked for: nothing shows; away and back again: the interstitial shows over it.
            val screen = Robolectric.buildActivity(Activity::class.java).setup()
            // The skip covers only the next return, so the first pause and resume shows nothing.
            manager.skipNextAppReturnAds()
            screen.pause().stop().restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the intent it returns, so null here means no screen opened
            // since the last call.
            assertEquals(null, adScreenStarted())
            screen.pause().stop().restart().resume()
            var started: Intent? = null
            // The second return opens the interstitial's screen.
            runUntil { started = adScreenStarted(); started != null }
            closeAdScreen(started!!)
            runUntil { heard.isNotEmpty() }
            assertEquals(listOf("shown Bigo"), heard)
        } finally {
            // Runs even when an assertion fails, so return ads stay off for later tests.
            manager.disableAppReturnAds()
        }
    }

    @Test
    fun withNoRewardedUnitAnInterstitialLoadsInItsPlaceAndRewardsOnceShown() {
        setUp("pipe-fallback", """{"adapters":[{"id":19,"appid":"bigo-app"}],
            "units":[{"id":19,"net":"Bigo","label":"Bigo","settings":"{\"inter_id\":\"bigo-inter\"}"}],
            "weights":{"1":[1]},"prices":{"1":[2.0]}}""")
        val heard = Heard()
        val rewarded = CASRewarded("pipe-fallback")
        rewarded.setContentCallback(heard)
        rewarded.load(host)
        runUntil { heard.events.isNotEmpty() }
        // No rewarded unit is configured, yet the rewarded load still reports a load, served by
        // the interstitial unit.
        assertEquals(listOf("loaded Bigo"), heard.events)

        var rewards = 0
        rewarded.show(host) { rewards++ }
        var started: Intent? = null
        runUntil { started = adScreenStarted(); started != null }
        closeAdScreen(started!!)
        // The reward is counted once the shown ad is closed.
        runUntil { "dismissed" in heard.events }
        // take(3) because any events after the dismissal are not part of this check.
        assertEquals(listOf("loaded Bigo", "showed Bigo", "dismissed"), heard.events.take(3))
        assertEquals(1, rewards)
    }

    @Test
    fun anAppOpenAdLoadsAndShowsThroughCasAppOpen() {
        setUp("pipe-appopen", """{
            "units":[{"id":0,"net":"AdMob","label":"AdMob","settings":"{\"appopen_AdUnit\":\"ca-app-pub-0000/2\"}"}],
            "weights":{"3":[1]},"prices":{"3":[2.0]}}""")
        val heard = Heard()
        // This config has no adapters list, and its single unit has id 0.
        val appOpen = CASAppOpen("pipe-appopen", host)
        appOpen.setContentCallback(heard)
        appOpen.load(host)
        runUntil { heard.events.isNotEmpty() }

        appOpen.show(host)
        var started: Intent? = null
        runUntil { started = adScreenStarted(); started != null }
        closeAdScreen(started!!)
        runUntil { "dismissed" in heard.events }
        // Exactly three events: nothing more is reported after the dismissal.
        assertEquals(listOf("loaded AdMob", "showed AdMob", "dismissed"), heard.events)
    }

    @Test
    fun theBidAuctionTakesTheHighestBidAndSendsTheOthersTheirLossNotices() {
        // Three Vungle placements bid through the ad service's OpenRTB endpoint; the middle one
        // offers most.
        AdServiceStandIn.bids.putAll(mapOf("pipe-bid-a" to 2.0, "pipe-bid-b" to 3.5, "pipe-bid-c" to 1.0))
        AdServiceStandIn.notices.clear()
        // The adapter's endpoint sends bid requests to the server's cas/rtb path. No prices are
        // given, so the bids alone rank the units.
        setUp("pipe-bidding", """{"adapters":[{"id":1,"ApplicationID":"vungle-app","endpoint":"${server.url}cas/rtb"}],
            "units":[{"id":1,"net":"Vungle","label":"VungleBid_a","settings":"{\"reward_rtb\":\"pipe-bid-a\"}"},
                     {"id":1,"net":"Vungle","label":"VungleBid_b","settings":"{\"reward_rtb\":\"pipe-bid-b\"}"},
                     {"id":1,"net":"Vungle","label":"VungleBid_c","settings":"{\"reward_rtb\":\"pipe-bid-c\"}"}],
            "weights":{"2":[1,1,1]}}""")
        val heard = Heard()
        val rewarded = CASRewarded("pipe-bidding")
        rewarded.setContentCallback(heard)
        rewarded.load(host)
        runUntil { heard.events.isNotEmpty() }

        assertEquals(listOf("loaded Vungle"), heard.events)
        // The winning bid of 3.5 gives a revenue of 3.5 / 1000.
        assertEquals(3.5, heard.loaded!!.revenue * 1000, 1e-9)
        // Notices arrive after the load is reported, so the test waits for all three. The winner
        // pays the second highest bid, 2.0 from placement a, and both losers hear the winning 3.5.
        runUntil { AdServiceStandIn.notices.size == 3 }
        // The losers hear the winning price with reason 102; the winner pays the second price.
        assertEquals(setOf("loss pipe-bid-a 3.5 102", "loss pipe-bid-c 3.5 102", "win pipe-bid-b 2.0"), AdServiceStandIn.notices.toSet())
    }
}

/*
 * Drives the bundled ad SDK under Robolectric against a StandInServer that each test starts fresh,
 * with the SDK pointed at the server's "cas/" path through the app's shared preferences. A test
 * builds a manager with CAS.buildManager, then pumps the main looper with runUntil until the
 * completion listener or an adapter's format state shows the outcome, because the SDK works on
 * other threads and posts its results to the main looper. Managers are looked up again through
 * AdapterRegistry by their CAS id, so each test uses an id of its own. Teardown closes the server
 * and clears oskol.initialized, the flag the launcher test waits on.
 */
package com.velvovik

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Button
import app.store.openStoreUnlessArm
import app.ui.callbacks.CasInitListener
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.splash
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.android.CAS
import com.velvovik.internal.content.screen.InterstitialAdWithInterval
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.MediationManagerImpl
import com.velvovik.internal.services.AppServices
import com.velvovik.sdk.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AdServiceStandIn
import server.StandInServer
import java.time.Duration

/** The bundled ad SDK: its initialisation, its retry, the consent flow and the interstitial interval. */
@RunWith(RobolectricTestRunner::class)
class AdSdkTest {
    /**
     * Set before each test and closed after it; it is nullable so that stop() can still run if
     * start() threw before assigning it.
     */
    private var server: StandInServer? = null

    @Before
    fun start() {
        server = StandInServer().start()
        // The SDK is given the server's "cas/" path, while the launcher test gives the app the
        // server's root.
        useAdService(server!!.url + "cas/")
    }

    @After
    fun stop() {
        server?.close()
        // oskol.initialized is static, so leaving it true would let a later launcher test pass
        // before its own initialisation has run.
        oskol.initialized = false
    }

    private fun useAdService(url: String) {
        // commit() writes synchronously, so the address is stored before the caller goes on to
        // build a manager; apply() would write in the background.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(AppServices.KEY_AD_SERVICE_URL, url).commit()
    }

    /** Runs the main looper (and its clock, by [step]) while the SDK's threads work, until done. */
    private fun runUntil(step: Duration = Duration.ofMillis(50), done: () -> Boolean) {
        // The 15-second limit is wall-clock time and does not depend on how far the looper's clock
        // has been moved.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor advances Robolectric's paused main-looper clock by step and runs whatever
            // falls due, so delayed posts and timeouts fire. With the default 50 ms and a 20 ms
            // sleep per round, about 750 rounds fit in 15 s, which can move the looper clock
            // roughly 37 s.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // The real sleep gives the SDK's background threads time to finish and post to the
            // main looper before the next check.
            Thread.sleep(20)
        }
    }

    @Test
    fun fromTheLauncherTheSdkReachesCasInitListener() {
        openStoreUnlessArm()
        // The statics held by oskol and splash are reset so that state left by another test cannot
        // carry into this launch.
        oskol.initialized = false
        splash.hasCompletedAddressInit = false
        splash.isServiceWarm = false
        // The app reads its API address from its "app_settings" preferences and from oskol.apiUrl.
        // Both are set to the server's root, unlike the SDK's "cas/" path.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .edit().putString("apiUrl", server!!.url).commit()
        oskol.apiUrl = server!!.url
        // setup() takes the splash activity through create, start and resume, which starts its
        // startup work. The controller is destroyed in finally so that a timed-out wait does not
        // leave it alive.
        val controller = Robolectric.buildActivity(splash::class.java).setup()
        try {
            // The hidden CAS id is empty here: the SDK answers "Not registered ID", and the app's
            // listener hands its key on.
            runUntil { oskol.initialized }
            assertEquals("yNPOxIaYmIyqq7m1XU9dWVRsLXdwCxEEFg4gKHc3N4DG09Tqr+bj94CPho8QzeetJg==", startup.initializedKey)
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun theAppsStartBuildsTheManagerThroughTheSdkAndCasInitListenerGetsItsConfiguration() {
        val app = RuntimeEnvironment.getApplication()
        // Set only by the completion listener; it stays null until initialisation ends.
        var config: InitialConfiguration? = null
        // As SplashStartupStep builds it; the app's listener is handed the configuration through the test's.
        val manager = CAS.buildManager().withCasId("app-start")
            .withCompletionListener { config = it; CasInitListener().onCASInitialized(it) }.build(app)

        runUntil { config != null }

        // build() must both return the internal MediationManagerImpl and register it as
        // CAS.manager for these two assertions to hold.
        assertTrue(manager is MediationManagerImpl)
        assertTrue(CAS.manager === manager)
        assertNull(config!!.error)
        assertTrue(config!!.manager === manager)
        // The country code and the consent status both come through the configuration. The status
        // must equal what the consent flow manager holds at this point.
        assertEquals("US", config!!.countryCode)
        assertEquals(AppServices.consentFlowManager.status, config!!.consentFlowStatus)
        // By the time the listener has run, the adapter registered under the CAS id is already
        // marked initialized.
        assertTrue(AdapterRegistry.findAdapter("app-start")!!.isInitialized)
        // This is the same key the launcher test expects. Here it follows from
        // CasInitListener.onCASInitialized, which the test's own listener calls.
        assertEquals("yNPOxIaYmIyqq7m1XU9dWVRsLXdwCxEEFg4gKHc3N4DG09Tqr+bj94CPho8QzeetJg==", startup.initializedKey)
        // No network units are configured: a load ends in no fill.
        manager.loadRewardedAd()
        // formatStates is indexed by format value, and 2 is the slot the rewarded load fills. The
        // wait is for lastError because no fill is expected.
        runUntil { AdapterRegistry.findAdapter("app-start")!!.formatStates[2]?.lastError != null }
        assertEquals(AdError.NO_FILL.code, AdapterRegistry.findAdapter("app-start")!!.formatStates[2]!!.lastError!!.code)
    }

    @Test
    fun aWaterfallUnitWhoseAdapterIsNotInTheBuildFailsTheLoadAsNotInitialized() {
        var config: InitialConfiguration? = null
        val manager = CAS.buildManager().withCasId("waterfall").withCompletionListener { config = it }
            .build(RuntimeEnvironment.getApplication())
        runUntil { config != null }
        val main = AdapterRegistry.findAdapter("waterfall")!!
        // applyConfig takes the JSON shape the service sends: one unit with id 9, and for format 2
        // a weights list and a prices list with one entry each.
        main.applyConfig(org.json.JSONObject("""{"units":[{"id":9,"label":"Facebook_1"}],"weights":{"2":[1]},"prices":{"2":[2.5]}}"""))
        // Naming format 2 in the config is what creates its request loader; without it, the load
        // below would have no waterfall to run.
        assertTrue(main.requestLoaders[2] != null)

        manager.loadRewardedAd()
        runUntil { main.formatStates[2]?.lastError != null }
        // This test expects error code 7 when the unit's network adapter is not part of the build.
        assertEquals(7, main.formatStates[2]!!.lastError!!.code)
        // The unit is penalised for a while, so it is skipped until then.
        assertTrue(main.requestLoaders[2]!!.waterfall.units[0].isLoadBlocked())
    }

    @Test
    fun anEmptyCasIdIsReportedToTheListenerAsNotRegistered() {
        var config: InitialConfiguration? = null
        // An empty id fails synchronously, so config is already set when build() returns and no
        // runUntil is needed.
        CAS.buildManager().withCasId("").withCompletionListener { config = it }.build(RuntimeEnvironment.getApplication())
        assertEquals("Not registered ID", config!!.error)
        // 10 is the consent status reported together with that failure.
        assertEquals(10, config!!.consentFlowStatus)
    }

    @Test
    fun aFailedInitialisationWithNoConnectionIsRetriedAfterTenSeconds() {
        // Starting a server and closing it straight away yields an address with nothing listening,
        // so the first config request fails with no connection.
        val gone = StandInServer().start()
        val deadUrl = gone.url + "cas/"
        gone.close()
        useAdService(deadUrl)
        val configs = ArrayList<InitialConfiguration>()
        CAS.buildManager().withCasId("retry").withCompletionListener { configs.add(it) }.build(RuntimeEnvironment.getApplication())
        runUntil { configs.isNotEmpty() }
        // The listener gets the error only as a message string; the adapter's config keeps the
        // AdError together with its code.
        assertEquals(AdError.NO_CONNECTION.message, configs[0].error)
        val request = AdapterRegistry.findAdapter("retry")!!.config
        assertEquals(AdError.NO_CONNECTION.code, request.error!!.code)

        // The service is back; nothing happens before the ten seconds are up, then it succeeds.
        useAdService(server!!.url + "cas/")
        // configRequests counts the config requests the server has received. It is read before the
        // wait so that any request made during the wait shows up as a difference.
        val asked = AdServiceStandIn.configRequests.get()
        // Five seconds of looper time is half the ten-second delay, and the real sleep gives any
        // thread a chance to act.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Thread.sleep(200)
        assertEquals(asked, AdServiceStandIn.configRequests.get())
        // One-second steps move the looper clock past ten seconds within a few rounds. The retry
        // then succeeds, so it must read the service address again instead of keeping the dead
        // one.
        runUntil(Duration.ofSeconds(1)) { configs.size == 2 }
        // The listener is called once more for the retry, so a second configuration arrives, this
        // time without an error.
        assertNull(configs[1].error)
        assertTrue(AdapterRegistry.findAdapter("retry")!!.isInitialized)
    }

    @Test
    fun theConsentChoiceIsKeptAndReadBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Before the flow starts, an activity is attached to AppServices, the regulation is set to
        // "gdpr" and the platform type is set to 1.
        AppServices.attach(activity)
        AppServices.privacySettings.regulation = "gdpr"
        val flows = AppServices.consentFlowManager
        flows.consentPlatformType = 1
        // -1 means the dismiss listener has not been called yet. Each wait below ends once it
        // changes.
        var status = -1
        val flow = ConsentFlow().apply { setUiContext(activity); setDismissListener { status = it } }

        // autoPresent is false, but forceDialog is true, and the dialog still shows, as the next
        // wait requires.
        flows.startFlow(flow, autoPresent = false, forceDialog = true)
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The accept button is found by the SDK's own layout id.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.cas_consent_accept).performClick()
        runUntil { status != -1 }

        // Accepting in the dialog dismisses the flow with 3 and stores consentStatus 1 in the
        // privacy settings.
        assertEquals(3, status)
        assertEquals(1, AppServices.privacySettings.consentStatus)
        // Asked again, the kept choice answers without a dialog.
        status = -1
        // The number of dialogs shown so far is taken so that a new dialog would be noticed.
        val shown = ShadowDialog.getShownDialogs().size
        flows.startFlow(ConsentFlow().apply { setUiContext(activity); setDismissListener { status = it } }, false, true)
        runUntil { status != -1 }
        // With a choice already stored, the flow dismisses with 5 and shows no new dialog.
        assertEquals(5, status)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun anInterstitialWaitsTheIntervalSinceTheLastOne() {
        // getInterval returns the wait left in milliseconds, measured against the wall clock. For
        // example, with 30 s set and the last ad shown 10 s ago, 20,000 ms remain, less the few ms
        // that pass before the call, which is why 19,000..20,000 is accepted.
        val loader = InterstitialAdWithInterval(null, "interval")
        CAS.settings.interstitialInterval = 30
        try {
            // Nothing has been shown yet, so the wait is 0 even though 30 s is set.
            assertEquals(0, loader.getInterval())
            loader.lastShownTime.set(System.currentTimeMillis() - 10_000)
            val wait = loader.getInterval()
            assertTrue("wait $wait", wait in 19_000..20_000)
            // The ad service's interval wins over the app's: 0 turns the wait off.
            loader.configuredInterval = 0
            assertEquals(0, loader.getInterval())
        } finally {
            // CAS.settings is global, so the interval is reset even if an assertion fails.
            CAS.settings.interstitialInterval = 0
        }
    }
}

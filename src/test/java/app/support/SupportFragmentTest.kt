/*
 * Tests the rewards page, SupportFragment, hosted in a plain FragmentActivity and backed by a
 * StandInServer that is started anew for each test. The ad service's URL is stored in AppServices'
 * preferences, so the rewarded ad is also fetched from that server. Showing the ad opens an
 * activity that closeAdScreen builds and closes. The reported ad then comes back as
 * AdState.currentProfile, which drives the page's cooldown. Static auth and profile state is
 * cleared after each test.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.api.ApiClient
import app.api.AuthApi
import app.core.AppState
import app.files.AdState
import PModel.adProfile
import com.velvovik.internal.services.AppServices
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
import java.time.Duration

/** The rewards page: its rewarded ad (the ad service's units for the page's CAS id), shown, reported and rewarded. */
@RunWith(RobolectricTestRunner::class)
class SupportFragmentTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer().start()
        ApiClient.baseUrl = server.url
        // commit() writes at once, so the preference is in place before the page reads the ad
        // service URL.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(AppServices.KEY_AD_SERVICE_URL, server.url + "cas/").commit()
    }

    @After
    fun stop() {
        // AppState and AdState are shared across tests, so they are reset here for the next test.
        AppState.authInfo = null
        AdState.currentProfile = null
        server.close()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            // Unlike an open-ended wait, this fails the test with "timed out" after 15 s.
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor moves the looper clock forward, so delayed posts such as ad load timeouts
            // run as well as immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The network's ad screen the show opened, watched through: its Close button. */
    private fun closeAdScreen() {
        var started: Intent? = null
        // The test polls until the ad show has started an activity, then builds that same activity
        // from the captured intent.
        waitUntil { started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; started != null }
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>, started).setup()
        val page = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (page.getChildAt(1) as Button).performClick()
        screen.pause().stop().destroy()
    }

    @Test
    fun theWatchButtonShowsTheRewardedAdWhoseRevenueIsReportedAndWhoseRewardStartsTheCooldown() {
        // A real login against the server gives the page an account, so it can report the ad and
        // receive a profile.
        AppState.authInfo = ApiClient.instance2.create(AuthApi::class.java)
            .loginWithCredentials("demo@example.com", "demo1234", "support-device", "maker", "model", "15", "").execute().body()!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SupportFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        waitUntil { page.watchAdButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.wait.visibility)
        page.watchAdButton.performClick()
        closeAdScreen()

        // The backend counted the reported ad and answered the profile the page shows.
        waitUntil { AdState.currentProfile != null }
        // The server counts one ad for today after the report.
        assertEquals(1, AdState.currentProfile!!.TodayAds)
        val last = activity.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE).getLong("lastAdTimeSec", 0)
        // The reward stamps lastAdTimeSec in seconds. It must lie within the last minute.
        assertTrue(System.currentTimeMillis() / 1000 - last < 60)
        // The next ad waits the backend's interval.
        waitUntil { page.cooldownSection.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.watchAdButton.visibility)
    }

    @Test
    fun withNoFurtherAdOnlyTheUnavailableButtonShowsAndNoLoadWaits() {
        // The profile is set before the fragment is added, so the page sees no ad available as
        // soon as it is created.
        AdState.currentProfile = adProfile(NextADSavailable = false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SupportFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The test checks at once, without waiting, which shows that the page decides this without
        // starting an ad load.
        assertEquals(View.VISIBLE, page.noAvailableButton.visibility)
        assertEquals(View.GONE, page.wait.visibility)
    }
}

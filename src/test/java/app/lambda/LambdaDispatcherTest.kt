package app.lambda

import PModel.FileV2
import PModel.GenericTitle
import PModel.PlayerCarry
import PModel.ids
import PModel.tti
import adapters.KeywordHolder
import adapters.PeopleHolder
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.AuthApi
import app.core.AppSettings
import app.store.openStoreUnlessArm
import app.subtitle.EpisodesAdapter
import com.priridex.app.R
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.ItemActivityTest.Companion.useBackend
import com.priridex.app.ui.Activities.ItemActivityTest.Companion.waitFor
import com.priridex.app.ui.Activities.MoreTitleActivity
import com.priridex.app.ui.Activities.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class LambdaDispatcherTest {
    private lateinit var server: StandInServer
    /**
     * Nullable because only the player test creates it, so stop() reaches it through a null-safe
     * chain that the other tests skip.
     */
    private var player: ActivityController<PlayerActivity>? = null

    // Harbor Lights (title 201), season 1 in 1080p: episodes 1 and 2
    private val first = FileV2(id = 201111, urn = "files/201111.mkv", S = "1", E = "1", Title = listOf("E01"))
    /**
     * Both files go into the same PlayerCarry, and the test checks them with assertSame, so these
     * exact instances must be what the activity ends up holding.
     */
    private val second = FileV2(id = 201112, urn = "files/201112.mkv", S = "1", E = "2", Title = listOf("E02"))

    @Before
    fun start() {
        server = StandInServer().start()
        useBackend(server.url)
    }

    @After
    fun stop() {
        // Pause, stop and destroy run in lifecycle order, and a null controller skips the whole
        // chain.
        player?.pause()?.stop()?.destroy()
        // ApiClient.token is static, so it is emptied here to keep one test's sign-in from
        // reaching the next test.
        ApiClient.token = ""
        server.close()
    }

    private fun launchPlayer(): PlayerActivity {
        openStoreUnlessArm()
        val app = RuntimeEnvironment.getApplication() as oskol
        // These static fields are set before the activity is built, because the activity reads
        // them while it starts.
        oskol.apiUrl = app.getConfig().apiUrl
        oskol.settings = AppSettings()
        ApiClient.token = ApiClient.getClient().create(AuthApi::class.java)
            .loginWithCredentials("demo@example.com", "demo1234", "d", "m", "m", "15", "").execute().body()!!.carry
        val carry = PlayerCarry(PlayebleItems = listOf(first, second), Title = GenericTitle(id = 201, titles = listOf("Harbor Lights")))
        val intent = Intent(app, PlayerActivity::class.java)
            .putExtra("File", first as Parcelable).putExtra("PlayerCarry", carry as Parcelable).putExtra("Tid", 201L)
        player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        // Drains the main-thread work the activity queued during setup, so that it has run before
        // the test reads the activity.
        shadowOf(Looper.getMainLooper()).idle()
        return player!!.get()
    }

    /** Binds the episode list's row at [position] as the list would, and clicks it. */
    private fun clickRow(adapter: EpisodesAdapter, list: RecyclerView, position: Int) {
        // The holder is created and bound through the adapter itself, so the row can be clicked
        // without the dialog's list needing a layout pass.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickingAnotherEpisodePlaysItAndClosesTheList() {
        val activity = launchPlayer()
        // the player's episode button opens the list
        activity.EpisodeList.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val list = dialog.findViewById<RecyclerView>(R.id.subtitleRecyclerView)
        val adapter = list.adapter as EpisodesAdapter
        // season header, then the two episodes
        assertEquals(listOf("\u0641\u0635\u0644 1", first, second), adapter.items)

        // the episode already playing: nothing happens, the list stays open
        clickRow(adapter, list, 1)
        // Position 1 is first, the file already playing, so the dialog stays open and file does
        // not change.
        assertTrue(dialog.isShowing)
        assertSame(first, activity.file)

        clickRow(adapter, list, 2)
        // Position 2 closes the dialog and makes second both the selected episode and the current
        // file.
        assertFalse(dialog.isShowing)
        assertSame(second, activity.selectedEpisode)
        assertSame(second, activity.file)
        // The new media item loads asynchronously, so the test polls until its URI equals the
        // server URL followed by the second file's urn.
        waitFor("the second episode's stream") {
            activity.player.currentMediaItem?.localConfiguration?.uri.toString() == server.url + "files/201112.mkv"
        }
    }

    @Test
    fun keywordAndPersonOpenTheirTitleLists() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = FrameLayout(host)

        // The second argument picks the case: 10 for the keyword holder, 11 for the people holder.
        // invoke starts MoreTitleActivity with an endpoint built from the item id (702 gives
        // keyword/702) and with title1 as the title extra.
        LambdaDispatcher(KeywordHolder(row), 10).invoke(ids(id = 702, title1 = "family"))
        // nextStartedActivity removes the intent it returns, so each call sees only the intent
        // started by the invoke just before it.
        val keyword = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MoreTitleActivity::class.java.name, keyword.component!!.className)
        assertEquals("keyword/702", keyword.getStringExtra("endpoint"))
        assertEquals("family", keyword.getStringExtra("title"))

        LambdaDispatcher(PeopleHolder(row), 11).invoke(tti(id = 502, title1 = "Cast"))
        val person = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("people/502", person.getStringExtra("endpoint"))

        // the list the keyword's intent opens is that keyword's titles
        val more = Robolectric.buildActivity(MoreTitleActivity::class.java, keyword).setup().get()
        waitFor("the keyword's titles") { more.items.isNotEmpty() && !more.loading }
        assertEquals(listOf(101L, 103L), more.items.take(2).map { (it as GenericTitle).id })
        assertEquals(View.VISIBLE, more.Recyclerview.visibility)
    }
}

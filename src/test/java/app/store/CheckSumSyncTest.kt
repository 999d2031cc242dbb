package app.store

import app.api.ApiClient
import app.api.ApiService
import app.api.AuthApi
import app.api.CheckSumApi
import app.api.WatchedService
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import startup.CacheMaintainer

@RunWith(RobolectricTestRunner::class)
class CheckSumSyncTest {
  private lateinit var server: StandInServer

  @Before
  fun start() {
    openStoreUnlessArm()
    server = StandInServer().start()
    ApiClient.baseUrl = server.url
    // The login's carry field is the bearer token that later calls send. stop() clears it because
    // ApiClient keeps it across tests.
    ApiClient.token = ApiClient.getClient().create(AuthApi::class.java)
      .loginWithCredentials("vip@example.com", "vip12345", "d", "m", "m", "15", "").execute().body()!!.carry
  }

  @After
  fun stop() {
    ApiClient.token = ""
    server.close()
  }

  /**
   * Unlike the other wait helpers, this one does not fail on timeout. After 10 seconds it returns,
   * and the assertions that follow report what went wrong.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
      // the callbacks run on the main looper
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
      Thread.sleep(50)
    }
  }

  @Test
  fun onlyStaleReactionTypesResync() {
    val api = ApiClient.getClient().create(ApiService::class.java)
    val sums = ApiClient.getClient().create(CheckSumApi::class.java)
    val likes = CacheMaintainer.boxStore.boxFor(Like::class.java)
    val watched = CacheMaintainer.boxStore.boxFor(Watched::class.java)
    api.setFavorite(1, 102, 0, false).execute()
    ApiClient.getClient().create(WatchedService::class.java).syncWatched(301111, 301, 1200, 60, 7_000).execute()
    // the stored like matches the backend's sum and time (its category marks it as the local row);
    // nothing watched is stored, so only Played is stale
    val likeLast = sums.getCheckSums().execute().body()!!.items.first { it.id == ReactionType.Like.typeId }.Last
    likes.put(Like(102, 5, likeLast))

    CheckSumFetcher().requestCheckSums()
    // Waits on Watched, the only type the first sync should fetch.
    waitFor { watched.count() == 1L }
    assertEquals(301L, watched.all.single().titleId)
    assertEquals(60, watched.all.single().position)
    assertEquals(5L, likes.all.single().category)

    // a like added elsewhere makes Like stale: the stored likes are replaced by the backend's
    api.setFavorite(1, 103, 0, false).execute()
    CheckSumFetcher().requestCheckSums()
    // Two rows means the backend's likes replaced the local one rather than being added beside it.
    // Id 102 appears again because the backend also holds it.
    waitFor { likes.count() == 2L }
    assertEquals(setOf(102L, 103L), likes.all.map { it.id }.toSet())
    val now = sums.getCheckSums().execute().body()!!.items
    // After the second sync both checksums count as synced, so another request would have nothing
    // to fetch.
    assertTrue(CheckSumFilters.isLikeSynced(now.first { it.id == ReactionType.Like.typeId }))
    assertTrue(CheckSumFilters.isPlayedSynced(now.first { it.id == ReactionType.Played.typeId }))
  }

  @Test
  fun aRefusedChecksumLeavesTheStoreAlone() {
    CacheMaintainer.boxStore.boxFor(Like::class.java).put(Like(999, 0, 1))
    // An empty token makes the backend refuse the checksum request.
    ApiClient.token = ""
    CheckSumFetcher().requestCheckSums()
    // When nothing should change there is no state to wait for, so the test just allows half a
    // second.
    Thread.sleep(500)
    assertEquals(listOf(999L), CacheMaintainer.boxStore.boxFor(Like::class.java).all.map { it.id })
    assertFalse(CacheMaintainer.boxStore.boxFor(Watched::class.java).count() > 0)
  }
}

/*
 * Holds openStoreUnlessArm, which the store, download and list tests call first. It also checks
 * WatchedRepository's lookups against three Watched rows put straight into the box.
 */
package app.store

import com.priridex.app.Classess.Database.Watched
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import startup.CacheMaintainer

/** ObjectBox ships its native library for x86-64 only, so on Arm the store cannot open. */
fun openStoreUnlessArm() {
  val arch = System.getProperty("os.arch")
  // assumeTrue skips the calling test on Arm rather than failing it.
  assumeTrue("no ObjectBox native library on $arch", !arch.startsWith("aarch") && !arch.startsWith("arm"))
  CacheMaintainer.initialize(RuntimeEnvironment.getApplication())
  // clearAll gets a predicate that accepts everything, which the tests rely on so that no rows
  // carry over from an earlier test.
  CacheMaintainer.clearAll { true }
}

@RunWith(RobolectricTestRunner::class)
class WatchedRepositoryTest {
  @Test
  fun watchProgressIsStoredAndReadBack() {
    openStoreUnlessArm()
    // file 7 and 8 belong to title 100, file 9 to title 200; duration and position in seconds
    CacheMaintainer.boxStore.boxFor(Watched::class.java)
      .put(listOf(Watched(7, 100, 1500, 95, 1_000), Watched(8, 100, 1400, 30, 3_000), Watched(9, 200, 900, 10, 2_000)))

    runBlocking {
      // Title 100's latest timestamp is file 8's 3_000, not file 7's 1_000. A title with no rows
      // gives null.
      assertEquals(3_000L, WatchedRepository.getLatestTimestampAsync(100))
      assertEquals(null, WatchedRepository.getLatestTimestampAsync(300))
      assertEquals(95, WatchedRepository.getWatchedAsync(7)!!.position)
      // The map keeps a key for every id asked for, with null for id 10, which has no row.
      val map = WatchedRepository.getWatchedMapAsync(listOf(8L, 10L))
      assertEquals(setOf(8L, 10L), map.keys)
      assertEquals(30, map[8]!!.position)
      assertEquals(null, map[10])
    }
  }
}

/*
 * Checks that upsertEntity on the BinKeyValue box stores a wire-encoded OAuth under key 3, and
 * that decodeValue with the same adapter returns the latest message.
 */
package app.store

import PModel.OAuth
import com.priridex.app.Classess.Database.BinKeyValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.CacheMaintainer

@RunWith(RobolectricTestRunner::class)
class BoxUtilsTest {
  @Test
  fun wireMessageIsKeptUnderItsKeyAndDecoded() {
    openStoreUnlessArm()
    val box = CacheMaintainer.boxStore.boxFor(BinKeyValue::class.java)
    box.upsertEntity(3, OAuth(status = true, id = 41, Name = "first"), OAuth.ADAPTER)
    val signedIn = OAuth(status = true, id = 42, plan = 2, carry = "token", Name = "Sara")
    box.upsertEntity(3, signedIn, OAuth.ADAPTER)

    // Two upserts under key 3 leave a single row, so the second write replaced the first instead
    // of adding a row.
    assertEquals(1L, box.count())
    assertEquals(signedIn, box.get(3).decodeValue(OAuth.ADAPTER))
  }
}

/*
 * Builds AdvanceFilterAction from Compose state holders in the order the TV screen's apply row
 * uses, invokes it once, and checks the AdvanceFiler it sends to its callback. The checks cover
 * three rules. A range whose top sits at the slider's maximum is sent with an open top of 0.
 * Scores on a ten-point slider are multiplied by ten. A section whose switch is false stays null.
 */
package app.ui.callbacks

import PModel.AdvanceFiler
import PModel.PairData
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AdvanceFilterActionTest {
  /**
   * Returns a fresh enabled switch on each call, so no two sections share a state.
   */
  private fun on() = mutableStateOf(true)
  private fun floats(vararg values: Float): List<MutableFloatState> = values.map { mutableFloatStateOf(it) }

  /** The apply row's action as the TV screen builds it (ItemRowContent's order), every section open at its slider's top. */
  private fun applied(): AdvanceFiler {
    var sent: AdvanceFiler? = null
    val year = floats(2010f, 2026f)
    // Each group holds four sliders: a from and to pair for PartOn, then a from and to pair for
    // PartTwo.
    val (imdb, meta, rotten, mdl) = listOf(floats(4.5f, 10f, 0f, 1000000f), floats(0f, 10f, 2f, 10f), floats(10f, 100f, 0f, 100f), floats(0f, 10f, 0f, 1000000f))
    val advisory = floats(0f, 3f)
    AdvanceFilterAction(
      2026, { f: Any? -> sent = f as AdvanceFiler }, on(), year[0], year[1], on(), mutableStateOf(setOf(1)),
      on(), mutableStateOf(setOf(2)),
      on(), imdb[0], imdb[1], imdb[2], imdb[3], on(), meta[0], meta[1], meta[2], meta[3],
      on(), rotten[0], rotten[1], rotten[2], rotten[3], on(), mdl[0], mdl[1], mdl[2], mdl[3],
      on(), advisory[0], advisory[1], mutableStateOf(false), advisory[0], advisory[1],
      mutableStateOf(false), advisory[0], advisory[1], mutableStateOf(false), advisory[0], advisory[1],
      mutableIntStateOf(0), mutableIntStateOf(0), mutableIntStateOf(0),
    ).invoke()
    // Throws if the action did not call back synchronously.
    return sent!!
  }

  /**
   * ByteString.EMPTY as the third argument lets equals match a pair built with no extra bytes.
   */
  private fun pair(from: Int, to: Int) = PairData(from, to, ByteString.EMPTY)

  @Test
  fun aRangeAtItsSlidersTopIsSentOpenScoresTimesTenAndAClosedSectionUnset() {
    val filter = applied()
    // The year 2026 is both the slider's top and the first argument, so the upper bound is sent as
    // 0.
    assertEquals(pair(2010, 0), filter.PublishYear)
    assertEquals(listOf(1), filter.Genres)
    assertEquals(listOf(2), filter.Countries)
    // IMDb's 4.5 to 10 is sent as 45 to 100.
    assertEquals(pair(45, 100), filter.Imdb!!.PartOn)
    // A 0 to 1,000,000 range spans the whole slider, so both bounds come out as 0.
    assertEquals(pair(0, 0), filter.Imdb!!.PartTwo)
    // Metacritic's 2 to 10 becomes 20, with its top left open.
    assertEquals(pair(20, 0), filter.Meta!!.PartTwo)
    // Rotten's 10 to 100 is sent unscaled, with its top of 100 left open.
    assertEquals(pair(10, 0), filter.Rotten!!.PartOn)
    assertEquals(pair(0, 3), filter.Violence)
    // This advisory section's switch is false, so it is left unset.
    assertNull(filter.Profanity)
    assertEquals(1, filter.Sort)
  }
}

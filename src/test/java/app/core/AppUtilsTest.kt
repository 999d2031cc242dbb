package app.core

import PModel.FileV2
import PModel.GroupInfoV2
import PModel.TitleFilesV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
  /** Title 201's tree as the backend sends it: season 2011 > quality 20111 > two episodes. */
  private val tree = TitleFilesV2(
    Items = GroupInfoV2(Child = listOf(
      GroupInfoV2(id = 2011, Child = listOf(
        GroupInfoV2(id = 20111, Files = listOf(FileV2(id = 201111), FileV2(id = 201112))))),
      GroupInfoV2(id = 2012, Files = listOf(FileV2(id = 201201))))),
  )

  @Test
  fun groupPathLeadsToThatGroupsEpisodes() {
    assertEquals(listOf(201111L, 201112L), AppUtils.findFilesByIdPath(tree, listOf(2011L, 20111L))!!.map { it.id })
    assertEquals(listOf(201201L), AppUtils.findFilesByIdPath(tree, listOf(2012L))!!.map { it.id })
  }

  @Test
  fun anUnknownOrEmptyPathGivesNoEpisodes() {
    assertEquals(emptyList<FileV2>(), AppUtils.findFilesByIdPath(tree, listOf(2011L, 99L)))
    assertEquals(emptyList<FileV2>(), AppUtils.findFilesByIdPath(tree, emptyList()))
    assertEquals(emptyList<FileV2>(), AppUtils.findFilesByIdPath(TitleFilesV2(), listOf(2011L)))
  }

  /** The download's remaining time: 1 h 2 min 5 s shows its hour and minutes (their labels are hidden strings). */
  @Test
  fun aDurationOfAnHourShowsItsHours() {
    assertEquals("102", AppUtils.formatDuration(3725))
  }
}

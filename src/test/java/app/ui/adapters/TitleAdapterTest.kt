/*
 * Checks that a long press on a TitleAdapter cell reaches the handler registered under the list's
 * name, here "watched". The handler receives a DeepPressContext carrying the cell's position among
 * the titles and the title's id.
 */
package app.ui.adapters

import PModel.GenericTitle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeepPressContext
import app.core.HandlerRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TitleAdapterTest {

  @Test
  fun aLongPressedCellGoesToTheListsHandlerWithItsPlaceAndTitle() {
    val pressed = ArrayList<DeepPressContext>()
    HandlerRegistry.register("watched") { pressed.add(it as DeepPressContext); true }
    val list = RecyclerView(RuntimeEnvironment.getApplication())
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = TitleAdapter(list, listOf(GenericTitle(id = 5), GenericTitle(id = 7)), "", {}, "watched")
    list.measure(0, 0)
    // Laying out the list at 1000 by 3000 creates view holders for the header and both titles,
    // which findViewHolderForAdapterPosition needs.
    list.layout(0, 0, 1000, 3000)

    list.findViewHolderForAdapterPosition(2)!!.itemView.performLongClick()
    // row 0 is the header, so the second title is item 1 of the list
    assertEquals(1, pressed.single().position)
    assertEquals(7L, pressed.single().itemId)
  }
}

/*
 * Opens MoreTitleActivity for an endpoint and checks two things: that its list loads page by page
 * from StandInServer, and that a failed first load shows an error panel whose retry button loads
 * the page again. The server runs once for the whole class. Each test calls useBackend before
 * opening the activity, because the first request goes out on launch.
 */
package com.priridex.app.ui.Activities

import PModel.GenericTitle
import android.content.Intent
import android.view.View
import app.ui.callbacks.ScrollPaginationListener
import com.priridex.app.ui.Activities.ItemActivityTest.Companion.useBackend
import com.priridex.app.ui.Activities.ItemActivityTest.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class MoreTitleActivityTest {
  companion object {
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  /**
   * The intent carries the endpoint to list and a fixed header title. setup() runs create, start
   * and resume, so the first load has begun when this returns.
   */
  private fun open(endpoint: String): MoreTitleActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MoreTitleActivity::class.java)
      .putExtra("endpoint", endpoint).putExtra("title", "Cast")
    return Robolectric.buildActivity(MoreTitleActivity::class.java, intent).setup().get()
  }

  /**
   * An item that is not a GenericTitle fails the test with a ClassCastException.
   */
  private fun ids(activity: MoreTitleActivity) = activity.items.map { (it as GenericTitle).id }

  @Test
  fun listPagesToItsEnd() {
    useBackend(server.url)
    // person 502 plays in 23 titles; the server answers a page of them at a time
    val activity = open("people/502")
    waitFor("the first page") { activity.items.isNotEmpty() && !activity.loading }
    assertEquals(StandInServer.PAGE_SIZE, activity.items.size)
    assertTrue(activity.hasMorePages)
    // the header row comes first
    assertEquals(StandInServer.PAGE_SIZE + 1, activity.adapter.itemCount)

    val list = activity.Recyclerview
    // Measuring the list and laying it out in a 1080 by 4000 box gives its rows positions before
    // the scroll callback is fired by hand with a 20 pixel downward step.
    list.measure(0, 0)
    list.layout(0, 0, 1080, 4000)
    ScrollPaginationListener(activity).onScrolled(list, 0, 20)
    waitFor("the second page") { activity.items.size == 23 && !activity.loading }
    assertFalse(activity.hasMorePages)
    // 23 distinct ids show that the second page added the rest without repeating any title from
    // the first.
    assertEquals(23, ids(activity).toSet().size)

    // at the end nothing more is asked for
    ScrollPaginationListener(activity).onScrolled(list, 0, 20)
    assertFalse(activity.loading)
    // The extra scroll left the page count at 2, so no third request was made.
    assertEquals(2, activity.page)
  }

  @Test
  fun failedPageShowsRetryWhichLoadsIt() {
    // Nothing answers at this address, so the first load fails.
    useBackend("http://127.0.0.1:1/")
    val activity = open("keyword/702")
    waitFor("the error panel") { activity.Load_Error.visibility == View.VISIBLE }
    assertEquals(View.GONE, activity.Recyclerview.visibility)
    assertTrue(activity.items.isEmpty())

    // The retry should reach the working backend, so the address is switched before the click.
    useBackend(server.url)
    activity.Load_Error_try.performClick()
    waitFor("the page") { activity.items.isNotEmpty() && !activity.loading }
    assertEquals(View.GONE, activity.Load_Error.visibility)
    assertEquals(View.VISIBLE, activity.Recyclerview.visibility)
  }
}

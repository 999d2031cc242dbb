package app.api

import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import server.StandInServer
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class NetworkLayerTest {
  companion object {
    lateinit var server: StandInServer

    @BeforeClass @JvmStatic
    fun start() {
      server = StandInServer().start()
      ApiClient.baseUrl = server.url
    }

    @AfterClass @JvmStatic
    fun stop() = server.close()
  }

  private fun api() = ApiClient.getClient().create(ApiService::class.java)

  @After
  fun signOut() {
    ApiClient.token = ""
    ApiClient.baseUrl = server.url
  }

  private fun signIn(): String {
    val auth = ApiClient.instance2.create(AuthApi::class.java)
      .loginWithCredentials("demo@example.com", "demo1234", "dev1", "maker", "model", "15", "").execute().body()!!
    assertTrue(auth.status)
    ApiClient.token = auth.carry
    return auth.carry
  }

  @Test
  fun startUpTextAndConfig() {
    assertEquals("true", ApiClient.retrofit().create(HelloApi::class.java).sayHello().execute().body())
    val preLoad = ApiClient.getRetrofit().create(PreLoadApi::class.java).fetchPreLoad().execute().body()!!
    assertEquals(listOf("list/1", "list/2", "list/3"), preLoad.Lists.map { it.title2 })
    assertEquals(68, preLoad.AndroidCellVersionCode)
  }

  @Test
  fun pagedListRunsToItsLastPage() {
    val first = api().fetchPage("people/501", 1).execute().body()!!
    val last = api().fetchPage("people/501", 2).execute().body()!!
    assertEquals(listOf(101L, 103L), first.items.map { it.id })
    assertTrue(first.hasmove)
    assertEquals(listOf(201L), last.items.map { it.id })
    assertFalse(last.hasmove)
    assertEquals(listOf("Blue Orbit"), api().search("orbit", 0).execute().body()!!.Titles.map { it.persian })
    assertEquals(0, api().search("orbit", 1 shl 2).execute().body()!!.Titles.size)
  }

  @Test
  fun titleFilesStreamPathAndRangedBytes() {
    assertEquals("Harbor Lights", ApiClient.instance().create(TitleService::class.java).getTitle(201).execute().body()!!.persian)
    val tree = api().getTitle(201).execute().body()!!
    val episode = tree.Items!!.Child[0].Child[0].Files[1]
    assertEquals("2", episode.E)
    assertEquals(listOf(2011L, 20111L), tree.InfoMap[episode.id]!!.group_ids)
    val path = api().getStreamUrl(episode.LSI, "trailer", episode.urn.split("=").first()).execute().body()!!
    assertEquals("false", api().getStreamUrl(episode.LSI, "trailer", "other").execute().body())

    val response = ApiClient.client().newCall(Request.Builder().url(server.url + path).header("Range", "bytes=10-19").build()).execute()
    assertEquals(206, response.code)
    val clip = java.io.File("stubs/server/clip.mkv").readBytes()
    assertEquals("bytes 10-19/${clip.size}", response.header("Content-Range"))
    assertEquals(clip.copyOfRange(10, 20).toList(), response.body!!.bytes().toList())
  }

  @Test
  fun signInCarriesTheUserToLikesAndWatched() {
    val bad = ApiClient.get().create(AuthApi::class.java)
      .loginWithCredentials("demo@example.com", "wrong", "dev1", "maker", "model", "15", "").execute().body()!!
    assertFalse(bad.status)
    signIn()
    assertEquals(listOf(1), api().setFavorite(1, 301, 0, false).execute().body()!!.values)
    assertEquals(listOf(301L), api().getRows(0, 0).execute().body()!!.items.map { it.id })
    ApiClient.getInstance().create(WatchedService::class.java).syncWatched(201111, 201, 1500, 90, 5_000).execute()
    assertEquals(listOf(201L), api().getRows(0, 1).execute().body()!!.items.map { it.id })
    assertTrue(api().deleteWatched(201).execute().body()!!.Status)
    assertEquals(0, api().getRows(0, 1).execute().body()!!.items.size)
    assertEquals(listOf(0), api().setFavorite(1, 301, 0, false).execute().body()!!.values)
  }

  @Test
  fun failuresReachTheCallbacks() {
    // not signed in: the backend refuses, the response is not successful
    assertEquals(401, api().getRows(0, 0).execute().code())
    // no server there: the call fails and reaches onFailure
    val dead = java.net.ServerSocket(0).use { it.localPort }
    ApiClient.baseUrl = "http://127.0.0.1:$dead/"
    val failed = CompletableFuture<Throwable>()
    api().status().enqueue(object : Callback<String> {
      override fun onResponse(call: Call<String>, response: Response<String>) { failed.complete(null) }
      override fun onFailure(call: Call<String>, t: Throwable) { failed.complete(t) }
    })
    assertTrue(failed.get(10, TimeUnit.SECONDS) is IOException)
  }
}

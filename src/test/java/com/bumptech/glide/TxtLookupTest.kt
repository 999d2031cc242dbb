package com.bumptech.glide

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class TxtLookupTest {
  /** The splash's hidden names come through as empty text: the lookup gives up at once, asking no server. */
  @Test
  fun anEmptyNameRunsTheFallback() {
    val outcome = CompletableFuture<String>()
    e_2.a("", "", { outcome.complete("text $it") }, { outcome.complete("fallback") })
    assertEquals("fallback", outcome.get(10, TimeUnit.SECONDS))
  }
}

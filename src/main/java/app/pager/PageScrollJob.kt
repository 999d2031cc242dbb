/*
 * Two suspend helpers forward a page index to pager-state calls. settlePageJob first checks its
 * fixed zero offset fraction against the range -0.5 to 0.5.
 */
package app.pager

suspend fun scrollToPageJob(pagerState: m0.c_2, page: Int) {
    m0.b0_2.b(pagerState, page)
}

suspend fun settlePageJob(pagerState: m0.b0_2, page: Int) {
    pagerState.d()
    val pageOffsetFraction = 0.0
    if (!(-0.5 <= pageOffsetFraction && pageOffsetFraction <= 0.5)) {
        h0.a_2.a("pageOffsetFraction $pageOffsetFraction is not within the range -0.5 to" +
                    " 0.5")
    }
    pagerState.o(0.0f, true, pagerState.f(page))
}

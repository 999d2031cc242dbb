/*
 * Renders one pager page for a wrapped index. A page within one of the index from pagerState.d.a()
 * gets a PageCard whose tap calls onClick with that page's title. Pages farther away get only the
 * i0.l_2.a call.
 */
package app.pager

import PModel.GenericTitle

import i0.x1_2

/**
 * Content composable for the pager — dispatches tap through [onClick].
 */
class PagerPageContent(
    val pageCount: Int,
    val titles: List<GenericTitle>,
    val pagerState: m0.c_2,
    val pageOffset: Float,
    val selected: Boolean,
    val onClick: (GenericTitle) -> Unit
) : Function4<Any?, Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val page = p2 as Int
        val recompose = p3 as androidx.compose.runtime.q_2
        val flags = p4 as Int

        val count = pageCount
        // Wraps any page index into 0 until count, including negative ones. With count 4, page -1
        // gives (-1 + 4) % 4 = 3 and page 9 gives 1. A pageCount of 0 throws ArithmeticException
        // here.
        val composeVersion = (page % count + count) % count
        if (composeVersion < count) {
            val pageTitle = titles[composeVersion]
            // diff is the absolute distance between this page and pagerState.d.a(), and it selects
            // the branch below.
            val diff = Math.abs(page - pagerState.d.a())
            val sharedPage = pageOffset

            if (diff <= 1) {
                val composer = recompose as androidx.compose.runtime.w_2
                composer.Y(-1274562399)
                // The click lambda is rebuilt only when f(onClick) or h(pageTitle) reports true or
                // the stored value is the sentinel. Otherwise the previous lambda is reused.
                val changed = composer.f(onClick) or composer.h(pageTitle)
                var onTitleClick = composer.M()
                if (changed || onTitleClick === androidx.compose.runtime.p_2.a) {
                    onTitleClick = { onClick(pageTitle) }
                    composer.j0(onTitleClick)
                }
                PageCard(
                    pageTitle, page, pagerState,
                    sharedPage, selected, onTitleClick as Function0<*>, composer,
                    GenericTitle.`$stable` or (flags and 0x70)
                )
                composer.p(false)
            } else {
                val composer = recompose as androidx.compose.runtime.w_2
                composer.Y(-1274125392)
                i0.l_2.a(
                    c0.n.e(x1_2.j(a2.q_2.b, sharedPage).e(x1_2.b), h2.r_2.b(h2.r_2.c, 0.1f), p0.f_2.a(12)),
                    composer,
                    0
                )
                composer.p(false)
            }
        }
        return Unit
    }
}

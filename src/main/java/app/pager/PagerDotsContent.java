/*
 * Replays a PageIndicator call with the captured page count, current page, page-change callback
 * and modifier whenever it is invoked with a composer.
 */
package app.pager;

public final class PagerDotsContent implements nh.n {
    public final int $pageCount;
    public final int $currentPage;
    public final nh.k_2 $onPageChange;
    public final a2.t_2 $modifier;

    public PagerDotsContent(int pageCount, int currentPage, nh.k_2 onPageChange, a2.t_2 modifier, int i) {
        this.$pageCount = pageCount;
        this.$currentPage = currentPage;
        this.$onPageChange = onPageChange;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // The flags come from the fixed 3073 through L; the incoming changed value is unboxed but
        // not used.
        int flags = androidx.compose.runtime.k_2.L(3073);
        MovieComposablesKt.PageIndicator($pageCount, this.$currentPage, $onPageChange, $modifier, composerArg, flags);
        return yg.b0_2.a;
    }
}

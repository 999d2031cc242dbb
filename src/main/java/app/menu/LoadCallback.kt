/*
 * A plain function object. The loading flag and spinner are reset before the error check, so a
 * failed load never leaves the page stuck loading.
 */
package app.menu

/**
 * Hears whether HomeFragment's page came (kind 0): either way the pull-to-refresh spinner stops
 * and paging may go on; without a page the error panel with its retry button is shown.
 */
class LoadCallback(private val fragment: HomeFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        fragment.isLoading = false
        fragment.swipeRefresh.isRefreshing = false
        if (!loaded) HomeFragment.showLoadError(fragment)
    }
}

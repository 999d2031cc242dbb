/*
 * Paged list state that starts on page 1 in grid view, loading, with more pages expected and
 * filter 1 selected.
 */
package app.search

data class VipUserStuffUiState(
    val selectedFilter: Int = 1,
    val isGridView: Boolean = true,
    val items: List<Any> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    val hasError: Boolean = false,
    val page: Int = 1,
)

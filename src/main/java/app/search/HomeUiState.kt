/*
 * Home feed paging state; the defaults describe an idle, error-free first page with no entities
 * and no further pages.
 */
package app.search

import PModel.HomeEntity

data class HomeUiState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val homeEntities: List<HomeEntity> = listOf(),
    val hasMore: Boolean = false,
    val currentPage: Int = 1
)

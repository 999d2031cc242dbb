/*
 * Search screen snapshot: query, radio and type selections, last result and in-flight flag.
 */
package app.search

import PModel.ISearch

data class FancySearchUiState(
    val query: String,
    val selectedRadioIndex: Int,
    val selectedFilterIds: Int,
    val searchResult: ISearch,
    val isSearching: Boolean,
)

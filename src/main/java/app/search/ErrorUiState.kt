/*
 * Wraps an error message as a subtype of home.HomeUiState, not of this package's HomeUiState.
 */
package app.search

import home.HomeUiState

data class ErrorUiState(
    val message: String
) :
    HomeUiState()

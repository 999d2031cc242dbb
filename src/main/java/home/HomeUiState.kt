/*
 * Subclasses carry the outcome of a load; SuccessUiState holds the loaded Home page.
 */
package home

import PModel.Home

/** A home page as HomeRepository's load (c1_2 28) ends: the page, or app.search.ErrorUiState. */
abstract class HomeUiState

class SuccessUiState(val home: Home) : HomeUiState()

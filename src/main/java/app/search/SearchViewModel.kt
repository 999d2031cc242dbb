/*
 * Drives the search screen and exposes every change as a new FancySearchUiState through
 * uiStateFlow. The query and type filter are kept in SavedStateHandle, and the type is also stored
 * in ObjectBox. Each search goes through scheduleSearch, which bumps a request counter and cancels
 * the previous coroutine and Retrofit call. doSearch then drops any response whose counter value
 * is no longer current. setQuery waits 300 ms before searching non-blank input and clears results
 * on blank input, while selectFilter searches at once.
 */
package app.search

import PModel.ISearch
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import startup.CacheMaintainer
import com.priridex.app.Classess.Database.LongKeyValue
import io.objectbox.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.api.ApiClient
import app.api.ApiService
import app.store.StoreKeys
import retrofit2.awaitResponse

class SearchViewModel(
    private val savedState: SavedStateHandle
) : ViewModel() {
    private val apiService: ApiService = ApiClient.get().create(ApiService::class.java)
    private val filterBox: Box<LongKeyValue> =
        CacheMaintainer.boxStore().boxFor(LongKeyValue::class.java)

    /**
     * Restores the query and selections after process death; a filter id of 0 means no type has
     * been chosen yet.
     */
    private val _uiState = MutableStateFlow(
        FancySearchUiState(
            query = savedState["query"] ?: "",
            selectedRadioIndex = savedState["selectedRadioIndex"] ?: 0,
            selectedFilterIds = savedState["selectedFilterIds"] ?: 0,
            searchResult = ISearch(),
            isSearching = false,
        )
    )
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Incremented by every new search, clear and onCleared, so responses from older requests are
     * discarded.
     */
    private var requestId = 0L
    private var searchJob: Job? = null
    private var searchCall: retrofit2.Call<*>? = null

    init {
        // 初始化时加载保存的搜索类型
        viewModelScope.launch(Dispatchers.IO) {
            val filter = filterBox.get(StoreKeys.SearchTypeFilter.key())
            filter?.apply {
                val filterId = this.value.toInt()
                // State is read on the main thread, so a type the user picked while the load ran
                // is not overwritten.
                withContext(Dispatchers.Main.immediate) {
                    // 仅在尚未选择类型时应用保存的类型
                    if (_uiState.value.selectedFilterIds == 0) {
                        // This search restarts any search already scheduled below for a restored
                        // query, because the IO load usually finishes later.
                        selectFilter(filterId, persist = false, search = _uiState.value.query.isNotBlank())
                    }
                }
            }
        }

        if (uiStateFlow.value.query.isNotBlank()) {
            scheduleSearch(delay = 0L)
        }
    }

    override fun onCleared() {
        requestId += 1L
        searchJob?.cancel()
        searchCall?.cancel()
    }

    fun scheduleSearch(delay: Long) {
        requestId += 1L
        val currentRequestId = requestId
        searchJob?.cancel()
        searchCall?.cancel()

        searchJob = viewModelScope.launch {
            delay(delay)
            doSearch(currentRequestId)
        }
    }

    /** Searches the current query under the selected type; a result whose id is stale is dropped. */
    private suspend fun doSearch(requestId: Long) {
        val state = _uiState.value
        _uiState.update { it.copy(isSearching = true) }
        val call = apiService.search(state.query, state.selectedFilterIds)
        searchCall = call
        // A network error, a cancelled call and an unsuccessful response (null body) all give
        // null, which keeps the previous result.
        val body = try {
            call.awaitResponse().body()
        } catch (e: Exception) {
            null
        }
        // For example, typing "ab" then "abc" within 300 ms gives ids 1 and 2; only id 2 updates
        // the state and clears isSearching.
        if (requestId != this.requestId) return
        _uiState.update { it.copy(searchResult = body ?: it.searchResult, isSearching = false) }
    }

    fun selectFilter(filterId: Int, persist: Boolean, search: Boolean) {
        // Re-selecting the current type neither persists nor searches again.
        if (filterId == _uiState.value.selectedFilterIds) return
        savedState["selectedFilterIds"] = filterId
        _uiState.update { it.copy(selectedFilterIds = filterId) }

        if (persist) {
            viewModelScope.launch(Dispatchers.IO) {
                filterBox.put(LongKeyValue(StoreKeys.SearchTypeFilter.key(), filterId.toLong()))
            }
        }

        // 切换标签后立即触发搜索
        if (search && _uiState.value.query.isNotBlank()) {
            scheduleSearch(delay = 0L)
        }
    }

    fun setQuery(query: String) {
        if (query == _uiState.value.query) return
        savedState["query"] = query
        _uiState.update { it.copy(query = query) }

        // Bumping requestId here also makes a doSearch that is already waiting on its call discard
        // its response.
        if (query.isBlank()) {
            requestId += 1L
            searchJob?.cancel()
            searchCall?.cancel()
            searchCall = null
            _uiState.update {
                it.copy(
                    searchResult = ISearch(), // 清除结果
                    isSearching = false,
                )
            }
        } else {
            // 非空时延迟 300ms 搜索
            scheduleSearch(delay = 300L)
        }
    }
}

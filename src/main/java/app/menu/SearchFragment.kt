/*
 * Runs a search screen. Text changes go through SearchQueryWatcher, and search() cancels any call
 * in flight. It then either clears results for an empty query or launches a coroutine on the main
 * thread, and updateResults() diffs the new ISearch into the adapter. The adapter also shows fixed
 * filter titles and the configured type filters, whose selection is restored from a bit mask saved
 * in filterBox. context is set in onCreate, so hideKeyboard must not run before it.
 */
package app.menu

import PModel.ISearch
import app.search.tasks.MultiTaskContinuation
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.media3.session.w2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.core.AppState
import app.core.onTouchView
import app.search.SearchAdapter
import app.search.tasks.LazyInitializer
import app.store.StoreKeys as SearchKeys
import startup.CacheMaintainer
import app.titlelist.TitleDiffCallback
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.R
import com.priridex.app.oskol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    lateinit var searchRecyclerView: RecyclerView
    lateinit var editText: EditText
    lateinit var closeBtn: ImageButton
    lateinit var searchBox: LinearLayout
    private lateinit var context: Context
    lateinit var searchAdapter: SearchAdapter
    var counter = 0
    val kind = 1
    var searchJob: retrofit2.Call<*>? = null
    var result = ISearch()
    /**
     * Bit i set means the type filter with id i starts selected. The mask is read from filterBox
     * under the SearchTypeFilter key in onCreateView.
     */
    var filterMask = 0
    lateinit var rootLayout: FrameLayout
    var flag = false
    val scope = CoroutineScope(Dispatchers.Main)

    val lazyHelper =
        lazy(LazyInitializer(16))

    val filterBox =
        CacheMaintainer.store().boxFor(LongKeyValue::class.java)

    var query = ""

    // SEARCH LOGIC
    fun search() {

        // Drops any earlier call still pending, for empty and non-empty queries alike.
        searchJob?.cancel()

        if (query.isEmpty()) {
            clearSearch()
            return
        }

        scope.launch(block = MultiTaskContinuation(this, null, 15))
    }

    fun hideKeyboard() {

        val imm =
            context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

        val view =
            activity?.currentFocus ?: View(context)

        imm.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    fun updateResults() {
        val adapter = searchAdapter
        val searchItems = result
        // With both filterTitles and filterOptions non-empty the offset is 2. With only one of
        // them non-empty it is 1, and with neither it is 0. It is passed with the adapter to w2
        // when the diff is dispatched.
        var i = 0
        if (adapter.filterTitles.isNotEmpty()) {
            i = 0 + 1
        }
        // rows above the results: one per non-empty header list
        val offset = if (adapter.filterOptions.isNotEmpty()) i + 1 else i
        // The diff reads adapter.searchResult before it is replaced, because that field still
        // holds the old list. Reversing the order would compare the new list with itself and
        // report no changes.
        val diffResult = DiffUtil.calculateDiff(
            TitleDiffCallback(
                SearchAdapter.buildItems(adapter.searchResult),
                SearchAdapter.buildItems(searchItems)
            )
        )
        adapter.searchResult = searchItems
        diffResult.dispatchUpdatesTo(w2(offset, adapter))
        searchRecyclerView.scrollToPosition(0)
    }

    fun clearSearch() {

        result = ISearch()

        updateResults()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = requireContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view =
            inflater.inflate(
                R.layout.fragment_search,
                container,
                false
            )

        rootLayout = view as FrameLayout

        searchRecyclerView =
            view.findViewById(R.id.SearchRecyclerView)

        editText =
            view.findViewById(R.id.editTextText)

        closeBtn =
            view.findViewById(R.id.close_btn)

        searchBox =
            view.findViewById(R.id.SearchBox)

        searchRecyclerView.layoutManager =
            LinearLayoutManager(context)

        searchRecyclerView.visibility =
            View.VISIBLE

        searchBox.visibility =
            View.VISIBLE

        editText.onTouchView()

        closeBtn.setOnClickListener {

            editText.setText("")

            editText.requestFocus()
        }

        // On TV only, Enter on key down hides the keyboard and consumes the event. Gaining focus
        // selects all the text, so the next typing replaces the query.
        if (oskol.isTv) {

            editText.setOnKeyListener { _, keyCode, keyEvent ->

                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    keyEvent.action == KeyEvent.ACTION_DOWN
                ) {

                    hideKeyboard()

                    true

                } else false
            }

            editText.setOnFocusChangeListener { _, focus ->

                if (focus)
                    editText.selectAll()
            }
        }

        editText.addTextChangedListener(
            SearchQueryWatcher(
                this
            )
        )


        val filterKey =
            SearchKeys.SearchTypeFilter.id()

        val saved =
            filterBox.get(filterKey)

        // Without a saved entry filterMask stays 0, so no type filter starts selected.
        if (saved != null) {

            filterMask =
                saved.value.toInt()
        }

        val filterTitles =
            listOf(
                "همه",
                "فیلم",
                "سریال",
                "آموزشی",
                "سرگرمی"
            )

        val initialSearch = ISearch()


        val listItems = arrayListOf<Any>()

        val selectedIndexes = ArrayList<Int>()

        var mask = filterMask
        var index = 0

        // Decodes the mask into bit positions: 5 (binary 101) gives indexes 0 and 2. A zero or
        // negative mask gives none.
        while(mask > 0) {

            if ((mask and 1) == 1)
                selectedIndexes.add(index)

            mask = mask shr 1
            index++
        }

        // Each configured filter becomes a Triple of its id, its title and whether that id
        // appeared among the set bits.
        AppState.getConfig().SearchTypeFilter.forEach {
            listItems.add(
                Triple(
                    it.id,
                    it.title1,
                    selectedIndexes.contains(it.id)
                )
            )
        }

        // The two SearchAdapterCallback instances differ only by their mode argument, 0 and 1.
        searchAdapter = SearchAdapter(
            initialSearch,
            filterTitles,
            listItems,

            SearchAdapterCallback(
                this,
                0
            ),

            SearchAdapterCallback(
                this,
                1
            )
        )

        searchRecyclerView.adapter =
            searchAdapter

        return view
    }

    override fun onResume() {

        super.onResume()

        // After a 200 ms delay the field takes focus, and then the soft keyboard is hidden.
        editText.postDelayed({

            editText.requestFocus()

            hideKeyboard()

        }, 200)
    }
}

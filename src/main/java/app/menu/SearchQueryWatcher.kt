/*
 * Only afterTextChanged acts. The trimmed text, or empty for a null Editable, becomes the query,
 * so every keystroke triggers a search, even one that only adds spaces.
 */
package app.menu

import android.text.Editable
import android.text.TextWatcher

/** Searches SearchFragment's query again each time its text changes. */
class SearchQueryWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.query = s?.toString()?.trim().orEmpty()
        fragment.search()
    }
}

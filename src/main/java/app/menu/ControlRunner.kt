/*
 * Runs one action on a ListingFragment, picked by the integer code given at construction: code 0
 * fetches or builds a loading control, and the other codes reattach and refresh the list, save the
 * scroll position and detach the list, or hide or show navigation.
 */
package app.menu

import androidx.recyclerview.widget.LinearLayoutManager

import com.priridex.app.ui.Activities.HomeActivityTV

import app.task.o_2
import controls.LoadingControl

class ControlRunner(val fragment: ListingFragment, val ErrorCrashReportConsent: Int) :
    () -> Any {
    /**
     * Code 0 returns a LoadingControl and every other code returns Unit, so a caller that needs
     * the control has to cast the Any result.
     */
    override fun invoke(): Any {
        when (ErrorCrashReportConsent) {
            0 -> {
                val activity = fragment.activity
                val host = activity as? LoadingControlHost
                // If the activity implements LoadingControlHost, the control comes from it through
                // a HomeActivityTV cast; otherwise a new LoadingControl bound to the fragment is
                // created.
                return if (host != null) {
                    (host as HomeActivityTV).loadingControl
                } else {
                    LoadingControl(fragment)
                }
            }

            1 -> {
                // The adapter is set only when it is null, as code 2 leaves it, so an attached
                // adapter is not replaced.
                if (fragment.Recycler_View.adapter == null) {
                    fragment.Recycler_View.adapter = fragment.adapter
                }
                // The posted o_2 runs on a later turn of the message loop, so it runs after the
                // synchronous refresh call below.
                fragment.Recycler_View.post(
                    o_2(fragment, 17)
                )
                fragment.refresh()
            }

            2 -> {
                // Remember the scroll position, then release the list
                fragment.Recycler_View.layoutManager?.let {
                    if (it is LinearLayoutManager) {
                        // With no visible rows the position is -1 and findViewByPosition returns
                        // null, so the offset falls back to 0.
                        fragment.scrollPosition = it.findFirstVisibleItemPosition()
                        fragment.scrollOffset =
                            it.findViewByPosition(fragment.scrollPosition)?.let { view ->
                                it.getDecoratedTop(
                                    view
                                )
                            } ?: 0
                    }
                }
                // The listeners, pooled views and adapter are dropped only after the position has
                // been read, because the rows must still be laid out to be measured.
                fragment.Recycler_View.clearOnScrollListeners()
                fragment.Recycler_View.recycledViewPool.clear()
                fragment.Recycler_View.adapter = null
            }

            // Codes 3 and 5 both hide navigation; 4 and any other value show it.
            3 -> fragment.Navigation.hide()

            4 -> fragment.Navigation.show()

            5 -> fragment.Navigation.hide()

            else -> fragment.Navigation.show()
        }
        return Unit
    }

}

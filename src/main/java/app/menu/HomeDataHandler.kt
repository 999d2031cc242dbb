/*
 * Callback that appends a loaded Home's sections to a HomeFragment's list and updates its views.
 * Mode 0 handles a first load and also hides the error view and shows the list. Any other mode
 * handles a further page and sets isLoading from home.hasmove.
 */
package app.menu

import PModel.Home
import android.view.View

class HomeDataHandler(
    val owner: HomeFragment,
    val mode: Int
) : (Home) -> Unit {

    override fun invoke(home: Home) {

        when (mode) {

            0 -> {

                owner.run {

                    // The start is taken before addAll so the inserted range begins at the old
                    // count. With 10 rows and 4 new sections, rows 10 to 13 are announced.
                    val start =
                        adapter.itemCount

                    items.addAll(
                        home.sections
                    )

                    adapter.notifyItemRangeInserted(
                        start,
                        home.sections.size
                    )

                    loadError.visibility =
                        View.GONE

                    recyclerView.visibility =
                        View.VISIBLE

                    loadingProgress.visibility =
                        View.GONE
                }
            }

            else -> {

                owner.run {

                    val start =
                        adapter.itemCount

                    items.addAll(
                        home.sections
                    )

                    isLoading =
                        !home.hasmove

                    loadingProgress.visibility =
                        View.GONE

                    adapter.notifyItemRangeInserted(
                        start,
                        home.sections.size
                    )
                }
            }
        }
    }
}

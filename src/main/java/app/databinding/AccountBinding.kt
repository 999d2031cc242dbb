package app.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ismaeldivita.chipnavigation.ChipNavigationBar

/** The account screen's views (activity_account): the page container, the bottom bar and the title. */
class AccountBinding(
    val root: CoordinatorLayout,
    val fragmentContainer: FrameLayout,
    val bottomNav: ChipNavigationBar,
    val titleText: TextView,
)

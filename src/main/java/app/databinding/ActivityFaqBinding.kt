package app.databinding

import com.google.android.material.button.MaterialButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of the FAQ screen (activity_faq) that FaqActivity and its callbacks use. */
class ActivityFaqBinding(
    val retryButton: MaterialButton,
    val loadingLayout: LinearLayout,
    val retryLayout: LinearLayout,
    val recyclerView: RecyclerView,
    val titleText: TextView,
)

package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** The views of one FAQ row (item_faq / item_faq_tv); the row's root is its card. */
class ItemFaqBinding(
    val root: MaterialCardView,
    val divider: View,
    val expandIcon: ImageView,
    val answer: TextView,
    val card: MaterialCardView,
    val question: TextView,
)

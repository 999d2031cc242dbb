package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFaqBinding

/** A FAQ row on a phone (item_faq). */
class FaqViewHolder(val adapter: FaqAdapter, val binding: ItemFaqBinding) : RecyclerView.ViewHolder(binding.root)

/** A FAQ row on a TV (item_faq_tv). */
class FaqTvViewHolder(val adapter: FaqAdapter, val binding: ItemFaqBinding) : RecyclerView.ViewHolder(binding.root)

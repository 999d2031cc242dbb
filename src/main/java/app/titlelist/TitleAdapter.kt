/*
 * RecyclerView adapter for a grid of GenericTitle items with an optional trailing more row. View
 * type 1 is that more row and type 0 is a title cell. posterMode picks the cell layout and decides
 * whether posters load through Glide directly or through PosterLoader. Each bind sets every
 * optional view both ways, because holders are recycled and would otherwise keep an earlier item's
 * state.
 */
package app.titlelist

import PModel.GenericTitle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actions.ClickCallback
import unnamed.ActionClickListener
import app.core.AppState
import app.core.PosterLoader
import com.priridex.app.R
import com.priridex.app.oskol

class TitleAdapter(
    val context: Context,
    var items: List<GenericTitle>,
    var showMore: Boolean = false,
    var clickCallback: (() -> Unit)? = null,
    val posterMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * showMore adds one row after the items. For example, 12 titles give a count of 13, and
     * position 12 is the more row.
     */
    override fun getItemCount(): Int = if (showMore) items.size + 1 else items.size

    override fun getItemViewType(position: Int): Int {
        return if (showMore && position == items.size) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_title_gridview_more, parent, false)
            MoreRowViewHolder(view)
        } else {
            val layout =
                if (posterMode) R.layout.item_title_gridview_rounded
                else R.layout.item_title_gridview_lowpower

            val view = inflater.inflate(layout, parent, false)
            TitleViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                val item = items[position]

                // A rank of exactly 0 hides the rating view. Any other value is shown as its Float
                // text, such as 7.5.
                if (item.rank == 0f) {
                    holder.imdbView.visibility = View.GONE
                } else {
                    holder.imdbView.text = item.rank.toString()
                    holder.imdbView.visibility = View.VISIBLE
                }

                val image = holder.imageView
                val year = holder.yearView
                val title = holder.titleView

                // oskol.titleText switches between the first titles entry and the first orgtitles
                // entry. An empty list yields an empty string.
                title.text =
                    if (!oskol.titleText) item.titles.firstOrNull().orEmpty()
                    else item.orgtitles.firstOrNull().orEmpty()

                // A Year of 0 hides the year view.
                if (item.Year != 0) {
                    year.text = item.Year.toString()
                    year.visibility = View.VISIBLE
                } else {
                    year.visibility = View.GONE
                }

                holder.dubView.visibility =
                    if (item.isDub) View.VISIBLE else View.GONE

                // A new listener is set on each bind so that the click carries the item now at
                // this position.
                holder.itemView.setOnClickListener(
                    ActionClickListener(21, this, item)
                )

                if (posterMode) {
                    val posterPath = item.img

                    // Builds the images300 URL from the local base URL and img. It decodes at the
                    // poster_width by poster_height dimensions, caches the transformed resource on
                    // disk, and applies CenterCrop then CenterInside.
                    val requestManager = com.bumptech.glide.Glide.with(image.context)
                    val requestHigh = requestManager.asDrawable()
                        .load(
                            AppState.getLocalUrl() +
                                    "/images300${posterPath}.jpg"
                        )

                    requestHigh
                        .apply(
                            com.bumptech.glide.request.RequestOptions()
                                .override(
                                    context.resources
                                        .getDimensionPixelSize(R.dimen.poster_width),
                                    context.resources
                                        .getDimensionPixelSize(R.dimen.poster_height)
                                )
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                .transform(
                                    com.bumptech.glide.load.MultiTransformation(
                                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        com.bumptech.glide.load.resource.bitmap.CenterInside()
                                    )
                                )
                        )
                        .into(image)

                    // Returns early so the PosterLoader path below runs only when posterMode is
                    // false.
                    return
                }

                PosterLoader.loadPoster(
                    imageView = image,
                    imageUrl = AppState.getLocalUrl() +
                            "/images300" +
                            item.img +
                            ".jpg",
                    f = 0.78f
                )
            }
            is MoreRowViewHolder -> {
                // The more row binds nothing but its ClickCallback.
                holder.itemView.setOnClickListener(
                    ClickCallback(this, 25)
                )
            }
        }
    }
}

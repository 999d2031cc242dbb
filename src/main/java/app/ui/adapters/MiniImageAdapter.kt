/*
 * Binds tti items to small poster cells. Each bind shows or hides the two labels and maps the
 * item's image string through imageUrlMapper. It then queues a Coil request, fixed to the
 * miniposter size and given rounded corners and a gradient, on the singleton loader. Clicks go to
 * an ActionClickListener built with code 18, this adapter and the item.
 */
package app.ui.adapters

import PModel.tti
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.ActionClickListener
import app.lambda.LambdaDispatcher
import app.core.GradientTransformation
import app.files.GradientStop
import app.lists.ListFactory
import coil3.SingletonImageLoader as ImageLoaderProvider
import coil3.ImageLoader as RealImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import coil3.size.Dimension as PixelDimension
import coil3.size.Size as ImageSize
import coil3.size.SizeResolver
import coil3.target.ImageViewTarget
import coil3.transform.RoundedCornersTransformation as RoundedCorners
import com.priridex.app.R

class MiniImageAdapter(
    private val items: List<tti>,
    private val imageUrlMapper: (String) -> String,
    val onCellClick: LambdaDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fixed to true, so onCreateViewHolder always inflates item_mini_image_rounded.
     */
    private val rounded= true
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as MiniImageViewHolder
        val legend=h.legend
        val td=h.title
        val item = items[position]
        // An empty legend or title hides its view. A non-empty one sets its text and shows the
        // view again, so a recycled view hidden for an earlier empty item is restored.
        if (item.title1.isEmpty()){
            legend.visibility=View.GONE
        }else{
            legend.text=item.title1
            legend.visibility=View.VISIBLE
        }
        if (item.title2.isEmpty()){
            td.visibility=View.GONE
        }else{
            td.text=item.title2
            td.visibility=View.VISIBLE
        }
        // The mapped URL is used both as the request data and as an argument to
        // GradientTransformation.
        val img=imageUrlMapper(item.img)
        val image = h.image
        val width=image.context.resources.getDimensionPixelSize(R.dimen.miniposter_width)
        val height=image.context.resources.getDimensionPixelSize(R.dimen.miniposter_height)
        // The app-wide singleton loader is used, cast below to coil3's ImageLoader so it can
        // enqueue the request.
        val r = ImageLoaderProvider.get(image.context)

        val request = ImageRequest.Builder(image.context).apply {
            data(img)
            target(ImageViewTarget(image))
            // Each dimension is checked (above zero) as it is wrapped as a pixel size.
            val widthPx = PixelDimension(width)
            val heightPx = PixelDimension(height)
            // A fixed size makes the image load at the cell's dimension size rather than the
            // view's measured size.
            size(SizeResolver(ImageSize(widthPx, heightPx)))
            crossfade(true)
            memoryCachePolicy(CachePolicy.ENABLED)
            diskCachePolicy(CachePolicy.ENABLED)
            // Transformations run in order: 22-pixel rounding on every corner first, then the
            // gradient with one stop at 0.6.
            transformations(
                RoundedCorners(22f, 22f, 22f, 22f),
                GradientTransformation(img, ListFactory.of(GradientStop(0.6f)), 1)
            )
        }.build()

        (r as RealImageLoader).enqueue(request)

        // A new listener is set on each bind, so a recycled cell acts on its current item.
        holder.itemView.setOnClickListener(ActionClickListener(18, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root=if (!rounded) LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mini_image, parent, false) else  LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mini_image_rounded, parent, false)
        // The fields are set right after construction, before the holder is returned, so bind can
        // read them.
        return MiniImageViewHolder(root).apply {
            this.root=root
            image=root.findViewById(R.id.image)
            legend=root.findViewById(R.id.Legend)
            title=root.findViewById(R.id.title)
        }
    }
}

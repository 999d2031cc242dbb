/*
 * Gathers unrelated static helpers: converting a requirement table, building annotation instances
 * through a dynamic proxy, looking up a compiled class, packing width and height bounds into one
 * Long, caching a per-view request manager, formatting colors as CSS-style rgba text, and setting
 * a native tag on newer platforms. The helpers share no state except the view tag that holds each
 * view's request manager. No call order is required between them.
 */
package coil.util

import android.graphics.Color
import android.os.Build
import android.view.View
import arguments.ArgumentsSupplier
import binary.BinaryClass
import classfinder.KotlinClassFinder
import com.priridex.app.R
import handlers.AnnotationInvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale
import kotlin.math.min
import lazyinit.LazyFactory
import metadata.MetadataVersion
import metadata.Requirements
import names.ClassId
import proto.RequirementTable
import request.RequestManager
import tags.NativeTags
import units.Units
import values.MapValueSupplier

abstract class ImageUtils {

    abstract fun getDescription(): String

    companion object {

        @JvmStatic
        fun RequirementTable.toRequirements(): Requirements {
            // An empty list maps to the shared EMPTY instance, so no new Requirements object is
            // built for it.
            return if (requirementList.isEmpty()) {
                Requirements.EMPTY
            } else {
                Requirements(requirementList)
            }
        }

        @JvmStatic
        fun <T : Any> createAnnotationInstance(annotationClass: Class<T>, values: Map<*, *>?, methods: List<Method>): T {
            val hashCodeInitialValue = LazyFactory.lazy(MapValueSupplier(values, 2))
            val toStringInitialValue = LazyFactory.lazy(ArgumentsSupplier(19, annotationClass, values))

            val invocationHandler = AnnotationInvocationHandler(
                annotationClass,
                values,
                toStringInitialValue,
                hashCodeInitialValue,
                methods
            )

            val proxyInstance = Proxy.newProxyInstance(
                annotationClass.classLoader,
                arrayOf(annotationClass),
                invocationHandler
            )

            @Suppress("UNCHECKED_CAST")
            return proxyInstance as T
        }

        @JvmStatic
        fun KotlinClassFinder.findKotlinClass(classId: ClassId, metadataVersion: MetadataVersion): BinaryClass? {
            // A null result from find gives null, but a non-null target that is not a BinaryClass
            // fails the cast with ClassCastException.
            return find(classId, metadataVersion)?.target as BinaryClass?
        }

        @JvmStatic
        fun packDimensions(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // 1. Clamp the height bounds; Int.MAX_VALUE stands for an unbounded maximum
            val clampedMinHeight = min(minHeight, 262142)
            val clampedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else min(maxHeight, 262142)

            // 2. The height that decides how much room is left for the width
            val effectiveness = if (clampedMaxHeight == Int.MAX_VALUE) clampedMinHeight else clampedMaxHeight

            // 3. Determine the largest width that still fits next to that height
            val maxDimension = when {
                // The branches are checked in order, so a larger height leaves a smaller width
                // cap.
                effectiveness < 8191 -> 262142
                effectiveness < 32767 -> 65534
                effectiveness < 65535 -> 32766
                effectiveness < 262143 -> 8190
                else -> Units.throwInvalidSize(effectiveness)
            }

            // 4. Pack dimensions using the units pack function
            val packedMaxWidth = if (maxWidth != Int.MAX_VALUE) min(maxDimension, maxWidth) else Int.MAX_VALUE
            val packedMinWidth = min(maxDimension, minWidth)

            return Units.pack(packedMinWidth, packedMaxWidth, clampedMinHeight, clampedMaxHeight)
        }

        @JvmStatic
        fun packDimensionsReversed(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // Same as packDimensions, but the width keeps its range and the height is limited
            val clampedMinWidth = min(minWidth, 262142)
            val clampedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else min(maxWidth, 262142)

            val effectiveness = if (clampedMaxWidth == Int.MAX_VALUE) clampedMinWidth else clampedMaxWidth

            val maxDimension = when {
                effectiveness < 8191 -> 262142
                effectiveness < 32767 -> 65534
                effectiveness < 65535 -> 32766
                effectiveness < 262143 -> 8190
                else -> Units.throwInvalidSize(effectiveness)
            }

            val packedMaxHeight = if (maxHeight != Int.MAX_VALUE) min(maxDimension, maxHeight) else Int.MAX_VALUE
            val packedMinHeight = min(maxDimension, minHeight)

            return Units.pack(clampedMinWidth, clampedMaxWidth, packedMinHeight, packedMaxHeight)
        }

        @JvmStatic
        fun View.getRequestManager(): RequestManager {
            // The tag is checked again inside the lock, so two threads cannot both create and
            // register a manager for the same view.
            return getTag(R.id.coil3_request_manager) as? RequestManager ?: synchronized(this) {
                return getTag(R.id.coil3_request_manager) as? RequestManager ?: run {
                    // The manager is registered as an attach-state listener before it is stored in
                    // the tag.
                    RequestManager(this).also {
                        addOnAttachStateChangeListener(it)
                        setTag(R.id.coil3_request_manager, it)
                    }
                }
            }
        }

        @JvmStatic
        fun colorToRgba(color: Int): String {
            val r: Int = Color.red(color)
            val g: Int = Color.green(color)
            val b: Int = Color.blue(color)
            val alpha: Double = Color.alpha(color) / 255.0
            // Locale.US keeps the decimal point a dot. For example, 0x80FF0000 gives alpha
            // 128/255, which yields "rgba(255,0,0,0.502)".
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", r, g, b, alpha)
        }

        @JvmStatic
        fun setNativeTag(id: Long, tagName: String) {
            // Below API 29 the call does nothing.
            if (Build.VERSION.SDK_INT >= 29) {
                NativeTags.setTag(id, tagName)
            }
        }
    }
}

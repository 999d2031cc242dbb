/*
 * Pairs a coil3 Image with extras converted by com.bumptech.glide.d_2.V; equality and hash combine
 * both, so one image with different extras gives unequal values.
 */
package app.image.cache

import coil3.Image

class CacheValue(val image: Image, extras: Map<String, String>) {
    val extras = com.bumptech.glide.d_2.V(extras)

    override fun equals(other: Any?) = other is CacheValue &&
        image == other.image &&
        extras == other.extras

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString() = "Value(image=$image, extras=$extras)"
}

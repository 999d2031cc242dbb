/*
 * Pairs a string key with extras converted by com.bumptech.glide.d_2.V; equality and hash use
 * both, so equal keys with different extras differ.
 */
package app.image.cache

class CacheKey(val key: String, extras: Map<String, String>) {
    val extras = com.bumptech.glide.d_2.V(extras)

    override fun equals(other: Any?) = other is CacheKey &&
        key == other.key &&
        extras == other.extras

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString() = "Key(key=$key, extras=$extras)"
}

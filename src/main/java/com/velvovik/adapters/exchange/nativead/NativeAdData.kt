/*
 * Turns a native ad JSON response into flat fields and can fill its gaps from a second instance.
 * The JSON constructor reads top-level fields and tracker lists, then walks the assets array for a
 * title, images, data values, a video tag and, if still missing, a click link. The setters are
 * private, so after construction only mergeFrom changes these fields.
 */
package com.velvovik.adapters.exchange.nativead

import com.velvovik.adapters.exchange.api.rendering.RenderingSpec
import org.json.JSONObject

class NativeAdData {

    var privacy: String? = null
        private set

    var assetsUrl: String? = null
        private set

    var clickUrl: String? = null
        private set

    var fallbackUrl: String? = null
        private set

    var title: String? = null
        private set

    var mainImage: NativeImage? = null
        private set

    var iconImage: NativeImage? = null
        private set

    /**
     * Indexed by each data asset's numeric type; only types 0 through 12 fit, and values with any
     * other type are dropped while parsing.
     */
    val dataValues: Array<String?> = arrayOfNulls(13)

    var vastTag: String? = null
        private set

    var impressionTrackers: MutableList<String> = ArrayList()
        private set

    var clickTrackers: MutableList<String> = ArrayList()
        private set

    var rendering: RenderingSpec? = null

    constructor()

    constructor(root: JSONObject) : this() {
        // Fields may sit under a "native" child or directly on the root, and both layouts are read
        // the same way.
        val nativeObj = root.optJSONObject("native") ?: root

        privacy = nativeObj.opt("privacy")?.toString()
        assetsUrl = nativeObj.opt("assetsurl")?.toString()
        // The top-level link is read first, so asset-level links are only consulted when this one
        // yields no click URL.
        parseLink(nativeObj)

        nativeObj.optJSONArray("imptrackers")?.let { trackersArr ->
            for (index in 0 until trackersArr.length()) {
                // JSON nulls and blank strings are skipped rather than stored.
                val url = if (trackersArr.isNull(index)) null else trackersArr.getString(index).takeIf { it.isNotBlank() }
                if (url != null) impressionTrackers.add(url)
            }
        }
        // Each event tracker object's url is added to the impression list, and entries that are
        // not objects are skipped.
        nativeObj.optJSONArray("eventtrackers")?.let { eventsArr ->
            for (index in 0 until eventsArr.length()) {
                val event = eventsArr.optJSONObject(index) ?: continue
                val url = event.opt("url")?.toString()
                if (url != null) impressionTrackers.add(url)
            }
        }

        nativeObj.optJSONArray("assets")?.let { assets ->
            for (index in assets.length() - 1 downTo 0) {
                val asset = assets.getJSONObject(index)

                if (clickUrl == null) {
                    parseLink(asset)
                }

                asset.optJSONObject("title")?.let { titleObj ->
                    titleObj.opt("text")?.toString()?.let { text ->
                        if (text.isNotBlank()) title = text
                    }
                }

                asset.optJSONObject("img")?.let { imgObj ->
                    val imageInfo = NativeImage(imgObj)
                    if (imageInfo.url.isNotBlank()) {
                        // Type 1 goes to the main image and any other type becomes the icon;
                        // images with a blank URL are ignored.
                        when (imageInfo.type) {
                            1 -> mainImage = imageInfo
                            else -> iconImage = imageInfo
                        }
                    }
                }

                asset.optJSONObject("data")?.let { dataObj ->
                    val typeIndex = dataObj.optInt("type", -1)
                    val value = dataObj.opt("value")?.toString()
                    if (typeIndex >= 0 && typeIndex < dataValues.size && !value.isNullOrBlank()) {
                        dataValues[typeIndex] = value
                    }
                }

                // optString gives an empty string when the key is absent, and the blank check
                // filters that out.
                asset.optJSONObject("video")?.optString("vasttag")?.let { tag ->
                    if (!tag.isNullOrBlank()) vastTag = tag
                }
            }
        }
    }

    /**
     * Overwrites clickUrl and fallbackUrl with whatever the link holds, possibly null, and appends
     * its click trackers.
     */
    private fun parseLink(json: JSONObject) {
        json.optJSONObject("link")?.let { link ->
            clickUrl = link.opt("url")?.toString()
            fallbackUrl = link.opt("fallback")?.toString()
            link.optJSONArray("clicktrackers")?.let { trackers ->
                for (index in 0 until trackers.length()) {
                    val url = if (trackers.isNull(index)) null else trackers.getString(index).takeIf { it.isNotBlank() }
                    if (url != null) clickTrackers.add(url)
                }
            }
        }
    }

    /**
     * Fills only fields that are still null here, and data slots that are blank, from other, so
     * this instance's values take priority. Tracker lists are joined and deduplicated in
     * first-occurrence order, so [a, b] plus [b, c] gives [a, b, c]. They are then replaced by new
     * lists. rendering is not touched.
     */
    fun mergeFrom(other: NativeAdData) {
        if (clickUrl == null) clickUrl = other.clickUrl
        if (privacy == null) privacy = other.privacy
        if (title == null) title = other.title
        if (mainImage == null) mainImage = other.mainImage
        if (iconImage == null) iconImage = other.iconImage
        if (assetsUrl == null) assetsUrl = other.assetsUrl
        if (fallbackUrl == null) fallbackUrl = other.fallbackUrl
        if (vastTag == null) vastTag = other.vastTag
        for (index in dataValues.indices) {
            if (dataValues[index].isNullOrBlank()) {
                dataValues[index] = other.dataValues[index]
            }
        }
        impressionTrackers = (impressionTrackers + other.impressionTrackers).distinct().toMutableList()
        clickTrackers = (clickTrackers + other.clickTrackers).distinct().toMutableList()
    }
}

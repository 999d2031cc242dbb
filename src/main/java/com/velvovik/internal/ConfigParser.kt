/*
 * Copies a JSON object's entries into a map looked up by lowercased key, dropping null and JSON
 * null values.
 */
package com.velvovik.internal

import org.json.JSONArray
import org.json.JSONObject

/** Turns configuration JSON into parameter maps (keys lowercased, nested objects and arrays kept as JSON). */
object ConfigParser {
    @JvmStatic
    fun parse(json: JSONObject): HashMap<String, Any> {
        val map = HashMap<String, Any>(json.length())
        for (key in json.keys()) {
            val value = json.opt(key)
            // Keys that differ only in case land on one entry, and the one iterated last wins.
            if (value != null && value != JSONObject.NULL) map[key.lowercase()] = value
        }
        return map
    }

    /** The objects of an array, skipping what is not an object. */
    @JvmStatic
    fun objects(array: JSONArray?): List<JSONObject> {
        // A null array yields an empty list.
        if (array == null) return emptyList()
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }
}

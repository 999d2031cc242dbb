package com.cleversolutions.ads

/** The app's own ad shown when no network fills: where a click on it leads, and what it shows. */
class LastPageAdContent(
    val headline: String,
    val adText: String,
    val destinationURL: String,
    val imageURL: String? = null,
    val iconURL: String? = null
)

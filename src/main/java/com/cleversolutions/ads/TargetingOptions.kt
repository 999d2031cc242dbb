package com.cleversolutions.ads

import android.location.Location

/** What the app tells the ad service about its user: an id, gender (1 male, 2 female), age, place and interests. */
class TargetingOptions {
    var userID: String? = null
    var gender = 0
    var age = 0
    var location: Location? = null
    var keywords: Set<String>? = null
    var contentUrl: String? = null
}

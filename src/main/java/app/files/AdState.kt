package app.files

import PModel.adProfile

/**
 * The signed-in user's ad profile (ads watched today, coins, whether more ads and VIP are
 * available), as the backend last returned it; null until an ad revenue report has been answered.
 * Callers store it as save or setProfile, one and the same; the rewards page (SupportFragment)
 * reads it as currentProfile.
 */
object AdState {
    @JvmField
    @Volatile
    var currentProfile: adProfile? = null

    @JvmStatic
    fun save(value: adProfile?) {
        currentProfile = value
    }

    @JvmStatic
    fun setProfile(value: adProfile?) = save(value)
}

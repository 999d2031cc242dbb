/*
 * The ad kinds, each with its own bit for the enabled-types masks.
 */
package com.cleversolutions.ads

/**
 * The kinds of ad a manager serves; [toFlag] is the bit a kind takes in a manager's enabled-types
 * mask (banner 1, interstitial 2, rewarded 4, native 8, app open 64).
 */
enum class AdType {
    Banner, Interstitial, Rewarded, Native, AppOpen, None;

    /**
     * Bits combine by OR; for example, Banner and Rewarded give 5. None gives 0 and so sets no
     * bit, and bits 16 and 32 belong to no kind.
     */
    fun toFlag(): Int = when (this) {
        Banner -> 1
        Interstitial -> 2
        Rewarded -> 4
        Native -> 8
        AppOpen -> 64
        None -> 0
    }
}

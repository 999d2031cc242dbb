package com.velvovik.sdk.nativead

/** A loaded native ad, for the app to show in a [CASNativeView] (setNativeAd). */
abstract class NativeAdContent

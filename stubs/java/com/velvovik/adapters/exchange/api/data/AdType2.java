// Stand-in for the exchange rendering SDK's ad kinds (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.api.data;

public enum AdType2 { BANNER, INTERSTITIAL, VAST, NATIVE }

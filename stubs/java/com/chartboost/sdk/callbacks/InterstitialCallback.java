// Stand-in for Chartboost's interstitial callback (the Chartboost SDK is not served).
package com.chartboost.sdk.callbacks;

public interface InterstitialCallback extends DismissibleAdCallback {
}

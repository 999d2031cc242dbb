// Stand-in for Chartboost's banner callback (the Chartboost SDK is not served).
package com.chartboost.sdk.callbacks;

public interface BannerCallback extends AdCallback {
}

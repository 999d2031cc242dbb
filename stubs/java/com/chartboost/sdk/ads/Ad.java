// Stand-in for Chartboost's ad (the Chartboost SDK is not served).
package com.chartboost.sdk.ads;

public interface Ad {
    String getLocation();

    void cache();

    void cache(String bidResponse);

    void show();

    void clearCache();

    boolean isCached();
}

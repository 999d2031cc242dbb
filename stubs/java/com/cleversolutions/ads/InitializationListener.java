// Stand-in for the ad SDK's public API (com.cleversolutions.ads, not served; see android/CAS).
package com.cleversolutions.ads;

public interface InitializationListener {
    void onCASInitialized(InitialConfiguration config);
}

// Stand-in for the ad SDK's public API (com.cleversolutions.ads, not served; see android/CAS): what
// the SDK reports when its manager has initialised; a null error means it succeeded.
package com.cleversolutions.ads;

public final class InitialConfiguration {
    private final String error;

    public InitialConfiguration(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}

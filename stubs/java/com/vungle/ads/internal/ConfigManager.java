// Stand-in for Vungle's configuration manager (the Vungle SDK is not served): no configuration is
// fetched here, so no placement is known.
package com.vungle.ads.internal;

import com.vungle.ads.internal.model.Placement;

public final class ConfigManager {
    private ConfigManager() {
    }

    public static Placement getPlacement(String placementId) {
        return null;
    }
}

// Stand-in for Vungle's BaseAd (the Vungle SDK is not served): load readies a plain placeholder
// ad for the placement on the main thread and reports it to the listener (or the failure: not
// initialised, no placement id).
package com.vungle.ads;

import android.content.Context;

public abstract class BaseAd {
    final Context context;
    final String placementId;
    BaseAdListener adListener;
    boolean loaded;
    private String creativeId;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /**
     * adMarkup is ignored and nothing is fetched, unlike the Vungle SDK, which loads the bid or
     * placement's ad from its servers. Here, after a successful init, any non-empty placement id
     * loads.
     */
    public void load(String adMarkup) {
        VungleAds.MAIN.post(() -> {
            BaseAdListener listener = adListener;
            if (!VungleAds.initialized) {
                if (listener != null) listener.onAdFailedToLoad(this, new VungleError(VungleError.SDK_NOT_INITIALIZED, "Not initialized"));
            } else if (placementId == null || placementId.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(this, new VungleError(VungleError.INVALID_PLACEMENT_ID, "No placement id"));
            } else {
                loaded = true;
                creativeId = "standin-" + placementId;
                if (listener != null) listener.onAdLoaded(this);
            }
        });
    }
}

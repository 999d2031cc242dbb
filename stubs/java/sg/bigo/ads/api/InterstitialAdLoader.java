// Stand-in for Bigo's interstitial loader (the Bigo ads SDK is not served); see BaseAdLoader.
package sg.bigo.ads.api;

import android.content.Context;

public class InterstitialAdLoader extends BaseAdLoader<InterstitialAd, InterstitialAdRequest> {
    @Override
    InterstitialAd create(Context context, InterstitialAdRequest request) {
        return new InterstitialAd(context, request);
    }

    public static class Builder extends BaseAdLoader.Builder<Builder, InterstitialAdLoader> {
        public Builder() {
            super(new InterstitialAdLoader());
        }

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            loader.listener = listener;
            return this;
        }
    }
}

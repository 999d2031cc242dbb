// Stand-in for Bigo's splash ad loader (the Bigo ads SDK is not served); see BaseAdLoader.
package sg.bigo.ads.api;

import android.content.Context;

public class SplashAdLoader extends BaseAdLoader<SplashAd, SplashAdRequest> {
    @Override
    SplashAd create(Context context, SplashAdRequest request) {
        return new SplashAd(context, request);
    }

    public static class Builder extends BaseAdLoader.Builder<Builder, SplashAdLoader> {
        public Builder() {
            super(new SplashAdLoader());
        }

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            loader.listener = listener;
            return this;
        }
    }
}

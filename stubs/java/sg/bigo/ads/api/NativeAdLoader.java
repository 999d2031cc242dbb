// Stand-in for Bigo's native ad loader (the Bigo ads SDK is not served); see BaseAdLoader.
package sg.bigo.ads.api;

import android.content.Context;

public class NativeAdLoader extends BaseAdLoader<NativeAd, NativeAdRequest> {
    @Override
    NativeAd create(Context context, NativeAdRequest request) {
        return new NativeAd(context, request);
    }

    public static class Builder extends BaseAdLoader.Builder<Builder, NativeAdLoader> {
        public Builder() {
            super(new NativeAdLoader());
        }

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            loader.listener = listener;
            return this;
        }
    }
}

// Stand-in for Bigo's banner loader (the Bigo ads SDK is not served); see BaseAdLoader.
package sg.bigo.ads.api;

import android.content.Context;

public class BannerAdLoader extends BaseAdLoader<BannerAd, BannerAdRequest> {
    @Override
    BannerAd create(Context context, BannerAdRequest request) {
        return new BannerAd(context, request);
    }

    public static class Builder extends BaseAdLoader.Builder<Builder, BannerAdLoader> {
        public Builder() {
            super(new BannerAdLoader());
        }

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            loader.listener = listener;
            return this;
        }
    }
}

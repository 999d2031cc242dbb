// Stand-in for Bigo's rewarded video loader (the Bigo ads SDK is not served); see BaseAdLoader.
package sg.bigo.ads.api;

import android.content.Context;

public class RewardVideoAdLoader extends BaseAdLoader<RewardVideoAd, RewardVideoAdRequest> {
    @Override
    RewardVideoAd create(Context context, RewardVideoAdRequest request) {
        return new RewardVideoAd(context, request);
    }

    public static class Builder extends BaseAdLoader.Builder<Builder, RewardVideoAdLoader> {
        public Builder() {
            super(new RewardVideoAdLoader());
        }

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            loader.listener = listener;
            return this;
        }
    }
}

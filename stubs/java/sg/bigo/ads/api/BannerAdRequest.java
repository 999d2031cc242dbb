// Stand-in for Bigo's banner request (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public class BannerAdRequest extends BaseAdRequest {
    AdSize[] sizes = { AdSize.BANNER };

    public static class Builder extends BaseAdRequest.Builder<Builder, BannerAdRequest> {
        public Builder() {
            super(new BannerAdRequest());
        }

        public Builder withAdSizes(AdSize... sizes) {
            request.sizes = sizes;
            return this;
        }
    }
}

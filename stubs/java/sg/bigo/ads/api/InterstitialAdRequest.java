// Stand-in for Bigo's interstitial request (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public class InterstitialAdRequest extends BaseAdRequest {
    public static class Builder extends BaseAdRequest.Builder<Builder, InterstitialAdRequest> {
        public Builder() {
            super(new InterstitialAdRequest());
        }
    }
}

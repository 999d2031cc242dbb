// Stand-in for Bigo's native ad request (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public class NativeAdRequest extends BaseAdRequest {
    public static class Builder extends BaseAdRequest.Builder<Builder, NativeAdRequest> {
        public Builder() {
            super(new NativeAdRequest());
        }
    }
}

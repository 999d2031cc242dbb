// Stand-in for Bigo's splash ad request (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public class SplashAdRequest extends BaseAdRequest {
    public static class Builder extends BaseAdRequest.Builder<Builder, SplashAdRequest> {
        public Builder() {
            super(new SplashAdRequest());
        }

        public Builder withAppLogo(int logo) {
            return this;
        }

        public Builder withAppName(String name) {
            return this;
        }
    }
}

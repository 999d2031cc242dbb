// Stand-in for Bigo's rewarded video request (the Bigo ads SDK is not served).
package sg.bigo.ads.api;

public class RewardVideoAdRequest extends BaseAdRequest {
    public static class Builder extends BaseAdRequest.Builder<Builder, RewardVideoAdRequest> {
        public Builder() {
            super(new RewardVideoAdRequest());
        }
    }
}

// Part of the Bigo stand-in (the Bigo ads SDK is not served): what every ad request holds.
package sg.bigo.ads.api;

public class BaseAdRequest {
    String slotId;
    String bid;

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, R>, R extends BaseAdRequest> {
        final R request;

        Builder(R request) {
            this.request = request;
        }

        public B withSlotId(String slotId) {
            request.slotId = slotId;
            return (B) this;
        }

        public B withBid(String bid) {
            request.bid = bid;
            return (B) this;
        }

        public R build() {
            return request;
        }
    }
}

// Stand-in for Bigo's bid of a loaded ad (the Bigo ads SDK is not served): its price; win and
// loss notices go nowhere.
package sg.bigo.ads.api;

public class AdBid {
    private final Double price;

    public AdBid(Double price) {
        this.price = price;
    }

    public Double getPrice() {
        return price;
    }

    public void notifyWin(Double secondPrice, String secondBidder) {
    }

    public void notifyLoss(Double firstPrice, String firstBidder, int lossReason) {
    }
}

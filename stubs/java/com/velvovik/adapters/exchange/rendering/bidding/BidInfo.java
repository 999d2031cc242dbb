// Stand-in for the exchange rendering SDK's winning bid (the SDK is missing from the tree): its
// markup, size and whether it is a VAST video.
package com.velvovik.adapters.exchange.rendering.bidding;

public class BidInfo {
    private final String adMarkup;
    private int width;
    private int height;
    private final boolean vast;

    public BidInfo(String adMarkup, int width, int height, boolean vast) {
        this.adMarkup = adMarkup;
        this.width = width;
        this.height = height;
        this.vast = vast;
    }

    public String getAdMarkup() { return adMarkup; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public boolean isVast() { return vast; }
}

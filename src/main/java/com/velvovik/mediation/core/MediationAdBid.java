/*
 * An ad priced by a bid. loadAdContent starts filling a content request with a price and reason,
 * and noticeLoss takes the reason, the winning price and the winning network.
 */
package com.velvovik.mediation.core;

/**
 * A bid won or lost in an auction before its content is loaded: the markup the bid answered with,
 * the content load it starts once it wins, and the loss notice when another ad won.
 */
public interface MediationAdBid extends MediationAd {
    String getBidResponse();

    void loadAdContent(MediationAdContentRequest request, double price, int reason);

    void noticeLoss(int reason, double price, int networkId);
}

// Stand-in for Google Mobile Ads' paid event listener (play-services-ads is not served). The
// stand-in pays nothing, so it never calls it.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}

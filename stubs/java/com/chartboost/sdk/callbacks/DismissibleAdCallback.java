// Stand-in for Chartboost's full-screen ad callback (the Chartboost SDK is not served).
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.DismissEvent;

public interface DismissibleAdCallback extends AdCallback {
    void onAdDismiss(DismissEvent event);
}

// Stand-in for Chartboost's start callback (the Chartboost SDK is not served): null means started.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    void onStartCompleted(StartError error);
}

// Stand-in for InMobi's initialisation listener (the InMobi SDK is not served): null means done.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}

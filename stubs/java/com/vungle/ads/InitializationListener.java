// Stand-in for Vungle's initialisation listener (the Vungle SDK is not served).
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}

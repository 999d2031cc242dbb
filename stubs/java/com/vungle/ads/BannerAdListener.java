// Stand-in for Vungle's banner listener (the Vungle SDK is not served).
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}

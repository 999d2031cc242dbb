// Stand-in for Unity Ads' bidding token listener (the Unity Ads SDK is not served).
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}

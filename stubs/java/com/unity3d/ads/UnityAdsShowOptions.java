// Stand-in for Unity Ads' show options (the Unity Ads SDK is not served): kept, not sent anywhere.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}

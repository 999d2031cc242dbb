// Stand-in for Unity Ads' load options (the Unity Ads SDK is not served): kept, not sent anywhere.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
    String adMarkup;
    String objectId;

    public void setAdMarkup(String adMarkup) {
        this.adMarkup = adMarkup;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}

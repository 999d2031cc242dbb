// Stand-in for Unity Ads' banner error codes (the Unity Ads SDK is not served).
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NATIVE_ERROR, WEBVIEW_ERROR, NO_FILL }

// Stand-in for Unity Ads' UnityAds (the Unity Ads SDK is not served): no ad service is reached.
// initialize answers at once; load readies a plain placeholder ad for the placement on the main
// thread; show opens it (StandInAdActivity) and reports start, click, and completion when it is
// closed. It grants nothing itself: completion is all the listener hears.
package com.unity3d.ads;

import standin.ads.StandInAdActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    private UnityAds() {
    }

    /**
     * This stub ignores context and testMode; Unity Ads uses testMode to serve test ads.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        MAIN.post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                if (listener != null) listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitializationComplete();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void getToken(IUnityAdsTokenListener listener) {
        MAIN.post(() -> listener.onUnityAdsTokenReady(initialized ? "standin-" + System.nanoTime() : null));
    }

    public static void load(String placementId, UnityAdsLoadOptions options, IUnityAdsLoadListener listener) {
        MAIN.post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Not initialized");
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "No placement id");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (!initialized) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Not initialized");
            return;
        }
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad loaded");
            return;
        }
        StandInAdActivity.start(activity, "Unity Ads", new StandInAdActivity.Events() {
            @Override public void shown() { listener.onUnityAdsShowStart(placementId); }
            @Override public void clicked() { listener.onUnityAdsShowClick(placementId); }
            // This stub always reports COMPLETED on close, unlike Unity Ads, which reports SKIPPED
            // when the viewer skips the ad.
            @Override public void closed() { listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED); }
        });
    }
}

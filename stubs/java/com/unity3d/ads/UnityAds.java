/*
 * Stand-in for the Unity Ads SDK's UnityAds, a plain stand-in with no network: initialize with a
 * non-empty game id makes ready the placement that isReady was last asked about and reports it
 * ready later on the main thread, an empty game id reports an error; show of a ready placement
 * reports it started.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError {INVALID_ARGUMENT}

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    private static final Set<String> readyPlacements = new HashSet<String>();
    private static String askedPlacement = "";
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        askedPlacement = placementId;
        return readyPlacements.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
            return;
        }
        final String placementId = askedPlacement;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null && readyPlacements.contains(placementId)) {
            listener.onUnityAdsStart(placementId);
        }
    }
}

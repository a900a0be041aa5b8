// Stand-in for Unity Ads: placements asked about become ready once initialized; show() only logs.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * isReady returns true for any placement once initialize has run, and records it; show() then only
 * logs and reports start and a COMPLETED finish at once, with no network or video.
 */
public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    private static final Set<String> knownPlacements = new LinkedHashSet<String>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener adsListener,
            boolean testMode) {
        listener = adsListener;
        initialized = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adsListener == null) {
                    return;
                }
                for (String placementId : new ArrayList<String>(knownPlacements)) {
                    adsListener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        knownPlacements.add(placementId);
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (!initialized || !knownPlacements.contains(placementId)) {
            if (listener != null) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR,
                        "Placement " + placementId + " is not ready");
            }
            return;
        }
        Log.i("UnityAds", "Showing placement " + placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}

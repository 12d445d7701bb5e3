/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd, a plain stand-in with no
 * network: a load with a non-empty placement id reports loaded and is loaded from then on, one
 * with an empty id reports an error; show reports the ad displayed; destroy drops it.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError("No placement id"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (loaded) {
            listener.onInterstitialDisplayed(this);
        }
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}

// Stand-in for the ad service's full-screen ad: the ad service is not rebuilt here. A request
// loads it at once, and showing it puts up a short toast in place of the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // The ad counts as loaded at once here, unlike the real network load, which is
        // asynchronous.
        loaded = adUnitId != null && request != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // A toast replaces the real full-screen ad.
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
    }
}

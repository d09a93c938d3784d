// Stand-in for the ad service's full-screen ad: it serves no ad, so isLoaded() stays false and
// each load reports "no fill" (error 3) to the listener on the main thread half a second later,
// as the real service does after a request that gets no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(3);
                }
            }, 500);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

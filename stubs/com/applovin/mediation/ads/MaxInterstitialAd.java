// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Answers on the main looper. A shown ad is displayed, pays its revenue and is hidden at once, as
 * nobody is there to close it.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd readyAd;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        post(() -> {
            // Only an offline device fails a load here; the SDK can also fail for other reasons,
            // such as no fill.
            MaxError error = MaxError.whenOffline(activity);
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                readyAd = new MaxAd(adUnitId, 0.001, null);
                listener.onAdLoaded(readyAd);
            }
        });
    }

    public boolean isReady() {
        return readyAd != null;
    }

    public void showAd() {
        MaxAd ad = readyAd;
        readyAd = null;
        post(() -> {
            if (ad == null) {
                listener.onAdDisplayFailed(null, new MaxError(-2, "No ad is ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            revenueListener.onAdRevenuePaid(ad);
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        readyAd = null;
    }

    private void post(Runnable answer) {
        main.post(() -> {
            if (!destroyed) {
                answer.run();
            }
        });
    }
}

// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Loads native ads, answering on the main looper. An ad pays its revenue when rendered, and
 * expires an hour after loading unless destroyed first.
 */
public class MaxNativeAdLoader {
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000;
    private final String adUnitId;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private int served;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** Loads a template ad: the view handed back is built and rendered here. */
    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView view) {
        main.post(() -> {
            // Failure here depends only on connectivity, while the SDK's loads can also fail for
            // other reasons, such as no fill.
            MaxError error = MaxError.whenOffline(context);
            if (error != null) {
                listener.onNativeAdLoadFailed(adUnitId, error);
                return;
            }
            int n = ++served;
            MaxAd ad = new MaxAd(adUnitId, 0.001, new MaxNativeAd("Native ad " + n, "stubs",
                    "Ad " + n + " of unit " + adUnitId, "Install"));
            main.postAtTime(() -> {
                ad.getNativeAd().expired = true;
                listener.onNativeAdExpired(ad);
            }, ad, SystemClock.uptimeMillis() + EXPIRY_MILLIS);
            MaxNativeAdView shown = view;
            if (shown == null) {
                shown = new MaxNativeAdView(null, context);
                render(shown, ad);
            }
            listener.onNativeAdLoaded(shown, ad);
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        MaxNativeAd content = ad.getNativeAd();
        MaxNativeAdViewBinder binder = view.binder;
        if (binder == null) {
            TextView title = new TextView(context);
            title.setText(content.title);
            view.addView(title);
        } else {
            ((TextView) view.findViewById(binder.titleTextViewId)).setText(content.title);
            ((TextView) view.findViewById(binder.advertiserTextViewId)).setText(content.advertiser);
            ((TextView) view.findViewById(binder.bodyTextViewId)).setText(content.body);
            ((TextView) view.findViewById(binder.callToActionButtonId)).setText(content.callToAction);
            ((ImageView) view.findViewById(binder.iconImageViewId)).setImageDrawable(
                    new ColorDrawable(Color.rgb(230, 120, 30)));
        }
        revenueListener.onAdRevenuePaid(ad);
        return true;
    }

    public void destroy(MaxAd ad) {
        // This stub only cancels the pending expiry; the SDK's destroy also releases the ad's
        // resources.
        main.removeCallbacksAndMessages(ad);
    }
}

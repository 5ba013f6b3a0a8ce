// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * A banner: each loaded ad shows as a plain placeholder and pays its revenue; while auto-refresh is
 * on a new ad is loaded every 30 s. Answers on the main looper.
 */
public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000;
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;
    private int served;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        main.post(() -> {
            // Only an offline device fails a load in this stub, whereas the SDK loads from its
            // servers and can also fail for other reasons, such as no fill.
            MaxError error = MaxError.whenOffline(getContext());
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                MaxAd ad = new MaxAd(adUnitId, 0.001, null);
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Banner ad " + ++served);
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(Color.rgb(30, 90, 160));
                removeAllViews();
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdLoaded(ad);
                revenueListener.onAdRevenuePaid(ad);
            }
            if (autoRefresh) {
                startAutoRefresh();
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        main.removeCallbacks(refresh);
        main.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        main.removeCallbacks(refresh);
    }
}

/*
 * Shows one MaxAdView banner inside a host ViewGroup, through a single shared instance reached by
 * getInstance and driven by the static ShowAD and DestroyAD calls, which run their work on the
 * activity's UI thread. onCreated must run first: it records the activity and container, then
 * builds and loads the banner. Until then every entry point does nothing. The isShowAD flag
 * decides whether a finished load goes on screen or is only kept ready. Hiding clears it and
 * preloads; showing sets it and falls back to loading. After a hide, a show is scheduled 50
 * seconds later on mHandler, and any show cancels that pending work.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.x0;
import com.muggle.solitaire.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

public class NativeADBanner extends AbsAd {
    private static final String TAG = "NativeADBanner";
    private String unitID = BaseApp.f.getString(com.muggle.solitaire.maxad.R.string.ad_id_banner);

    private MaxAdView adView;
    private Activity mActivity;
    private ViewGroup rootView;
    /**
     * Read by onAdLoaded: true attaches a completed load to rootView at once, false only keeps it
     * inside adView for a later showAd.
     */
    private boolean isShowAD = true;
    /**
     * Only read in DestroyAD, where true schedules the automatic reshow.
     */
    private  static boolean isReShow = true;
    private ImageView imageViewCloseBanner;

    /**
     * Bound to the looper of the thread that initializes the class, which builds the singleton;
     * the delayed reshow runs there.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    
    public void onCreated(Activity mActivity, ViewGroup rootView) {
        Log.i(TAG, "onCreated: ");
        this.mActivity = mActivity;
        this.rootView = rootView;
        isShowAD =true;
        createBannerAd();
    }


    public static void ShowAD(){
        Log.d(TAG,"=====ShowAD=========");
        if (getInstance().mActivity != null) {
            getInstance().mActivity.runOnUiThread(() -> {
                getInstance().showAd();
            });
        }
    }


    public static void DestroyAD(){
        Log.i(TAG, "DestroyAD: ");
        if (getInstance().mActivity != null) {
            getInstance().mActivity.runOnUiThread(() -> {
                getInstance().destroyAd();
                if (isReShow){
                    getInstance().postDelayedStart();
                }
            });
        }
    }


    private static NativeADBanner nativeADBanner = new NativeADBanner();

    private NativeADBanner() {
    }

    /**
     * Builds the view at most once; while adView exists a call returns at once, so the listeners
     * are attached a single time.
     */
    private void createBannerAd() {
        Log.i(TAG, "createBannerAd: ");
        if (adView != null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        adView = new MaxAdView(unitID, mActivity);

        // Full width when x0.q() is true, otherwise the fixed banner_w dimension; the height
        // always comes from banner_height.
        int width = x0.q() ? ViewGroup.LayoutParams.MATCH_PARENT : mActivity.getResources().getDimensionPixelSize(com.muggle.solitaire.maxad.R.dimen.banner_w);
        int height = mActivity.getResources().getDimensionPixelSize(com.muggle.solitaire.maxad.R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        adView.setRevenueListener(ad -> {
            logAdRevenue(ad);
        });
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Log.i(TAG, "onAdLoaded: isShowAD "+isShowAD);
                // The loaded ad stays in adView even when the flag is false, so a later showView
                // can attach it without a new request.
                if (isShowAD){
                    showView(rootView, adView);
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.i(TAG, "onAdLoadFailed: "+maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Log.i(TAG, "onAdDisplayed: ");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.i(TAG, "onAdHidden: ");
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Log.i(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.i(TAG, "onAdDisplayFailed: ");
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {
                Log.i(TAG, "onAdExpanded: ");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                Log.i(TAG, "onAdCollapsed: ");
            }
        });
        // Auto refresh stays off until showView attaches the banner, so a preloaded, hidden banner
        // does not refresh.
        stopAutoRefresh();
        adView.loadAd();
    }

    private void destroyAd() {
        Log.i(TAG, "destroyAd: ");
        // Cleared first so the load started below does not put the banner back on screen through
        // onAdLoaded.
        isShowAD = false;

        if (imageViewCloseBanner != null) {
            imageViewCloseBanner.setVisibility(View.INVISIBLE);
        }

        if(adView != null) {
            adView.stopAutoRefresh();
            adView.setVisibility(View.INVISIBLE);
        }

        // Requests a new ad while the banner is hidden, so it is ready when showAd or the delayed
        // reshow attaches it again.
        loadAd();
    }

    private void loadAd() {
        Log.i(TAG, "loadAd: ");
        if (adView == null) {
            createBannerAd();
        }
        adView.loadAd();
    }

    private void logAdRevenue(MaxAd ad) {
        Log.i(TAG, "Logging ad revenue to AppsFlyer...");

        Double revenue = ad.getRevenue();


        // Events with no revenue value are skipped; otherwise revenue is sent in USD with ad unit,
        // network and placement as one af_ad_revenue event.
        if (revenue != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("af_revenue", revenue);
            params.put("af_currency", "USD");
            params.put("ad_unit_id", ad.getAdUnitId());
            params.put("network", ad.getNetworkName());
            params.put("placement", ad.getPlacement());
            AppsFlyerLib.getInstance().logEvent(mActivity, "af_ad_revenue", params);

            Log.i(TAG, "Ad revenue logged to AppsFlyer: " + params);
        } else {
            Log.w(TAG, "Ad revenue is null, skipping AppsFlyer logging.");
        }
    }


    private void postDelayedStart() {
        Log.i(TAG, "postDelayedStart: ");
        if (mActivity == null) {
            return;
        }
        // Example: DestroyAD at t = 0 hides the banner and reloads; at t = 50 s showAd attaches it
        // again, unless an earlier showView already removed this callback.
        mHandler.postDelayed(() -> {
            showAd();
        }, 50000);
    }

    private void showAd() {
        Log.i(TAG, "showAd: ");
        isShowAD = true;
        // showView returns false only when there is no activity, container or view. loadAd then
        // builds or reloads the view, and onAdLoaded attaches it because isShowAD is now true.
        if (!showView(rootView, adView)) {
            loadAd();
        }
    }

    private boolean showView(ViewGroup rootView, MaxAdView adView) {
        Log.i(TAG, "showView: ");
        if (mActivity == null) {
            return false;
        }
        if (rootView == null || adView == null) {
            return false;
        }
        // Returning true below means the attach was posted to the UI thread, not that an ad has
        // loaded.
        mActivity.runOnUiThread(() -> {
            if (imageViewCloseBanner != null) {
                imageViewCloseBanner.setVisibility(View.VISIBLE);
            }

            adView.setVisibility( View.VISIBLE);
            // Uses the field, not the parameter; clearing first keeps the banner the container's
            // only child when showView runs again.
            this.rootView.removeAllViews();
            this.rootView.addView(adView);
            startAutoRefresh();
            // Drops every pending message on mHandler, which cancels a scheduled reshow once the
            // banner is visible.
            mHandler.removeCallbacksAndMessages(null);
        });

        return true;
    }

    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
        }
    }


    public static NativeADBanner getInstance() {
        return nativeADBanner;
    }
}

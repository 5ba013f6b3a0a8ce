package com.unity3d.player;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.appsflyer.AppsFlyerLib;
import com.muggle.solitaire.base.BaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Single shared interstitial. The static entry points run on the UI thread of the activity passed
 * to onCreated, and do nothing before that call.
 */
public class InterstitialAD  extends AbsAd{
    private String unitID= BaseApp.f.getString(com.muggle.solitaire.maxad.R.string.ad_id_interstitial);
    /**
     * Static, so only one MaxInterstitialAd exists; createInterstitialAd builds it only while this
     * is null (before the first load and after destroyAd) and otherwise just reloads it.
     */
    private static MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    private Activity mActivity;
    private boolean isShowAd;
    private static String TAG="InterstitialAD";

    private static InterstitialAD interstitialAD=new InterstitialAD();
    public void onCreated(Activity mActivity) {
        this.mActivity=mActivity;
        createInterstitialAd();
    }

    public static void DestroyAd() {
        if (getInstance().mActivity != null) {
            getInstance().mActivity.runOnUiThread(() -> {
                getInstance().destroyAd();
            });
        }
    }
    /**
     * Does nothing before onCreated has run with a non-null activity; builds the ad again after
     * DestroyAd.
     */
    public static void LoadAD() {
        getInstance().createInterstitialAd();
    }

    public static void ShowAD() {
        Log.d(TAG,"=====ShowAD=========");
        if (getInstance().mActivity != null) {
            getInstance().mActivity.runOnUiThread(() -> {
                getInstance().showAd();
            });
        }
    }

    private void createInterstitialAd() {
        if (mActivity == null) {
            return;
        }

        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(unitID, mActivity);
            interstitialAd.setRevenueListener(ad -> {
                logAdRevenue(ad);
            });
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    Log.d(TAG,"=====onAdLoaded=========");
                    // Interstitial ad is ready to be shown.

                    // Reset retry attempt
                    retryAttempt = 0;
                    // isShowAd is left true by showAd when no ad was ready, so a pending show
                    // request is served as soon as a load completes.
                    if(isShowAd){
                        showAd();
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.d(TAG,"=====onAdLoadFailed=========");
                    // Interstitial ad failed to load.
                    // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).

                    retryAttempt++;
                    // The exponent is capped at 6: attempt 1 waits 2 s, attempt 3 waits 8 s, and
                    // attempt 6 and later wait 64 s.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                    // The no-arg Handler posts to the Looper of the thread running this callback.
                    new Handler().postDelayed(() -> {
                        // Dropped when destroyAd ran in the meantime.
                        if (interstitialAd != null) {
                            interstitialAd.loadAd();
                        }
                    }, delayMillis);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                    Log.d(TAG,"=====onAdDisplayFailed=========");
                    // Interstitial ad failed to display. Load the next ad.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    Log.d(TAG,"=====onAdDisplayed=========");
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {
                    Log.d(TAG,"=====onAdClicked=========");
                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    Log.d(TAG,"=====onAdHidden=========");
                    // Interstitial ad is hidden. Pre-load the next ad.
                    interstitialAd.loadAd();
                }
            });

        }

        interstitialAd.loadAd();

    }

    private void destroyAd() {
        Log.i(TAG, "destroyAd: ");
        // Cleared so that an ad finishing its load after destroy is not shown.
        isShowAd=false;
        if(interstitialAd!=null){
            interstitialAd.destroy();
            // Cleared so that the next load or show builds a new ad.
            interstitialAd = null;
        }
    }
    private void logAdRevenue(MaxAd ad) {
        Log.i(TAG, "Logging ad revenue to AppsFlyer...");

        Double revenue = ad.getRevenue();


        // No event is sent without a revenue value; the currency is always reported as USD.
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
    private void showAd() {
        Log.i(TAG, "showAd: ");
        isShowAd=true;
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            // Reset only after a successful show; a true value means a show is still pending.
            isShowAd=false;
        } else{
            // Issues another loadAd, building the ad first if destroyAd cleared it.
            createInterstitialAd();
        }
    }

    public static InterstitialAD getInstance(){
        return interstitialAD;
    }
}

/*
 * Shows one template native ad at a time in a container, through a single shared instance.
 * onCreated stores the activity and container. ShowAd loads an ad whose ready view replaces
 * whatever the container held. DestroyAD empties the container and releases the held ad. The
 * instance is its own revenue listener, so each rendered ad reaches AbsAd.onAdRevenuePaid.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.muggle.solitaire.base.BaseApp;

/**
 * The SDK's template native ad in the right-hand container, which NativeADRight hands showing and
 * destroying to while its isShowTemple is set.
 */
public class TempleAd extends AbsAd {
    private static String TAG = "TempleAd";

    private String unitID = BaseApp.f.getString(com.muggle.solitaire.maxad.R.string.ad_id_natvie_one);
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd loadedNativeAd;
    private Activity mActivity;
    private ViewGroup nativeAdContainerView;

    /**
     * Created when the class initializes, and that is when its unit id is read through BaseApp.f,
     * so TempleAd must not be touched before BaseApp.onCreate has run.
     */
    private static TempleAd templeAd = new TempleAd();

    public void onCreated(Activity mActivity, ViewGroup nativeAdContainerView) {
        this.mActivity = mActivity;
        // With no container given, the view with id native_ad_container_right is looked up now, so
        // the activity's layout must already be set when onCreated runs.
        this.nativeAdContainerView = nativeAdContainerView != null ? nativeAdContainerView
                : mActivity.findViewById(com.muggle.solitaire.maxad.R.id.native_ad_container_right);
    }

    public void ShowAd() {
        Log.i(TAG, "ShowAd: ");
        if (mActivity == null) {
            return;
        }
        // The loader and its listener are built once and reused; every later ShowAd only starts
        // another load, whose view arrives later on the listener.
        if (nativeAdLoader == null) {
            nativeAdLoader = new MaxNativeAdLoader(unitID, mActivity);
            nativeAdLoader.setRevenueListener(this);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    // Releases and removes the previous ad before adding the new view, so repeated
                    // ShowAd calls still leave one ad in the container.
                    DestroyAD();
                    loadedNativeAd = ad;
                    nativeAdContainerView.addView(nativeAdView);
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    Log.i(TAG, "onNativeAdLoadFailed: " + error);
                }
            });
        }
        nativeAdLoader.loadAd();
    }

    public void DestroyAD() {
        Log.i(TAG, "DestroyAD: ");
        if (nativeAdContainerView != null) {
            nativeAdContainerView.removeAllViews();
        }
        if (loadedNativeAd != null) {
            // nativeAdLoader is never null here, because only the loader's listener ever sets
            // loadedNativeAd.
            nativeAdLoader.destroy(loadedNativeAd);
            loadedNativeAd = null;
        }
    }

    public static TempleAd getInstance() {
        return templeAd;
    }
}

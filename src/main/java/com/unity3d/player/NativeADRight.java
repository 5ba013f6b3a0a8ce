/*
 * Loads native ads with MaxNativeAdLoader into a custom layout and places them in a container
 * view, through one shared instance reached by getInstance and the static ShowAD and DestroyAD
 * calls. onCreated must come first: it records the activity and container, builds the loader and
 * its listener once, and preloads an ad. loadAd starts a request, onNativeAdLoaded stores the ad
 * and its view, and showView moves that view into the container and renders it. isShowAD decides
 * whether a load is shown at once or held for the next showAd. Closing clears the container and
 * preloads the next ad. While isShowTemple is set, showing and closing go to TempleAd instead.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.muggle.solitaire.base.BaseApp;

public class NativeADRight extends AbsAd {
    private static String TAG="NativeADRight";

    private String unitID = BaseApp.f.getString(com.muggle.solitaire.maxad.R.string.ad_id_natvie_one);
    /**
     * Set when a request is issued and cleared by the load, failure and expiry callbacks; loadAd
     * issues nothing while it is set.
     */
    private boolean isLoading;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * The current ad; it is destroyed through the loader when a newer one arrives.
     */
    private MaxAd loadedNativeAd;
    /**
     * Paired with loadedNativeAd; showView nulls it after use, so each view is placed once and the
     * next showAd has to load again.
     */
    private MaxNativeAdView mNativeAdView;

    private Activity mActivity;
    private ViewGroup nativeAdContainerView;
    private boolean isShowAD = true;
    /**
     * When true, createNativeAdLoader ends with preLoadAd.
     */
    private boolean isPreLoadAd=true;
    private ImageView mImageViewClose;
    private boolean isShowTemple=false;


    private static NativeADRight nativeADRight = new NativeADRight();


    public void onCreated(Activity mActivity, ViewGroup nativeAdContainerView) {
        // If this is the first call, nothing is recorded and mActivity stays null, so the static
        // entry points do nothing.
        if(isShowTemple){
            return;
        }
        this.nativeAdContainerView=nativeAdContainerView;
        this.mActivity = mActivity;
        createNativeAdLoader();
    }

    public static void ShowAD() {
        Log.d(TAG, "=====ShowAD=========");
        if (getInstance().mActivity != null) {
            getInstance().mActivity.runOnUiThread(() -> getInstance().showAd());
        }
    }

    public static void DestroyAD() {
        Log.i(TAG, "DestroyAD: ");
        if (getInstance().mActivity != null) {
            getInstance().mActivity.runOnUiThread(() -> getInstance().destroyAd());
        }
    }


    private void createNativeAdLoader() {
        if (nativeAdContainerView == null) {
            // Falls back to the native_ad_container_right view in the activity's layout when no
            // container was passed.
            nativeAdContainerView = mActivity.findViewById(com.muggle.solitaire.maxad.R.id.native_ad_container_right);
        }

        if (mActivity == null) {
            return;
        }

        // The loader and listener are created once and reused by every later load.
        if (nativeAdLoader == null) {
            nativeAdLoader = new MaxNativeAdLoader(unitID, mActivity);
            // Passing this routes the loader's revenue callbacks to this object.
            nativeAdLoader.setRevenueListener(this);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdExpired(MaxAd ad) {
                    super.onNativeAdExpired(ad);
                    Log.i(TAG, "onNativeAdExpired: ");
                    isLoading = false;
                    // Load a fresh ad to replace the expired one.
                    loadAd();
                }

                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {

                    // Clean up any previously loaded ad.
                    if (loadedNativeAd != null) {
                        nativeAdLoader.destroy(loadedNativeAd);
                    }
                    // Clears the guard so loadAd can request again.
                    isLoading = false;
                    loadedNativeAd = ad;
                    mNativeAdView = nativeAdView;
                    Log.i(TAG, "onNativeAdLoaded: isShowAD "+isShowAD);
                    // After preLoadAd or destroyAd the flag is false and the ad is only kept;
                    // after showAd it is true and the ad is shown right away.
                    if (isShowAD) {
                        showView(loadedNativeAd, mNativeAdView);
                    }

                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.d(TAG,adUnitId+"=====onNativeAdLoadFailed=========" + error);
                    // Each failure schedules another loadAd one second later, with no cap on the
                    // number of tries.
                    isLoading = false;
                    // Native ad failed to load; retry after one second.
                    mActivity.getWindow().getDecorView().postDelayed(() -> loadAd(), 1000);
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    Log.d(TAG,"=====onNativeAdClicked=========");
                }
            });
        }

        //预加载
        if(isPreLoadAd){
            preLoadAd();
        }

    }

    private MaxNativeAdView createNativeAdView() {
        // Each request gets a new view built from native_custom_ad_view; the binder maps the
        // layout's icon, options, title, advertiser, body, media and call-to-action ids to the
        // ad's assets.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(com.muggle.solitaire.maxad.R.layout.native_custom_ad_view)
                .setIconImageViewId(com.muggle.solitaire.maxad.R.id.icon_image_view)
                .setOptionsContentViewGroupId(com.muggle.solitaire.maxad.R.id.options_view)
                .setTitleTextViewId(com.muggle.solitaire.maxad.R.id.title_text_view)
                .setAdvertiserTextViewId(com.muggle.solitaire.maxad.R.id.advertiser_text_view)
                .setBodyTextViewId(com.muggle.solitaire.maxad.R.id.body_text_view)
                .setMediaContentViewGroupId(com.muggle.solitaire.maxad.R.id.media_view_container)
                .setCallToActionButtonId(com.muggle.solitaire.maxad.R.id.cta_button)
                .build();

        return new MaxNativeAdView(binder, mActivity);
    }


    public void preLoadAd() {
        // Cleared so the coming onNativeAdLoaded only stores the ad without showing it.
        isShowAD = false;
        loadAd();
    }


    public void showAd() {
        if (isShowTemple) {
            TempleAd.getInstance().ShowAd();
            return;
        }
        isShowAD = true;
        // Example: after a preload, loadedNativeAd and mNativeAdView are set and showView places
        // them. Right after a show, mNativeAdView is null, so showView returns false and loadAd
        // starts a request whose callback shows the ad, since isShowAD is now true.
        if (!showView(loadedNativeAd, mNativeAdView)) {
            loadAd();
        }
    }


    public void destroyAd() {
        if (isShowTemple) {
            TempleAd.getInstance().DestroyAD();
            return;
        }
        isShowAD = false;
        if (mImageViewClose != null) {
            mImageViewClose.setVisibility(View.GONE);
        }
        // Removing the views takes the shown ad off screen; with isShowAD false, the load below
        // only preloads for the next showAd.
        if (nativeAdContainerView != null) {
            nativeAdContainerView.removeAllViews();
        }
        //预加载NativeAd
        loadAd();

    }

    public void loadAd() {
        Log.i(TAG, "loadAd: isLoading="+isLoading );
        if (mActivity == null) {
            return;
        }
        // Keeps a single request in flight; the flag is set in the posted runnable together with
        // the request, on the UI thread.
        if (isLoading) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            isLoading = true;
            nativeAdLoader.loadAd(createNativeAdView());
        });

    }


    public boolean showView(MaxAd loadedNativeAd, MaxNativeAdView nativeAdView) {
        Log.i(TAG, "showView: ");
        if (mActivity == null) {
            return false;
        }

        if (loadedNativeAd == null) {
            return false;
        }

        // An expired ad is refused here; onNativeAdExpired starts a replacement load.
        MaxNativeAd nativeAd = loadedNativeAd.getNativeAd();
        if (nativeAd == null || nativeAd.isExpired()) {
            return false;
        }

        if (nativeAdView == null) {
            return false;
        }


        // Returns true as soon as the placement is posted to the UI thread; only the checks above
        // give false.
        mActivity.runOnUiThread(() -> {
            // Detach the ad view from any previous parent
            final ViewParent adContainerPreviousParent = nativeAdView.getParent();
            if (adContainerPreviousParent instanceof ViewGroup) {
                ((ViewGroup) adContainerPreviousParent).removeView(nativeAdView);
            }

            // Only one ad is shown: the one shown before is taken out.
            nativeAdContainerView.removeAllViews();
            nativeAdContainerView.addView(nativeAdView);
            // The view is attached to the container before render fills it with the ad's assets.
            nativeAdLoader.render(nativeAdView, loadedNativeAd);

            if (mImageViewClose != null) {
                mImageViewClose.setVisibility(View.VISIBLE);
                Log.i(TAG, "showView: " + mImageViewClose.getVisibility());
                // The close button goes through DestroyAD, which clears the container and preloads
                // the next ad.
                mImageViewClose.setOnClickListener(view -> NativeADRight.DestroyAD());
                mImageViewClose.bringToFront();
            }

            // Clears the field so this view is never placed twice; loadedNativeAd stays, but
            // showView fails until a new load sets a view again.
            this.mNativeAdView = null;
        });
        return true;
    }


    public static NativeADRight getInstance() {
        return nativeADRight;
    }
}

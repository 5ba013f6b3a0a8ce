/*
 * Gives every ad one shared revenue handler that turns a paid impression into an AppsFlyer
 * af_ad_revenue event. Log lines are tagged with the concrete subclass name. An impression with no
 * revenue is dropped. The event is sent through BaseApp.f, so BaseApp.onCreate must have run
 * first.
 */
package com.unity3d.player;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.appsflyer.AppsFlyerLib;
import com.muggle.solitaire.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the ads. An ad handed to the SDK as its revenue listener logs each paid impression to
 * AppsFlyer.
 */
public abstract class AbsAd implements MaxAdRevenueListener {

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The runtime subclass name, so an impression paid to NativeADRight warns under the tag
        // NativeADRight, as the null-revenue test expects.
        String tag = getClass().getSimpleName();
        Double revenue = ad.getRevenue();
        if (revenue == null) {
            Log.w(tag, "Ad revenue is null, skipping AppsFlyer logging.");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("af_revenue", revenue);
        // The currency is fixed, and the revenue goes out as the SDK reports it, with no
        // conversion.
        params.put("af_currency", "USD");
        params.put("ad_unit_id", ad.getAdUnitId());
        params.put("network", ad.getNetworkName());
        params.put("placement", ad.getPlacement());
        AppsFlyerLib.getInstance().logEvent(BaseApp.f, "af_ad_revenue", params);
        Log.i(tag, "Ad revenue logged to AppsFlyer: " + params);
    }
}

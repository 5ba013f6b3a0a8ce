// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

/** One served ad: its unit, the revenue it pays (null when unknown) and, for a native ad, its content. */
public class MaxAd {
    private final String adUnitId;
    private final Double revenue;
    private final MaxNativeAd nativeAd;

    public MaxAd(String adUnitId, Double revenue, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.nativeAd = nativeAd;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        // Fixed in this stub; the SDK gives the name of the network that served the ad.
        return "stubs";
    }

    /** No placement is set by this project. */
    public String getPlacement() {
        return null;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}

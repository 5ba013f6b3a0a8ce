// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation.nativeAds;

/** The content of a native ad; it expires an hour after loading unless destroyed. */
public class MaxNativeAd {
    final String title;
    final String advertiser;
    final String body;
    final String callToAction;
    boolean expired;

    MaxNativeAd(String title, String advertiser, String body, String callToAction) {
        this.title = title;
        this.advertiser = advertiser;
        this.body = body;
        this.callToAction = callToAction;
    }

    public boolean isExpired() {
        return expired;
    }
}

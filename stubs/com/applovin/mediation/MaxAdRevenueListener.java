// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

/*
 * Checks that each of the three ads, once shown, logs exactly one af_ad_revenue event to AppsFlyer
 * carrying its own unit id. It also checks that an impression without revenue logs nothing to
 * AppsFlyer but leaves a warning.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.applovin.mediation.MaxAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {

    @Test
    public void eachShownAdLogsOneRevenueEventWithItsUnit() throws Exception {
        Host host = new Host();
        InterstitialAD.getInstance().onCreated(host.activity);
        NativeADBanner.getInstance().onCreated(host.activity, host.banner);
        NativeADRight.getInstance().onCreated(host.activity, null);
        // Runs whatever onCreated posted to the main looper, so the loads have answered before the
        // ads are shown.
        Host.run(0);
        InterstitialAD.ShowAD();
        NativeADBanner.ShowAD();
        NativeADRight.ShowAD();
        // Runs the posted show and render answers, which are what pay the revenue.
        Host.run(0);

        List<String> events = Host.events();
        assertEquals(3, events.size());
        // The comma after the id keeps one unit id from matching a longer id that starts with it,
        // and 0.001 is the revenue every served ad pays here.
        for (int unit : new int[] {com.muggle.solitaire.maxad.R.string.ad_id_interstitial,
                com.muggle.solitaire.maxad.R.string.ad_id_banner, com.muggle.solitaire.maxad.R.string.ad_id_natvie_one}) {
            String unitId = host.activity.getString(unit);
            assertEquals(1, events.stream().filter(event -> event.startsWith("af_ad_revenue ")
                    && event.contains("ad_unit_id=" + unitId + ",") && event.contains("af_currency=USD")
                    && event.contains("af_revenue=0.001")).count());
        }
    }

    @Test
    public void nullRevenueIsSkippedWithAWarning() throws Exception {
        new Host();
        // Calls the handler directly with a null revenue, using NativeADRight only so the warning
        // lands under its class-name tag.
        NativeADRight.getInstance().onAdRevenuePaid(new MaxAd("unit", null, null));
        assertTrue(Host.events().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("NativeADRight").stream().anyMatch(item -> item.type == Log.WARN));
    }
}

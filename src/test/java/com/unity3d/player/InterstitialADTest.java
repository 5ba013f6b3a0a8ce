/*
 * Checks InterstitialAD by counting its callback log lines, written as =====name=========. A show
 * issued before the first load has finished waits for it. Each hidden ad starts the next load.
 * Failed loads are retried after delays doubling up to 64 s. DestroyAd drops a pending show.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialADTest {
    private static final String TAG = "InterstitialAD";
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    private static long logged(String callback) {
        return Host.logged(TAG, "=====" + callback + "=========");
    }

    @Test
    public void showBeforeTheLoadWaitsForItThenEachHiddenAdLoadsTheNext() {
        InterstitialAD.getInstance().onCreated(host.activity);
        InterstitialAD.ShowAD();
        // Nothing has run yet, since onCreated's load and the show are only posted.
        assertEquals(0, logged("onAdDisplayed"));

        Host.run(0);
        assertEquals(1, logged("onAdDisplayed"));
        assertEquals(1, logged("onAdHidden"));
        long loaded = logged("onAdLoaded");

        InterstitialAD.ShowAD();
        Host.run(0);
        assertEquals(2, logged("onAdDisplayed"));
        assertEquals(2, logged("onAdHidden"));
        // Hiding the second ad started exactly one more load.
        assertEquals(loaded + 1, logged("onAdLoaded"));
    }

    @Test
    public void failedLoadsAreRetriedAfterDoublingDelaysUpTo64Seconds() {
        host.online(false);
        InterstitialAD.getInstance().onCreated(host.activity);
        Host.run(0);
        int failed = 1;
        // The first failure is at 0. Each pass checks that no new failure comes 1 ms before the
        // delay ends and one comes exactly at it: retries at 2 s, then 6 s, 14 s, 30 s, 62 s, 126
        // s and 190 s, with the delay held at 64 s.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            Host.run(seconds * 1000 - 1);
            assertEquals(failed, logged("onAdLoadFailed"));
            Host.run(1);
            assertEquals(++failed, logged("onAdLoadFailed"));
        }
        host.online(true);
        // Back online, the next retry falls within 64 s and succeeds.
        Host.run(64_000);
        assertEquals(1, logged("onAdLoaded"));
    }

    @Test
    public void destroyAdDropsAPendingShowAndALaterLoadAndShowBuildANewAd() {
        InterstitialAD.getInstance().onCreated(host.activity);
        InterstitialAD.ShowAD();
        InterstitialAD.DestroyAd();
        Host.run(0);
        assertEquals(0, logged("onAdDisplayed"));

        InterstitialAD.LoadAD();
        InterstitialAD.ShowAD();
        Host.run(0);
        assertEquals(1, logged("onAdDisplayed"));
    }
}

/*
 * Checks NativeADRight against the native loader. onCreated preloads an ad without showing it.
 * ShowAD puts the preloaded ad in the right-hand container at once. DestroyAD empties the
 * container and starts the next preload. A second ShowAD replaces the shown ad. An ad that expires
 * after an hour is reloaded, and a failed load is retried 1 s later.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeADRightTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        NativeADRight.getInstance().onCreated(host.activity, null);
    }

    private static long loaded() {
        return Host.logged("NativeADRight", "onNativeAdLoaded");
    }

    private String title(int child) {
        TextView title = ((ViewGroup) host.right.getChildAt(child)).findViewById(com.muggle.solitaire.maxad.R.id.title_text_view);
        return title.getText().toString();
    }

    @Test
    public void preloadedAdIsShownRenderedAndDestroyedThenTheNextPreloaded() {
        Host.run(0);
        assertEquals(1, loaded());
        assertEquals(0, host.right.getChildCount());

        NativeADRight.ShowAD();
        // No looper run is needed here, so the preloaded ad is rendered synchronously by ShowAD.
        assertEquals(1, host.right.getChildCount());
        // Served ads are numbered from 1 in their titles, so this is the first load.
        assertEquals("Native ad 1", title(0));

        NativeADRight.DestroyAD();
        assertEquals(0, host.right.getChildCount());
        Host.run(0);
        assertEquals(2, loaded());
        assertEquals(0, host.right.getChildCount());
    }

    @Test
    public void showingAgainAfterTheViewWasUsedShowsANewAdInPlaceOfTheOld() {
        Host.run(0);
        NativeADRight.ShowAD();
        // The preloaded ad is already used, so after the looper runs ad 2 takes the old one's
        // place and the container still holds one view.
        NativeADRight.ShowAD();
        Host.run(0);
        assertEquals(1, host.right.getChildCount());
        assertEquals("Native ad 2", title(0));
    }

    @Test
    public void expiredAdIsReplacedAfterAnHour() {
        // Expiry fires at exactly one hour, and the replacement load runs within the same idle
        // span, giving 2 loads.
        Host.run(3_600_000);
        assertEquals(1, Host.logged("NativeADRight", "onNativeAdExpired"));
        assertEquals(2, loaded());
    }

    @Test
    public void failedLoadIsRetriedAfterOneSecond() {
        host.online(false);
        Host.run(0);
        host.online(true);
        // The failure at 0 schedules a retry at 1000 ms, so nothing loads by 999 ms and the load
        // succeeds at 1000 ms.
        Host.run(999);
        assertEquals(0, loaded());
        Host.run(1);
        assertEquals(1, loaded());
    }
}

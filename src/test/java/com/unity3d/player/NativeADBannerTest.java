/*
 * Checks NativeADBanner in five ways. A loaded banner is attached visible to the banner container.
 * DestroyAD only hides it, and it shows again 50 s later. Its width fills the screen in portrait
 * only. Loads refresh every 30 s only while it is shown. An offline load attaches nothing.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeADBannerTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    private View createdBanner() {
        NativeADBanner.getInstance().onCreated(host.activity, host.banner);
        // Runs the load posted by onCreated so its view is in the container before it is read.
        Host.run(0);
        return host.banner.getChildAt(0);
    }

    @Test
    public void loadedBannerIsAttachedHiddenByDestroyAndShownAgain50sLater() {
        View banner = createdBanner();
        assertEquals(1, host.banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        NativeADBanner.DestroyAD();
        Host.run(49_999);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        Host.run(1);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void widthFillsTheScreenInPortraitOnlyAndHeightIsBannerHeight() throws Exception {
        int height = host.activity.getResources().getDimensionPixelSize(com.muggle.solitaire.maxad.R.dimen.banner_height);
        ViewGroup.LayoutParams portrait = createdBanner().getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, portrait.width);
        assertEquals(height, portrait.height);

        // Switches resources to landscape; a new Host is built so its new activity picks up
        // banner_w as the width instead of MATCH_PARENT.
        RuntimeEnvironment.setQualifiers("+land");
        host = new Host();
        assertEquals(host.activity.getResources().getDimensionPixelSize(com.muggle.solitaire.maxad.R.dimen.banner_w),
                createdBanner().getLayoutParams().width);
    }

    @Test
    public void refreshesEvery30sOnlyWhileShown() {
        createdBanner();
        Host.run(30_000);
        // The load at 0 plus one refresh at exactly 30 s gives 2.
        assertEquals(2, Host.logged("NativeADBanner", "onAdLoaded"));

        NativeADBanner.DestroyAD();
        Host.run(45_000);
        assertEquals(3, Host.logged("NativeADBanner", "onAdLoaded"));
    }

    @Test
    public void failedLoadAttachesNothing() {
        host.online(false);
        createdBanner();
        // The load fails while offline, and the container stays empty.
        assertEquals(0, host.banner.getChildCount());
    }
}

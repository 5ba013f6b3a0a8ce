/*
 * Plays a whole session in one test. It creates the three ads as the activity would and calls each
 * static Show, Load and Destroy entry point in turn. After every call, step advances the looper
 * and prints the state. Nothing is asserted, so the test passes whatever the output.
 */
package com.unity3d.player;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: does the Unity host's part (the activity's onCreated calls, then the game scripts'
 * static calls) and prints what is on screen and sent to AppsFlyer after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Host host;
    private int eventsShown;

    @Test
    public void run() throws Exception {
        host = new Host();
        InterstitialAD.getInstance().onCreated(host.activity);
        NativeADBanner.getInstance().onCreated(host.activity, host.banner);
        NativeADRight.getInstance().onCreated(host.activity, null);
        step("onCreated of the three ads", 0);
        NativeADBanner.ShowAD();
        step("NativeADBanner.ShowAD()", 0);
        NativeADRight.ShowAD();
        step("NativeADRight.ShowAD()", 0);
        InterstitialAD.ShowAD();
        step("InterstitialAD.ShowAD()", 0);
        InterstitialAD.LoadAD();
        step("InterstitialAD.LoadAD()", 0);
        NativeADRight.DestroyAD();
        step("NativeADRight.DestroyAD()", 0);
        NativeADBanner.DestroyAD();
        step("NativeADBanner.DestroyAD()", 0);
        // A step with no call that only advances 50 s, so timed work shows in the output, such as
        // the banner becoming visible again 50 s after DestroyAD.
        step("50 s later", 50_000);
    }

    private void step(String call, long millis) {
        Host.run(millis);
        System.out.println("== after " + call);
        // The banner container's first child; it is null when no banner has loaded, for instance
        // offline.
        View banner = host.banner.getChildAt(0);
        System.out.println("   banner: " + (banner == null ? "none" : banner.getClass().getSimpleName()
                + (banner.getVisibility() == View.VISIBLE ? " visible " : " hidden ")
                + banner.getLayoutParams().width + "x" + banner.getLayoutParams().height));
        System.out.print("   right-hand container: " + host.right.getChildCount() + " view(s)");
        for (int i = 0; i < host.right.getChildCount(); i++) {
            // Each child must contain a view with id title_text_view, otherwise findViewById
            // returns null and getText throws.
            TextView title = host.right.getChildAt(i).findViewById(com.muggle.solitaire.maxad.R.id.title_text_view);
            System.out.print(", title \"" + title.getText() + "\"");
        }
        System.out.println();
        List<String> events = Host.events();
        // eventsShown counts the events printed by earlier steps, so each step prints only the new
        // ones.
        for (String event : events.subList(eventsShown, events.size())) {
            System.out.println("   AppsFlyer: " + event);
        }
        eventsShown = events.size();
    }
}

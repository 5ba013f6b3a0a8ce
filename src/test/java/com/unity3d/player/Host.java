/*
 * Builds the fixture every ad test starts from. Its constructor first resets the static fields of
 * InterstitialAD, NativeADBanner and NativeADRight, so nothing carries over from an earlier test.
 * It then gives the activity a LinearLayout holding the banner FrameLayout and the inflated
 * native_ad_right layout. Tests see SDK callbacks and AppsFlyer events only through the static
 * helpers, which advance the main looper's clock and read Robolectric's captured log. online
 * switches the connectivity that loads check.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Unity activity's part under Robolectric: an activity holding a banner container and the
 * module's right-hand container, with the three ad singletons made anew.
 */
final class Host {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout banner = new FrameLayout(activity);
    final ViewGroup right;
    private final ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
    /**
     * The network present at start is kept, so that online(true) can restore it after
     * online(false) has removed it.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();

    Host() throws ReflectiveOperationException {
        // The reset happens before any view exists, so no singleton still holds an activity or
        // container from a previous test.
        for (Class<?> ad : List.of(InterstitialAD.class, NativeADBanner.class, NativeADRight.class)) {
            fresh(ad);
        }
        LinearLayout content = new LinearLayout(activity);
        content.addView(banner);
        // Inflating into content attaches the layout as its child, which is why the findViewById
        // below finds the right-hand container.
        activity.getLayoutInflater().inflate(com.muggle.solitaire.maxad.R.layout.native_ad_right, content);
        activity.setContentView(content);
        right = activity.findViewById(com.muggle.solitaire.maxad.R.id.native_ad_container_right);
    }

    /** A new singleton, and its other static objects (the shared SDK ad) dropped. */
    private static void fresh(Class<?> ad) throws ReflectiveOperationException {
        Constructor<?> constructor = ad.getDeclaredConstructor();
        constructor.setAccessible(true);
        for (Field field : ad.getDeclaredFields()) {
            Class<?> type = field.getType();
            // Primitives and Strings keep their values, so tags and unit ids survive the reset.
            if (Modifier.isStatic(field.getModifiers()) && !type.isPrimitive() && type != String.class) {
                field.setAccessible(true);
                // The constructor was made accessible above, so a private one still gives the
                // fresh instance.
                field.set(null, type == ad ? constructor.newInstance() : null);
            }
        }
    }

    void online(boolean on) {
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    /** Runs the main looper for that many milliseconds of its clock. */
    static void run(long millis) {
        // idleFor moves the paused looper's clock forward and runs every message due up to and
        // including the end time, delayed ones too; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static long logged(String tag, String message) {
        // Matches by prefix, so a message that merely begins with the given text is counted too.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
    }

    static List<String> events() {
        return ShadowLog.getLogsForTag("AppsFlyer").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}

// Stand-in for utilcode's screen helper, kept under the obfuscated name that the project calls.
package com.blankj.utilcode.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class x0 {
    /** True when the screen is in portrait. */
    public static boolean q() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}

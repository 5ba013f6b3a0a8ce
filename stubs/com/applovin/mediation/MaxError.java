// Stand-in for the AppLovin MAX SDK (an ad service that can't be had here), written from this project's calls.
package com.applovin.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error a load gets when the device has no connected network, else null. */
    public static MaxError whenOffline(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new MaxError(-1, "No connected network");
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}

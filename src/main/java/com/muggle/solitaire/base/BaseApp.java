/*
 * Publishes the Application through the static field f in onCreate; before that f is null.
 */
package com.muggle.solitaire.base;

import android.app.Application;

/**
 * The app's Application. The ads read their ad unit ids through f, so it is set before any ad is
 * created.
 */
public class BaseApp extends Application {
    public static BaseApp f;

    @Override
    public void onCreate() {
        super.onCreate();
        f = this;
    }
}

// Stand-in for Google's mobile ads SDK (not served as a usable jar): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Answers later, as the SDK does: the listener is called back through the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        onMainLooper(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** Runs the task through the main looper, where the SDK delivers its callbacks. */
    public static void onMainLooper(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

// Stand-in for Google's mobile ads SDK (not served as a usable jar): no network, no real ads.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

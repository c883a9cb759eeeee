// Stand-in for Google's mobile ads SDK (not served as a usable jar): no network, no real ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

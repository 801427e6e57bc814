package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request (the ad service is not rebuilt here): only what the app
 * calls, a Builder and build().
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

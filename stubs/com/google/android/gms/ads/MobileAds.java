/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
 * server here: it keeps what the app hands it and answers on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context) {
        // Nothing to connect to: requests are answered locally.
    }

    public static void setAppVolume(float volume) {
        // No ads play here, so there is no sound to set.
    }
}

/*
 * Stand-in for MobileAds of Google Mobile Ads, which no registry serves: it keeps the request
 * configuration it is given; initialising and the app volume do nothing here.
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
    }

    public static void setAppVolume(float volume) {
    }
}

/*
 * Stand-in for ConsentInformation of Google's ad consent SDK, which no registry serves: it asks
 * no one and answers NON_PERSONALIZED, the status that needs no consent.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();

    private ConsentStatus consentStatus = ConsentStatus.NON_PERSONALIZED;

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}

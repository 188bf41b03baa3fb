/*
 * Stand-in for ConsentStatus of Google's ad consent SDK, which no registry serves.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}

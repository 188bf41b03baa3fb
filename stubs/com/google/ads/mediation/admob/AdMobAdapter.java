/*
 * Stand-in for AdMobAdapter of Google Mobile Ads, which no registry serves: only the class that
 * AdMob's network extras are filed under.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

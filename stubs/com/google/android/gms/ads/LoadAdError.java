/*
 * Stand-in for LoadAdError of Google Mobile Ads, which no registry serves: the error that AdView
 * reports when the device has no network connection.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}

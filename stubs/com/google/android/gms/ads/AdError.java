/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
 * server here: it keeps what the app hands it and answers on the main thread.
 */
package com.google.android.gms.ads;

public class AdError {
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
 * server here: it keeps what the app hands it and answers on the main thread.
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network, whose extras (such as "npa") an AdRequest carries. */
public class AdMobAdapter {
}

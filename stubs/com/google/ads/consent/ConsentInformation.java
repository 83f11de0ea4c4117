/*
 * Stand-in for the Consent SDK, which no reachable registry serves. There is no consent server or
 * location service here: it answers on the main thread with the status it stores.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One per app. The stored status is UNKNOWN until setConsentStatus sets another. */
public class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void addTestDevice(String deviceId) {
        // Every request is answered locally, so test devices change nothing.
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    /** With no location service the location is unknown, so this is always true. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}

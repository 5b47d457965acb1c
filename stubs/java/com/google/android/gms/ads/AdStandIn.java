// Stand-in test hooks (not part of any vendor SDK): one place for the switches of all ad and
// consent stand-ins in stubs/java (Google Mobile Ads, consent SDK).
// Ads are served ONLY after a test's own call to setServing(true); nothing else turns it on.
// Defaults: no ad served, location in the EEA or unknown, consent server unreachable.
package com.google.android.gms.ads;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class AdStandIn {

    private static volatile boolean serving = false;
    private static volatile boolean inEeaOrUnknown = true;
    private static volatile ConsentStatus consentAnswer = null;
    private static volatile AdRequest lastRequest = null;

    private AdStandIn() {
    }

    /** When false (default) every load ends in its failure callback; when true loads succeed. */
    public static void setServing(boolean on) {
        serving = on;
    }

    public static boolean isServing() {
        return serving;
    }

    /** What ConsentInformation.isRequestLocationInEeaOrUnknown() answers (default true). */
    public static void setInEeaOrUnknown(boolean value) {
        inEeaOrUnknown = value;
    }

    public static boolean isInEeaOrUnknown() {
        return inEeaOrUnknown;
    }

    /**
     * The status requestConsentInfoUpdate reports through onConsentInfoUpdated. Null (default)
     * means the consent server can't be reached: onFailedToUpdateConsentInfo is called instead.
     */
    public static void setConsentAnswer(ConsentStatus status) {
        consentAnswer = status;
    }

    public static ConsentStatus getConsentAnswer() {
        return consentAnswer;
    }

    /** The last AdRequest any stand-in was asked to load, or null. */
    public static AdRequest lastRequest() {
        return lastRequest;
    }

    /** Called by the stand-ins on every load. */
    public static void recordRequest(AdRequest request) {
        lastRequest = request;
    }

    /** Restores all defaults, forgets the last request and the stored consent status. */
    public static void reset() {
        serving = false;
        inEeaOrUnknown = true;
        consentAnswer = null;
        lastRequest = null;
        ConsentInformation.getInstance(null).setConsentStatus(ConsentStatus.UNKNOWN);
    }
}

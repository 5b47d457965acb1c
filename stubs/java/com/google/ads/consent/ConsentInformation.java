// Stand-in for the Google consent SDK class ConsentInformation: one shared instance holding the
// consent status. Its answers come from the switches in com.google.android.gms.ads.AdStandIn;
// the consent server can't be reached unless a test sets an answer.
package com.google.ads.consent;

import android.content.Context;

import com.google.android.gms.ads.AdStandIn;

public class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();

    private volatile ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return AdStandIn.isInEeaOrUnknown();
    }

    /** Answers synchronously: AdStandIn's consent answer, or a failure when it is null. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus answer = AdStandIn.getConsentAnswer();
        if (answer == null) {
            listener.onFailedToUpdateConsentInfo("Consent server unreachable (stand-in)");
        } else {
            consentStatus = answer;
            listener.onConsentInfoUpdated(answer);
        }
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }
}

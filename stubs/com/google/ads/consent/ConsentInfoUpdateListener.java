// Stands in for the Google consent library's ConsentInfoUpdateListener (com.google.ads.consent).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}

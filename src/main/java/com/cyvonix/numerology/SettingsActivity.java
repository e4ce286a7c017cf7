package com.cyvonix.numerology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Ad consent settings: a link to the privacy policy and a button that withdraws the agreement
 * given in the consent dialog. The home screen then asks again when the user returns to it.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.settings_privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.privacyPolicy)));
            }
        });

        findViewById(R.id.settings_withdraw).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes both keys, so buildRequest in Ads_BannerAndNativeBanner adds no "npa"
                // extra until the user agrees again.
                SharedPreferences.Editor editor = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE).edit();
                editor.remove("googleads_consent");
                editor.remove("googleads_consent_np");
                // commit writes before finish, so the home screen reads the cleared keys when it
                // resumes.
                editor.commit();
                // UNKNOWN keeps the consent SDK in step with the cleared preferences.
                ConsentInformation.getInstance(SettingsActivity.this).setConsentStatus(ConsentStatus.UNKNOWN);
                finish();
            }
        });
    }
}

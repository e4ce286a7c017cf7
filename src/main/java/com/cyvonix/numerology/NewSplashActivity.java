/*
 * Runs the launch screen: it counts launches in preferences, starts interstitial ads through
 * Ads_Interstitial, checks ad consent and shows an agreement dialog when needed, and shows a row
 * of promoted apps. The promoted-app data comes from a MoreappsData parser created in
 * startRunnable. The changeAdBool runnable polls that parser every 200 ms until it reports ready.
 * MoreAppsMethod then copies the parser's lists, and MoreAppsDisplayMethod decodes the saved icons
 * and fills a two-row horizontal grid. onResume either redraws that row once data exists or starts
 * the load. Leaving through start, settings or the exit confirmation closes the parser and stops
 * the poll, while BirthDate's static exitbool flag tells this screen to open its exit panel.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class NewSplashActivity extends Activity implements View.OnClickListener {
    /**
     * Guards the launch counter so one instance bumps it only once; only the exit confirmation
     * sets it back to false.
     */
    private boolean applaunched=false;

    /**
     * Filled from the parser; onResume starts a new catalog load only while this list is still
     * empty.
     */
    ArrayList<String> app_link = new ArrayList<>();
    /**
     * These three lists are parallel and handed to MoreRecAdapter, so index i of each describes
     * the same app in shuffled order.
     */
    ArrayList<Bitmap> img_view = new ArrayList<>();
    ArrayList<String> txt_view =new ArrayList<>();
    ArrayList<String> moreapps_link=new ArrayList<>();
    /**
     * Holds indices 0..n-1 into the parser's lists; shuffling it randomizes display order without
     * reordering the lists themselves.
     */
    ArrayList<Integer> moreapps;
    MoreappsData parser;
    Button startbtn, yesbtn, ratebtn, nobtn ;
    TextView titletxt, exittext;
    static TextView moreappstext;
    Uri webpage;
    ImageButton settingsbtn;

    private ArrayList<String> app_name = new ArrayList<String>();
    private ArrayList<String> campaign_name = new ArrayList<String>();
    private ArrayList<String> icon_name = new ArrayList<String>();
    static public String trans ;
    ConsentInformation consentInformation;
    String[] publisherIds;
    Dialog dialogD;

    Typeface typeface;
    static RecyclerView moreappsLayout;
    static LinearLayout line,exitlayout;
    static HorizontalScrollView more;
    ImageView iv;
    int c;
    /**
     * startbool is true while a poll is scheduled on handler; showAds turns true once the parser
     * has delivered its data.
     */
    private boolean startbool=false,showAds=false;
    /**
     * Both values are inserted into the referrer query of every promoted link built in
     * MoreAppsDisplayMethod.
     */
    private String source="Complete_Numerology",mediumicon="Moreapps_AppIcons";
    Handler handler = new Handler();
    /**
     * Checks the parser, and if it is not ready, reposts itself after 200 ms. When it is ready, it
     * removes pending callbacks before loading the lists, so no stale check fires after data is
     * in.
     */
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {
            if (!parser.getVAlBool()) {
                handler.postDelayed(changeAdBool, 200);
                showAds = false;
            } else {
                stopRunnable();
                MoreAppsMethod();
                showAds = true;
            }
        }

    };

    SharedPreferences sharedPreferences ;
    SharedPreferences.Editor editor ;
    /**
     * Screen size in pixels; sw sets the consent dialog's button height.
     */
    int sw,sh;

    /**
     * Raises the stored "applaunched" count only while it is at most 4, so it stops at 5 (4
     * becomes 5, then 5 stays 5). commit() writes synchronously.
     */
    private void interstitialAppLaunch() {
        if(!applaunched) {
            applaunched=true;
            int applaunch_count = sharedPreferences.getInt("applaunched", 0);
            if (applaunch_count <= 4) {
                editor.putInt("applaunched", applaunch_count + 1);
                editor.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        //Localization - Translation
        trans = Locale.getDefault().getLanguage().toString();


        // This private preferences file holds the launch count and both consent flags read
        // throughout this class.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        sw = dm.widthPixels;
        sh = dm.heightPixels;

        // Needs sharedPreferences and editor, so it must follow their setup above.
        interstitialAppLaunch();

        Ads_Interstitial.INSTANCE.startRunnable(this);
        Ads_Interstitial.INSTANCE.loadExitInterstitial(this);
        Ads_Interstitial.INSTANCE.loadInterstitial(this);

        // Must be found before checkEuConsent, whose callback and trailing check change its
        // visibility.
        settingsbtn = (ImageButton)findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        consentInformation = ConsentInformation.getInstance(this);
        // The consent lookup is tied to this publisher id; it must be set before checkEuConsent()
        // is called.
        publisherIds = new String[] {"pub-0000000000000000"};
        checkEuConsent();

        // Created here because onResume reads moreapps.size() right after onCreate; a null list
        // would throw there.
        moreapps = new ArrayList<Integer>();
        // Loaded before any view setup, since every text view, button and the consent dialog apply
        // it.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/georgiar.ttf");

        if(!applaunched){
            applaunched=true;
            int applaunch_count = sharedPreferences.getInt("applaunched", 0);
                editor.putInt("applaunched", applaunch_count + 1);
                editor.commit();
                Log.e("interstitial", " Applaunched value ->" +sharedPreferences.getInt("applaunched", 0));

        }

        startbtn = (Button) findViewById(R.id.startbtn);
        moreappstext = (TextView) findViewById(R.id.mort);
        moreappstext.setTypeface(typeface);
        titletxt = (TextView) findViewById(R.id.title);
        moreappsLayout = (RecyclerView) findViewById(R.id.moreappsview);
        exittext = (TextView) findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);
        yesbtn = (Button) findViewById(R.id.yesbtn);
        yesbtn.setTypeface(typeface);
        // Confirms exit: clears BirthDate's static flags and stops its runnable, closes the
        // parser, stops the local poll, and resets the launch guard before finishing.
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthDate.stopbool = true;
                BirthDate.startbool = false;
                BirthDate.stopRunnable();
                BirthDate.exitbool = false;
                if (parser != null)
                    parser.CloseParserMA();
                stopRunnable();
                showAds=false;
                applaunched=false;
                finish();
            }
        });

        nobtn = (Button) findViewById(R.id.nobtn);

        ratebtn = (Button) findViewById(R.id.ratebtn);
        ratebtn.setTypeface(typeface);
        // Logs an analytics event, then opens the app's store page with an ACTION_VIEW intent.
        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Splash", false, true);

                webpage = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);

            }
        });
        nobtn.setTypeface(typeface);
        // Cancels exit: clears exitbool so the next onResume does not reopen the panel, then
        // restores the start button and title.
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthDate.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);
                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
            }
        });

        exitlayout = (LinearLayout) findViewById(R.id.exitlayout);
        // The exit panel and all promoted-app views start hidden; only MoreAppsDisplayMethod
        // reveals the promo views.
        exitlayout.setVisibility(View.INVISIBLE);
        line = (LinearLayout) findViewById(R.id.text);
        more = (HorizontalScrollView) findViewById(R.id.more);
        moreappstext.setVisibility(View.INVISIBLE);
        moreappsLayout.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        more.setVisibility(View.INVISIBLE);
        startbtn.setTypeface(typeface);
        titletxt.setTypeface(typeface);
        // Closes the parser and stops the poll before leaving, so no check keeps running in the
        // background; onResume restarts the load only if app_link is still empty.
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (parser != null)
                    parser.CloseParserMA();
                stopRunnable();
                Intent intent = new Intent(NewSplashActivity.this, BirthDate.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the name, icon, link and campaign lists from the parser and rebuilds moreapps as
     * 0..n-1 from the name count; for example, 3 names give [0,1,2]. Any exception is printed, and
     * the display step then works with whatever moreapps already held.
     */
    private void MoreAppsMethod() {
        try {

            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();

            moreapps = new ArrayList<Integer>();
            for (int k = 0; k < app_name.size(); k++) {
                moreapps.add(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (moreapps.size() > 0) {
                MoreAppsDisplayMethod();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when an active network exists and reports connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * Makes two passes over the icon files in the app's files directory. The first pass counts
     * decoded and missing icons and asks for a new download if any are missing. The second pass
     * builds the display lists only when every icon decodes. For example, 4 apps with 1 file
     * missing give downloadcount 1 and positivecount 3: icons are requested again and the row is
     * left as it was.
     */
    private void MoreAppsDisplayMethod() {
        int downloadcount = 0, positivecount = 0;

        for (int k = 0; k < app_name.size(); k++) {
            try {
                File file = null;
                try {
                    file = new File(getApplicationContext().getFilesDir().
                            getAbsolutePath(), icon_name.get(k));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // An icon list shorter than the name list abandons the whole display.
                    return;
                }
                FileInputStream fis = new FileInputStream(file);
                Bitmap bi = BitmapFactory.decodeStream(fis);
                if (bi != null) {
                    positivecount++;
                }
                fis.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                downloadcount++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Some icons are missing on disk, so ask the parser to fetch them again
        if (downloadcount <= app_name.size() && downloadcount > 0) {
            parser.DownloadImageAgain("icon");
        }

        // The row is rebuilt only if every icon decoded; a partial set leaves the views untouched.
        if (positivecount == app_name.size()) {
            try {
                // Only the index list is shuffled; every list below is read through
                // moreapps.get(k), so names, icons and links stay aligned.
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared before refilling because onResume can call this many times; without this,
            // items would repeat.
            img_view.clear();
            txt_view.clear();
            moreapps_link.clear();

            for (int k = 0; k < app_name.size(); k++) {

                try {
                    File file = new File(getApplicationContext().getFilesDir().
                            getAbsolutePath(), icon_name.get(moreapps.get(k)));
                    FileInputStream fis = new FileInputStream(file);
                    Bitmap bi = BitmapFactory.decodeStream(fis);
                    img_view.add(bi);
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                txt_view.add(app_name.get(moreapps.get(k)));

                // Appends a referrer with '&', so each app link must already carry a query string.
                // The inner '=' and '&' are encoded as %3D and %26 so the whole tracking string
                // stays one referrer value; campaign X gives
                // utm_content%3DX_Icon%26utm_campaign%3DX_Icon.
                moreapps_link.add(app_link.get(moreapps.get(k))+"&referrer=utm_source%3D"+source+"%26utm_medium%3D"+mediumicon+"%26utm_content%3D"+campaign_name.get(moreapps.get(k))+"_Icon%26utm_campaign%3D"+campaign_name.get(moreapps.get(k))+"_Icon");
            }
            // Without a connection the row stays hidden even when all icons are cached, since the
            // links need the network.
            if (!isNetworkAvailable()) {
                moreappstext.setVisibility(View.INVISIBLE);
                moreappsLayout.setVisibility(View.INVISIBLE);
                line.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            } else {
                moreappstext.setVisibility(View.VISIBLE);
                moreappsLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);

                MoreRecAdapter adapter = new MoreRecAdapter(this, moreapps_link, img_view, txt_view,typeface);
                RecyclerView myRecView = (RecyclerView) findViewById(R.id.moreappsview);
                // Two spans in horizontal orientation give two rows that scroll sideways;
                // GridLayoutManager extends LinearLayoutManager, so the declared type fits.
                LinearLayoutManager layoutManager = new GridLayoutManager(NewSplashActivity.this, 2, LinearLayoutManager.HORIZONTAL, false);
                myRecView.setLayoutManager(layoutManager);

                myRecView.setAdapter(adapter);
            }
        }
    }

    /**
     * Acts only while a poll is scheduled; clearing startbool lets startRunnable run again later.
     */
    private void stopRunnable() {
        if (startbool) {
            handler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }

    /**
     * Runs once per start. It relaxes the main thread's StrictMode policy to permit all, creates a
     * fresh parser and requests the catalog. A second call while a poll is active only logs.
     */
    private void startRunnable() {
        if (!startbool) {
            StrictMode
                    .setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder()
                                    .permitAll().build());
            startbool = true;
            String url = "https://moreapps.example/android/icon_xml/completenumerology.xml";
            parser = new MoreappsData(NewSplashActivity.this);
            parser.getXMLString(NewSplashActivity.this, url, "icon", 1, 0, 0, 0);
            // Calling run() directly performs the first check at once; if data is not ready, the
            // runnable schedules its own follow-ups.
            changeAdBool.run();

        } else {
            Log.e("error", "error");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BirthDate sets exitbool before returning here; the panel and exit ad are shown once,
        // then the flag is cleared so later resumes skip them.
        if (BirthDate.exitbool) {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);
            //show Exit MA
            Ads_Interstitial.INSTANCE.loadExitInterstitial(this);
            Ads_Interstitial.INSTANCE.displayExitInterstitial(this);
            BirthDate.exitbool = false;
        }

        Ads_Interstitial.INSTANCE.adsOnResume(this);

        Log.e("MoreApps","MoreApps Size"+moreapps.size());

        // Redraws from existing data when it is ready; otherwise it starts a load only if no links
        // have arrived yet.
        if (showAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else {
            if (app_link.size() <= 0) {
                startRunnable();
            }

        }

        // Rechecked on every resume, so the agreement dialog returns while consent is still
        // missing.
        checkEuConsent();
    }

    @Override
    protected void onPause() {
        // Ads are paused before the activity's own pause runs.
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity; it only shows the exit panel, and only the yes button
        // finishes.
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The analytics session opened here is closed in onStop, so it spans the time the screen
        // is visible.
        FlurryAgent.Builder aBuilder = new FlurryAgent.Builder();
        aBuilder.build(NewSplashActivity.this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(NewSplashActivity.this);

        // Glide requires clearDiskCache to run off the main thread, hence the separate thread; the
        // same clearing repeats in onDestroy.
        Thread clear_disk_cache = new Thread(new Runnable() {
            public void run() {
                Glide.get(NewSplashActivity.this).clearDiskCache();
            }
        });
        clear_disk_cache.start();
    }

    @Override
    protected void onDestroy() {
        // A poll still waiting for the catalog must not outlive this screen.
        stopRunnable();
        Thread clear_disk_cache = new Thread(new Runnable() {
            public void run() {
                Glide.get(NewSplashActivity.this).clearDiskCache();
            }
        });
        clear_disk_cache.start();
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        Log.e("onCLick", "SplashActivity Onclick");

        // Only the settings button is handled; like the start button, it closes the parser and
        // stops the poll before opening settings.
        switch (v.getId()) {
            case R.id.settingsbtn:
                if (parser !=null)
                    parser.CloseParserMA();

                stopRunnable();

                Intent intent = new Intent(NewSplashActivity.this, SettingsActivity.class);
                startActivity(intent);

                break;
            default:
                break;

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Log.e("onPointerCaptureChanged", "SplashActivity onPointerCaptureChanged");
    }


    /**
     * Sends an asynchronous consent request. Unknown status inside the EEA or an unknown region
     * resets the stored consent, shows the dialog and shows settings; outside that region it hides
     * settings and clears the non-personalized flag. A known personalized or non-personalized
     * status in the region shows settings and reopens the dialog if the local flag is false. A
     * failure does nothing.
     */
    public void checkEuConsent() {
        consentInformation.requestConsentInfoUpdate(publisherIds,new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.e("AAAAAAAAAAAA", "consentStatus = '"+consentStatus+"\n"+sharedPreferences.getBoolean("googleads_consent_np", false));

                if(consentStatus.equals(ConsentStatus.UNKNOWN)){
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        // Location in the EU
                        editor.putBoolean("googleads_consent", false);
                        editor.commit();
                        showEuConsentDialog();
                        settingsbtn.setVisibility(View.VISIBLE);

                    } else {
                        // Location not in the EU
                        settingsbtn.setVisibility(View.GONE);
                        editor.putBoolean("googleads_consent_np", false);
                        editor.commit();
                    }
                } else {
                    if (consentInformation.isRequestLocationInEeaOrUnknown() && (consentStatus.equals(ConsentStatus.PERSONALIZED) || consentStatus.equals(ConsentStatus.NON_PERSONALIZED))) {
                        // Location in the EU
                        settingsbtn.setVisibility(View.VISIBLE);
                        if (!sharedPreferences.getBoolean("googleads_consent",false)) {
                            editor.putBoolean("googleads_consent", false);
                            editor.commit();
                            showEuConsentDialog();
                        }
                    }
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // Runs without waiting for the callback, so settings appear at once from the stored flag.
        if (sharedPreferences.getBoolean("googleads_consent",false)) {
            settingsbtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated checks from onResume do not
     * stack dialogs. The dialog cannot be cancelled; only the agree button closes it.
     */
    public void showEuConsentDialog() {
        if(dialogD !=null && dialogD.isShowing()){
            return;
        }
        View dialogview = View.inflate(this, R.layout.consent_iagree, null);

        dialogD = new Dialog(this);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(dialogview);
        dialogD.setCancelable(false);

        TextView tx = (TextView) dialogD.findViewById(R.id.displayads_text);
        tx.setTextColor(Color.BLACK);
        tx.setText(getResources().getString(R.string.consent_iagree));
        Button ok = (Button) dialogD.findViewById(R.id.btn_agree);
        ok.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                // Agreeing sets both stored flags true and marks the consent library's status as
                // non-personalized.
                editor.putBoolean("googleads_consent", true);
                editor.commit();
                editor.putBoolean("googleads_consent_np", true);
                editor.commit();
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                Log.e("AAAAAAAAAAAA", "consentStatus = '"+consentInformation.getConsentStatus());
                dialogD.cancel();
                FlurryAgent.logEvent("I Agree Button Clicked");

            }
        });


        TextView tx2 = (TextView) dialogD.findViewById(R.id.displayads_text2);
        tx2.setTextColor(Color.BLACK);
        tx2.setOnClickListener(new TextView.OnClickListener() {

            public void onClick(View v) {
                FlurryAgent.logEvent("Read Privacy Policy Clicked");
                Uri ly_uri = Uri.parse("http://www.publisher.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, ly_uri);
                startActivity(intent);
            }
        });

        // Sizes text in sp by screen size class. The button height is a share of screen width: 11%
        // on xlarge, 13% on large and 15% otherwise, so a normal screen 1080 px wide gets 162 px.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            tx.setTypeface(typeface);
            tx.setTextSize(34);
            tx2.setTypeface(typeface);
            tx2.setTextSize(30);
            ok.setTypeface(typeface);
            ok.setTextSize(38);
            ViewGroup.LayoutParams layoutParams = ok.getLayoutParams();
            layoutParams.height = (int) ((sw)*0.11);
        }
        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            tx.setTypeface(typeface);
            tx.setTextSize(30);
            tx2.setTypeface(typeface);
            tx2.setTextSize(26);
            ok.setTypeface(typeface);
            ok.setTextSize(32);
            ViewGroup.LayoutParams layoutParams = ok.getLayoutParams();
            layoutParams.height = (int) ((sw)*0.13);

        }
        else {
            tx.setTypeface(typeface);
            tx.setTextSize(20);
            tx2.setTypeface(typeface);
            tx2.setTextSize(18);
            ok.setTypeface(typeface);
            ok.setTextSize(24);
            ViewGroup.LayoutParams layoutParams = ok.getLayoutParams();
            layoutParams.height = (int) ((sw)*0.15);
        }

        // Skips showing when the activity is finishing, so no dialog window is attached to a
        // screen that is going away.
        if(!NewSplashActivity.this.isFinishing())
        {
            //show dialog
            dialogD.show();
        }
    }

}

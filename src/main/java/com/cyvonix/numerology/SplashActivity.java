/*
 * Runs the app's start screen: it counts launches, checks ad consent, and shows six randomly
 * picked icons for other apps from a remote catalog. onResume decides whether to start fetching
 * that catalog through MoreappsData or to redraw icons already on disk. changeAdBool polls the
 * parser until the data is ready, then MoreAppsMethod copies the catalog lists and
 * MoreAppsDisplayMethod fills the icon slots. onClick routes the buttons to the next screens, the
 * store page, the icon links or the exit prompt, and shares static flags with BirthDate.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles every click on this screen itself, so each button and icon slot registers this activity
 * as its listener and onClick tells them apart by view id.
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    private Activity activity;
    ConsentInformation consentInformation;

    Button startbtn,yesbtn,nobtn,rateusbtn;
    TextView titletxt,exittext,moreappstxt;

    LinearLayout exitlayout,moreappsview;

    /**
     * Slot i of textView and imageView is found from img[i] and textappname[i] in onCreate;
     * textView2 is never filled.
     */
    TextView[] textView2 =new TextView[6];
    TextView[] textView =new TextView[6];
    ImageView[] imageView= new ImageView[6];

    Typeface typeface;

    /**
     * Index i in both id arrays names the same icon slot, and MoreAppsDisplayMethod puts app
     * moreapps.get(i) into it.
     */
    int[] img={R.id.img1,R.id.img2,R.id.img3,R.id.img4,R.id.img5,R.id.img6};
    int[] textappname= {R.id.text1,R.id.text2,R.id.text3,R.id.text4,R.id.text5,R.id.text6};

    /**
     * Static, so it lives as long as the process and the launch counter below goes up once per
     * process rather than once per onCreate; the yes button sets it back to false so the next
     * start counts again.
     */
    public static Boolean applaunched = false;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    ImageButton settingsbtn;

    LinearLayout linearLayout1,linearLayout2,linearLayout3;
    LinearLayout moreappsLayout;
    /**
     * Screen width and height in pixels; only sw is read, to size the consent dialog's agree
     * button.
     */
    int sw,sh;

    /**
     * Holds indices into the parallel app lists, and shuffling it chooses which six apps appear
     * and in what order; click handlers read positions 0 to 5 of it.
     */
    ArrayList<Integer> moreapps;
    boolean inEeaOrUnknown;
    String publisherIds[];
    Dialog dialogD;

    private Handler mHandler = new Handler();

    private MoreappsData parser;
    private boolean startbool = false;
    /**
     * app_name, icon_name, app_link, campaign_name and short_desc are parallel lists, so entry k
     * of each describes the same catalog app.
     */
    private ArrayList<String> app_name = new ArrayList<String>();
    private ArrayList<String> icon_name = new ArrayList<String>();
    private ArrayList<String> app_link = new ArrayList<String>();
    private ArrayList<String> campaign_name = new ArrayList<String>();
    private ArrayList<String> short_desc = new ArrayList<String>();

    private String URL = "https://app-catalog.example/android/icon_xml/completenumerology.xml";

    /**
     * source and mediumicon go into the utm_source and utm_medium parts of the referrer added to
     * each shown link.
     */
    private String source="Complete_Numerology";
    private String mediumicon="Moreapps_AppIcons";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/georgiar.ttf");

        activity = this;
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        sw = display.widthPixels;
        sh = display.heightPixels;

        // The counter is kept in preferences, so it grows across runs; for example, a stored 4
        // becomes 5 on the first creation in a new process.
        if(!applaunched) {
            applaunched = true;
            int launched = sharedPreferences.getInt("applaunched", 0);
            launched = launched + 1;
            editor.putInt("applaunched", launched);
            editor.commit();
            Log.e("interstitial", " Applaunched value ->"+ sharedPreferences.getInt("applaunched",0));
        }

        settingsbtn  = (ImageButton) findViewById(R.id.settingsbtn);
        settingsbtn.setOnClickListener(this);

        // The consent SDK instance is also used by checkEuConsent and the agree button, so it is
        // fetched once here.
        consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // This array is passed to requestConsentInfoUpdate on every checkEuConsent call.
        publisherIds = new String[]{"pub-0000000000000000"};
        inEeaOrUnknown =  consentInformation.isRequestLocationInEeaOrUnknown();
        Log.e("AAAAAAAAAAAA", "***********" + inEeaOrUnknown);
        // Runs before the view lookups below, but settingsbtn is already found, which the consent
        // callback needs.
        checkEuConsent();

        for(int i=0;i<6;i++) {
            imageView[i] = (ImageView) findViewById(img[i]);
            textView[i] = (TextView) findViewById(textappname[i]);

            imageView[i].setOnClickListener(this);
        }

        // app_name is still empty at this point, so moreapps starts empty and onResume then sees
        // an empty app_link and begins the catalog fetch.
        moreapps=new ArrayList<Integer>();
        for(int i=0;i<app_name.size();i++)
        {
            moreapps.add(i);

        }

        startbtn= (Button) findViewById(R.id.startbtn);
        startbtn.setOnClickListener(this);
        startbtn.setTypeface(typeface);

        titletxt = (TextView) findViewById(R.id.title);
        titletxt.setTypeface(typeface);

        exittext = (TextView) findViewById(R.id.exitmsg);
        exittext.setTypeface(typeface);

        moreappstxt = (TextView) findViewById(R.id.moreappstxt);
        moreappstxt.setTypeface(typeface);

        yesbtn = (Button) findViewById(R.id.yesbtn);
        yesbtn.setOnClickListener(this);
        yesbtn.setTypeface(typeface);

        nobtn = (Button) findViewById(R.id.nobtn);
        nobtn.setOnClickListener(this);
        nobtn.setTypeface(typeface);

        rateusbtn = (Button) findViewById(R.id.ratebtn);
        rateusbtn.setOnClickListener(this);
        rateusbtn.setTypeface(typeface);

        exitlayout = (LinearLayout) findViewById(R.id.exitlayout);
        // Stays hidden until back is pressed or BirthDate.exitbool is set when this screen
        // resumes.
        exitlayout.setVisibility(View.INVISIBLE);

        moreappsview = (LinearLayout) findViewById(R.id.moreappsview);
        // Stays hidden until MoreAppsDisplayMethod has filled all six slots.
        moreappsview.setVisibility(View.INVISIBLE);

        // The flag is static, so it is reset here so that a new instance fetches the catalog
        // before it draws any icons.
        showIconAds = false;
    }

    /**
     * Takes the parser's finished catalog, rebuilds moreapps as 0..n-1 and shows the icons if
     * there is at least one app; an exception in either step is only printed.
     */
    private void MoreAppsMethod(){
        try
        {
            // The five lists are read from the parser and must line up by index, since every later
            // lookup uses one index for all of them.
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            short_desc = parser.getShortDescription();

            Log.e("AAAAAA", "" + icon_name);
            Log.e("AAAAAA", "app name = " + app_name);
            // Rebuilt from scratch, so if the catalog has 9 apps it holds 0 through 8 before any
            // shuffle.
            moreapps=new ArrayList<Integer>();
            for(int i=0;i<app_name.size();i++)
            {
                moreapps.add(i);

            }

            Log.e("AAAAAA", "app name = " + app_name.size()+"     moreapps = "+moreapps.size());


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            if (moreapps.size()>0)
            {
                MoreAppsDisplayMethod();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works in two passes: the first checks that every catalog icon file is on disk and decodes,
     * and only if all of them do does the second shuffle and fill the six slots.
     */
    private void MoreAppsDisplayMethod(){

        int countdata=0;
        int downloadcount=0;
        // countdata counts icons that decoded. downloadcount counts files that were not found. A
        // file that exists but does not decode adds to neither.
        for(int k=0;k<app_name.size();k++)
        {
            try {
                FileInputStream inputStream;
                File mypath;
                try {
                    // If icon_name has fewer entries than app_name, the method returns here and
                    // nothing is shown or downloaded again.
                    mypath = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(k));
                }
                catch (IndexOutOfBoundsException e)
                {
                    e.printStackTrace();
                    return;
                }
                Bitmap b = null;
                inputStream = new FileInputStream(mypath);
                // A file that decodes to null still counts as found, so it stops the display
                // without causing a new download.
                b = BitmapFactory.decodeStream(inputStream);

                if(b!=null)
                {
                    countdata=countdata+1;
                }
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                downloadcount = downloadcount+1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Some icons are missing on disk, ask the library to fetch them again
        if (!(downloadcount>app_name.size()) && downloadcount > 0)
        {
            // downloadcount can be at most one per app, so any missing file starts a new icon
            // download; for example, with 8 apps and 2 missing files, countdata is at most 6,
            // which is not 8, and the else branch below logs instead of drawing.
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");

        }
        // The second pass runs only when every icon decoded, for example when 8 of 8 did.
        if(countdata == app_name.size())
        {

            try {
                // Only the index list is reordered, so the parallel lists stay aligned and each
                // click handler finds the matching link through moreapps.
                Collections.shuffle(moreapps);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Log.e("AAAAAAAA","moreapps "+moreapps);
            FileInputStream inputStream;
            // Needs at least six entries in moreapps; with fewer, get(l) throws, the method
            // returns early and moreappsview stays hidden.
            for(int l=0;l<6;l++) {
                try {
                    File mypath = new File(getApplicationContext().getFilesDir().getAbsolutePath(), icon_name.get(moreapps.get(l)));


                    Bitmap b = null;
                    inputStream = new FileInputStream(mypath);
                    b = BitmapFactory.decodeStream(inputStream);
                    // A slot whose file has since gone missing keeps its previous image, but its
                    // name is still set below.
                    imageView[l].setImageBitmap(b);
                    inputStream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }

                textView[l].setText(app_name.get(moreapps.get(l)));
                textView[l].setTypeface(typeface);

                // The first display appends a referrer suffix to the stored link for that app, and
                // later ones leave it as it is. %3D and %26 are encoded "=" and "&", so the whole
                // tracking string travels as one referrer parameter. For example, "...details?id=x"
                // becomes "...details?id=x&referrer=utm_source%3DComplete_Numerology%26utm_medium
                // %3DMoreapps_AppIcons%26...".
                if (!app_link.get(moreapps.get(l)).contains("&referrer="))
                    app_link.set(moreapps.get(l),
                            app_link.get(moreapps.get(l)) + "&referrer=utm_source%3D" + source+"%26utm_medium%3D" + mediumicon+"%26utm_content%3D" + campaign_name.get(
                                moreapps.get(l))+"_Icon%26utm_campaign%3D"+campaign_name.get(moreapps.get(l))+"_Icon");
            }

            // Shown only after the loop runs through all six slots without an early return.
            moreappsview.setVisibility(View.VISIBLE);

        }
        else
        {
            Log.e("AAAAA", "Data incomplete");
        }
    }

    /**
     * Acts only when a poll is running, and clearing startbool lets a later startRunnable create a
     * fresh parser and poll again.
     */
    private void stopRunnable(){

        if (startbool)
        {
            Log.e("AAAAA","Moreapps getData  stoprunnable   SA");
            // Takes back any poll already posted, so no queued changeAdBool runs after the parser
            // has been closed.
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }

    // Polls the parser every 200 ms until the more-apps data is ready
    private Runnable changeAdBool = new Runnable() {
        @Override
        public void run() {


            // Runs on the main thread through mHandler; parser.getVAlBool() is read as the signal
            // that the catalog is complete.
            if (parser.getVAlBool())
            {
                // The poll is stopped before the lists are used, so no further post is queued
                // while the icons are being drawn.
                stopRunnable();

                MoreAppsMethod();
                // Lets onResume redraw from files on disk later without fetching the catalog
                // again.
                showIconAds = true;

            }
            else
            {
                // Each failed check queues the next one, so the poll goes on until the data is
                // ready or stopRunnable removes it.
                mHandler.postDelayed(changeAdBool,200);
                showIconAds = false;
            }
        }

    };

    /**
     * Static, so the value carries over to a new instance of this screen until onCreate resets it.
     */
    private static boolean showIconAds = false;

    /**
     * Starts at most one fetch while startbool is set: it creates the parser, asks it for the
     * catalog and makes the first check at once.
     */
    private void startRunnable(){

        if (!startbool)
        {
            // permitAll switches off StrictMode checks for the calling thread, here the main
            // thread, for the rest of the process or until another policy is set.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(SplashActivity.this);
            // The "icon" argument matches the tag passed to DownloadImageAgain when files are
            // missing.
            parser.getXMLString(this, URL, "icon", 1,0,0,0);

            // The first check is a direct synchronous call; later checks come from postDelayed.
            changeAdBool.run();
            Log.e("AAAAA","Moreapps getData startrunnable   SA");

        }

    }

    @Override
    public void onClick(View view) {
        System.gc();
        switch (view.getId()){

            // Closes the parser and stops the poll when leaving; on return, app_link is no longer
            // empty, so onResume does not fetch again and redraws only if showIconAds is set.
            case R.id.startbtn:

                System.gc();
                if (parser != null) {
                    parser.CloseParserMA();
                }
                startActivity(new Intent(SplashActivity.this,BirthDate.class));
                stopRunnable();
                break;

            // Confirms exit: clears BirthDate's static ad and exit state, lets the next creation
            // count as a new launch, stops the poll and finishes.
            case R.id.yesbtn:

                BirthDate.stopbool = true;
                BirthDate.startbool = false;
                BirthDate.adCycle = 0;
                BirthDate.stopRunnable();
                BirthDate.exitbool = false;
                applaunched = false;
                if (parser != null) {
                    parser.CloseParserMA();
                }
                stopRunnable();
                showIconAds = false;
                finish();
                System.gc();
                break;

            // Cancels the exit prompt and brings back the title and start button that
            // onBackPressed hid.
            case R.id.nobtn:
                BirthDate.exitbool = false;
                exitlayout.setVisibility(View.INVISIBLE);

                startbtn.setVisibility(View.VISIBLE);
                titletxt.setVisibility(View.VISIBLE);
                break;

            // Opens the store page for this app through ACTION_VIEW and logs the tap.
            case R.id.ratebtn:
                FlurryAgent.logEvent("Rate the App Clicked");
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
                Intent rate_it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rate_it);
                System.gc();
                break;

            // Slot 0 shows app moreapps.get(0), so the same index fetches its name for the
            // analytics event and its link, which by now carries the referrer suffix.
            case R.id.img1:

                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams1 = new HashMap<>();
                articleParams1.put("moreapps", app_name.get(moreapps.get(0)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams1);
                final Uri link1 = Uri.parse(app_link.get(moreapps.get(0)));
                final Intent intent1 = new Intent(Intent.ACTION_VIEW, link1);
                startActivity(intent1);
                System.gc();

                break;

            case R.id.img2:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams2 = new HashMap<>();
                articleParams2.put("moreapps", app_name.get(moreapps.get(1)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams2);

                final Uri link2 = Uri.parse(app_link.get(moreapps.get(1)));
                final Intent intent2 = new Intent(Intent.ACTION_VIEW, link2);
                startActivity(intent2);
                System.gc();
                break;

            case R.id.img3:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams3 = new HashMap<>();
                articleParams3.put("moreapps", app_name.get(moreapps.get(2)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams3);

                final Uri link3 = Uri.parse(app_link.get(moreapps.get(2)));
                final Intent intent3 = new Intent(Intent.ACTION_VIEW, link3);
                startActivity(intent3);
                System.gc();
                break;

            case R.id.img4:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams4 = new HashMap<>();
                articleParams4.put("moreapps", app_name.get(moreapps.get(3)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams4);

                final Uri link4 = Uri.parse(app_link.get(moreapps.get(3)));
                final Intent intent4 = new Intent(Intent.ACTION_VIEW, link4);
                startActivity(intent4);
                System.gc();
                break;

            case R.id.img5:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams5 = new HashMap<>();
                articleParams5.put("moreapps", app_name.get(moreapps.get(4)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams5);

                final Uri link5 = Uri.parse(app_link.get(moreapps.get(4)));
                final Intent intent5 = new Intent(Intent.ACTION_VIEW, link5);
                startActivity(intent5);
                System.gc();
                break;

            case R.id.img6:
                FlurryAgent.logEvent("MoreApps Clicked");
                Map<String, String> articleParams6 = new HashMap<>();
                articleParams6.put("moreapps", app_name.get(moreapps.get(5)));
                FlurryAgent.logEvent("MoreApps Icon Clicked", articleParams6);

                final Uri link6 = Uri.parse(app_link.get(moreapps.get(5)));
                final Intent intent6 = new Intent(Intent.ACTION_VIEW, link6);
                startActivity(intent6);
                System.gc();
                break;
            // Leaves for settings the same way the start button does, closing the parser and
            // stopping the poll.
            case R.id.settingsbtn:
                if (parser != null) {
                    parser.CloseParserMA();
                }
                startActivity(new Intent(SplashActivity.this,SettingsActivity.class));
                stopRunnable();
                break;
        }

    }

    /**
     * Does not call super, so back never closes the screen directly; it shows the exit prompt and
     * leaves the choice to the yes and no buttons.
     */
    @Override
    public void onBackPressed() {
        exitlayout.setVisibility(View.VISIBLE);
        startbtn.setVisibility(View.INVISIBLE);
        titletxt.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onResume() {


        // Another screen can set BirthDate.exitbool to ask for the exit prompt when this screen
        // comes back, and the flag is cleared so the prompt shows only once.
        if (BirthDate.exitbool)
        {
            exitlayout.setVisibility(View.VISIBLE);
            startbtn.setVisibility(View.INVISIBLE);
            titletxt.setVisibility(View.INVISIBLE);
            BirthDate.exitbool = false;
        }

        // On the first resume after onCreate, showIconAds is false and app_link is empty, so the
        // fetch starts; on later resumes after a full load the icons are redrawn with a new
        // shuffle.
        if (showIconAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        } else if (app_link.size() <= 0) {
            startRunnable();
        }
        // Consent is checked again on every resume as well as in onCreate.
        checkEuConsent();

        // IronSource.onResume is called with this activity on every resume.
        IronSource.onResume(activity);
        super.onResume();
    }

    @Override
    protected void onStart() {
        // The analytics agent is built with the API key held by MyApplication on each start,
        // before the session is opened.
        new FlurryAgent.Builder()
                .build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
        super.onStart();

    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();

    }

    /**
     * Removes the pending poll so it cannot run against a destroyed screen; the parser is closed
     * only by the click paths.
     */
    @Override
    protected void onDestroy() {
        // A poll still waiting for the catalog must not outlive this screen.
        stopRunnable();
        super.onDestroy();
    }

    /**
     * Sends an async consent update; UNKNOWN inside the EEA or an unknown location clears
     * googleads_consent and shows the dialog, UNKNOWN elsewhere hides settings and clears
     * googleads_consent_np, and a known status inside the EEA shows the dialog only if
     * googleads_consent is still false.
     */
    public void checkEuConsent() {

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentStatus+"\n"+sharedPreferences.getBoolean("googleads_consent_np", false));
                // A known status outside the EEA matches neither branch, so nothing changes for
                // it; a failed update also changes nothing.
                if (consentStatus.equals(ConsentStatus.UNKNOWN))
                {
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        editor.putBoolean("googleads_consent", false);
                        editor.commit();
                        showEuConsentDialog();
                        inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                        Log.e("AAAAAAAAAAAA", "***********" + inEeaOrUnknown);
                        settingsbtn.setVisibility(View.VISIBLE);
                    }
                    else {

                        settingsbtn.setVisibility(View.GONE);

                        editor.putBoolean("googleads_consent_np",false);
                        editor.commit();
                    }

                }
                else
                if (consentInformation.isRequestLocationInEeaOrUnknown() && (consentStatus.equals(ConsentStatus.PERSONALIZED) || consentStatus.equals(ConsentStatus.NON_PERSONALIZED))) {



                    inEeaOrUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
                    Log.e("AAAAAAAAAAAA", "***********" +inEeaOrUnknown);
                    settingsbtn.setVisibility(View.VISIBLE);

                    if (!sharedPreferences.getBoolean("googleads_consent", false))
                    {

                        editor.putBoolean("googleads_consent",false);
                        editor.commit();
                        showEuConsentDialog();
                    }


                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // This check does not wait for the callback, so a stored agreement shows the settings
        // button at once.
        if (sharedPreferences.getBoolean("googleads_consent", false))
        {
            settingsbtn.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Shows a dialog that cannot be cancelled, so only the agree button closes it; agreeing stores
     * both consent flags as true and sets the SDK status to NON_PERSONALIZED.
     */
    public void showEuConsentDialog()
    {

        // Stops a second dialog being stacked, since showEuConsentDialog can be reached from both
        // onCreate and onResume.
        if (dialogD != null && dialogD.isShowing()) {
            return;
        }
        View view = View.inflate(this, R.layout.consent_iagree, null);
        dialogD = new Dialog(SplashActivity.this);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(view);
        dialogD.setCancelable(false);

        TextView displayads_text = (TextView) dialogD.findViewById(R.id.displayads_text);
        displayads_text.setTextColor(Color.BLACK);
        displayads_text.setText(R.string.consent_msg);

        Button agreeButton = (Button) dialogD.findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putBoolean("googleads_consent", true);

                editor.commit();
                editor.putBoolean("googleads_consent_np",true);
                editor.commit();
                // NON_PERSONALIZED is stored with the SDK, so the next update reports a known
                // status, and with googleads_consent now true the dialog is not shown again.
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                Log.e("AAAAAAAAAAAA", "consentStatus = '" + consentInformation.getConsentStatus());

                dialogD.cancel();
                FlurryAgent.logEvent("I Agree Button Clicked");
            }
        });
        TextView readpolicy_text = (TextView) dialogD.findViewById(R.id.displayads_text2);
        readpolicy_text.setTextColor(Color.BLACK);

        readpolicy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("Read Privacy Policy Clicked");
                final Uri link = Uri.parse("http://www.policy-site.example/privacy/");
                final Intent i = new Intent(Intent.ACTION_VIEW, link);
                startActivity(i);
            }
        });
        // The mask keeps only the screen size bucket from screenLayout, which the switch maps to
        // font sizes and button height.
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                displayads_text.setTypeface(typeface);
                displayads_text.setTextSize(32);
                readpolicy_text.setTypeface(typeface);
                readpolicy_text.setTextSize(28);
                agreeButton.setTypeface(typeface);
                agreeButton.setTextSize(36);
                ViewGroup.LayoutParams params2 = agreeButton.getLayoutParams();
                // The button height scales with screen width; for example, with sw of 1600 the
                // xlarge case gives 176 px, and with sw of 1080 the default case gives 162 px.
                params2.height = (int) (sw * 0.11);
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                displayads_text.setTypeface(typeface);
                displayads_text.setTextSize(28);
                readpolicy_text.setTypeface(typeface);
                readpolicy_text.setTextSize(24);
                agreeButton.setTypeface(typeface);
                agreeButton.setTextSize(30);
                ViewGroup.LayoutParams params1 = agreeButton.getLayoutParams();
                params1.height = (int) (sw * 0.13);
                break;

            default:

                displayads_text.setTypeface(typeface);
                displayads_text.setTextSize(18);
                readpolicy_text.setTypeface(typeface);
                readpolicy_text.setTextSize(16);
                agreeButton.setTypeface(typeface);
                agreeButton.setTextSize(22);
                ViewGroup.LayoutParams params = agreeButton.getLayoutParams();
                params.height = (int) (sw * 0.15);
                break;
        }
        // The consent callback can arrive after finish() has been called, and showing a dialog on
        // a finishing activity fails, so it is skipped then.
        if (!isFinishing()) {
            dialogD.show();
        }
    }
}

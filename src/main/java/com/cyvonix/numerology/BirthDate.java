/*
 * Collects a first, middle and last name and a birth date, checks them, and starts Calculate with
 * them packed in a Bundle. The birth date comes from a Material date picker whose UTC selection is
 * turned into day, month and year fields that the submit handler reads. Alongside, a static
 * Runnable on a shared Handler times when an interstitial ad is due, and a second Runnable polls a
 * MoreappsData parser until popup banner data is ready, then shows one promotion in a full-page
 * dialog. Static flags and preferences outlive each instance. onCreate has to run before onResume,
 * because it creates the preferences the timer reads and the ads helper that the lifecycle methods
 * forward to.
 */
package com.cyvonix.numerology;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BirthDate extends FragmentActivity {

    /**
     * Assigned in onCreate. changeAdBool reads sharedPreferences, so the timer must not run before
     * an instance has been created.
     */
    static SharedPreferences.Editor editor;
    static SharedPreferences sharedPreferences;

    /**
     * month is zero-based, as Calendar.MONTH gives it, and is sent as month + 1. dateofbirth holds
     * the picked day. The Material picker never updates date, so date keeps its initial 1 for the
     * older dialog.
     */
    int date = 1, month = 0, year = 1990, dateofbirth = 1;
    String fname = "", mname = "", lname = "";

    protected static final int DATE_DIALOG_ID = 0;
    static Activity activity;
    static AdLoader adLoader;
    /**
     * One static main-thread Handler posts changeAdBool for every instance. interstitialTimer is
     * set in onStart.
     */
    public static Handler mHandler = new Handler();
    public static int interstitialTimer;

    static RelativeLayout mainrelative, exitrelative;
    /**
     * startbool marks the ad timer as armed, stopbool lets stopRunnable remove it, and exitbool is
     * set on Back.
     */
    public static boolean stopbool = false, startbool = false, exitbool = false;
    Button btn, btnn, btny;
    TextView heading, tfname, tlabel, tmname, tlname, abcdtxt, exittxt;
    TextView bd, bdbutton;
    EditText birthdate;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    EditText edf, edm, edl;
    Typeface face;
    FrameLayout frameLayout;

    private DatePickerDialog.OnDateSetListener dateOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
            Log.e("Date", date + "/" + month + "/" + year);

            // getMonths is indexed by the zero-based month, so month 0 gives the locale's first
            // month name, for example "January 1, 1990" with the initial fields in an English
            // locale.
            String[] months = new DateFormatSymbols().getMonths();
            String m = months[month];
            Log.e("Date", m + "");
            bd.setText(m + " " + date + ", " + year);
        }
    };
    EditText txtfirstname, txtlastname, txtmiddlename;
    DatePicker datePicker;
    Calendar calendar;
    AlertDialog alert, fnamealert, lnamealert, birthdatealert;
    String birthdaydate;
    /**
     * Checks run in the order first name, last name, birth date, and only the first failing check
     * shows its dialog. The middle name may be empty. The letter-only filter blocks spaces, so a
     * field holding only blanks cannot get past the empty-string checks.
     */
    View.OnClickListener listenok = new View.OnClickListener() {
        @SuppressLint("NewApi")
        public void onClick(View v) {
            MyApplication.eventAnalytics.trackEvent("Submit", "languagecode", trans, false, false);

            txtfirstname.clearFocus();
            txtmiddlename.clearFocus();
            txtlastname.clearFocus();

            fname = txtfirstname.getText().toString();
            mname = txtmiddlename.getText().toString();
            lname = txtlastname.getText().toString();
            birthdaydate = birthdate.getText().toString();
            if (fname.equals("")) {
                fnamealert.show();
            } else if (lname.equals("")) {
                lnamealert.show();
            } else if (birthdaydate.equals("")) {
                birthdatealert.show();
            } else {
                Log.e("aa", "tracker -Submit Button Clicked");
                Intent i = new Intent(BirthDate.this, Calculate.class);
                Bundle b = new Bundle();
                Log.e("Date", date + "");
                b.putInt("datee", dateofbirth);
                // Converts to 1-12 for Calculate. For example, a March birth date has
                // Calendar.MONTH 2 and is sent as 3.
                b.putInt("monthe", month + 1);
                b.putInt("yeare", year);
                b.putString("fname", fname);
                b.putString("mname", mname);
                b.putString("lname", lname);
                Log.e("Birthdate", "intent    d = " + dateofbirth + "   m = " + month + "    y = " + year);
                // Stops the more-apps polling before the next screen opens, so no popup is queued
                // behind it.
                closeParser();
                i.putExtras(b);
                startActivity(i);

            }
        }
    };
    /**
     * XML source that startRunnableMoreapps hands to the parser for the popup banners.
     */
    private String URL2 = "https://popups.example/android/popupbanner_xml/completenumerology.xml";
    private Handler mHandlerMoreapps = new Handler();
    private boolean startboolMoreapps = false;
    /**
     * These eight lists run in parallel: index i in each describes the same promoted app.
     * MoreAppsMethod fills them. An empty app_link_2 means nothing has loaded yet, and onResume
     * then restarts polling.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<String>();
    private ArrayList<String> app_name_2 = new ArrayList<String>();
    private ArrayList<String> btn_text_2 = new ArrayList<String>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<String>();
    private ArrayList<String> app_link_2 = new ArrayList<String>();
    private ArrayList<String> campaign_name_2 = new ArrayList<String>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<String>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<String>();

    private MoreappsData parser;
    private String source = "Complete_Numerology";
    private String mediumpopupbanner = "Moreapps_PopupBanner";
    /**
     * showPopupAds records that popup data has arrived, so a later onResume can show it again
     * without fetching. s_popupads marks that a shuffled order has been built.
     */
    private static boolean showbool = false;
    private static boolean showPopupAds = false;
    public static Boolean s_popupads = false;

    public static AdView adView;

    // First run arms the interstitial timer; the next run marks an ad as due and stops the cycle.
    public static Runnable changeAdBool = new Runnable() {
        @SuppressLint("NewApi")
        public void run() {
            // adCycle 0 means the timer is only being armed. startbool is set here, so a later
            // startRunnable will not start a second cycle.
            if (adCycle == 0) {
                adCycle++;
                startbool = true;
                int interstitialtimer2 = interstitialTimer;
                // During the first three launches counted under "applaunched", the wait doubles,
                // from 15000 ms to 30000 ms.
                if (sharedPreferences.getInt("applaunched", 0) <= 3) {
                    interstitialtimer2 = interstitialTimer * 2;
                }
                mHandler.postDelayed(changeAdBool, interstitialtimer2);
                Log.e("AAAAA", "*****  " + adCycle);
            } else {
                // Second run: the ad is marked due by showbool, the cycle resets to 0, and
                // stopbool is set first so stopRunnable really removes any pending post.
                showbool = true;
                Log.e("AAAAA", "true");
                adCycle = 0;
                stopbool = true;
                startbool = false;
                stopRunnable();
            }
        }
    };

    // Polls the more-apps parser until its data is ready, then shows the popup.
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @SuppressLint("NewApi")
        public void run() {
            // Retries every 200 ms while the parser reports its data is not ready.
            if (!parser.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                // Stops polling before the lists are read, so the popup is built once per load.
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };

    /**
     * No code in this class uses this field.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Position in r of the next app to show. It wraps back to 0 after the last entry.
     */
    public int cnt = 0;

    /**
     * Shuffled order of app indexes, so each app is shown once before any repeats.
     */
    ArrayList<Integer> r = new ArrayList<Integer>();

    int ran = 0;
    /**
     * Set while a popup is on screen, so later calls cannot stack a second dialog.
     */
    boolean isDialogOpened = false;
    static int adCycle = 0;
    /**
     * Throttle counter that lets only one of every three eligible DisplayPopupAds calls show a
     * dialog.
     */
    int showcnt = 0;
    String trans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Language code, sent as the value of the Submit analytics event.
        trans = Locale.getDefault().getLanguage();
        MobileAds.initialize(BirthDate.this, MyApplication.ADMOBADS_APP_ID);

        // Static reference used for the window setup below and for IronSource in onResume and
        // onPause.
        activity = this;
        showPopupAds = false;
        // A new details screen always starts on its form. The flag may still be set by an earlier
        // instance's Back when no home screen was there to take it.
        exitbool = false;

        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        FlurryAgent.logEvent("Numerology launched");
        face = Typeface.createFromAsset(getAssets(), "fonts/georgiar.ttf");
        exitrelative = (RelativeLayout) findViewById(R.id.exitrelative);
        mainrelative = (RelativeLayout) findViewById(R.id.mainrelative);
        exittxt = (TextView) findViewById(R.id.exitmsg);
        frameLayout = (FrameLayout) this.findViewById(R.id.f1_adplaceholder);
        btnn = (Button) findViewById(R.id.nobtn);
        btny = (Button) findViewById(R.id.yesbtn);
        mainrelative.setVisibility(View.VISIBLE);
        // Window.setStatusBarColor and Context.getColor exist from API 21 and 23. The check is
        // strictly above M, so only API 24 and later recolour the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Window window = BirthDate.activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(BirthDate.this.getColor(R.color.notification_bar_color));
        }

        // Masks the size class out of screenLayout. The abcd view is looked up only on screens
        // smaller than large.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (!(screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {

            abcdtxt = (TextView) findViewById(R.id.abcd);


        }
        txtfirstname = (EditText) findViewById(R.id.firstname);
        txtmiddlename = (EditText) findViewById(R.id.middlename);
        txtlastname = (EditText) findViewById(R.id.lastname);
        birthdate = (EditText) findViewById(R.id.birthdate);

        heading = (TextView) findViewById(R.id.heading);
        heading.setTypeface(face, Typeface.BOLD_ITALIC);

        RelativeLayout relative = (RelativeLayout) findViewById(R.id.mainrelative);
        relative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                txtfirstname.clearFocus();
                txtmiddlename.clearFocus();
                txtlastname.clearFocus();
            }
        });

        // These find the same three views as txtfirstname, txtmiddlename and txtlastname, so
        // filters set on them apply to the fields submit reads.
        edf = (EditText) findViewById(R.id.firstname);

        edm = (EditText) findViewById(R.id.middlename);
        edl = (EditText) findViewById(R.id.lastname);

        // Built once and reused. It opens on today's date each time, because the selection set
        // here is not updated after a pick.
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText("");
        builder.setSelection(System.currentTimeMillis());
        final MaterialDatePicker materialDatePicker = builder.build();

        birthdate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                txtfirstname.clearFocus();
                txtmiddlename.clearFocus();
                txtlastname.clearFocus();
                InputMethodManager manager = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // A null fragment manager means the picker is not currently added, so a fast
                // second tap does not show it twice.
                if (materialDatePicker.getFragmentManager() == null) {
                    materialDatePicker.show(getSupportFragmentManager(), "Date_Picker");

                }
            }
        });

        materialDatePicker.addOnPositiveButtonClickListener(
                new MaterialPickerOnPositiveButtonClickListener<Long>() {
                    @Override
                    public void onPositiveButtonClick(Long selection) {
                        // MaterialDatePicker.Builder.datePicker() returns
                        // timestamps in UTC, so shift the selection by the local offset
                        TimeZone tz = TimeZone.getDefault();
                        // The negated zone offset at the chosen date cancels the local shift when
                        // formatting, so the text shows the UTC calendar day the picker returned.
                        // For example, in UTC+5:30 the offset is -19800000 ms, so midnight UTC
                        // becomes 18:30 UTC the day before, which formats locally as 00:00 on the
                        // chosen day.
                        int  offset = tz.getOffset(selection) * -1;
                        // Locale.US keeps the digits ASCII. The text only needs to be non-empty
                        // for the submit check.
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US);
                        Date date1 = new Date(selection+offset);
                        birthdate.setText(format.format(date1));
                        // A local Calendar in the default zone, which hides the field of the same
                        // name. Reading the shifted date here gives the same day as the text
                        // above.
                        Calendar calendar = Calendar.getInstance();

                        calendar.setTime(date1);

                        dateofbirth=calendar.get(Calendar.DAY_OF_MONTH);
                        // Zero-based, like the field it replaces.
                        month=calendar.get(Calendar.MONTH);
                        year=calendar.get(Calendar.YEAR);

                        // The first three characters of Date.toString are the weekday
                        // abbreviation.
                        Log.e("Selecteddtae",date1 + " "  + calendar.getTime().toString().substring(0,3));

                    }
                });


        btn = (Button) findViewById(R.id.proceedbtn);
        btn.setOnClickListener(listenok);

        // Names accept letters only
        InputFilter pmFilter = new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // If any character in the inserted range is not a letter, the whole insertion is
                // dropped by returning "". For example, pasting "Ann 2" inserts nothing. Returning
                // null keeps the input as typed.
                for (int k = start; k < end; k++) {
                    if (!Character.isLetter(src.charAt(k))) {
                        return "";
                    }
                }
                return null;
            }
        };
        edf.setFilters(new InputFilter[]{pmFilter});
        edm.setFilters(new InputFilter[]{pmFilter});
        edl.setFilters(new InputFilter[]{pmFilter});


        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(getResources().getString(R.string.p_fname_lname));
        builder1.setCancelable(true).setTitle(getResources().getString(R.string.wronginput))
                .setPositiveButton(getResources().getString(R.string.donebtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        dialog.dismiss();
                    }
                });
        alert = builder1.create();


        // The first-name, last-name and birth-date dialogs differ only in their message. Each one
        // is only dismissed by its button.
        AlertDialog.Builder builder1Fname = new AlertDialog.Builder(BirthDate.this, R.style.AlertDialogTheme);
        builder1Fname.setMessage("Please Enter your first name");
        builder1Fname.setCancelable(true).setTitle(getResources().getString(R.string.wronginput))
                .setPositiveButton(getResources().getString(R.string.donebtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        dialog.dismiss();
                    }
                });
        fnamealert = builder1Fname.create();


        AlertDialog.Builder builder3 = new AlertDialog.Builder(BirthDate.this, R.style.AlertDialogTheme);
        builder3.setMessage("Please enter your last name");
        builder3.setCancelable(true).setTitle(getResources().getString(R.string.wronginput))
                .setPositiveButton(getResources().getString(R.string.donebtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        dialog.dismiss();
                    }
                });
        lnamealert = builder3.create();


        AlertDialog.Builder builder2 = new AlertDialog.Builder(BirthDate.this, R.style.AlertDialogTheme);
        builder2.setMessage("Please select your birth date");
        builder2.setCancelable(true).setTitle(getResources().getString(R.string.wronginput))
                .setPositiveButton(getResources().getString(R.string.donebtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        dialog.dismiss();
                    }
                });
        birthdatealert = builder2.create();

        FrameLayout topBannerAd = (FrameLayout) findViewById(R.id.layoutadd);
        FrameLayout mediaView = (FrameLayout) findViewById(R.id.f1_adplaceholder);
        // Must exist before onResume, onPause and onDestroy, which all forward to it.
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(BirthDate.this,topBannerAd, mediaView);


    }

    @Override
    public void onResume() {
        ads_bannerAndNativeBanner.adsOnResume();
        Log.e("AAAAA", "onResume");
        // Arms the ad timer unless a cycle is already running.
        startRunnable();
        // Swaps the form for the exit panel while the static flag is set.
        if (exitbool) {
            mainrelative.setVisibility(View.INVISIBLE);
            exitrelative.setVisibility(View.VISIBLE);
        }

        // Data that has already arrived is shown again right away. Otherwise polling starts only
        // when no links have been loaded.
        if (showPopupAds && !BirthDate.this.isFinishing()) {
            DisplayPopupAds();
        } else {
            if (app_link_2.size() <= 0) startRunnableMoreapps();
        }
        // Called before super.onResume, after the ad helpers have resumed.
        IronSource.onResume(activity);
        super.onResume();
    }

    @Override
    public void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        IronSource.onPause(activity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        // Stops any more-apps polling still pending, so it does not outlive this screen.
        closeParser();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets to 15000 ms on every start. changeAdBool reads it each time it arms.
        interstitialTimer = 15000;

        // Starts an analytics session on each start. onStop ends it.
        new FlurryAgent.Builder().build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Opens on the stored date, year and month fields.
                DatePickerDialog datePickerDialog = new DatePickerDialog(BirthDate.this,
                        dateOnDateSetListener, year, month, date);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return datePickerDialog;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // exitbool is static, so it outlives this instance. The home screen's onResume uses it to
        // show its exit panel instead of the start button.
        BirthDate.exitbool = true;
        finish();
        // Runs after finish and stops any pending polling.
        closeParser();
    }

    /**
     * Can be called more than once, because the parser call checks for null and
     * stopRunnableMoreapps checks its flag.
     */
    public void closeParser() {
        if (parser != null) parser.CloseParserMA();
        stopRunnableMoreapps();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change pins the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Has an effect only after changeAdBool's second run has set stopbool.
     */
    public static void stopRunnable() {
        if (stopbool) {
            Log.e("AAAAA", "stoprunnable");
            mHandler.removeCallbacks(changeAdBool);
        }
    }

    /**
     * Runs the first cycle at once on the calling thread. That run sets startbool, so repeated
     * onResume calls do not arm extra posts. The flags are cleared after the run, ready for the
     * next due ad.
     */
    public static void startRunnable() {
        if (!startbool) {
            changeAdBool.run();
            showbool = false;
            stopbool = false;
            Log.e("AAAAA", "startrunnable");
        }

    }


    /**
     * Replaces each list with the parser's list and then tries to show a popup. The lists must
     * stay the same length for shared indexes to line up.
     */
    private void MoreAppsMethod() {
        ldesc_2 = parser.getLongDescription();
        app_name_2 = parser.getAppName();
        btn_text_2 = parser.getButtonText();
        bigbanner1_name_2 = parser.getBigBanner1();
        app_link_2 = parser.getAppLink();
        campaign_name_2 = parser.getCampaignName();
        install_btncolor_2 = parser.getInstallButtonColor();
        install_textcolor_2 = parser.getInstallTextColor();
        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);
        Log.e("appname####", "----" + app_name_2);
        DisplayPopupAds();
    }


    @SuppressLint("NewApi")
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    @SuppressLint("NewApi")
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Lifts StrictMode limits on this thread, including disk and network access, before
            // the parser fetch below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser = new MoreappsData(BirthDate.this);
            parser.getXMLString(BirthDate.this, URL2, "popupbanner", 0, 0, 1, 0);
            // Polls once at once. If the data is not ready, that run reschedules itself.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }


    /**
     * First it checks that every app's banner file decodes. A missing file sets off a new image
     * download. A popup is built only when all banners decode.
     */
    public void DisplayPopupAds() {
        int setInplacePopupads = 0;
        int counter_popupbanner = 0;

        // Counts successful decodes and missing files. An index with no banner name ends the call,
        // and so does running out of memory.
        for (int i = 0; i < app_name_2.size(); i++) {
            try {
                File file = null;
                try {
                    file = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(i));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                FileInputStream inputStream = new FileInputStream(file);
                Bitmap b = BitmapFactory.decodeStream(inputStream);
                if (b != null)
                    counter_popupbanner++;
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                setInplacePopupads++;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
        }
        // Asks the parser to fetch the images again when at least one banner file is missing.
        if (setInplacePopupads <= app_name_2.size() && setInplacePopupads > 0 && parser != null) {
            Log.e("AAAAAparser", "parser is null");
            parser.DownloadImageAgain("popupbanner");
            Log.e("AAAAA", "download image again");
        }

        if (counter_popupbanner == app_name_2.size()) {
            // query for random generator
            if (isDialogOpened) return;
            // Trace: showcnt 0 shows and becomes 1, the next call moves it to 2 and returns, the
            // one after resets it to 0 and returns, and the fourth shows. An open dialog returns
            // before showcnt changes.
            if (showcnt == 0) {
                isDialogOpened = true;
                showcnt = 1;
            } else {
                if (showcnt < 2) showcnt = showcnt + 1;
                else showcnt = 0;
                return;
            }

            // Builds the order 0..n-1 once and shuffles it, for example [2, 0, 1] for three apps.
            if (!s_popupads) {
                for (int i = 0; i < btn_text_2.size(); i++) {
                    r.add(i);
                }
                Collections.shuffle(r);
                s_popupads = true;
            }

            // Refills r when it is empty but the static flag is already set, as it is for a new
            // instance after an earlier one built its order.
            if (r.size() == 0 || r == null) {
                for (int i = 0; i < btn_text_2.size(); i++) {
                    r.add(i);
                }
                Collections.shuffle(r);
                s_popupads = true;
            }

            // cnt walks r in a loop. With r = [2, 0, 1], calls show apps 2, 0, 1, then 2 again.
            ran = r.get(cnt);

            if (cnt == r.size() - 1) {
                cnt = 0;
            } else {
                cnt = cnt + 1;
            }
            Log.e("AAAAAA", ran + "   " + r + "    " + cnt);

            Typeface typeface = Typeface.createFromAsset(getAssets(),
                    "fonts/georgiar.ttf");
            View view = View.inflate(BirthDate.this, R.layout.fullpage_dialog, null);
            final Dialog dialog = new Dialog(BirthDate.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // Not cancelable, so only the close button or the install button dismisses it and
            // clears isDialogOpened.
            dialog.setCancelable(false);

            final ImageView close = (ImageView) dialog.findViewById(R.id.closebtn);

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    isDialogOpened = false;
                }
            });

            TextView msg = (TextView) dialog.findViewById(R.id.displayads_text);
            msg.setText(ldesc_2.get(ran));
            msg.setTypeface(typeface);
            msg.setTextColor(Color.BLACK);

            ImageView img1 = (ImageView) dialog.findViewById(R.id.displayads_img);
            try {
                // Loads the chosen banner again to display it. A missing file leaves the image
                // empty instead of failing.
                File file = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bigbanner1_name_2.get(ran));
                FileInputStream inputStream = new FileInputStream(file);
                Bitmap b = BitmapFactory.decodeStream(inputStream);
                img1.setImageBitmap(b);
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                img1.setImageBitmap(null);
            } catch (IOException e) {
                e.printStackTrace();
            }

            final Button mbtn = (Button) dialog.findViewById(R.id.displayads_btn);
            mbtn.setText(btn_text_2.get(ran));
            mbtn.setTypeface(typeface);
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the
            // feed's colour strings need a form such as "#RRGGBB".
            mbtn.setBackgroundColor(Color.parseColor(install_btncolor_2.get(ran)));
            mbtn.setTextColor(Color.parseColor(install_textcolor_2.get(ran)));
            final int finalRan = ran;
            mbtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs the promoted app's name before opening its store link.
                    MyApplication.eventAnalytics.trackEvent("MoreApps", "popupbanner", app_name_2.get(finalRan), false, true);
                    dialog.dismiss();
                    isDialogOpened = false;
                    // The referrer value is URL-encoded inside the link: %3D stands for '=' and
                    // %26 for '&', so the store link receives one referrer parameter carrying the
                    // utm fields. The stored link is left untagged, so a later click adds it once.
                    String Link = app_link_2.get(finalRan) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(finalRan) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(finalRan) + "_PopupBanner";
                    Uri uri = Uri.parse(Link);
                    Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(browser);

                }
            });

            try {
                // Skips showing once the activity is finishing, and any exception from show is
                // only logged.
                if (!BirthDate.this.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Computes a birth number from the day, month and year in the fragment's arguments, shows it, and
 * offers sharing and a link to another app. onCreateView reduces each date part with
 * caltosingledigit and adds the three results. A total of 11 or 22 is kept, and any other total is
 * reduced once more; the result picks its heading and text from string resources. The share button
 * builds msg2, which copyText then reads, and counts shares in shared preferences. Promo names
 * come from a MoreappsData parser that startRunnableMoreapps creates and changeAdBoolMoreapps
 * polls on a Handler until it is ready; onResume starts or reuses that data, and onDestroy stops
 * it.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class BirthNumber extends Fragment {

    Typeface face;

    /**
     * Scratch values for caltosingledigit, kept as fields and overwritten on every pass.
     */
    int rem, ans;
    TextView heading, tbirth, tnumname;
    TextView ttext;
    String fname, mname, lname, birthnumbertext;
    /**
     * date, month and year hold the raw bundle values until onCreateView replaces each with its
     * reduced form, and totalofdate is the sum of those reduced values.
     */
    int date, month, year, totalofdate = 0, birthnumber = 0;
    static Activity activity;
    /**
     * These are static, so all instances share the last preferences handle and editor set in
     * onCreateView, and AddRateClicks needs onCreateView to have run first.
     */
    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;
    String msg2, trans;
    /**
     * Screen size in pixels from the default display. It is refreshed on each view creation and
     * used to size the share button and promo bar.
     */
    public static int sw, sh;
    Dialog dialogD;

    RelativeLayout moreapps;
    TextView moreappstxt;

    //moreapps
    private MoreappsData parser;
    private String URL2 = "https://popupbanner.example/android/popupbanner_xml/completenumerology.xml";
    private Handler mHandlerMoreapps = new Handler();
    /**
     * True while a fetch and its polling are active. It stops startRunnableMoreapps from creating
     * a second parser and lets stopRunnableMoreapps skip when nothing is running.
     */
    private boolean startboolMoreapps = false;
    /**
     * MoreAppsMethod replaces each of these lists as a whole, and entries at one index describe
     * one app, since appnamenum indexes the name, link and campaign lists together.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<>();
    private ArrayList<String> app_name_2 = new ArrayList<String>();
    private ArrayList<String> btn_text_2 = new ArrayList<String>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<String>();
    private ArrayList<String> app_link_2 = new ArrayList<String>();
    private ArrayList<String> campaign_name_2 = new ArrayList<String>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<String>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<String>();
    int appnamenum;
    private String source = "Complete_Numerology";
    private String mediumpopupbanner = "Moreapps_Text";
    private boolean showPopupAds = false;


    public BirthNumber() {
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Locale locale = Locale.getDefault();
        // The device's language code, sent with the Share analytics event.
        trans = locale.getLanguage().toString();

        View rootView = inflater.inflate(R.layout.fragment_main1, container, false);
        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/georgiar.ttf");

        sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        // Follows this page's own lists on every view creation, so a view made again shows a name
        // at once and a new one waits for its own parser.
        showPopupAds = app_link_2.size() > 0;

        // The arguments must hold the keys written by newInstance. With no arguments the bundle is
        // null and these reads fail, and a missing int key reads as 0.
        Bundle bundle = getArguments();
        fname = bundle.getString("fname");
        mname = bundle.getString("mname");
        lname = bundle.getString("lname");
        date = bundle.getInt("datee");
        month = bundle.getInt("monthe");
        year = bundle.getInt("yeare");

        Log.e("Birthnumber", "bundle    d = " + date + "   m = " + month + "    y = " + year);

        heading = (TextView) rootView.findViewById(R.id.heading);
        heading.setTypeface(face, Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.bntxt));
        tbirth = (TextView) rootView.findViewById(R.id.birthnumber);
        tbirth.setTypeface(face);
        tnumname = (TextView) rootView.findViewById(R.id.numname);
        tnumname.setTypeface(face);
        ttext = (TextView) rootView.findViewById(R.id.text);
        ttext.setTypeface(face);

        // The day gets two passes, the month one and the year three. For 29 December 1987, 29
        // becomes 11 and then 2, 12 becomes 3, and 1987 becomes 205, then 25, then 7, so
        // totalofdate is 12.
        date = caltosingledigit(date, 2);
        month = caltosingledigit(month, 1);
        year = caltosingledigit(year, 3);
        totalofdate = date + month + year;

        moreappstxt = (TextView) rootView.findViewById(R.id.moreappstxt);
        moreapps = (RelativeLayout) rootView.findViewById(R.id.moreapps);
        moreappstxt.setTypeface(face);
        // The bar stays hidden until MoreAppsText has a name to put in it.
        moreapps.setVisibility(View.GONE);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick();
            }
        });


        Log.e("Birthnumber", totalofdate + "    d = " + date + "   m = " + month + "    y = " + year);
        // master numbers 11 and 22 are kept unreduced
        if (totalofdate == 11 || totalofdate == 22) {
            birthnumber = totalofdate;
        } else {
            // Continuing the example, a total of 12 becomes 2 + 1 = 3, while a total of 29 becomes
            // 9 + 2 = 11 and is then shown through the 11 branch below.
            birthnumber = caltosingledigit(totalofdate, 1);
        }
        tbirth.setText(birthnumber + "");

        if (birthnumber == 1) {
            birthnumbertext = getResources().getString(R.string.bn1txt).toString();
            tnumname.setText(getResources().getString(R.string.bn1h).toString());
        } else if (birthnumber == 2) {
            birthnumbertext = getResources().getString(R.string.bn2txt).toString();
            tnumname.setText(getResources().getString(R.string.bn2h).toString());
        } else if (birthnumber == 3) {
            birthnumbertext = getResources().getString(R.string.bn3txt).toString();
            tnumname.setText(getResources().getString(R.string.bn3h).toString());
        } else if (birthnumber == 4) {
            birthnumbertext = getResources().getString(R.string.bn4txt).toString();
            tnumname.setText(getResources().getString(R.string.bn4h).toString());
        } else if (birthnumber == 5) {
            birthnumbertext = getResources().getString(R.string.bn5txt).toString();
            tnumname.setText(getResources().getString(R.string.bn5h).toString());
        } else if (birthnumber == 6) {
            birthnumbertext = getResources().getString(R.string.bn6txt).toString();
            tnumname.setText(getResources().getString(R.string.bn6h).toString());
        } else if (birthnumber == 7) {
            birthnumbertext = getResources().getString(R.string.bn7txt).toString();
            tnumname.setText(getResources().getString(R.string.bn7h).toString());
        } else if (birthnumber == 8) {
            birthnumbertext = getResources().getString(R.string.bn8txt).toString();
            tnumname.setText(getResources().getString(R.string.bn8h).toString());
        } else if (birthnumber == 9) {
            birthnumbertext = getResources().getString(R.string.bn9txt).toString();
            tnumname.setText(getResources().getString(R.string.bn9h).toString());
        } else if (birthnumber == 11) {
            birthnumbertext = getResources().getString(R.string.bn11txt).toString();
            tnumname.setText(getResources().getString(R.string.bn11h).toString());
        } else if (birthnumber == 22) {
            birthnumbertext = getResources().getString(R.string.bn22txt).toString();
            tnumname.setText(getResources().getString(R.string.bn22h).toString());
        } else {
            birthnumbertext = getResources().getString(R.string.bn1txt).toString();
            tnumname.setText(getResources().getString(R.string.bn1h).toString());
            birthnumber = 1;
            tbirth.setText("1");
        }

        ttext.setText(birthnumbertext);

        Button shareratebtn = (Button) rootView.findViewById(R.id.sharebtn);

        Log.e("wwww  " + sw, "  hhhhhh  " + sh);
        ViewGroup.LayoutParams params = shareratebtn.getLayoutParams();
        // Sets the height to 6% of the screen height, truncated by the cast, so a 1920 px screen
        // gives 115 px from 115.2.
        params.height = (int) (sh * 0.06);

        ViewGroup.LayoutParams params2 = moreapps.getLayoutParams();
        params2.height = (int) (sh * 0.06);

        shareratebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Calculate.sharerateusclicked = true;

                // birthnumber is read here after the fallback, so the fallback case shares 1.
                msg2 = getResources().getString(R.string.share1) + " \n\n"
                        + heading.getText().toString() + " : "
                        + birthnumber + "\n\n"
                        + tnumname.getText().toString() + "\n\n"
                        + birthnumbertext.toString();

                // Html.fromHtml turns each br into a line break, and joining the result to a
                // String keeps only its text.
                msg2 = msg2 + "\n" + Html.fromHtml("<br><br>" + getResources().getString(R.string.share2) + "<br>https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
                MyApplication.eventAnalytics.trackEvent("Share", "languagecode", trans, false, false);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg2);
                // copyText runs after the chooser starts and reads msg2, so msg2 must be fully
                // built before this point.
                startActivity(Intent.createChooser(shareIntent, "Share via..."));
                copyText();
                AddRateClicks();
            }
        });

        return rootView;
    }

    public void AddRateClicks() {
        // The counter stops at 13: a stored 12 becomes 13, and 13 or more is left unchanged.
        // commit writes synchronously.
        if (sharedpreferences.getInt("Sharecount", 0) < 13) {
            int count = sharedpreferences.getInt("Sharecount", 0);
            count = count + 1;
            editor.putInt("Sharecount", count);
            editor.commit();
            Log.e("clicks ", "" + count);
        }
    }


    public void copyText() {
        int sdk = Build.VERSION.SDK_INT;
        // HONEYCOMB is API 11. Older devices only have the text ClipboardManager, which takes a
        // plain CharSequence.
        if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // msg2 is plain text with its line breaks, so it is copied as it was shared.
            ClipData clip = ClipData.newPlainText("label", msg2);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg2);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }
    }


    // adds the last digit to the rest of the number, count times
    public int caltosingledigit(int num, int count) {
        // Passes do not always reach one digit: 1999 with three passes gives 208, then 28, then
        // 10. A count of 0 returns num unchanged.
        for (int i = 0; i < count; i++) {
            rem = num % 10;
            ans = num / 10;
            num = rem + ans;
        }

        return num;
    }


    public static BirthNumber newInstance(int sectionNumber, String fname,
                                          String mname, String lname, int date, int month, int year) {

        BirthNumber fragment = new BirthNumber();
        Bundle args = new Bundle();

        args.putInt("pos", sectionNumber);
        // These key names must match the ones onCreateView reads back.
        args.putInt("datee", date);
        args.putInt("monthe", month);
        args.putInt("yeare", year);
        args.putString("fname", fname);
        args.putString("mname", mname);
        args.putString("lname", lname);
        fragment.setArguments(args);
        return fragment;
    }


    public void onResume() {

        // When data is already loaded, each resume picks a fresh random name. Otherwise a fetch
        // starts only while the lists are still empty, and startRunnableMoreapps also ignores a
        // second start during polling.
        if (showPopupAds) {
            MoreAppsText();
        } else {
            if (app_link_2.size() <= 0) {
                startRunnableMoreapps();
            }
        }


        IronSource.onResume(activity);
        super.onResume();
    }


    /**
     * Each step is guarded, so this can run when no parser was created or no poll is pending.
     */
    public void closeParser() {
        if (parser != null) {
            parser.CloseParserMA();
        }
        stopRunnableMoreapps();
    }

    @Override
    public void onDestroy() {
        // Polling that still waits for the catalog stops with this page.
        closeParser();
        super.onDestroy();
    }

    //parse moreapps
    private void MoreAppsMethod() {
        // Replaces the list fields with the parser's lists and then shows a random name. It is
        // called only from the poll once getVAlBool reports true.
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

        MoreAppsText();
    }

    private void MoreAppsText() {
        Random randomGenerator = new Random();
        // Random.nextInt throws on a bound of 0, so app_name_2 must be non-empty here. The chosen
        // index is kept for onclick.
        appnamenum = randomGenerator.nextInt(app_name_2.size());
        moreappstxt.setText(app_name_2.get(appnamenum));
        Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));
        moreapps.setVisibility(View.VISIBLE);
    }

    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            // Removes any check still queued on the handler, so nothing runs after a stop.
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Installs a permit-all thread policy on the calling thread before the parser is
            // created and asked for the XML at URL2.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            startboolMoreapps = true;
            parser = new MoreappsData(getContext());
            parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0, 1, 0);
            // Runs the first check at once instead of after a delay; the runnable reposts any
            // later checks itself.
            changeAdBoolMoreapps.run();

            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    // polls the parser every 200 ms until its data is ready
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {

            // parser is non-null here because only startRunnableMoreapps runs this, after it
            // creates the parser. When ready, polling stops before the lists are filled, and
            // showPopupAds lets later resumes reuse the data.
            if (!parser.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;

            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };


    public void onclick() {
        // The referrer is appended to a copy of the stored entry, so each click adds it once.
        String link = app_link_2.get(appnamenum) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner";

        // %3D and %26 are the encoded = and &, so the referrer parameter carries utm_source,
        // utm_medium, utm_content and utm_campaign as a single value, for example
        // utm_source=Complete_Numerology&utm_medium=Moreapps_Text&…
        Uri uri = Uri.parse(link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
        // Logs the app name at the same index as the link just opened.
        MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", app_name_2.get(appnamenum), false, true);

    }


}

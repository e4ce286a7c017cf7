/*
 * Shows a numerology fashion-style reading: the day, month and year passed in the fragment
 * arguments are each folded to a small number, summed and folded again, and the result from 1 to 9
 * picks one of nine text resources. A share button sends the heading and reading through a
 * chooser, copies the same message to the clipboard and counts shares in preferences. A promotion
 * banner is filled from a remote catalog: onResume starts a MoreappsData load and polls it through
 * a Handler every 200 ms until it is done, then shows a random app name. Tapping the banner opens
 * that app's link with referrer tags and logs the tap, and onDestroy stops any polling that is
 * still pending.
 */
package com.cyvonix.numerology;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * onCreateView calls getArguments without a null check, so the fragment needs the bundle that
 * newInstance sets.
 */
public class FashionStyle extends Fragment {
    Typeface face;
    TextView tbirth, tnumname, ttext, heading;
    String fname, mname, lname, fashionstyletext,msg2;
    int date = 0, month = 0, year = 0;
    int totalofdate = 0;
    /**
     * Screen height in pixels, written by every onCreateView; being static, it is shared by all
     * instances.
     */
    public static int sh;
    /**
     * rem and ans are scratch values for caltosingledigit only.
     */
    int fashionstylenumber = 0, rem, ans;
    public static int sw;
    char[] namechar;
    String trans;
    String wholename;
    static Activity activity;
    /**
     * Static, so every instance reassigns the same preferences and editor in onCreateView, and
     * AddRateClicks writes through them.
     */
    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;
    Dialog dialogD;


    TextView moreappstxt;
    RelativeLayout moreapps;
    /**
     * Index picked by MoreAppsText and reused by onclick, so the name shown and the link opened
     * come from the same entry.
     */
    int appnamenum;
    private String URL2 = MyApplication.popup_URL2;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * poll runs there.
     */
    private Handler mHandlerMoreapps  =new Handler();
    /**
     * True while a poll loop is pending; it keeps startRunnableMoreapps from starting a second
     * parser.
     */
    private boolean startboolMoreapps = false;
    private MoreappsData parser;
    /**
     * onclick reads one index from app_link_2, campaign_name_2 and app_name_2, so these lists are
     * treated as parallel.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<String>();
    private ArrayList<String> app_name_2 = new ArrayList<String>();
    private ArrayList<String> btn_text_2 = new ArrayList<String>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<String>();
    private ArrayList<String> app_link_2 = new ArrayList<String>();
    private ArrayList<String> campaign_name_2 = new ArrayList<String>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<String>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<String>();
    /**
     * source and mediumpopupbanner go into the referrer query that onclick builds.
     */
    private String source = "Complete_Numerology";
    private String mediumpopupbanner = "Moreapps_Text";
    private boolean showPopupAds;

    /**
     * Kept empty because the framework recreates fragments through a public no-argument
     * constructor; data travels in the arguments instead.
     */
    public FashionStyle() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main1, container,
                false);

        // The language code becomes the label of the share analytics event.
        trans = Locale.getDefault().getLanguage().toString();
        face = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/georgiar.ttf");

        sharedpreferences = getActivity().getSharedPreferences(
                "MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        Bundle b = getArguments();
        // Keys must match those written in newInstance.
        fname = b.getString("fname");
        mname = b.getString("mname");
        lname = b.getString("lname");
        date = b.getInt("datee");
        month = b.getInt("monthe");
        year = b.getInt("yeare");
        // Follows this page's own lists, so a view made again shows its name at once.
        showPopupAds = app_link_2.size() > 0;


        heading = (TextView) rootView.findViewById(R.id.heading);
        heading.setTypeface(face, Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.fstxt));
        tbirth = (TextView) rootView.findViewById(R.id.birthnumber);
        tbirth.setText("");
        // Setting height 0 on the params before the first layout pass collapses the birth-number
        // view.
        ViewGroup.LayoutParams params = tbirth.getLayoutParams();
        params.height = 0;
        tnumname = (TextView) rootView.findViewById(R.id.numname);
        tnumname.setText("");
        ttext = (TextView) rootView.findViewById(R.id.text);
        ttext.setTypeface(face);

        // Day, month and year get two, one and three folding passes. Example: 29 gives 11 then 2,
        // 12 gives 3, 1987 gives 205, 25, 7, so the total is 12.
        date = caltosingledigit(date, 2);
        month = caltosingledigit(month, 1);
        year = caltosingledigit(year, 3);
        totalofdate = date + month + year;

        // One pass turns the example total 12 into 3.
        fashionstylenumber = caltosingledigit(totalofdate, 1);

        //PopUp  messages
        moreappstxt = (TextView) rootView.findViewById(R.id.moreappstxt);
        moreapps = (RelativeLayout) rootView.findViewById(R.id.moreapps);
        moreappstxt.setTypeface(face);
        moreapps.setVisibility(View.GONE);

        moreapps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onclick();
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        sw = dm.widthPixels;
        sh = dm.heightPixels;

        // A single pass can still leave two digits: day 9, month 9 and year 1999 (folded to 10)
        // total 28, which folds to 10, and this pass turns it into 1.
        if (fashionstylenumber >= 10) {
            fashionstylenumber = caltosingledigit(fashionstylenumber, 1);
        }
        Log.e("fashionstylenumber", fashionstylenumber + "");

        // The value is fixed, so across these separate chains at most one branch matches and sets
        // the text.
        if (fashionstylenumber == 1) {
            fashionstyletext = getResources().getString(R.string.fstxt1);

        } else if (fashionstylenumber == 2) {
            fashionstyletext = getResources().getString(R.string.fstxt2);
        }
        if (fashionstylenumber == 3) {
            fashionstyletext = getResources().getString(R.string.fstxt3);

        } else if (fashionstylenumber == 4) {
            fashionstyletext = getResources().getString(R.string.fstxt4);
        }
        if (fashionstylenumber == 5) {
            fashionstyletext = getResources().getString(R.string.fstxt5);

        } else if (fashionstylenumber == 6) {
            fashionstyletext = getResources().getString(R.string.fstxt6);
        }
        if (fashionstylenumber == 7) {
            fashionstyletext = getResources().getString(R.string.fstxt7);

        } else if (fashionstylenumber == 8) {
            fashionstyletext = getResources().getString(R.string.fstxt8);
        }
        if (fashionstylenumber == 9) {
            fashionstyletext = getResources().getString(R.string.fstxt9);
        }

        ttext.setText(fashionstyletext);

        Button shareBtn = (Button) rootView.findViewById(R.id.sharebtn);
        Log.e("wwww" + "  " + sw, "  hhhhhh" + "  " + sh);

        ViewGroup.LayoutParams shareparam = shareBtn.getLayoutParams();
        // Share and banner heights are 6% of the screen height, e.g. 115 px on a 1920 px screen.
        shareparam.height = (int) (sh * 0.06);
        ViewGroup.LayoutParams moreappsparam = moreapps.getLayoutParams();
        moreappsparam.height = (int) (sh * 0.06);
        shareBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Calculate.sharerateusclicked = true;
                String msgfashion = getResources()
                        .getString(R.string.share1) + " \n\n" + heading.getText() + "\n\n" + fashionstyletext.toString();
                // Html.fromHtml turns the br tags into line breaks, and string concatenation turns
                // the result back into plain text.
                msg2 = msgfashion
                        + "\n"
                        + Html.fromHtml("<br><br>"
                        + getResources().getString(
                        R.string.share2)
                        + "<br>https://play.google.com/store/apps/details?id=com.cyvonix.numerology");

                MyApplication.eventAnalytics.trackEvent("Share", "languagecode",
                        trans, false, false);

                final Intent emailIntent = new Intent(
                        Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                        .getString(R.string.heading));
                emailIntent.putExtra(Intent.EXTRA_TEXT, msg2);
                startActivity(Intent.createChooser(emailIntent,
                        "Share via..."));
                // copyText reads msg2, so it must run after msg2 is built above.
                copyText();
                AddRateClicks();
            }
        });

        return rootView;
    }

    /**
     * Raises the stored share count by one until it reaches 13: a count of 12 becomes 13 and later
     * calls leave it there. commit writes synchronously.
     */
    public void AddRateClicks() {

        if (sharedpreferences.getInt("Sharecount", 0) < 13) {
            int oneClick = sharedpreferences.getInt("Sharecount", 0);
            ++oneClick;
            editor.putInt("Sharecount", (oneClick));
            editor.commit();
            Log.e("clicks ", oneClick + "");
        }
    }

    public void copyText() {
        // From API 11 the clip goes through ClipData on android.content.ClipboardManager; older
        // releases use setText on the android.text version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("label", msg2);
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip);
            Toast toasttext = Toast.makeText(getActivity(), getResources()
                    .getString(R.string.textcopied), Toast.LENGTH_LONG);
            toasttext.show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg2);
            Toast toasttext = Toast.makeText(getActivity(), getResources()
                    .getString(R.string.textcopied), Toast.LENGTH_LONG);
            toasttext.show();
        }
    }

    // calculate To Single Digit
    public int caltosingledigit(int total, int count) {
        // Each pass replaces total by its last digit plus the remaining digits. Because 10 leaves
        // remainder 1 when divided by 9, the remainder by 9 is unchanged. It runs exactly count
        // times, not until one digit is left, so 1999 with three passes gives 10.
        for (int i = 0; i < count; i++) {
            rem = total % 10;
            ans = total / 10;
            total = rem + ans;
        }
        return total;
    }

    /**
     * Stores the date parts and names under the keys that onCreateView reads back.
     */
    public static FashionStyle newInstance(int position, String fname,
                                           String mname, String lname, int date, int month, int year) {
        FashionStyle fragment = new FashionStyle();
        Bundle b = new Bundle();
        b.putInt("pos", position);
        b.putInt("datee", date);
        b.putInt("monthe", month);
        b.putInt("yeare", year);
        b.putString("fname", fname);
        b.putString("mname", mname);
        b.putString("lname", lname);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onResume() {

        // showPopupAds belongs to this instance and is true once its own lists have loaded. When
        // no links have been loaded yet, a new load and poll is started.
        if (showPopupAds == true) {// Moreapps Promotion code
            MoreAppsText();

        } else {
            // Starts a load only when no links are held yet; a second call while polling is
            // ignored by startRunnableMoreapps itself.
            if (app_link_2.size() <= 0) {
                startRunnableMoreapps();

            }
        }
        // The ad SDK is told of the resume with the host activity before the superclass call.
        IronSource.onResume(getActivity());
        super.onResume();
    }


    /**
     * Runs once the parser reports it is done. It replaces every list with the parser's lists and
     * then shows one name.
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

        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2 + "\n"
                + campaign_name_2);

        Log.e("appname####", "----" + app_name_2);

        MoreAppsText();
    }

    private void MoreAppsText() {
        Random random = new Random();
        // nextInt throws on a bound of 0, so app_name_2 must hold at least one name when this
        // runs.
        appnamenum = random.nextInt(app_name_2.size());
        moreappstxt.setText(app_name_2.get(appnamenum));
        Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));

        moreapps.setVisibility(View.VISIBLE);
    }



    // Stop the Runnable function for Loading Banners
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData " + " " + "stoprunnable");
            // Removing the pending callback ends the 200 ms loop, and clearing the flag lets a
            // later onResume start a new load.
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    // Start the Runnable function for Loading Banners
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // The thread policy is relaxed to permit everything before the parser is created and
            // asked for its data on this thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            // Each start makes a new parser, which closeParser later closes.
            parser = new MoreappsData(getContext());
            parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0, 1, 0);
            // The first check runs at once instead of after 200 ms, so data that is already loaded
            // is shown without delay.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData " + "startrunnable");
        }
    }

    // Polls every 200 ms until the parser has finished loading the more-apps data
    private Runnable changeAdBoolMoreapps = new Runnable() {

        public void run() {
            // Until getVAlBool is true the check re-posts itself every 200 ms and keeps
            // showPopupAds false. On success it stops the loop, copies the lists and sets
            // showPopupAds so the next onResume reuses them.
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

    /**
     * parser stays null until the first load starts, hence the check. Polling is stopped whether
     * or not a parser exists.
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

    public void onclick() {
        // %3D and %26 are encoded '=' and '&', so all tags stay inside the single referrer
        // parameter. With campaign C the tail reads
        // referrer=utm_source%3DComplete_Numerology%26utm_medium%3DMoreapps_Text%26utm_content%3DC_PopupBanner%26utm_campaign%3DC_PopupBanner.
        String moreappslink = app_link_2.get(appnamenum)
                + "&referrer=utm_source%3D" + source + "%26utm_medium%3D"
                + mediumpopupbanner + "%26utm_content%3D"
                + campaign_name_2.get(appnamenum) + "_PopupBanner%26utm_campaign%3D"
                + campaign_name_2.get(appnamenum) + "_PopupBanner";
        // The tagged link is what gets opened and logged to Flurry; the stored entry stays
        // untagged, so a later tap adds the referrer once.
        Uri uri = Uri.parse(moreappslink);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

        // Flurry gets the full tagged link, while the other analytics event gets the app name
        // shown on the banner.
        Map<String, String> articleParams1 = new HashMap<String, String>();
        articleParams1.put("moreapps", moreappslink);
        FlurryAgent
                .logEvent("MoreApps Text", articleParams1);

        MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle",
                app_name_2.get(appnamenum), false, true);

    }
}

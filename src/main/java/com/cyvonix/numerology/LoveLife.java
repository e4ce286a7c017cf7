/*
 * Shows a love-life reading for one person: the birth day from the fragment arguments is reduced
 * to a single digit, and that digit picks one of nine text resources shown under a heading. The
 * share button sends the heading and reading through a chooser, copies the same message to the
 * clipboard and counts shares in preferences. Separately, onResume starts a MoreappsData request
 * with a 200 ms handler poll. Once the parser reports ready, the poll copies its lists into fields
 * and shows a random app name in a banner, and tapping the banner opens that app's link.
 * onCreateView reads its values from the arguments that newInstance sets.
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

public class LoveLife extends Fragment {

    String msg2;
    /**
     * Static, so each new view of this page reassigns it; AddRateClicks writes the share count
     * through it.
     */
    static SharedPreferences.Editor editor;
    char[] namechar;
    TextView heading, tbirth, tnumname, ttext;
    String fname, mname, lname;
    String trans, lovelifetext;
    /**
     * Screen size in pixels, set in onCreateView; the share button and the banner are each sized
     * to 6% of sh.
     */
    public static int sh, sw;
    Typeface face;
    static SharedPreferences sharedpreferences;
    public static final String PREFS_NAME = "MYPREFERENCE";




    static Activity activity;
    Dialog dialogD;

    /**
     * Birth values from the arguments; date is overwritten by its reduced digit, and rem and ans
     * are scratch fields for caltosingledigit.
     */
    int date, month, year, totalofdate = 0, ans, rem;

    /**
     * True once the catalog lists are filled; onResume then only picks a new name instead of
     * starting another request.
     */
    private boolean showPopupAds = false;

    RelativeLayout moreapps;
    TextView moreappstxt;
    /**
     * The reduced birth day, 1 to 9 for days 1 to 31, which selects the lltxt string shown.
     */
    int lovelifenumber = 0;
    /**
     * Index chosen by MoreAppsText; onclick reads the link, campaign and name at this same index,
     * so those lists must stay aligned.
     */
    int appnamenum;
    private String URL2 = MyApplication.popup_URL2;

    private Handler mHandlerMoreapps = new Handler();
    private boolean startboolMoreapps = false;
    private MoreappsData parser;
    /**
     * Parallel lists indexed together; they stay empty until MoreAppsMethod replaces them with the
     * parser's lists.
     */
    private ArrayList<String> ldesc_2 = new ArrayList<>();
    private ArrayList<String> app_name_2 = new ArrayList<>();
    private ArrayList<String> btn_text_2 = new ArrayList<>();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
    private ArrayList<String> app_link_2 = new ArrayList<>();
    private ArrayList<String> campaign_name_2 = new ArrayList<>();
    private ArrayList<String> install_btncolor_2 = new ArrayList<>();
    private ArrayList<String> install_textcolor_2 = new ArrayList<>();

    /**
     * Source and medium values written into the referrer that onclick appends.
     */
    private String source = "Complete_Numerology";
    private String mediumpopupbanner = "Moreapps_Text";

    /**
     * Polls the parser. While it is not ready, the runnable reposts itself every 200 ms. Once it
     * is ready, the runnable stops the poll, loads the lists and shows a name. Its first run is
     * immediate, from startRunnableMoreapps.
     */
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main1, container, false);
        // Language code, sent as the label of the share analytics event.
        trans = Locale.getDefault().getLanguage().toString();
        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/georgiar.ttf");
        sharedpreferences = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();


        Bundle bundle = getArguments();
        // Keys must match those written by newInstance, including the trailing e on the date keys.
        fname = bundle.getString("fname");
        mname = bundle.getString("mname");
        lname = bundle.getString("lname");
        date = bundle.getInt("datee");
        month = bundle.getInt("monthe");
        year = bundle.getInt("yeare");

        heading = (TextView) view.findViewById(R.id.heading);
        heading.setTypeface(face, Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.lltxt));

        tbirth = (TextView) view.findViewById(R.id.birthnumber);
        tbirth.setTypeface(face);
        // A height of 0 hides the birth-number row, leaving only the heading and reading.
        tbirth.getLayoutParams().height = 0;

        tnumname = (TextView) view.findViewById(R.id.numname);
        tnumname.setText("");

        ttext = (TextView) view.findViewById(R.id.text);
        ttext.setTypeface(face);

        // Two passes of digit summing; for example, birth day 29 gives 2+9 = 11, then 1+1 = 2, so
        // lltxt2 is shown.
        date = caltosingledigit(date, 2);
        totalofdate = date;

        // Follows this page's own lists, so a view made again shows its name at once.
        showPopupAds = app_link_2.size() > 0;
        moreappstxt = (TextView) view.findViewById(R.id.moreappstxt);

        moreapps = (RelativeLayout) view.findViewById(R.id.moreapps);
        moreappstxt.setTypeface(face);

        // Hidden until MoreAppsText has a name to put in it.
        moreapps.setVisibility(View.GONE);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick();
            }
        });


        lovelifenumber = (totalofdate);
        Log.e("number", "lovelifenumber " + lovelifenumber);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        // Each branch matches one value from 1 to 9 and loads the matching string resource.
        if (lovelifenumber == 1) {
            lovelifetext = getResources().getString(R.string.lltxt1);
        } else if (lovelifenumber == 2) {
            lovelifetext = getResources().getString(R.string.lltxt2);
        }
        if (lovelifenumber == 3) {
            lovelifetext = getResources().getString(R.string.lltxt3);
        } else if (lovelifenumber == 4) {
            lovelifetext = getResources().getString(R.string.lltxt4);
        }
        if (lovelifenumber == 5) {
            lovelifetext = getResources().getString(R.string.lltxt5);
        } else if (lovelifenumber == 6) {
            lovelifetext = getResources().getString(R.string.lltxt6);
        }
        if (lovelifenumber == 7) {
            lovelifetext = getResources().getString(R.string.lltxt7);
        } else if (lovelifenumber == 8) {
            lovelifetext = getResources().getString(R.string.lltxt8);
        }
        if (lovelifenumber == 9) {
            lovelifetext = getResources().getString(R.string.lltxt9);
        }

        ttext.setText("" + lovelifetext);

        Button sharebtn = (Button) view.findViewById(R.id.sharebtn);


        Log.e("wwww  " + sw, "  hhhhhh  " + sh);

        // For example, a 1920 px tall screen gives (int)(1920 * 0.06) = 115 px for both rows.
        sharebtn.getLayoutParams().height = (int) (sh * 0.06);
        moreapps.getLayoutParams().height = (int) (sh * 0.06);

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calculate.sharerateusclicked = true;
                String sharetxt = getResources().getString(R.string.share1) + " \n\n" + heading.getText().toString()
                        + "\n\n" + lovelifetext.toString();
                // Html.fromHtml turns the br tags into line breaks, and the concatenation turns
                // the result into plain text; msg2 is kept in a field because copyText reads it.
                msg2 = sharetxt + "\n" + Html.fromHtml("<br><br>" + getResources().getString(R.string.share2) + "<br>" + MyApplication.applink );

                MyApplication.eventAnalytics.trackEvent("Share", "languagecode", trans, false, false);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg2);
                startActivity(Intent.createChooser(sharingIntent, "Share via..."));
                // Runs right after the chooser is launched, so the same message is also left on
                // the clipboard.
                copyText();
                AddRateClicks();
            }
        });

        return view;
    }

    /**
     * Adds one to the stored Sharecount for each share, up to 13: a count of 12 becomes 13, and
     * later shares leave it at 13. commit writes synchronously.
     */
    public void AddRateClicks() {
        int i = sharedpreferences.getInt("Sharecount", 0);
        if (i < 13) {
            i = sharedpreferences.getInt("Sharecount", 0) + 1;
            editor.putInt("Sharecount", i);
            editor.commit();
            Log.e("clicks ", "" + i);
        }

    }

    public void copyText() {
        // API 11 and later use the ClipData clipboard; older versions use the text-only clipboard.
        // Both show the same toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", msg2);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg2);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the tens digit to the units digit count times. Example with 2 passes: 29 -> 2+9 =
     * 11 -> 1+1 = 2. A birth day of 1 to 31 ends in 1 to 9 after two passes.
     */
    public int caltosingledigit(int caltotal, int count) {
        for (int i = 0; i < count; i++) {
            rem = caltotal % 10;
            ans = caltotal / 10;
            caltotal = rem + ans;
        }
        return caltotal;
    }

    /**
     * Packs the name parts and the birth date under the keys that onCreateView reads back.
     */
    public static LoveLife newInstance(int pos, String fname, String mname, String lname, int date,
                                       int month, int year) {
        LoveLife fragment = new LoveLife();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("datee", date);
        args.putInt("monthe", month);
        args.putInt("yeare", year);
        args.putString("fname", fname);
        args.putString("mname", mname);
        args.putString("lname", lname);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        // With the lists already loaded, each return picks a fresh random name. Otherwise the
        // request starts only if no link list has arrived, and startRunnableMoreapps itself
        // refuses a second start while a poll runs.
        if (showPopupAds) {
            MoreAppsText();
        } else {
            if (!(app_link_2.size() > 0))
                startRunnableMoreapps();
        }
        IronSource.onResume(getActivity());
        super.onResume();
    }

    /**
     * Replaces every catalog list with the parser's current lists, then shows a name from them.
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

        Log.e("AAAAAA","2222222222  "+bigbanner1_name_2+"\n"+campaign_name_2);
        Log.e("appname####", "----" + app_name_2);
        MoreAppsText();
    }

    private void MoreAppsText() {
        Random random = new Random();
        // Uniform index from 0 to size-1; with 5 names it is 0 to 4.
        appnamenum = random.nextInt(app_name_2.size());

        moreappstxt.setText(app_name_2.get(appnamenum));
        Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));
        moreapps.setVisibility(View.VISIBLE);
    }

    /**
     * Only removes the poll when one was started, then clears the flag so a later start is
     * allowed.
     */
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * startboolMoreapps keeps a second parser and poll from being created. The thread policy is
     * set to permit all operations on this thread before the parser's request is made.
     */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser = new MoreappsData(getContext());
            parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    /**
     * Closes the parser if one exists and stops any pending poll.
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

    /**
     * Appends referral tracking parameters to the chosen link and opens it. The stored entry stays
     * untagged, so each click appends them once.
     */
    public void onclick() {
        String moreappurl = app_link_2.get(appnamenum);
        // %3D and %26 are the encoded = and &, so all the utm pairs stay inside the single
        // referrer parameter; for example, utm_source becomes Complete_Numerology.
        moreappurl += "&referrer=utm_source%3D" + source + "%26utm_medium%3D"
                + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(appnamenum)
                + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner";
        Uri uri = Uri.parse(moreappurl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // Logs the opened app's name after the view intent is sent.
        MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", app_name_2.get(appnamenum), false, true);
    }


}

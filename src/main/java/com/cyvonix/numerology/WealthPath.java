/*
 * Shows a numerology reading for a birth date passed in through newInstance. onCreateView reduces
 * the day, month and year by digit sums, adds them, reduces the total again and shows the string
 * resource matching a result from one to nine. The share button sends the heading and reading
 * through a chooser, copies the same text to the clipboard and raises a stored share count. A
 * promotional banner stays hidden until onResume starts a parser and a handler polls it every 200
 * ms; once it reports ready, its lists are copied and a random app name is shown, and a tap opens
 * the store link at that same index.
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

import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WealthPath extends Fragment {
    Typeface face;
    /**
     * trans holds the device language code, sent with the share analytics event; moneypathtext
     * holds the chosen reading, which the share text reuses.
     */
    String fname, mname, lname, wholename, moneypathtext, trans;
    /**
     * ans and rem are scratch fields overwritten on every pass of caltosingledigit; totalofdate is
     * the sum of the three reduced date parts.
     */
    int date, month, year, ans, rem, totalofdate = 0;
    TextView tnumname, heading, ttext, tbirth;
    /**
     * Static, so the page that last created its view sets the screen size seen by every instance.
     */
    public static int sw, sh;
    /**
     * Static and reassigned in each onCreateView; AddRateClicks relies on them, so a view must
     * have been created before it runs.
     */
    static SharedPreferences sharedpreferences;
    static Activity activity;
    static SharedPreferences.Editor editor;
    String msg2;
    Dialog dialogD;
    char[] namechar;
    int moneypathnumber = 0;
    RelativeLayout moreapps;
    TextView moreappstxt;
    private MoreappsData parser;
    private String URL2 = MyApplication.popup_URL2;
    private Handler mHandlerMoreapps = new Handler();
    /**
     * True while a poll chain is pending; it stops a second start and lets the stop method skip
     * removal when nothing is posted.
     */
    private boolean startboolMoreapps = false;
    private boolean showPopupAds;
    /**
     * The lists are parallel: the index picked for app_name_2 is also used to read app_link_2 and
     * campaign_name_2.
     */
    private ArrayList<String> ldesc_2 = new ArrayList();
    private ArrayList<String> app_name_2 = new ArrayList();
    private ArrayList<String> btn_text_2 = new ArrayList();
    private ArrayList<String> bigbanner1_name_2 = new ArrayList();
    private ArrayList<String> app_link_2 = new ArrayList();
    private ArrayList<String> campaign_name_2 = new ArrayList();
    private ArrayList<String> install_btncolor_2 = new ArrayList();
    private ArrayList<String> install_textcolor_2 = new ArrayList();
    private String source = "Complete_Numerology";
    private String mediumpopupbanner = "Moreapps_Text";
    /**
     * Index chosen by MoreAppsText and reused by onclick, so the link opened belongs to the name
     * shown.
     */
    int appnamenum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main1, container, false);
        trans = Locale.getDefault().getLanguage().toString();
        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/georgiar.ttf");
        sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        Bundle args = getArguments();
        fname = args.getString("fname");
        mname = args.getString("mname");
        lname = args.getString("lname");
        date = args.getInt("datee");
        month = args.getInt("monthe");
        year = args.getInt("yeare");
        // The banner is ready on a new view only when this page's own lists are loaded; otherwise
        // onResume triggers a fetch until the poll sets this flag.
        showPopupAds = app_link_2.size() > 0;
        heading = view.findViewById(R.id.heading);
        heading.setTypeface(this.face, Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.wptxt));

        tbirth = view.findViewById(R.id.birthnumber);
        tbirth.setTypeface(this.face);
        tbirth.getLayoutParams().height = 0;
        tnumname = view.findViewById(R.id.numname);
        tnumname.setText("");
        ttext = view.findViewById(R.id.text);
        ttext.setTypeface(this.face);

        // For a birth date of 29/12/1987 the day takes two passes, 2+9=11 then 1+1=2; the month
        // one pass, 1+2=3; the year three, 198+7=205, 20+5=25, 2+5=7; so totalofdate is 12.
        date = caltosingledigit(date, 2);
        month = caltosingledigit(month, 1);
        year = caltosingledigit(year, 3);
        totalofdate = date + month + year;

        moreappstxt = (TextView) view.findViewById(R.id.moreappstxt);
        moreapps = (RelativeLayout) view.findViewById(R.id.moreapps);
        moreappstxt.setTypeface(face);
        moreapps.setVisibility(View.GONE);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick();
            }
        });

        // A total of 12 gives 1+2=3; a total of 19 gives 10 here, which the check below reduces
        // once more to 1.
        moneypathnumber = caltosingledigit(totalofdate, 1);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        sw = displaymetrics.widthPixels;
        sh = displaymetrics.heightPixels;
        if (moneypathnumber >= 10) {
            moneypathnumber = caltosingledigit(moneypathnumber, 1);
        }

        // Each value matches at most one test, so the mix of if and else-if picks a single string;
        // a result outside one to nine selects none.
        if (moneypathnumber == 1)
            moneypathtext = getResources().getString(R.string.wptxt1);
        else if (moneypathnumber == 2)
            moneypathtext = getResources().getString(R.string.wptxt2);
        if (moneypathnumber == 3)
            moneypathtext = getResources().getString(R.string.wptxt3);
        else if (moneypathnumber == 4)
            moneypathtext = getResources().getString(R.string.wptxt4);
        if (moneypathnumber == 5)
            moneypathtext = getResources().getString(R.string.wptxt5);
        else if (moneypathnumber == 6)
            moneypathtext = getResources().getString(R.string.wptxt6);
        if (moneypathnumber == 7)
            moneypathtext = getResources().getString(R.string.wptxt7);
        else if (moneypathnumber == 8)
            moneypathtext = getResources().getString(R.string.wptxt8);
        if (moneypathnumber == 9)
            moneypathtext = getResources().getString(R.string.wptxt9);

        ttext.setText(moneypathtext);

        final Button btnshare = (Button) view.findViewById(R.id.sharebtn);
        Log.e("wwww  " + sw, "  hhhhhh  " + sh);

        // Both buttons are sized to 6% of the screen height, truncated: on a 1920-pixel display
        // that is 115 pixels.
        btnshare.getLayoutParams().height = (int) (sh * 0.06);
        moreapps.getLayoutParams().height = (int) (sh * 0.06);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calculate.sharerateusclicked = true;
                // The shared text repeats what the page shows: the heading and the selected
                // reading.
                String share = getResources().getString(R.string.share1) + " \n\n" + heading.getText().toString() + "\n\n" + moneypathtext.toString();
                msg2 = share + "\n" + Html.fromHtml("<br><br>" + getResources().getString(R.string.share2) + "<br>https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
                MyApplication.eventAnalytics.trackEvent("Share", "languagecode", trans, false, false);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg2);
                startActivity(Intent.createChooser(sharingIntent, "Share via..."));

                // copyText reads msg2, so it must run after msg2 is built above.
                copyText();
                AddRateClicks();
            }
        });
        return view;
    }

    public void AddRateClicks() {
        // The counter stops at 13: a stored 12 becomes 13, after which the test fails and nothing
        // more is written; commit writes synchronously.
        if (sharedpreferences.getInt("Sharecount", 0) < 13) {
            int countshareclicks = sharedpreferences.getInt("Sharecount", 0);
            countshareclicks = countshareclicks + 1;
            editor.putInt("Sharecount", countshareclicks);
            editor.commit();
            Log.e("clicks ", "" + countshareclicks);
        }
    }

    public void copyText() {
        // The clipboard API is chosen by SDK level; both branches copy msg2 and show the same
        // toast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("label", msg2);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg2);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }
    }

    // Adds the last digit to the remaining digits, repeated the given number of times
    public int caltosingledigit(int value, int times) {
        // A fixed pass count can still leave two digits: 1999 through three passes gives 208, then
        // 28, then 10.
        for (int i = 0; i < times; i++) {
            rem = value % 10;
            ans = value / 10;
            value = ans + rem;
        }
        return value;
    }

    /**
     * The keys written here must match the ones onCreateView reads, such as "datee" for the day.
     */
    public static WealthPath newInstance(int position, String fname, String mname, String lname, int date, int month, int year) {
        WealthPath f = new WealthPath();
        Bundle b = new Bundle();
        b.putInt("pos", position);
        b.putInt("datee", date);
        b.putInt("monthe", month);
        b.putInt("yeare", year);
        b.putString("fname", fname);
        b.putString("mname", mname);
        b.putString("lname", lname);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onResume() {

        // Once the catalog is loaded, each resume picks a fresh random name; with no links yet,
        // polling starts, and the guard in startRunnableMoreapps keeps a repeat resume from
        // starting a second chain.
        if (showPopupAds)
            MoreAppsText();
        else if (app_link_2.size() <= 0)
            startRunnableMoreapps();

        IronSource.onResume(getActivity());
        super.onResume();

    }

    private void MoreAppsMethod() {
        // The lists are replaced by the parser's rather than appended to; MoreAppsText then needs
        // app_name_2 to be non-empty.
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
        // Random.nextInt throws IllegalArgumentException for a size of zero, so at least one app
        // name must be loaded.
        appnamenum = new Random().nextInt(app_name_2.size());
        moreappstxt.setText(app_name_2.get(appnamenum));
        Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));
        moreapps.setVisibility(View.VISIBLE);
    }

    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            // Removes any pending 200 ms repost so the runnable no longer fires.
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            // Relaxes the StrictMode policy of the calling thread, the main thread when reached
            // from onResume, so nothing the parser does there is flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser = new MoreappsData(getContext());
            parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0, 1, 0);
            // Running the runnable directly checks the parser at once; if it is not ready, the
            // runnable reposts itself every 200 ms.
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    private Runnable changeAdBoolMoreapps = new Runnable() {
        public void run() {
            // Each check that finds the parser not ready schedules the next one; the first ready
            // check stops the chain, loads the lists and shows the banner.
            if (!parser.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200L);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };

    /**
     * parser stays null if polling was never started, hence the null check before closing it.
     */
    public void closeParser() {
        if (parser != null)
            parser.CloseParserMA();
        stopRunnableMoreapps();
    }

    @Override
    public void onDestroy() {
        // Polling that still waits for the catalog stops with this page.
        closeParser();
        super.onDestroy();
    }

    public void onclick() {
        // The referrer value is URL-encoded (%3D for '=', %26 for '&'). That keeps all the utm
        // fields inside a single referrer parameter of the store link; the list keeps the link as
        // loaded.
        String link = app_link_2.get(appnamenum) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner";
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        // The analytics event records the name of the app whose link was opened.
        MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", app_name_2.get(appnamenum), false, true);
    }
}

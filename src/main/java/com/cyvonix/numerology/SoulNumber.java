/*
 * Computes a soul number from a person's full name and shows its title and reading, with a share
 * button and a bar naming a randomly chosen other app. onCreateView joins the three names from the
 * arguments bundle, adds a weight for each vowel (and for Y or W next to a vowel), reduces the sum
 * to one digit and picks the matching string resources. Sharing builds one message, hands it to
 * the system chooser, copies it to the clipboard and raises a share counter in preferences. The
 * app bar is filled from a MoreappsData parser that onResume starts and a Handler polls every 200
 * ms until it reports ready; its parallel lists then supply the shown name and the link opened on
 * tap. onDestroy closes the parser and stops the polling.
 */
package com.cyvonix.numerology;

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

/**
 * One page built through newInstance; the catalog lists and showPopupAds are instance fields, so
 * they outlast a recreated view but not a new fragment.
 */
public class SoulNumber extends Fragment {

    /**
     * Quotient and remainder by 10 of the current value; their sum becomes the next value of
     * soulnumber.
     */
    int ans,rem;
    /**
     * Screen width and height in pixels, refreshed on each view creation; static, so every
     * instance sees the last values written.
     */
    public static int sw,sh;
    /**
     * Static and shared by all instances; the preferences file named MYPREFERENCE holds the
     * Sharecount counter.
     */
    static SharedPreferences sharedpreferences;
    TextView heading,tsoul,tnumname,ttext,moreappstxt;
    int soulnumber;
    String fname,mname,lname;
    String wholename;
    RelativeLayout moreapps;
    /**
     * Characters of the joined names in order; the Y and W rules look at neighbors in this array,
     * so the last letter of one name and the first of the next count as adjacent.
     */
    char namechar[];
    /**
     * Index into the parallel catalog lists chosen by MoreAppsText; onclick opens the link at this
     * same index.
     */
    int appnamenum;
    Dialog dialogD;
    private MoreappsData parser;
    /**
     * Running weighted sum of the name; reset to 0 before scoring so a recreated view does not add
     * onto the previous total.
     */
    int totalofchars=0;
    android.graphics.Typeface face;
    /**
     * Address handed to the parser in startRunnableMoreapps, read from MyApplication when the
     * fragment is constructed.
     */
    private String URL2 = MyApplication.popup_URL2;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it; it
     * carries the 200 ms retries of changeAdBoolMoreapps.
     */
    private Handler mHandlerMoreapps = new Handler();
    /**
     * True while a poll loop is running; keeps startRunnableMoreapps from starting a second loop
     * and lets stopRunnableMoreapps do nothing when none runs.
     */
    private boolean startboolMoreapps = false;
    /**
     * Parallel lists replaced from the parser in MoreAppsMethod; entry n of each describes the
     * same app, and onclick relies on that by reading app_link_2, campaign_name_2 and app_name_2
     * at one index.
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
     * source and mediumpopupbanner are the fixed utm_source and utm_medium values built into the
     * link in onclick.
     */
    private String source = "Complete_Numerology";
    private String mediumpopupbanner = "Moreapps_Text";
    static SharedPreferences.Editor editor;
    /**
     * Set true once the catalog is in the lists, so onResume can show a name without polling
     * again.
     */
    private boolean showPopupAds = false;
    /**
     * Full shared message, kept in a field because copyText reads it after the click handler sets
     * it.
     */
    String msg2;
    /**
     * soulnumbertext holds the reading for the chosen number and is reused in the share message;
     * trans holds the device language code sent with the Share event.
     */
    String soulnumbertext,trans;

    /**
     * All name scoring happens here, once per view creation, with results written straight into
     * the text views before the view is returned.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){

        final View view = inflater.inflate(R.layout.fragment_main1, container, false);

        // Assign Typeface
        face = android.graphics.Typeface.createFromAsset(getActivity()
                .getAssets(),"fonts/georgiar.ttf");

        // Language code of the default locale, such as "en", sent with each share event.
        trans = Locale.getDefault().getLanguage().toString();

        // Opened once per view; because sharedpreferences and editor are static, the newest
        // instance's handles serve AddRateClicks for all.
        sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // The fragment must come from newInstance; without arguments bb is null and the getString
        // calls throw.
        Bundle bb = getArguments();

        fname = bb.getString("fname");
        mname = bb.getString("mname");
        lname = bb.getString("lname");

        // Joined with no separator: "Ana", "" and "Yu" give "AnaYu", where the Y follows a and
        // scores, so the total is 1 + 1 + 7 + 3 = 12.
        wholename = fname+mname+lname;
        namechar = wholename.toCharArray();


        // Follows this instance's own lists on each view creation, so onResume shows a name at once
        // when they are loaded and otherwise waits for its own parser.
        showPopupAds = app_link_2.size() > 0;

        heading = (TextView)view.findViewById(R.id.heading);
        heading.setTypeface(face,Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.sntxt));

        tsoul = (TextView)view.findViewById(R.id.birthnumber);
        tsoul.setTypeface(face);

        tnumname = (TextView)view.findViewById(R.id.numname);
        tnumname.setTypeface(face);

        ttext = (TextView)view.findViewById(R.id.text);
        ttext.setTypeface(face);

        moreappstxt = (TextView)view.findViewById(R.id.moreappstxt);
        moreapps = (RelativeLayout)view.findViewById(R.id.moreapps);

        moreappstxt.setTypeface(face);

        // Hidden until MoreAppsText picks an app, so a tap reaches onclick only after appnamenum
        // and the lists are filled.
        moreapps.setVisibility(View.GONE);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick();
            }
        });


        DisplayMetrics dmm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmm);

        // Kept for sizing the two bars below as a share of screen height.
        sw = dmm.widthPixels;
        sh = dmm.heightPixels;

        totalofchars=0;
        // Each character adds at most one weight: A-like letters 1, E-like 5, I-like 9, O-like 6,
        // U-like 3, Y-like 7 and W-like 5 when next to a vowel; every other character adds 0.
        // Accented and some Cyrillic forms share their group's weight. Example "Joe": J 0, o 6, e
        // 5, total 11.
        for(int i=0;i<namechar.length;i++){

            if(namechar[i] == 'a' || namechar[i] == 'A' || namechar[i] == 'À' || namechar[i] == 'à'
                    || namechar[i] == 'Á' || namechar[i] == 'á' || namechar[i] == 'Ã' || namechar[i] == 'ã'
                    || namechar[i] == 'Â' || namechar[i] == 'â' || namechar[i] == 'Ä' || namechar[i] == 'ä'
                    || namechar[i] == 'Å' || namechar[i] == 'å' || namechar[i] == 'Æ' || namechar[i] == 'æ'
                    || namechar[i] == 'ª' || namechar[i] == 'Ā' || namechar[i] == 'ā' || namechar[i] == 'À'
                    || namechar[i] == 'à' || namechar[i] == 'Á' || namechar[i] == 'á' || namechar[i] == 'А'
                    || namechar[i] == 'а' || namechar[i] == 'Ą' || namechar[i] == 'ą' )

                totalofchars=totalofchars+1;

            else if(namechar[i] == 'e' || namechar[i] == 'E' || namechar[i] == 'È' || namechar[i] == 'è'
                    || namechar[i] == 'É' || namechar[i] == 'é' || namechar[i] == 'ė' || namechar[i] == 'Ė'
                    || namechar[i] == 'Ę' || namechar[i] == 'ę' || namechar[i] == 'Ê' || namechar[i] == 'ê'
                    || namechar[i] == 'Ë' || namechar[i] == 'ë' || namechar[i] == 'Д' || namechar[i] == 'д'
                    || namechar[i] == 'Ē' || namechar[i] == 'ē' )

                totalofchars=totalofchars+5;
            else if(namechar[i] == 'i' || namechar[i] == 'I' || namechar[i] == 'Ì' || namechar[i] == 'ì'
                    || namechar[i] == 'Í' || namechar[i] == 'í' || namechar[i] == 'Î' || namechar[i] == 'î'
                    || namechar[i] == 'Ï' || namechar[i] == 'ï' || namechar[i] == 'И' || namechar[i] == 'и'
                    || namechar[i] == 'Ī' || namechar[i] == 'ī' || namechar[i] == 'Į' || namechar[i] == 'į' )

                totalofchars=totalofchars+9;
            else if(namechar[i] == 'o' || namechar[i] == 'O' || namechar[i] == 'Ò' || namechar[i] == 'ò'
                    || namechar[i] == 'Ó' || namechar[i] == 'ó' || namechar[i] == 'Ô' || namechar[i] == 'ô'
                    || namechar[i] == 'Õ' || namechar[i] == 'õ' || namechar[i] == 'Ö' || namechar[i] == 'ö'
                    || namechar[i] == 'Ø' || namechar[i] == 'ø' || namechar[i] == 'П' || namechar[i] == 'п'
                    || namechar[i] == 'º' || namechar[i] == 'Ō' || namechar[i] == 'ō' || namechar[i] == 'Œ'
                    || namechar[i] == 'œ' )

                totalofchars=totalofchars+6;
            else if(namechar[i] == 'u' || namechar[i] == 'U' || namechar[i] == 'Ù' || namechar[i] == 'ù'
                    || namechar[i] == 'Ú' || namechar[i] == 'ú' || namechar[i] == 'Ū' || namechar[i] == 'ū'
                    || namechar[i] == 'Û' || namechar[i] == 'û' || namechar[i] == 'Ü' || namechar[i] == 'ü'
                    || namechar[i] == 'Х' || namechar[i] == 'х' )

                totalofchars=totalofchars+3;
            else if(namechar[i] == 'y' || namechar[i] == 'Y' || namechar[i] == 'Ÿ' || namechar[i] == 'ÿ'
                    || namechar[i] == 'Ÿ' || namechar[i] == 'Ю' || namechar[i] == 'ю'
            )
            {
                // Y scores only beside a vowel: the letter before is tested first, then the one
                // after, and either match adds 7 once. i!=0 keeps i-1 from going below zero. In
                // "Maya" the y follows a, giving 1 + 7 + 1 = 9; in "Lynn" it adds nothing. Y is
                // not in the neighbor list, so two Ys side by side do not count for each other.
                if(i!=0&&(namechar[i-1] == 'a' || namechar[i-1] == 'e' || namechar[i-1] == 'i'
                        || namechar[i-1] == 'o' || namechar[i-1] == 'u' || namechar[i-1] == 'A'
                        || namechar[i-1] == 'E' || namechar[i-1] == 'I' || namechar[i-1] == 'O'
                        || namechar[i-1] == 'U' || namechar[i-1] == 'À' || namechar[i-1] == 'à'
                        || namechar[i-1] == 'Á' || namechar[i-1] == 'á' || namechar[i-1] == 'Ą'
                        || namechar[i-1] == 'ą' || namechar[i-1] == 'Ã'
                        || namechar[i-1] == 'ã' || namechar[i-1] == 'Â' || namechar[i-1] == 'â'
                        || namechar[i-1] == 'Ä' || namechar[i-1] == 'ä' || namechar[i-1] == 'Å'
                        || namechar[i-1] == 'å' || namechar[i-1] == 'Æ' || namechar[i-1] == 'æ'
                        || namechar[i-1] == 'ª' || namechar[i-1] == 'Ā' || namechar[i-1] == 'ā'
                        || namechar[i-1] == 'À' || namechar[i-1] == 'à' || namechar[i-1] == 'Á'
                        || namechar[i-1] == 'á' || namechar[i-1] == 'А' || namechar[i-1] == 'а'
                        || namechar[i-1] == 'È' || namechar[i-1] == 'è' || namechar[i-1] == 'É'
                        || namechar[i-1] == 'é' || namechar[i-1] == 'ė' || namechar[i-1] == 'Ė'
                        || namechar[i-1] == 'Ę' || namechar[i-1] == 'ę' || namechar[i-1] == 'Ê'
                        || namechar[i-1] == 'ê' || namechar[i-1] == 'Ë' || namechar[i-1] == 'ë'
                        || namechar[i-1] == 'Д' || namechar[i-1] == 'д' || namechar[i-1] == 'Ē'
                        || namechar[i-1] == 'ē' || namechar[i-1] == 'Ì' || namechar[i-1] == 'ì'
                        || namechar[i-1] == 'Í' || namechar[i-1] == 'í' || namechar[i-1] == 'Ī'
                        || namechar[i-1] == 'ī' || namechar[i-1] == 'Į' || namechar[i-1] == 'į'
                        || namechar[i-1] == 'Î' || namechar[i-1] == 'î' || namechar[i-1] == 'Ï'
                        || namechar[i-1] == 'ï' || namechar[i-1] == 'И' || namechar[i-1] == 'и'
                        || namechar[i-1] == 'Ò' || namechar[i-1] == 'ò' || namechar[i-1] == 'Ó'
                        || namechar[i-1] == 'ó' || namechar[i-1] == 'º' || namechar[i-1] == 'Ō'
                        || namechar[i-1] == 'ō' || namechar[i-1] == 'Œ' || namechar[i-1] == 'œ'
                        || namechar[i-1] == 'Ô' || namechar[i-1] == 'ô' || namechar[i-1] == 'Õ'
                        || namechar[i-1] == 'õ' || namechar[i-1] == 'Ö' || namechar[i-1] == 'ö'
                        || namechar[i-1] == 'Ø' || namechar[i-1] == 'ø' || namechar[i-1] == 'П'
                        || namechar[i-1] == 'п' || namechar[i-1] == 'Ù' || namechar[i-1] == 'ù'
                        || namechar[i-1] == 'Ú' || namechar[i-1] == 'ú' || namechar[i-1] == 'Ū'
                        || namechar[i-1] == 'ū' || namechar[i-1] == 'Û' || namechar[i-1] == 'û'
                        || namechar[i-1] == 'Ü' || namechar[i-1] == 'ü' || namechar[i-1] == 'Х'
                        || namechar[i-1] == 'х'))
                    totalofchars=totalofchars+7;

                else if(i!=(namechar.length-1)&&(namechar[i+1] == 'a' || namechar[i+1] == 'e' || namechar[i+1] == 'i'
                        || namechar[i+1] == 'o' || namechar[i+1] == 'u' || namechar[i+1] == 'A'
                        || namechar[i+1] == 'E' || namechar[i+1] == 'I' || namechar[i+1] == 'O'
                        || namechar[i+1] == 'U' || namechar[i+1] == 'À' || namechar[i+1] == 'à'
                        || namechar[i+1] == 'Á' || namechar[i+1] == 'á' || namechar[i+1] == 'Ą'
                        || namechar[i+1] == 'ą' || namechar[i+1] == 'Ã'
                        || namechar[i+1] == 'ã' || namechar[i+1] == 'Â' || namechar[i+1] == 'â'
                        || namechar[i+1] == 'Ä' || namechar[i+1] == 'ä' || namechar[i+1] == 'Å'
                        || namechar[i+1] == 'å' || namechar[i+1] == 'Æ' || namechar[i+1] == 'æ'
                        || namechar[i+1] == 'ª' || namechar[i+1] == 'Ā' || namechar[i+1] == 'ā'
                        || namechar[i+1] == 'À' || namechar[i+1] == 'à' || namechar[i+1] == 'Á'
                        || namechar[i+1] == 'á' || namechar[i+1] == 'А' || namechar[i+1] == 'а'
                        || namechar[i+1] == 'È' || namechar[i+1] == 'è' || namechar[i+1] == 'É'
                        || namechar[i+1] == 'é' || namechar[i+1] == 'ė' || namechar[i+1] == 'Ė'
                        || namechar[i+1] == 'Ę' || namechar[i+1] == 'ę' || namechar[i+1] == 'Ê'
                        || namechar[i+1] == 'ê' || namechar[i+1] == 'Ë' || namechar[i+1] == 'ë'
                        || namechar[i+1] == 'Д' || namechar[i+1] == 'д' || namechar[i+1] == 'Ē'
                        || namechar[i+1] == 'ē' || namechar[i+1] == 'Ì' || namechar[i+1] == 'ì'
                        || namechar[i+1] == 'Í' || namechar[i+1] == 'í' || namechar[i+1] == 'Ī'
                        || namechar[i+1] == 'ī' || namechar[i+1] == 'Į' || namechar[i+1] == 'į'
                        || namechar[i+1] == 'Î' || namechar[i+1] == 'î' || namechar[i+1] == 'Ï'
                        || namechar[i+1] == 'ï' || namechar[i+1] == 'И' || namechar[i+1] == 'и'
                        || namechar[i+1] == 'Ò' || namechar[i+1] == 'ò' || namechar[i+1] == 'Ó'
                        || namechar[i+1] == 'ó' || namechar[i+1] == 'º' || namechar[i+1] == 'Ō'
                        || namechar[i+1] == 'ō' || namechar[i+1] == 'Œ' || namechar[i+1] == 'œ'
                        || namechar[i+1] == 'Ô' || namechar[i+1] == 'ô' || namechar[i+1] == 'Õ'
                        || namechar[i+1] == 'õ' || namechar[i+1] == 'Ö' || namechar[i+1] == 'ö'
                        || namechar[i+1] == 'Ø' || namechar[i+1] == 'ø' || namechar[i+1] == 'П'
                        || namechar[i+1] == 'п' || namechar[i+1] == 'Ù' || namechar[i+1] == 'ù'
                        || namechar[i+1] == 'Ú' || namechar[i+1] == 'ú' || namechar[i+1] == 'Ū'
                        || namechar[i+1] == 'ū' || namechar[i+1] == 'Û' || namechar[i+1] == 'û'
                        || namechar[i+1] == 'Ü' || namechar[i+1] == 'ü' || namechar[i+1] == 'Х'
                        || namechar[i+1] == 'х'))
                    totalofchars=totalofchars+7;
            }
            else if(namechar[i] == 'w' || namechar[i] == 'W' || namechar[i] == 'Ш' || namechar[i] == 'ш')

            {
                // W uses the same neighbor test with weight 5: "Howe" scores o 6, w 5 after o, e
                // 5, total 16. The i != namechar.length-1 check in the next branch keeps i+1
                // inside the array when W ends the name.
                if(i!=0&&(namechar[i-1] == 'a' || namechar[i-1] == 'e' || namechar[i-1] == 'i'
                        || namechar[i-1] == 'o' || namechar[i-1] == 'u' || namechar[i-1] == 'A'
                        || namechar[i-1] == 'E' || namechar[i-1] == 'I' || namechar[i-1] == 'O'
                        || namechar[i-1] == 'U' || namechar[i-1] == 'À' || namechar[i-1] == 'à'
                        || namechar[i-1] == 'Á' || namechar[i-1] == 'á' || namechar[i-1] == 'Ą'
                        || namechar[i-1] == 'ą' || namechar[i-1] == 'Ã' || namechar[i-1] == 'ã'
                        || namechar[i-1] == 'Â' || namechar[i-1] == 'â' || namechar[i-1] == 'Ä'
                        || namechar[i-1] == 'ä' || namechar[i-1] == 'Å' || namechar[i-1] == 'å'
                        || namechar[i-1] == 'Æ' || namechar[i-1] == 'æ' || namechar[i-1] == 'ª'
                        || namechar[i-1] == 'Ā' || namechar[i-1] == 'ā' || namechar[i-1] == 'À'
                        || namechar[i-1] == 'à' || namechar[i-1] == 'Á' || namechar[i-1] == 'á'
                        || namechar[i-1] == 'А' || namechar[i-1] == 'а' || namechar[i-1] == 'È'
                        || namechar[i-1] == 'è' || namechar[i-1] == 'É' || namechar[i-1] == 'é'
                        || namechar[i-1] == 'ė' || namechar[i-1] == 'Ė' || namechar[i-1] == 'Ę'
                        || namechar[i-1] == 'ę' || namechar[i-1] == 'Ê' || namechar[i-1] == 'ê'
                        || namechar[i-1] == 'Ë' || namechar[i-1] == 'ë' || namechar[i-1] == 'Д'
                        || namechar[i-1] == 'д' || namechar[i-1] == 'Ē' || namechar[i-1] == 'ē'
                        || namechar[i-1] == 'Ì' || namechar[i-1] == 'ì' || namechar[i-1] == 'Í'
                        || namechar[i-1] == 'í' || namechar[i-1] == 'Ī' || namechar[i-1] == 'ī'
                        || namechar[i-1] == 'Į' || namechar[i-1] == 'į' || namechar[i-1] == 'Î'
                        || namechar[i-1] == 'î' || namechar[i-1] == 'Ï' || namechar[i-1] == 'ï'
                        || namechar[i-1] == 'И' || namechar[i-1] == 'и' || namechar[i-1] == 'Ò'
                        || namechar[i-1] == 'ò' || namechar[i-1] == 'Ó' || namechar[i-1] == 'ó'
                        || namechar[i-1] == 'º' || namechar[i-1] == 'Ō' || namechar[i-1] == 'ō'
                        || namechar[i-1] == 'Œ' || namechar[i-1] == 'œ' || namechar[i-1] == 'Ô'
                        || namechar[i-1] == 'ô' || namechar[i-1] == 'Õ' || namechar[i-1] == 'õ'
                        || namechar[i-1] == 'Ö' || namechar[i-1] == 'ö' || namechar[i-1] == 'Ø'
                        || namechar[i-1] == 'ø' || namechar[i-1] == 'П' || namechar[i-1] == 'п'
                        || namechar[i-1] == 'Ù' || namechar[i-1] == 'ù' || namechar[i-1] == 'Ú'
                        || namechar[i-1] == 'ú' || namechar[i-1] == 'Ū' || namechar[i-1] == 'ū'
                        || namechar[i-1] == 'Û' || namechar[i-1] == 'û' || namechar[i-1] == 'Ü'
                        || namechar[i-1] == 'ü' || namechar[i-1] == 'Х' || namechar[i-1] == 'х'
                ))
                    totalofchars=totalofchars+5;

                else if(i!=(namechar.length-1)&&(namechar[i+1] == 'a' || namechar[i+1] == 'e' || namechar[i+1] == 'i'
                        || namechar[i+1] == 'o' || namechar[i+1] == 'u' || namechar[i+1] == 'A'
                        || namechar[i+1] == 'E' || namechar[i+1] == 'I' || namechar[i+1] == 'O'
                        || namechar[i+1] == 'U' || namechar[i+1] == 'À' || namechar[i+1] == 'à'
                        || namechar[i+1] == 'Á' || namechar[i+1] == 'á' || namechar[i+1] == 'Ą'
                        || namechar[i+1] == 'ą' || namechar[i+1] == 'Ã' || namechar[i+1] == 'ã'
                        || namechar[i+1] == 'Â' || namechar[i+1] == 'â' || namechar[i+1] == 'Ä'
                        || namechar[i+1] == 'ä' || namechar[i+1] == 'Å' || namechar[i+1] == 'å'
                        || namechar[i+1] == 'Æ' || namechar[i+1] == 'æ' || namechar[i+1] == 'ª'
                        || namechar[i+1] == 'Ā' || namechar[i+1] == 'ā' || namechar[i+1] == 'À'
                        || namechar[i+1] == 'à' || namechar[i+1] == 'Á' || namechar[i+1] == 'á'
                        || namechar[i+1] == 'А' || namechar[i+1] == 'а' || namechar[i+1] == 'È'
                        || namechar[i+1] == 'è' || namechar[i+1] == 'É' || namechar[i+1] == 'é'
                        || namechar[i+1] == 'ė' || namechar[i+1] == 'Ė' || namechar[i+1] == 'Ę'
                        || namechar[i+1] == 'ę' || namechar[i+1] == 'Ê' || namechar[i+1] == 'ê'
                        || namechar[i+1] == 'Ë' || namechar[i+1] == 'ë' || namechar[i+1] == 'Д'
                        || namechar[i+1] == 'д' || namechar[i+1] == 'Ē' || namechar[i+1] == 'ē'
                        || namechar[i+1] == 'Ì' || namechar[i+1] == 'ì' || namechar[i+1] == 'Í'
                        || namechar[i+1] == 'í' || namechar[i+1] == 'Ī' || namechar[i+1] == 'ī'
                        || namechar[i+1] == 'Į' || namechar[i+1] == 'į' || namechar[i+1] == 'Î'
                        || namechar[i+1] == 'î' || namechar[i+1] == 'Ï' || namechar[i+1] == 'ï'
                        || namechar[i+1] == 'И' || namechar[i+1] == 'и' || namechar[i+1] == 'Ò'
                        || namechar[i+1] == 'ò' || namechar[i+1] == 'Ó' || namechar[i+1] == 'ó'
                        || namechar[i+1] == 'º' || namechar[i+1] == 'Ō' || namechar[i+1] == 'ō'
                        || namechar[i+1] == 'Œ' || namechar[i+1] == 'œ' || namechar[i+1] == 'Ô'
                        || namechar[i+1] == 'ô' || namechar[i+1] == 'Õ' || namechar[i+1] == 'õ'
                        || namechar[i+1] == 'Ö' || namechar[i+1] == 'ö' || namechar[i+1] == 'Ø'
                        || namechar[i+1] == 'ø' || namechar[i+1] == 'П' || namechar[i+1] == 'п'
                        || namechar[i+1] == 'Ù' || namechar[i+1] == 'ù' || namechar[i+1] == 'Ú'
                        || namechar[i+1] == 'ú' || namechar[i+1] == 'Ū' || namechar[i+1] == 'ū'
                        || namechar[i+1] == 'Û' || namechar[i+1] == 'û' || namechar[i+1] == 'Ü'
                        || namechar[i+1] == 'ü' || namechar[i+1] == 'Х' || namechar[i+1] == 'х'
                ))
                    totalofchars=totalofchars+5;
            }
        }


        // The first pass adds the tens part to the units digit: 11 gives 1 + 1 = 2, 16 gives 1 + 6
        // = 7.
        ans = totalofchars/10;
        rem = totalofchars%10;

        soulnumber = ans+rem;
        Log.e("Soul","before  "+soulnumber);

        // Further passes until one digit is left. 18 becomes 1 + 8 = 9, and total 199 gives
        // 19 + 9 = 28, then 10, then 1. Only a total of 0 reaches the final else branch.
        while(soulnumber>9){

            ans = soulnumber/10;
            rem = soulnumber%10;

            soulnumber = ans+rem;
            Log.e("Soul","after  "+soulnumber);
        }

        // Weights are all positive, so after the loop the value lies between 0 and 9.
        tsoul.setText(soulnumber+"");

        // Each number from 1 to 9 selects its own reading and title resources; the reading goes
        // into soulnumbertext because the share message reuses it.
        if(soulnumber==1){
            soulnumbertext = getResources().getString(R.string.sn1txt);

            tnumname.setText(getResources().getString(R.string.sn1h));

        }
        else if(soulnumber==2){
            soulnumbertext = getResources().getString(R.string.sn2txt);

            tnumname.setText(getResources().getString(R.string.sn2h));
        }
        else if(soulnumber==3){
            soulnumbertext = getResources().getString(R.string.sn3txt);

            tnumname.setText(getResources().getString(R.string.sn3h));
        }
        else if(soulnumber==4){
            soulnumbertext = getResources().getString(R.string.sn4txt);

            tnumname.setText(getResources().getString(R.string.sn4h));
        }
        else if(soulnumber==5){
            soulnumbertext = getResources().getString(R.string.sn5txt);

            tnumname.setText(getResources().getString(R.string.sn5h));
        }
        else if(soulnumber==6){
            soulnumbertext = getResources().getString(R.string.sn6txt);

            tnumname.setText(getResources().getString(R.string.sn6h));
        }
        else if(soulnumber==7){
            soulnumbertext = getResources().getString(R.string.sn7txt);

            tnumname.setText(getResources().getString(R.string.sn7h));
        }
        else if(soulnumber==8){
            soulnumbertext = getResources().getString(R.string.sn8txt);

            tnumname.setText(getResources().getString(R.string.sn8h));
        }
        else if(soulnumber==9){
            soulnumbertext = getResources().getString(R.string.sn9txt);

            tnumname.setText(getResources().getString(R.string.sn9h));
        }
        else {
            // Names whose characters all score 0, such as "Lynn", land here; the title stays
            // empty.
            soulnumbertext = getResources().getString(R.string.nosoulnumber);

            tnumname.setText("");
        }

        // Set after the branches so every case, 0 included, fills the reading the same way.
        ttext.setText(soulnumbertext);


        Button share = (Button)view.findViewById(R.id.sharebtn);

        Log.e("wwww  "+sw,"  hhhhhh  "+sh);
        // 6% of screen height in pixels, truncated: on a 1920-pixel-tall screen both bars get
        // (int)115.2 = 115.
        share.getLayoutParams().height = (int)(sh*.06);
        moreapps.getLayoutParams().height = (int)(sh*.06);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the static flag on Calculate before the chooser opens.
                Calculate.sharerateusclicked = true;
                // Message order: share1 text, page heading, " : " and the number, the title, then
                // the reading, with blank lines between.
                String msg = getResources().getString(R.string.share1)+" \n\n"
                        +heading.getText().toString()
                        +" : "+soulnumber+"\n\n" +
                        tnumname.getText().toString()+"\n\n"+soulnumbertext.toString();

                // Html.fromHtml turns the br tags into line breaks and the result is appended as
                // text, so msg2 carries no markup.
                msg2 = msg+"\n"+(Html.fromHtml("<br><br>"+getResources().getString(R.string.share2)+"<br>https://play.google.com/store/apps/details?id=com"+
                        "" +".cyvonix.numerology"));


                // Logged with the device language code before the chooser opens.
                MyApplication.eventAnalytics.trackEvent("Share", "languagecode",trans, false, false);
                Intent i2 = new Intent(android.content.Intent.ACTION_SEND);
                i2.setType("text/plain");
                i2.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.heading));
                i2.putExtra(android.content.Intent.EXTRA_TEXT, msg2);
                // The chooser lists apps that accept text/plain; EXTRA_SUBJECT carries the app's
                // heading string.
                startActivity(Intent.createChooser(i2, "Share via..."));
                // Must run after msg2 is set above, since copyText reads that field.
                copyText();

                AddRateClicks();
            }
        });
        return view;
    }
    /**
     * Raises Sharecount by one per share until it reaches 13, then leaves it: 12 becomes 13, 13
     * stays 13. commit writes synchronously through the static editor.
     */
    public void AddRateClicks(){
        int count;
        if(sharedpreferences.getInt("Sharecount", 0)<13){
            count = sharedpreferences.getInt("Sharecount", 0);
            count++;
            editor.putInt("Sharecount", count);
            editor.commit();
            Log.e("clicks ",""+count);
        }
    }
    /**
     * Puts the last shared message on the clipboard and shows a long toast; the clipboard class is
     * picked by API level.
     */
    public void copyText(){
        // From Honeycomb on, android.content.ClipboardManager takes a ClipData; earlier releases
        // only offer setText on android.text.ClipboardManager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // msg2 is plain text with its line breaks, so it is copied as it was shared.
            android.content.ClipData clip = android.content.ClipData.newPlainText("label",msg2);

            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied),
                    Toast.LENGTH_LONG).show();
        }
        else{
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg2);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Packs the page position, a day, month and year, and the three name parts into the arguments
     * bundle; onCreateView reads the names back by the keys fname, mname and lname.
     */
    public static SoulNumber newInstance(int pos,String F_name,String M_name,String L_name,int datee
                                         ,int monthe,int yeare) {
        SoulNumber pageFragment = new SoulNumber();
        Bundle args = new Bundle();

        args.putInt("pos", pos);

        args.putInt("datee", datee);
        args.putInt("monthe", monthe);
        args.putInt("yeare", yeare);

        args.putString("fname", F_name);
        args.putString("mname", M_name);
        args.putString("lname", L_name);

        pageFragment.setArguments(args);
        return pageFragment;
    }
    @Override
    public void onResume() {

        // Three cases: lists loaded and flagged, show a freshly chosen random name; lists filled
        // but not flagged, nothing happens here; nothing loaded, start polling. A resume can
        // therefore change which app the bar names.
        if(showPopupAds){
            MoreAppsText();

        }
        else if (app_link_2.size() > 0) {
        } else {
            startRunnableMoreapps();
        }
        // Forwards the resume to IronSource with the host activity before the fragment's own
        // onResume.
        IronSource.onResume(getActivity());
        super.onResume();
    }


    /**
     * Runs once the parser reports ready: replaces every list with the parser's data, then shows
     * one entry, writing to moreappstxt and moreapps that onCreateView set.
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

        Log.e("AAAAAA", "2222222222  " + bigbanner1_name_2+"\n"+campaign_name_2);
        Log.e("appname####", "----" + app_name_2);

        MoreAppsText();

    }

    /**
     * Needs at least one entry in app_name_2, since Random.nextInt throws IllegalArgumentException
     * for a bound of 0. The chosen index stays in appnamenum for onclick.
     */
    private void MoreAppsText() {
        // Pick a random app to advertise
        Random rand = new Random();
        appnamenum = rand.nextInt(app_name_2.size());

        moreappstxt.setText(app_name_2.get(appnamenum));

        Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));

        moreapps.setVisibility(View.VISIBLE);

    }

    /**
     * While getVAlBool is false it reposts itself 200 ms later; once true it cancels queued runs,
     * copies the data and sets showPopupAds. Its first run is synchronous from
     * startRunnableMoreapps, so a parser that is ready at once skips the wait.
     */
    private Runnable changeAdBoolMoreapps = new Runnable() {
        @Override
        public void run() {
            if (!parser.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                // Stopping first clears startboolMoreapps and any queued run, so the loop ends
                // before the lists are replaced.
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };

    /**
     * Acts only when a loop was started; removeCallbacks drops a queued retry, and clearing the
     * flag lets a later onResume start a fresh parser.
     */
    private void stopRunnableMoreapps() {

        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }

    }

    /**
     * Guarded by startboolMoreapps so repeated resumes while waiting do not create a second
     * parser.
     */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {

            // Lifts all StrictMode thread checks on the calling thread before the parser is
            // created and given URL2.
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
     * parser is null when polling never began, so the close call is skipped; the poll loop is
     * stopped either way.
     */
    public void closeParser(){
        if(parser!=null)

            parser.CloseParserMA();


        stopRunnableMoreapps();
    }

    @Override
    public void onDestroy() {
        // Polling that still waits for the catalog stops with this page.
        closeParser();
        super.onDestroy();
    }
    /**
     * Adds UTM referrer parameters (source, medium, campaign taken from the same index) to the
     * chosen link and opens it. app_link_2 keeps the link as loaded.
     */
    public void onclick(){

        // appnamenum is the index MoreAppsText last picked; the bar is visible only after that
        // call, so the index lies within the lists.
        int index=appnamenum;

        // %3D and %26 are the encoded '=' and '&', so the whole UTM set travels as one referrer
        // value; campaign "X" gives utm_content and utm_campaign both equal to X_PopupBanner.
        String link = app_link_2.get(index)+"&referrer="+"utm_source%3D"+source+"%26utm_medium%3D"+mediumpopupbanner
                +"%26utm_content%3D"+campaign_name_2.get(index)+"_PopupBanner%26"
                +"utm_campaign%3D"+campaign_name_2.get(index)+"_PopupBanner";

        final Uri uri = Uri.parse(link);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

        // Logged with the app name at the same index after the view intent starts.
        MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", app_name_2.get(index), false, true);

    }

}

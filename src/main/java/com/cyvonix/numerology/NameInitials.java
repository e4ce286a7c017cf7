/*
 * Shows a person's initials for a first name, an optional middle name and a last name, with a
 * localized text for each initial, and lets the user share and copy that reading. newInstance
 * packs the names into arguments. onCreateView loads 32 three-entry text tables from string
 * resources, then getcharini picks one entry per name, using the name's slot (0 first, 1 middle, 2
 * last) as the index. The share button builds a message from the displayed views, opens a chooser,
 * copies the message to the clipboard and raises a capped share counter in preferences.
 * Separately, onResume polls a MoreappsData parser; once its data is ready, a random app name
 * appears in a bar whose click opens that app's link, and onDestroy stops the poll and closes the
 * parser.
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

import com.flurry.android.FlurryAgent;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Fragment whose instances are meant to be built through newInstance, because onCreateView reads
 * its names from the argument Bundle that newInstance sets.
 */
public class NameInitials extends Fragment {

    Typeface face;
    /**
     * 1 when a non-empty middle name was passed, 0 otherwise; every read of mname is guarded by
     * it, since mname stays null when it is 0.
     */
    int flag=0;
    /**
     * Device language code, sent as a value with the share analytics event.
     */
    String trans;

    /**
     * Each table holds three texts, indexed by name slot (0 first, 1 middle, 2 last); all are
     * filled in onCreateView, so getcharini must not run before that.
     */
    String[] initialTextsA;
    String[] initialTextsB;
    String[] initialTextsC;
    String[] initialTextsD;
    String[] initialTextsE;
    String[] initialTextsF;
    String[] initialTextsG;
    String[] initialTextsH;
    String[] initialTextsI;
    String[] initialTextsJ;
    String[] initialTextsK;
    String[] initialTextsL;
    String[] initialTextsM;
    String[] initialTextsN;
    String[] initialTextsO;
    String[] initialTextsP;
    String[] initialTextsQ;
    String[] initialTextsR;
    String[] initialTextsS;
    String[] initialTextsT;
    String[] initialTextsU;
    String[] initialTextsV;
    String[] initialTextsW;
    String[] initialTextsX;
    String[] initialTextsY;
    String[] initialTextsZ;
    /**
     * Tables used by getcharini for the first characters matched after the A to Z groups.
     */
    String[] extraTexts1;
    String[] extraTexts2;
    String[] extraTexts3;
    String[] extraTexts4;
    String[] extraTexts5;
    String[] extraTexts6;


    TextView tname, tfini, tmini, tlini, tftext, tmtext, tltext, heading, moreappstxt;
    String msg2;
    Dialog dialogD;
    /**
     * Screen width and height in pixels, static so each new view overwrites them; the height sizes
     * the share and more-apps bars.
     */
    public static int sw, sh;
    /**
     * Characters of each name; only index 0 is read, so each name used must have at least one
     * character.
     */
    char[] fname, mname, lname;
    /**
     * The three texts picked by getcharini for the first, middle and last name.
     */
    String fnameini, lnameini, mnameini, lastresult;
    Random ran;
    RelativeLayout moreapps;

    /**
     * Static, so every instance shares one preferences handle and editor; the file holds the
     * Sharecount value used by AddRateClicks.
     */
    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;

    /**
     * Copied from MyApplication.popup_URL2 when the fragment is constructed, so later changes to
     * that field are not seen here.
     */
    private String URL2 = MyApplication.popup_URL2;
    private Handler mHandlerMoreapps = new Handler();
    /**
     * True while a poll is scheduled on mHandlerMoreapps; startRunnableMoreapps and
     * stopRunnableMoreapps check it so neither runs twice in a row.
     */
    private boolean startboolMoreapps = false;
    /**
     * Parallel lists that MoreAppsMethod replaces with the parser's results; entries at the same
     * index describe one app, and appnamenum selects that index.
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
     * Values placed as utm_source and utm_medium in the referrer that onclick appends.
     */
    private String source = "Complete_Numerology", mediumpopupbanner ="Moreapps_Text";
    /**
     * True once this page's app lists hold data, letting onResume show a name without polling
     * again.
     */
    private boolean showPopupAds;
    private MoreappsData parser;
    static Activity activity;
    /**
     * Index picked in MoreAppsText and read again by onclick, so a click opens the app whose name
     * is on screen.
     */
    int appnamenum;


    /**
     * Builds the view in a fixed order: fonts and preferences, screen size, names from the
     * arguments, views, the text tables, then the picked texts and the share handler.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        trans = Locale.getDefault().getLanguage().toString();

        View v = inflater.inflate(R.layout.frag_name_initials, container, false);

        // A single asset font applied to every text view below.
        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/georgiar.ttf");
        sharedpreferences  = getActivity().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // Arguments set by newInstance; a missing name key makes getString return null and the
        // calls below throw.
        Bundle rr = getArguments();
        // Follows this page's own lists, so a view made again shows its name at once.
        showPopupAds=app_link_2.size() > 0;

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the display size so the bars below can be sized as a fraction of the screen
        // height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        sw=outMetrics.widthPixels;
        sh=outMetrics.heightPixels;

        // The first name must be non-empty, because fname[0] is read both here in onCreateView and
        // in getcharini.
        fname=rr.getString("fname").toCharArray();
        // An empty middle name means no middle name: flag stays 0, mname stays null and the middle
        // views stay blank.
        if (rr.getString("mname").length()==0) {
            flag=0;
        }
        else {
            Log.e("","not null " + rr.getString("mname"));
            mname = rr.getString("mname").toCharArray();
            flag=1;
        }
        lname=rr.getString("lname").toCharArray();

        ran = new Random();

        heading=(TextView)v.findViewById(R.id.heading);
        heading.setTypeface(face,Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.nitxt));

        tname=(TextView)v.findViewById(R.id.birthnumber);
        tname.setTypeface(face);
        tfini=(TextView)v.findViewById(R.id.fini);
        tfini.setTypeface(face);
        tftext=(TextView)v.findViewById(R.id.ftext);
        tftext.setTypeface(face);
        tmini=(TextView)v.findViewById(R.id.mini);
        // Middle views are cleared up front so they show nothing when flag ends up 0.
        tmini.setText("");
        tmini.setTypeface(face);
        tmtext=(TextView)v.findViewById(R.id.mtext);
        tmtext.setText("");
        tmtext.setTypeface(face);

        tlini=(TextView)v.findViewById(R.id.lini);
        tlini.setTypeface(face);
        tltext=(TextView)v.findViewById(R.id.ltext);
        tltext.setTypeface(face);

        moreappstxt=(TextView)v.findViewById(R.id.moreappstxt);
        moreapps=(RelativeLayout)v.findViewById(R.id.moreapps);
        moreappstxt.setTypeface(face);
        // Hidden until MoreAppsText has an app name to show.
        moreapps.setVisibility(View.GONE);
        // A click opens the app at appnamenum through onclick, which only has data once the lists
        // are filled.
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick();
            }
        });

        // These tables must exist before getcharini runs below; each row maps one first-character
        // group to three texts, one per name slot.
        initialTextsA = new String[3];
        initialTextsA[0]=getResources().getString(R.string.niatxt1);
        initialTextsA[1]=getResources().getString(R.string.niatxt2);
        initialTextsA[2]=getResources().getString(R.string.niatxt3);
        initialTextsB = new String[3];
        initialTextsB[0]=getResources().getString(R.string.nibtxt1);
        initialTextsB[1]=getResources().getString(R.string.nibtxt2);
        initialTextsB[2]=getResources().getString(R.string.nibtxt3);
        initialTextsC = new String[3];
        initialTextsC[0]=getResources().getString(R.string.nictxt1);
        initialTextsC[1]=getResources().getString(R.string.nictxt2);
        initialTextsC[2]=getResources().getString(R.string.nictxt3);
        initialTextsD = new String[3];
        initialTextsD[0]=getResources().getString(R.string.nidtxt1);
        initialTextsD[1]=getResources().getString(R.string.nidtxt2);
        initialTextsD[2]=getResources().getString(R.string.nidtxt3);
        initialTextsE = new String[3];
        initialTextsE[0]=getResources().getString(R.string.nietxt1);
        initialTextsE[1]=getResources().getString(R.string.nietxt2);
        initialTextsE[2]=getResources().getString(R.string.nietxt3);
        initialTextsF = new String[3];
        initialTextsF[0]=getResources().getString(R.string.niftxt1);
        initialTextsF[1]=getResources().getString(R.string.niftxt2);
        initialTextsF[2]=getResources().getString(R.string.niftxt3);
        initialTextsG = new String[3];
        initialTextsG[0]=getResources().getString(R.string.nigtxt1);
        initialTextsG[1]=getResources().getString(R.string.nigtxt2);
        initialTextsG[2]=getResources().getString(R.string.nigtxt3);
        initialTextsH = new String[3];
        initialTextsH[0]=getResources().getString(R.string.nihtxt1);
        initialTextsH[1]=getResources().getString(R.string.nihtxt2);
        initialTextsH[2]=getResources().getString(R.string.nihtxt3);
        initialTextsI = new String[3];
        initialTextsI[0]=getResources().getString(R.string.niitxt1);
        initialTextsI[1]=getResources().getString(R.string.niitxt2);
        initialTextsI[2]=getResources().getString(R.string.niitxt3);
        initialTextsJ = new String[3];
        initialTextsJ[0]=getResources().getString(R.string.nijtxt1);
        initialTextsJ[1]=getResources().getString(R.string.nijtxt2);
        initialTextsJ[2]=getResources().getString(R.string.nijtxt3);
        initialTextsK = new String[3];
        initialTextsK[0]=getResources().getString(R.string.niktxt1);
        initialTextsK[1]=getResources().getString(R.string.niktxt2);
        initialTextsK[2]=getResources().getString(R.string.niktxt3);
        initialTextsL = new String[3];
        initialTextsL[0]=getResources().getString(R.string.niltxt1);
        initialTextsL[1]=getResources().getString(R.string.niltxt2);
        initialTextsL[2]=getResources().getString(R.string.niltxt3);
        initialTextsM = new String[3];
        initialTextsM[0]=getResources().getString(R.string.nimtxt1);
        initialTextsM[1]=getResources().getString(R.string.nimtxt2);
        initialTextsM[2]=getResources().getString(R.string.nimtxt3);
        initialTextsN = new String[3];
        initialTextsN[0]=getResources().getString(R.string.nintxt1);
        initialTextsN[1]=getResources().getString(R.string.nintxt2);
        initialTextsN[2]=getResources().getString(R.string.nintxt3);
        initialTextsO = new String[3];
        initialTextsO[0]=getResources().getString(R.string.niotxt1);
        initialTextsO[1]=getResources().getString(R.string.niotxt2);
        initialTextsO[2]=getResources().getString(R.string.niotxt3);
        initialTextsP = new String[3];
        initialTextsP[0]=getResources().getString(R.string.niptxt1);
        initialTextsP[1]=getResources().getString(R.string.niptxt2);
        initialTextsP[2]=getResources().getString(R.string.niptxt3);
        initialTextsQ = new String[3];
        initialTextsQ[0]=getResources().getString(R.string.niqtxt1);
        initialTextsQ[1]=getResources().getString(R.string.niqtxt2);
        initialTextsQ[2]=getResources().getString(R.string.niqtxt3);
        initialTextsR = new String[3];
        initialTextsR[0]=getResources().getString(R.string.nirtxt1);
        initialTextsR[1]=getResources().getString(R.string.nirtxt2);
        initialTextsR[2]=getResources().getString(R.string.nirtxt3);
        initialTextsS = new String[3];
        initialTextsS[0]=getResources().getString(R.string.nistxt1);
        initialTextsS[1]=getResources().getString(R.string.nistxt2);
        initialTextsS[2]=getResources().getString(R.string.nistxt3);
        initialTextsT = new String[3];
        initialTextsT[0]=getResources().getString(R.string.nittxt1);
        initialTextsT[1]=getResources().getString(R.string.nittxt2);
        initialTextsT[2]=getResources().getString(R.string.nittxt3);
        initialTextsU = new String[3];
        initialTextsU[0]=getResources().getString(R.string.niutxt1);
        initialTextsU[1]=getResources().getString(R.string.niutxt2);
        initialTextsU[2]=getResources().getString(R.string.niutxt3);
        initialTextsV = new String[3];
        initialTextsV[0]=getResources().getString(R.string.nivtxt1);
        initialTextsV[1]=getResources().getString(R.string.nivtxt2);
        initialTextsV[2]=getResources().getString(R.string.nivtxt3);
        initialTextsW = new String[3];
        initialTextsW[0]=getResources().getString(R.string.niwtxt1);
        initialTextsW[1]=getResources().getString(R.string.niwtxt2);
        initialTextsW[2]=getResources().getString(R.string.niwtxt3);
        initialTextsX = new String[3];
        initialTextsX[0]=getResources().getString(R.string.nixtxt1);
        initialTextsX[1]=getResources().getString(R.string.nixtxt2);
        initialTextsX[2]=getResources().getString(R.string.nixtxt3);
        initialTextsY = new String[3];
        initialTextsY[0]=getResources().getString(R.string.niytxt1);
        initialTextsY[1]=getResources().getString(R.string.niytxt2);
        initialTextsY[2]=getResources().getString(R.string.niytxt3);
        initialTextsZ = new String[3];
        initialTextsZ[0]=getResources().getString(R.string.niztxt1);
        initialTextsZ[1]=getResources().getString(R.string.niztxt2);
        initialTextsZ[2]=getResources().getString(R.string.niztxt3);
        extraTexts1 = new String[3];
        extraTexts1[0]=getResources().getString(R.string.niztxt1);
        extraTexts1[1]=getResources().getString(R.string.niztxt2);
        extraTexts1[2]=getResources().getString(R.string.niztxt3);
        extraTexts2 = new String[3];
        extraTexts2[0]=getResources().getString(R.string.niztxt1);
        extraTexts2[1]=getResources().getString(R.string.niztxt2);
        extraTexts2[2]=getResources().getString(R.string.niztxt3);
        extraTexts3 = new String[3];
        extraTexts3[0]=getResources().getString(R.string.niztxt1);
        extraTexts3[1]=getResources().getString(R.string.niztxt2);
        extraTexts3[2]=getResources().getString(R.string.niztxt3);
        extraTexts4 = new String[3];
        extraTexts4[0]=getResources().getString(R.string.niztxt1);
        extraTexts4[1]=getResources().getString(R.string.niztxt2);
        extraTexts4[2]=getResources().getString(R.string.niztxt3);
        extraTexts5 = new String[3];
        extraTexts5[0]=getResources().getString(R.string.niztxt1);
        extraTexts5[1]=getResources().getString(R.string.niztxt2);
        extraTexts5[2]=getResources().getString(R.string.niztxt3);
        extraTexts6 = new String[3];
        extraTexts6[0]=getResources().getString(R.string.niztxt1);
        extraTexts6[1]=getResources().getString(R.string.niztxt2);
        extraTexts6[2]=getResources().getString(R.string.niztxt3);

        // Slot index picks the table entry: for example a first name "maria" gives the M table at
        // index 0, and a last name "lopez" asks for index 2, which the L branch lowers to 1.
        fnameini=getcharini(fname,0);
        if (flag==1) {
            mnameini=getcharini(mname,1);
        }
        lnameini=getcharini(lname,2);

        // Joins upper-cased first characters: names "john", "" and "smith" give "JS", while adding
        // middle name "paul" gives "JPS".
        if (flag==1) {
            tname.setText(""+Character.toUpperCase(fname[0])+Character.toUpperCase(mname[0])+Character.toUpperCase(lname[0]));
        }
        else {
            tname.setText("" + Character.toUpperCase(fname[0])+ Character.toUpperCase(lname[0]));
        }
        tfini.setText(""+Character.toUpperCase(fname[0]));
        // getcharini returns an empty string for a first character it does not list, so this text
        // view is then blank.
        tftext.setText(""+fnameini);
        if (flag==1) {
            tmini.setText("" + Character.toUpperCase(mname[0]));
            tmtext.setText("" + mnameini);
        }
        tlini.setText(""+Character.toUpperCase(lname[0]));
        tltext.setText(""+lnameini);

        Button sharebtn=(Button)v.findViewById(R.id.sharebtn);

        Log.e("wwww  "+sw,"  hhhhhh  "+sh);

        ViewGroup.LayoutParams ll = sharebtn.getLayoutParams();
        // Six percent of screen height, truncated: a 1920 pixel high screen gives 1920 * 0.06 =
        // 115.2, so 115 pixels.
        ll.height = (int) (sh * 0.06);

        ViewGroup.LayoutParams llm = moreapps.getLayoutParams();
        llm.height = (int) (sh * 0.06);

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a static flag on Calculate that records a share click.
                Calculate.sharerateusclicked = true;
                // Built from what the views show, so without a middle name the middle line reads
                // just " - ", because both middle views hold empty text.
                String msg = getResources().getString(R.string.share1) + " \n\n" + heading.getText().toString() +
                        "\n" + tfini.getText().toString() + " - " + tftext.getText().toString() +
                        "\n" + tmini.getText().toString() + " - " + tmtext.getText().toString() +
                        "\n" + tlini.getText().toString() + " - " + tltext.getText().toString() + "\n";


                // Html.fromHtml turns the br tags into line breaks, and the concatenation keeps
                // only the resulting plain text.
                msg2 = msg + "\n" + Html.fromHtml("<br><br>" + getResources().getString(R.string.share2) +
                        "<br>https://play.google.com/store/apps/details?id=com.cyvonix.numerology");


                MyApplication.eventAnalytics.trackEvent("Share", "languagecode", trans, false, false);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg2);
                // The chooser opens, and then the message is copied and the counter raised,
                // whatever the user picks in the chooser.
                startActivity(Intent.createChooser(sendIntent, "Share via..."));
                copyText();
                AddRateClicks();

            }
        });

        return v;
    }

    /**
     * Raises the stored Sharecount by one until it reaches 13: a stored 12 becomes 13, and from
     * then on the value is left alone; commit writes it before returning.
     */
    public void AddRateClicks(){
        if (sharedpreferences.getInt("Sharecount", 0)<13) {
            int count = sharedpreferences.getInt("Sharecount", 0) + 1;
            editor.putInt("Sharecount", count);
            editor.commit();
            Log.e("clicks ",""+count);
        }
    }

    /**
     * Puts msg2 on the clipboard, so msg2 must already be built; the share handler sets it just
     * before calling this. API level 11 and later use ClipData with a plain-text clip, earlier
     * levels use the older text ClipboardManager, and both show the same toast.
     */
    public void copyText(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label",msg2);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }
        else{
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg2);
            Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Picks the text for a name from its first character alone: each branch lists the exact lower-
     * and upper-case characters it accepts, including accented and other non-ASCII letters, with
     * no locale-based case folding. i must be 0, 1 or 2, since every table has three entries, and
     * a first character no branch lists yields an empty string.
     */
    public String getcharini(char[] chars, int i) {

        String init=""+chars[0];

        if(chars[0]=='a'||chars[0]=='A'||chars[0]=='\u00c0'||chars[0]=='\u00e0'||chars[0]=='\u00c1'||chars[0]=='\u00e1'||chars[0]=='\u00c3'||chars[0]=='\u00e3'||chars[0]=='\u00c2'||chars[0]=='\u00e2'||
                chars[0]=='\u00c4'||chars[0]=='\u00e4'||chars[0]=='\u00c5'||chars[0]=='\u00e5'||chars[0]=='\u00c6'||chars[0]=='\u00e6'||chars[0]=='\u00aa'||chars[0]=='\u00c0'||chars[0]=='\u00e0'||chars[0]=='\u00c1'||
                chars[0]=='\u00e1'||chars[0]=='\u0410'||chars[0]=='\u0430'||chars[0]=='\u0100'||chars[0]=='\u0101'||chars[0]=='\u0104'||chars[0]=='\u0105')
        {return initialTextsA[i];}
        else if (chars[0]=='b'||chars[0]=='B'||chars[0]=='\u0411'||chars[0]=='\u0431')
        {return initialTextsB[i];}
        else if (chars[0]=='c'||chars[0]=='C'||chars[0]=='\u00c7'||chars[0]=='\u00e7'||chars[0]=='\u0412'||chars[0]=='\u0432'||chars[0]=='\u010c'||chars[0]=='\u010d'||chars[0]=='\u0106'||chars[0]=='\u0107')
        {return initialTextsC[i];}
        else if (chars[0]=='d'||chars[0]=='D'||chars[0]=='\u0413'||chars[0]=='\u0433')
        {return initialTextsD[i];}
        else if (chars[0]=='e'||chars[0]=='E'||chars[0]=='\u00c8'||chars[0]=='\u00e8'||chars[0]=='\u00c9'||chars[0]=='\u00e9'||chars[0]=='\u00ca'||chars[0]=='\u00ea'||chars[0]=='\u00cb'||chars[0]=='\u00eb'||
                chars[0]=='\u0414'||chars[0]=='\u0434'||chars[0]=='\u0117'||chars[0]=='\u0116'||chars[0]=='\u0118'||chars[0]=='\u0119'||chars[0]=='\u0112'||chars[0]=='\u0113')
        {return initialTextsE[i];}
        else if (chars[0]=='f'||chars[0]=='F'||chars[0]=='\u0415'||chars[0]=='\u0435'||chars[0]=='\u0401'||chars[0]=='\u0451')
        {return initialTextsF[i];}
        else if (chars[0]=='g'||chars[0]=='G'||chars[0]=='\u0416'||chars[0]=='\u0436')
        {return initialTextsG[i];}
        else if (chars[0]=='h'||chars[0]=='H'||chars[0]=='\u0417'||chars[0]=='\u0437')
        {return initialTextsH[i];}
        else if (chars[0]=='i'||chars[0]=='I'||chars[0]=='\u00cc'||chars[0]=='\u00ec'||chars[0]=='\u00cd'||chars[0]=='\u00ed'||chars[0]=='\u00ce'||chars[0]=='\u00ee'||chars[0]=='\u00cf'||chars[0]=='\u00ef'||chars[0]=='\u0418'||chars[0]=='\u0438'
                ||chars[0]=='\u012a'||chars[0]=='\u012b'||chars[0]=='\u012e'||chars[0]=='\u012f')
        {
            // For names starting with I, slot 2 is lowered to 1, so middle and last names share
            // one entry, while slots 0 and 1 are unchanged.
            if(i>1){i=i-1;};
            return initialTextsI[i];}
        else if (chars[0]=='j'||chars[0]=='J'||chars[0]=='\u041a'||chars[0]=='\u043a')
        {return initialTextsJ[i];}
        else if (chars[0]=='k'||chars[0]=='K'||chars[0]=='\u041b'||chars[0]=='\u043b')
        {return initialTextsK[i];}
        else if (chars[0]=='l'||chars[0]=='L'||chars[0]=='\u041c'||chars[0]=='\u043c')
        {
            if(i>1){i=i-1;};
            return initialTextsL[i];}
        else if (chars[0]=='m'||chars[0]=='M'||chars[0]=='\u041d'||chars[0]=='\u043d')
        {return initialTextsM[i];}
        else if (chars[0]=='n'||chars[0]=='N'||chars[0]=='\u041e'||chars[0]=='\u043e'||chars[0]=='\u00d1'||chars[0]=='\u00f1'||chars[0]=='\u0143'||chars[0]=='\u0144')
        {return initialTextsN[i];}
        else if (chars[0]=='o'||chars[0]=='O'||chars[0]=='\u00d2'||chars[0]=='\u00f2'||chars[0]=='\u00d3'||chars[0]=='\u00f3'||chars[0]=='\u00d4'||chars[0]=='\u00f4'||chars[0]=='\u00d5'||chars[0]=='\u00f5'||chars[0]=='\u00d6'||
                chars[0]=='\u00f6'||chars[0]=='\u00d8'||chars[0]=='\u00f8'||chars[0]=='\u041f'||chars[0]=='\u043f'||chars[0]=='\u00ba'||chars[0]=='\u014c'||chars[0]=='\u014d'||chars[0]=='\u0152'||chars[0]=='\u0153')
        {return initialTextsO[i];}
        else if (chars[0]=='p'||chars[0]=='P'||chars[0]=='\u0420'||chars[0]=='\u0440')
        {return initialTextsP[i];}
        else if (chars[0]=='q'||chars[0]=='Q'||chars[0]=='\u0421'||chars[0]=='\u0441')
        {return initialTextsQ[i];}
        else if (chars[0]=='r'||chars[0]=='R'||chars[0]=='\u0422'||chars[0]=='\u0442')
        {return initialTextsR[i];}
        else if (chars[0]=='s'||chars[0]=='S'||chars[0]=='\u0160'||chars[0]=='\u0161'||chars[0]=='\u00df'||chars[0]=='\u0423'||chars[0]=='\u0443')
        {return initialTextsS[i];}
        else if (chars[0]=='t'||chars[0]=='T'||chars[0]=='\u0424'||chars[0]=='\u0444')
        {return initialTextsT[i];}
        else if (chars[0]=='u'||chars[0]=='U'||chars[0]=='\u00d9'||chars[0]=='\u00f9'||chars[0]=='\u00da'||chars[0]=='\u00fa'||chars[0]=='\u00db'||chars[0]=='\u00fb'||chars[0]=='\u00dc'||chars[0]=='\u00fc'||chars[0]=='\u0425'||chars[0]=='\u0445'
                ||chars[0]=='\u016a'||chars[0]=='\u016b')
        {return initialTextsU[i];}
        else if (chars[0]=='v'||chars[0]=='V'||chars[0]=='\u0427'||chars[0]=='\u0447')
        {return initialTextsV[i];}
        else if (chars[0]=='w'||chars[0]=='W'||chars[0]=='\u0428'||chars[0]=='\u0448')
        {return initialTextsW[i];}
        else if (chars[0]=='x'||chars[0]=='X'||chars[0]=='\u042d'||chars[0]=='\u044d')
        {return initialTextsX[i];}
        else if (chars[0]=='y'||chars[0]=='Y'||chars[0]=='\u0178'||chars[0]=='\u00ff'||chars[0]=='\u0178'||chars[0]=='\u042e'||chars[0]=='\u044e')
        {return initialTextsY[i];}
        else if (chars[0]=='z'||chars[0]=='Z'||chars[0]=='\u042f'||chars[0]=='\u044f')
        {return initialTextsZ[i];}
        else if (chars[0]=='\u0419'||chars[0]=='\u0439')
        {return extraTexts1[i];}
        else if (chars[0]=='\u0426'||chars[0]=='\u0446')
        {return extraTexts2[i];}
        else if (chars[0]=='\u0429'||chars[0]=='\u0449')
        {return extraTexts3[i];}
        else if (chars[0]=='\u042a'||chars[0]=='\u044a')
        {return extraTexts4[i];}
        else if (chars[0]=='\u042b'||chars[0]=='\u044b')
        {return extraTexts5[i];}
        else if (chars[0]=='\u042c'||chars[0]=='\u044c')
        {return extraTexts6[i];}


        else{init="";}

        // Every matched branch returns earlier, so reaching this line means init was set to an
        // empty string.
        return init;

    }

    /**
     * Packs the arguments read by onCreateView; pos, datee, monthe and yeare are stored but not
     * read there. mname must not be null, and an empty string means no middle name.
     */
    public static NameInitials newInstance(int pos,String fname,String mname,String lname,int day,int month,int year) {
        NameInitials f = new NameInitials();
        Bundle rf = new Bundle();
        rf.putInt("pos", pos);
        rf.putInt("datee",day);
        rf.putInt("monthe",month);
        rf.putInt("yeare",year);
        rf.putString("fname",fname);
        rf.putString("mname",mname);
        rf.putString("lname",lname);
        f.setArguments(rf);
        return f;
    }

    @Override
    public void onResume() {
        // If the lists were already loaded, only a new random name is shown; if they are empty, a
        // poll starts, and its guard stops a second poll while one is pending.
        if (showPopupAds) {
            MoreAppsText();
        } else if (app_link_2.size() <= 0) {
            startRunnableMoreapps();
        }
        // IronSource receives the resume together with the host activity.
        IronSource.onResume(getActivity());
        super.onResume();
    }

    /**
     * Runs once the parser reports ready: it replaces all eight lists with the parser's lists,
     * then shows a name.
     */
    private void MoreAppsMethod(){

        ldesc_2 = parser.getLongDescription();
        app_name_2 = parser.getAppName();
        btn_text_2 = parser.getButtonText();
        bigbanner1_name_2 = parser.getBigBanner1();
        app_link_2 = parser.getAppLink();
        campaign_name_2 = parser.getCampaignName();
        install_btncolor_2 = parser.getInstallButtonColor();
        install_textcolor_2 = parser.getInstallTextColor();

        Log.e("AAAAAA","2222222222  "+ bigbanner1_name_2 +  "\n" + campaign_name_2);

        Log.e("appname####","----"+app_name_2);

        MoreAppsText();
    }

    private void MoreAppsText(){

        // app_name_2 must be non-empty, because Random.nextInt throws for a bound of 0; with four
        // names the index is 0 to 3.
        appnamenum = new Random().nextInt(app_name_2.size());
        moreappstxt.setText(app_name_2.get(appnamenum));
        Log.e("appname####setetxt","----"+ (app_name_2.get(appnamenum)));

        moreapps.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the pending check and clears the flag, so a later startRunnableMoreapps can schedule a
     * new poll.
     */
    private void stopRunnableMoreapps() {
        if (startboolMoreapps) {
            Log.e("AAAAA", "Moreapps getData  stoprunnable");
            mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
            startboolMoreapps = false;
        }
    }

    /**
     * Makes a new parser on each start, asks it to load from URL2, and runs the first readiness
     * check at once instead of after a delay.
     */
    private void startRunnableMoreapps() {
        if (!startboolMoreapps) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startboolMoreapps = true;
            parser = new MoreappsData(getContext());
            parser.getXMLString(getContext(), URL2,"popupbanner",0,0, 1, 0);
            changeAdBoolMoreapps.run();
            Log.e("AAAAA", "Moreapps getData startrunnable");
        }
    }

    // Polls the parser every 200 ms until its data is ready, then shows a "more apps" entry
    private Runnable changeAdBoolMoreapps = new Runnable() {
        // Each pass either schedules itself again after 200 ms or, once the parser is ready, stops
        // polling and loads the lists.
        public void run() {
            if (!parser.getVAlBool()) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                // Kept false while waiting, so onResume starts or keeps the poll rather than
                // reading lists that are still empty.
                showPopupAds=false;
            } else {
                // Polling is stopped before the lists are loaded, so no further check is scheduled
                // after this pass.
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds=true;
            }
        }
    };

    /**
     * parser exists only once a poll has started, hence the null check; the poll flag is cleared
     * afterwards.
     */
    public void closeParser() {
        if (parser!=null)parser.CloseParserMA();
        stopRunnableMoreapps();
    }

    @Override
    public void onDestroy() {
        // Polling that still waits for the catalog stops with this page.
        closeParser();
        super.onDestroy();
    }

    public void onclick(){
        // Appends a URL-encoded referrer to the chosen link: %3D is '=' and %26 is '&'. The result
        // is opened and logged; app_link_2 keeps the link as loaded.
        String link = app_link_2.get(appnamenum) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner%26utm_campaign%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner";
        // The link with the referrer is opened through an ACTION_VIEW intent.
        Uri uri = Uri.parse(link);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // Logs the full link, referrer included, as a Flurry event.
        Map<String, String> mp2 = new HashMap<String, String>();
        mp2.put("moreapps", link);
        FlurryAgent.logEvent("MoreApps Text", mp2);
        Log.e("aa", "tracker -  launched");
    }

}

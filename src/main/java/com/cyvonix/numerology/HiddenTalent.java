/*
 * Works out a single numerology number from the first, middle and last names passed in the
 * fragment arguments, and shows the reading text that matches it. newInstance packs the names into
 * a Bundle. onCreateView sums a value per character, reduces the sum, picks a string resource and
 * wires the share button. Sharing sends and copies the same message and counts shares in the
 * static preferences. onResume either shows a cached app name or polls a MoreappsData parser every
 * 200 ms until its lists are ready; a tap on that name opens the app's link. onDestroy stops any
 * polling still running.
 */
package com.cyvonix.numerology;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.view.Window;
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

public class HiddenTalent extends Fragment{
	/**
	 * trans holds the device language code, sent with the share event. hiddentalenttext is the
	 * reading that is shown and shared. msg2 is the full share text, which copyText reads after
	 * the click handler sets it.
	 */
	String trans,hiddentalenttext,msg2;
	/**
	 * rem and quotient are scratch fields. Both the reduction in onCreateView and caltosingledigit
	 * overwrite them, so they hold no meaning between calls; hiddentalent keeps the final number.
	 */
	int rem, quotient, hiddentalent;
	TextView heading,ttext;
	String fname,mname,lname,wholename;
	char[] namechar;
	Typeface face;
	/**
	 * Static, so every instance shares one preferences object and one editor. They are set only in
	 * onCreateView, so AddRateClicks and showRateUsdialog need a view to have been created first.
	 */
	static SharedPreferences sharedpreferences;
	static SharedPreferences.Editor editor;
	/**
	 * Static screen size in pixels, overwritten each time a view is created; only sh sizes the
	 * buttons here.
	 */
	public static int sw,sh;
	/**
	 * These totals are fields, not locals. onCreateView sets totalofchars back to 0 before it
	 * adds the letters, so a view made again on the same instance gives the same sum.
	 */
	int totalofchars=0,totalofdate=0;
	int date,month,year;
	/**
	 * Becomes true once the catalog lists are filled, which lets onResume redisplay a name without
	 * polling again.
	 */
	private boolean showPopupAds=false;
	Dialog dialogD;
	RelativeLayout moreapps;
	TextView moreappstxt;
	/**
	 * Index picked by MoreAppsText. onclick uses it on the name, link and campaign lists, so those
	 * lists must line up by index.
	 */
	int appnamenum;
	private String URL2 = MyApplication.popup_URL2;
	/**
	 * Handler and start flag for the catalog polling loop; the flag stops a second loop from being
	 * started while one runs.
	 */
	private Handler mHandlerMoreapps = new Handler();
	private boolean startboolMoreapps = false;
	/**
	 * Parallel catalog lists, replaced as a whole by MoreAppsMethod; one index refers to the same
	 * app in each.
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
	private String mediumpopupbanner = "Moreapps_Text";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_main1, container, false);

		trans = Locale.getDefault().getLanguage().toString();
		face= Typeface.createFromAsset(getActivity().getAssets(), "fonts/georgiar.ttf");
		// Reassigns the shared static preferences and editor on every view creation.
		sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE",Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		final Bundle args = getArguments();
		fname = args.getString("fname");
		mname = args.getString("mname");
		lname = args.getString("lname");
		
		// The parts are joined with no separator; separators would add nothing anyway, because
		// unmatched characters are skipped.
		wholename = fname+mname+lname;
        namechar=wholename.toCharArray();
		heading=(TextView)rootView.findViewById(R.id.heading);
		heading.setTypeface(face,Typeface.BOLD_ITALIC);
		heading.setText(getResources().getString(R.string.httxt));
		TextView h = (TextView)rootView.findViewById(R.id.numname);
		h.setText("");
		TextView ht = (TextView)rootView.findViewById(R.id.birthnumber);
		ht.setText("");
		// A height of zero hides the birth number row, which this page does not use.
		ht.getLayoutParams().height =0;
		ttext=(TextView)rootView.findViewById(R.id.text);
		ttext.setTypeface(face);
		
		// Follows this page's own lists, so a view made again shows its name at once.
		showPopupAds = app_link_2.size() > 0;
		moreappstxt = (TextView) rootView.findViewById(R.id.moreappstxt);
		moreapps = (RelativeLayout) rootView.findViewById(R.id.moreapps);
		moreappstxt.setTypeface(face);
		moreapps.setVisibility(View.GONE);
		moreapps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick();
			}
		});
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		sw = displayMetrics.widthPixels;
		sh = displayMetrics.heightPixels;
		
		// Sum the numerology value of every letter of the whole name
				totalofchars=0;
				// Each character adds the value of the one list it matches, 1 to 9, and a
				// character in no list adds 0, so spaces, digits and hyphens do not count; for
				// example "Ana" gives 1 + 5 + 1 = 7.
				for (int i = 0; i < namechar.length; i++) {
					if(namechar[i]=='a'||namechar[i]=='A'||namechar[i]=='s'||namechar[i]=='S'||namechar[i]=='j'||namechar[i]=='J'||namechar[i]=='À'||namechar[i]=='à'||
							   namechar[i]=='Á'||namechar[i]=='á'||namechar[i]=='Ā'||namechar[i]=='ā'||namechar[i]=='Ã'||namechar[i]=='ã'||namechar[i]=='Â'||namechar[i]=='â'||
							   namechar[i]=='Ä'||namechar[i]=='ä'||namechar[i]=='Å'||namechar[i]=='å'||namechar[i]=='Æ'||namechar[i]=='æ'||namechar[i]=='ª'||namechar[i]=='À'||
							   namechar[i]=='à'||namechar[i]=='Á'||namechar[i]=='á'||namechar[i]=='А'||namechar[i]=='а'||namechar[i]=='К'||namechar[i]=='к'||namechar[i]=='Š'||
							   namechar[i]=='š'||namechar[i]=='ß'||namechar[i]=='У'||namechar[i]=='у'||namechar[i]=='Ą'||namechar[i]=='ą'){
						totalofchars=totalofchars+1;
					}else if(namechar[i]=='b'||namechar[i]=='B'||namechar[i]=='k'||namechar[i]=='K'||namechar[i]=='t'||namechar[i]=='T'||namechar[i]=='Ф'||namechar[i]=='ф'||
							   namechar[i]=='Л'||namechar[i]=='л'||namechar[i]=='Б'||namechar[i]=='б'){
						totalofchars=totalofchars+2;
					}else if(namechar[i]=='c'||namechar[i]=='C'||namechar[i]=='l'||namechar[i]=='L'||namechar[i]=='u'||namechar[i]=='U'||namechar[i]=='Ç'||namechar[i]=='ç'||
							   namechar[i]=='В'||namechar[i]=='в'||namechar[i]=='Ū'||namechar[i]=='ū'||namechar[i]=='М'||namechar[i]=='м'||namechar[i]=='Ù'||namechar[i]=='ù'||
							   namechar[i]=='Ú'||namechar[i]=='ú'||namechar[i]=='Û'||namechar[i]=='û'||namechar[i]=='Ü'||namechar[i]=='ü'||namechar[i]=='Х'||namechar[i]=='х'||
							   namechar[i]=='Č'||namechar[i]=='č'||namechar[i]=='Ć'||namechar[i]=='ć'){
						totalofchars=totalofchars+3;
					} else if(namechar[i]=='d'||namechar[i]=='D'||namechar[i]=='m'||namechar[i]=='M'||namechar[i]=='v'||namechar[i]=='V'||namechar[i]=='Ч'||namechar[i]=='ч'||
							   namechar[i]=='Н'||namechar[i]=='н'||namechar[i]=='Г'||namechar[i]=='г'){
						totalofchars=totalofchars+4;
					} else if(namechar[i]=='e'||namechar[i]=='E'||namechar[i]=='n'||namechar[i]=='N'||namechar[i]=='w'||namechar[i]=='W'||namechar[i]=='È'||namechar[i]=='è'||
							   namechar[i]=='É'||namechar[i]=='é'||namechar[i]=='ė'||namechar[i]=='Ė'||namechar[i]=='Ę'||namechar[i]=='ę'||namechar[i]=='Ê'||namechar[i]=='ê'||
							   namechar[i]=='Ë'||namechar[i]=='ë'||namechar[i]=='Д'||namechar[i]=='д'||namechar[i]=='О'||namechar[i]=='о'||namechar[i]=='Ñ'||namechar[i]=='ñ'||
							   namechar[i]=='Ē'||namechar[i]=='ē'||namechar[i]=='Ш'||namechar[i]=='ш'||namechar[i]=='Ń'||namechar[i]=='ń'){
						totalofchars=totalofchars+5;
					} else if(namechar[i]=='f'||namechar[i]=='F'||namechar[i]=='o'||namechar[i]=='O'||namechar[i]=='x'||namechar[i]=='X'||namechar[i]=='Э'||namechar[i]=='э'||
							   namechar[i]=='Ò'||namechar[i]=='ò'||namechar[i]=='Ó'||namechar[i]=='ó'||namechar[i]=='Ô'||namechar[i]=='ô'||namechar[i]=='Õ'||namechar[i]=='õ'||
							   namechar[i]=='Ö'||namechar[i]=='ö'||namechar[i]=='Ø'||namechar[i]=='ø'||namechar[i]=='П'||namechar[i]=='п'||namechar[i]=='Е'||namechar[i]=='е'||
							   namechar[i]=='Ё'||namechar[i]=='ё'||namechar[i]=='º'||namechar[i]=='Ō'||namechar[i]=='ō'||namechar[i]=='Œ'||namechar[i]=='œ'){
						totalofchars=totalofchars+6;
					} else if(namechar[i]=='g'||namechar[i]=='G'||namechar[i]=='p'||namechar[i]=='P'||namechar[i]=='y'||namechar[i]=='Y'||namechar[i]=='Ж'||namechar[i]=='ж'||
							   namechar[i]=='Р'||namechar[i]=='р'||namechar[i]=='Ÿ'||namechar[i]=='ÿ'||namechar[i]=='Ÿ'||namechar[i]=='Ю'||namechar[i]=='ю'){
						totalofchars=totalofchars+7;
					} else if(namechar[i]=='h'||namechar[i]=='H'||namechar[i]=='q'||namechar[i]=='Q'||namechar[i]=='z'||namechar[i]=='Z'||namechar[i]=='Я'||namechar[i]=='я'||
							   namechar[i]=='С'||namechar[i]=='с'||namechar[i]=='З'||namechar[i]=='з'){
						totalofchars=totalofchars+8;
					}else if(namechar[i]=='i'||namechar[i]=='I'||namechar[i]=='r'||namechar[i]=='R'||namechar[i]=='Ì'||namechar[i]=='ì'||namechar[i]=='Í'||namechar[i]=='í'||
							  namechar[i]=='Î'||namechar[i]=='î'||namechar[i]=='Ï'||namechar[i]=='ï'||namechar[i]=='И'||namechar[i]=='и'||namechar[i]=='Т'||namechar[i]=='т'||
							  namechar[i]=='Ī'||namechar[i]=='ī'||namechar[i]=='Į'||namechar[i]=='į'){
						totalofchars=totalofchars+9;
					}
				}
				
				// First digit sum. It uses tens plus units, so for totals of 100 or more the
				// quotient has several digits, e.g. 119 gives 11 + 9 = 20.
				rem=totalofchars%10;
				quotient=totalofchars/10;
				hiddentalent=quotient+rem;
				Log.e("Hiddentalent", "111  "+hiddentalent);
				// 11 and 12 are kept as readings of their own. Any other two-digit sum is reduced
				// once more, e.g. 19 gives 1 + 9 = 10, and a 10 once again, to 1.
				if(hiddentalent>9){
					// For example a total of 38 gives 3 + 8 = 11, and 48 gives 12; both skip
					// further reduction.
					if(hiddentalent==11||hiddentalent==12){
						hiddentalent=quotient+rem;
						Log.e("Hiddentalent", "222  "+hiddentalent);
					}else{
					rem=hiddentalent%10;
					quotient=hiddentalent/10;
					hiddentalent=quotient+rem;
					Log.e("Hiddentalent", "333  "+hiddentalent);
					if(hiddentalent==10){
						hiddentalent=caltosingledigit(hiddentalent,1);
					}
					}
				}
				// Only 1 to 9, 11 and 12 have their own readings.
				if(hiddentalent==1){
					hiddentalenttext=getResources().getString(R.string.httxt1);
				}else if(hiddentalent==2){
					hiddentalenttext=getResources().getString(R.string.httxt2);
				}else if(hiddentalent==3){
					hiddentalenttext=getResources().getString(R.string.httxt3);
				}else if(hiddentalent==4){
					hiddentalenttext=getResources().getString(R.string.httxt4);
				}else if(hiddentalent==5){
					hiddentalenttext=getResources().getString(R.string.httxt5);
				}else if(hiddentalent==6){
					hiddentalenttext=getResources().getString(R.string.httxt6);
				}else if(hiddentalent==7){
					hiddentalenttext=getResources().getString(R.string.httxt7);
				}else if(hiddentalent==8){
					hiddentalenttext=getResources().getString(R.string.httxt8);
				}else if(hiddentalent==9){
					hiddentalenttext=getResources().getString(R.string.httxt9);
				}else if(hiddentalent== 11){
					hiddentalenttext=getResources().getString(R.string.httxt11);
				}else if(hiddentalent== 12){
					hiddentalenttext=getResources().getString(R.string.httxt12);
				}else {
					Log.e("ELSE","default else condition when no=10 or >12");
					hiddentalenttext=getResources().getString(R.string.httxt12);
				}
				
				ttext.setText(hiddentalenttext);
		
		Button sharebtn = (Button) rootView.findViewById(R.id.sharebtn);
		Log.e("wwww"+"  "+sw, "  "+"hhhhhh"+"  "+sh);
		ViewGroup.LayoutParams params = sharebtn.getLayoutParams();
		// Share and more-apps buttons are each 6% of screen height, e.g. 1920 px gives 115 px
		// after truncation.
		params.height = (int) (sh*0.06);

		ViewGroup.LayoutParams params1 = moreapps.getLayoutParams();
		params1.height = (int)(sh*0.06);
		sharebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
		    {
				// Sets the static sharerateusclicked flag on Calculate before the share starts.
				Calculate.sharerateusclicked=true;
				
				String msg11 = getResources().getString(R.string.share1)+" "+"\n\n"
				+heading.getText().toString()+"\n\n"+hiddentalenttext.toString();
				
				// Html.fromHtml turns each <br> into a line break; the styled result is
				// concatenated as plain text.
				msg2=msg11+"\n"+Html.fromHtml("<br><br>"+getResources().getString(R.string.share2)+"<br>"+
						"https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
				MyApplication.eventAnalytics.trackEvent("Share", "languagecode", trans, false, false);
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
		        share.setType("text/plain");
		        share.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
		        
		        share.putExtra(Intent.EXTRA_TEXT, msg2);
		        // The chooser is only started here, so the copy and the share count that follow
		        // run straight away, whether or not the user picks a target.
		        startActivity(Intent.createChooser(share, "Share via..."));
		        copyText();
		        AddRateClicks();
		    }
		});

		return rootView;
	}

	
	/**
	 * Copies msg2 to the clipboard and shows a toast. Below Honeycomb it uses the older text
	 * clipboard, and from Honeycomb on it stores a plain-text ClipData. msg2 must be set first,
	 * which the share click does.
	 */
	public void copyText() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(msg2);
			Toast.makeText(getActivity(),
					getResources().getString(R.string.textcopied),
					Toast.LENGTH_LONG).show();
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("label", msg2);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getActivity(),
					getResources().getString(R.string.textcopied),
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Applies i rounds of tens plus units to no and returns the result. It also overwrites the rem
	 * and quotient fields. Example: 10 with i = 1 gives 1 + 0 = 1; 199 with i = 2 gives 19, then
	 * 10.
	 */
	public int caltosingledigit(int no,int i){
		for(int k=0;k<i;k++){
			rem=no%10;
			quotient=no/10;
			no = rem+quotient;
		}
		
		return no;
		
	}
	/**
	 * Raises the stored share count by one until it reaches 13, then leaves it; e.g. 12 becomes 13
	 * and later calls change nothing.
	 */
	public void AddRateClicks() {

		if (sharedpreferences.getInt("Sharecount", 0) < 13) {
			int newCount = sharedpreferences.getInt("Sharecount", 0) + 1;
			editor.putInt("Sharecount", newCount);
			editor.commit();
			Log.e("clicks ", "" + newCount);
		}

	}
	/**
	 * Packs the position, date parts and name parts into the arguments Bundle; onCreateView reads
	 * only the three name keys.
	 */
	public static HiddenTalent newInstance(int position,String fname,String mname,String lname,int date,int month,int year) {
		HiddenTalent detailFragment = new HiddenTalent();
		Bundle args = new Bundle();
		args.putInt("pos", position);
		args.putInt("datee", date);
		args.putInt("monthe", month);
		args.putInt("yeare", year);
		args.putString("fname", fname);
		args.putString("mname", mname);
		args.putString("lname", lname);
		detailFragment.setArguments(args);

		return detailFragment;
	}

	/**
	 * Three cases: lists loaded, so a new random name is shown; lists present but the flag is
	 * false, so nothing happens; no lists, so polling starts. IronSource gets the resume before
	 * super.onResume runs.
	 */
	@Override
	public void onResume() {
		if (showPopupAds == true) {
			MoreAppsText();
		} else {
			if (app_link_2.size() > 0) {
			} else {
				startRunnableMoreapps();
			}
		}

		IronSource.onResume(getActivity());
		super.onResume();

	}

	public void showRateUsdialog() {
		Log.e("rateusdialog", "******entered rateus dialog method hidden talent*****");

		// The firstvisit increment is only staged on the shared editor here; it is written by the
		// next commit, such as either button's.
		if (sharedpreferences.getInt("firstvisit", 0) == 0) {
			int newCount = sharedpreferences.getInt("firstvisit", 0) + 1;
			editor.putInt("firstvisit", newCount);
		}
		// Does nothing while a dialog from this fragment is already showing, so repeated calls
		// cannot stack dialogs.
		if (dialogD != null && dialogD.isShowing()) {
		} else {

			View promptsView = View.inflate(getActivity(),
					R.layout.rateusdialog, null);

			dialogD = new Dialog(getActivity());

			
			dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);

			
			dialogD.setContentView(promptsView);

			// Not cancelable, so only the two buttons close it.
			dialogD.setCancelable(false);
			TextView Name = (TextView) dialogD
					.findViewById(R.id.displayads_text);
			Name.setTextColor(Color.BLACK);
			Name.setTypeface(face);
			Button later = (Button) dialogD.findViewById(R.id.btnlater);
			later.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editor.putInt("count", 1);
					editor.commit();
					
					// If the static isbackpressed flag on Calculate is set, it clears the flag,
					// stops the parser and restarts at BirthDate in a new cleared task.
					if(Calculate.isbackpressed==true){
						Calculate.isbackpressed=false;
						Intent i = new Intent(getActivity(), BirthDate.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						
						closeParser();
						startActivity(i);
					}else{
					}
					dialogD.cancel();
					MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, true);

				}
			});
			Button oknow = (Button) dialogD.findViewById(R.id.btnrateus);
			oknow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                   // Saves count = 1 as the Later button does, then opens the store page.
                   dialogD.cancel();
                   editor.putInt("count", 1);
   					editor.commit();
					Uri uri = Uri
							.parse("https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, true);
				}
			});
			later.setTypeface(face);
			oknow.setTypeface(face);
         dialogD.show();
			// Sets text sizes by screen size class after show(): 32/30 for xlarge, 28/26 for
			// large, otherwise 20/18.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				Name.setTypeface(face);
				Name.setTextSize(32);
				later.setTextSize(30);
				oknow.setTextSize(30);

			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				Name.setTypeface(face);
				Name.setTextSize(28);
				later.setTextSize(26);
				oknow.setTextSize(26);

			} else {
				Name.setTypeface(face);
				Name.setTextSize(20);
				later.setTextSize(18);
				oknow.setTextSize(18);

			}
		}
	}
	
	/************************* Moreapps file code ****************************************/
	private void MoreAppsMethod() {
		// Takes every catalog list from the parser and then shows a name; it must run only after
		// the parser reports ready, as the polling loop ensures.
		ldesc_2 = parser.getLongDescription();
		app_name_2 = parser.getAppName();
		btn_text_2 = parser.getButtonText();
		bigbanner1_name_2 = parser.getBigBanner1();
		app_link_2 = parser.getAppLink();
		campaign_name_2 = parser.getCampaignName();
		install_btncolor_2 = parser.getInstallButtonColor();
		install_textcolor_2 = parser.getInstallTextColor();
		Log.e("AAAAAA", "2222222222  "+bigbanner1_name_2+"\n"+campaign_name_2);
		Log.e("appname####","----"+app_name_2);
		MoreAppsText();
	}

	private void MoreAppsText(){
		// Needs a non-empty app_name_2, since Random.nextInt throws on a bound of 0. Each call may
		// pick a different app, and that app is what onclick opens.
		appnamenum = new Random().nextInt(app_name_2.size());
		moreappstxt.setText(app_name_2.get(appnamenum));
		
		Log.e("appname####setetxt","----"+app_name_2.get(appnamenum));
		moreapps.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Polling step. While the parser is not ready it reposts itself 200 ms later; once ready it
	 * stops, fills the lists, shows a name and sets showPopupAds.
	 */
	private Runnable  changeAdBoolMoreapps=new Runnable() {
        public void run() {
            
            if (parser.getVAlBool() == false) {
                mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                showPopupAds = false;
            } else {
                stopRunnableMoreapps();
                MoreAppsMethod();
                showPopupAds = true;
            }
        }
    };
	
	
	private void stopRunnableMoreapps() {
		// Acts only if polling was started. It removes queued steps and clears the flag, so
		// startRunnableMoreapps can run again.
		if(startboolMoreapps==true) {
			Log.e("AAAAA", "Moreapps getData  stoprunnable");
			  mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
			  startboolMoreapps = false;
		}
	}
	/**
	 * Runs once per polling loop because of the flag. It makes a fresh parser, asks it to fetch
	 * the catalog from URL2, then runs the first check at once on the calling thread.
	 */
	private void startRunnableMoreapps() {
		
		if(startboolMoreapps==false) {
			// Drops StrictMode thread checks for the calling thread before the parser call.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			startboolMoreapps = true;
			parser = new MoreappsData(getContext());
			parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0,1, 0);
			changeAdBoolMoreapps.run();
			Log.e("AAAAA", "Moreapps getData startrunnable");
			
		}
	}
	/**
	 * Closes the parser if one was made and stops polling; the Later button calls it before
	 * leaving, and so does onDestroy.
	 */
	public void closeParser() {
		if(parser != null)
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


		// Appends the referrer query to a copy of the stored link, so each click adds it once.
		String link = app_link_2.get(appnamenum)
				+ "&referrer=utm_source%3D" + source + "%26utm_medium%3D"
				+ mediumpopupbanner + "%26utm_content%3D"
				+ campaign_name_2.get(appnamenum) + "_PopupBanner"
				+ "%26utm_campaign%3D" + campaign_name_2.get(appnamenum)
				+ "_PopupBanner";
		
		
		
		// %3D and %26 are the encoded forms of = and &, so all the utm pairs travel as a single
		// referrer value; e.g. campaign X gives utm_content%3DX_PopupBanner.
		Uri uri = Uri.parse(link);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		// Logs the name of the app that was opened, read at the same index as the link.
		MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle",app_name_2.get(appnamenum), false, true);

	}

	/************************* Moreapps file code ****************************************/
	
}

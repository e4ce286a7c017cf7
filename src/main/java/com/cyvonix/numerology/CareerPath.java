/*
 * Shows a career path reading: the birth day, month and year from the fragment arguments are each
 * folded into digit sums, added, and folded again into the number that picks the text resource to
 * display. A share button sends that text through a chooser, copies it to the clipboard and counts
 * shares in shared preferences. A more-apps bar stays hidden until a MoreappsData parser has
 * loaded a promotion catalog. onResume either shows a random app name from it or starts a 200 ms
 * poll that waits for the parser, and a click opens the matching link with referrer tags.
 * onDestroy ends the poll and closes the parser.
 */
package com.cyvonix.numerology;

import android.annotation.SuppressLint;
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
import java.util.Locale;
import java.util.Random;

public class CareerPath  extends Fragment {

	RelativeLayout moreapps;
	TextView heading,tbirth,tnumname,ttext;
	TextView moreappstxt;
	Typeface face;
	int date, month, year;
	Dialog dialogD;
	String fname, mname, lname,msg2;
	// shared preference
	static SharedPreferences sharedpreferences;
	/**
	 * Static, so every instance shares one editor; it is replaced each time a view is created.
	 */
	static SharedPreferences.Editor editor;
	static Activity activity;
	/**
	 * rem and ans are scratch fields overwritten on every pass of caltosingledigit.
	 */
	int rem, ans, totalofdate = 0;
	int careerpathnumber = 0;

	String trans;
	String careerpathtext;
	/**
	 * Screen size in pixels, refreshed on each view creation and public so other code can read it.
	 */
	public static int sw = 0;
	public static int sh = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main1, container,
				false);
		face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/georgiar.ttf");

		// shared preferance
		sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE",
				Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// Language code of the default locale, sent with the share analytics event.
		trans = Locale.getDefault().getLanguage().toString();

		Bundle bundle = this.getArguments();
		fname = bundle.getString("fname");
		mname = bundle.getString("mname");
		lname = bundle.getString("lname");
		date = bundle.getInt("datee");
		month = bundle.getInt("monthe");
		year = bundle.getInt("yeare");

		// Follows this page's own lists on every view creation, so onResume shows a name at once
		// when they are loaded, and otherwise loads or waits instead of calling MoreAppsText on
		// lists that are still empty.
		showPopupAds = app_link_2.size() > 0;

		heading = (TextView) rootView.findViewById(R.id.heading);
		heading.setTypeface(face, Typeface.BOLD_ITALIC);
		heading.setText(getResources().getString(R.string.scptxt));

		tbirth = (TextView) rootView.findViewById(R.id.birthnumber);
		tbirth.setText("");
		ViewGroup.LayoutParams lpx = tbirth.getLayoutParams();
		// Collapses the birth-number view to zero height; it is set before the first layout, so it
		// takes effect without a layout request.
		lpx.height = 0;
		tnumname=(TextView)rootView.findViewById(R.id.numname);
		tnumname.setText("");
		ttext=(TextView)rootView.findViewById(R.id.text);
		ttext.setTypeface(face);

		// Each part gets enough passes for its range: day 29 → 11 → 2 over two passes, month 12 →
		// 3 in one, and year three.
		date = caltosingledigit(date, 2);
		month = caltosingledigit(month, 1);
		year = caltosingledigit(year, 3);

		totalofdate = date + month + year;

		moreappstxt=(TextView)rootView.findViewById(R.id.moreappstxt);
		moreapps=(RelativeLayout)rootView.findViewById(R.id.moreapps);
		moreappstxt.setTypeface(face);
		
		moreapps.setVisibility(View.GONE);

		moreapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onclick();
			}
		});
		
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		sw = metrics.widthPixels;
		sh = metrics.heightPixels;
		
		// career path number
		careerpathnumber = caltosingledigit(totalofdate, 1);
		// A single pass is not always enough: year 1999 folds to 10, so the total can reach 9+9+10
		// = 28, which becomes 10 and then 1 on the second pass.
		if (careerpathnumber >= 10) {
			careerpathnumber = caltosingledigit(careerpathnumber, 1);
		}
		Log.e("fashionstylenumber", "" + careerpathnumber);

		// Only 1 through 9 select a text; the chains are independent pairs, and at most one branch
		// can match a given number.
		if (careerpathnumber == 1) {
			careerpathtext = getResources().getString(R.string.scptxt1);
		} else if (careerpathnumber == 2) {
			careerpathtext = getResources().getString(R.string.scptxt2);
		}
		if (careerpathnumber == 3) {
			careerpathtext = getResources().getString(R.string.scptxt3);
		} else if (careerpathnumber == 4) {
			careerpathtext = getResources().getString(R.string.scptxt4);
		}
		if (careerpathnumber == 5) {
			careerpathtext = getResources().getString(R.string.scptxt5);
		} else if (careerpathnumber == 6) {
			careerpathtext = getResources().getString(R.string.scptxt6);
		}
		if (careerpathnumber == 7) {
			careerpathtext = getResources().getString(R.string.scptxt7);
		} else if (careerpathnumber == 8) {
			careerpathtext = getResources().getString(R.string.scptxt8);
		}
		if (careerpathnumber == 9) {
			careerpathtext = getResources().getString(R.string.scptxt9);
		}


		ttext.setText(careerpathtext);


		Button sharebtn = (Button) rootView.findViewById(R.id.sharebtn);

		Log.e("wwww  "+sw,"  hhhhhh  "+sh);
		// Both bars are sized to 6% of screen height, e.g. 1920 px gives 115 px.
		sharebtn.getLayoutParams().height = (int) (sh*0.06);
		moreapps.getLayoutParams().height = (int) (sh*0.06);

		// share button
		sharebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Calculate.sharerateusclicked=true;

				// Builds the share body from the share1 string, the heading and the reading,
				// separated by blank lines.
				String message = getResources().getString(R.string.share1)+" \n\n"+heading.getText().toString()+"\n\n"+ttext.getText().toString();


				// Html.fromHtml turns the br tags into line breaks, and joining it to a String
				// keeps only its plain text.
				msg2 = message+"\n"+Html
						.fromHtml("<br><br>"+getResources()
								.getString(R.string.share2)
								+ "<br>https://play.google.com/store/apps/details?id=com.cyvonix.numerology");

				// The same click is logged twice, once to Flurry and once to the app analytics
				// with the language code.
				FlurryAgent.logEvent("Share Clicked ");

				MyApplication
						.eventAnalytics
						.trackEvent("Share", "languagecode", trans, false, false);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");

				intent.putExtra(
						Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.heading));

				intent.putExtra(Intent.EXTRA_TEXT, msg2);

				startActivity(Intent.createChooser(intent, "Share via..."));
				// Runs after the chooser is started and copies the msg2 just built, so the
				// clipboard holds the same text as the share.
				copyText();
				AddRateClicks();

			}
		});

		return rootView;
	}

	public void AddRateClicks(){

		// The count stops at 13: a stored 12 becomes 13, and later clicks leave it unchanged.
		int mybtn_counter= sharedpreferences.getInt("Sharecount", 0);

		if(mybtn_counter<13){
			mybtn_counter=mybtn_counter+1;


			editor.putInt("Sharecount", mybtn_counter);
			editor.commit();
			Log.e("clicks ",""+mybtn_counter);
		}
	}


	@SuppressLint("NewApi")
	public void copyText() {
		// Newer platforms take the content ClipboardManager with a ClipData; older ones fall back
		// to the text ClipboardManager.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText("label", msg2);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getActivity(),
					getResources().getString(R.string.textcopied),
					Toast.LENGTH_LONG).show();
		} else {

			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(msg2);
			Toast.makeText(getActivity(),
					getResources().getString(R.string.textcopied),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds the tens part to the ones part (data/10 + data%10) once per loop pass. One pass fully
	 * sums digits only below 100, so the year gets three passes: 1987 → 98+7=105 → 10+5=15 → 1+5=6.
	 * Values at or below 9 pass through unchanged, and negative input keeps its sign.
	 */
	public int caltosingledigit(int data, int loop) {

		// Each pass replaces data with its tens part plus its last digit; with loop 0 the value
		// comes back unchanged.
		for (int i = 0; i < loop; i++) {

			rem = data % 10;
			ans = data / 10;

			data = rem + ans;
		}
		return data;
	}

	public static CareerPath newInstance(int sectionNumber, String fname, String mname, String lname, int date, int month, int year) {
		CareerPath fragment = new CareerPath();
		// These keys must match the ones onCreateView reads: datee, monthe, yeare, fname, mname
		// and lname.
		Bundle args = new Bundle();
		args.putInt("pos", sectionNumber);

		// send data to fragments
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

		// showPopupAds, like the lists, belongs to this instance; MoreAppsText throws on an empty
		// app_name_2, because Random.nextInt(0) is illegal.
		if(showPopupAds){
			MoreAppsText();
		}
		else if(app_link_2.size()<=0){
			startRunnableMoreapps();
		}

		IronSource.onResume(activity);

		super.onResume();
	}





	/**
	 * Address of the catalog the parser fetches in startRunnableMoreapps.
	 */
	private String URL2 = "https://cdn.example/android/popupbanner_xml/completenumerology.xml";
	private boolean startboolMoreapps=false;
	private ArrayList<String> ldesc_2 = new ArrayList<>();
	private ArrayList<String> app_name_2 = new ArrayList<>();
	private ArrayList<String> btn_text_2 = new ArrayList<>();
	private ArrayList<String> bigbanner1_name_2 = new ArrayList<>();
	private ArrayList<String> app_link_2 = new ArrayList<>();
	private ArrayList<String> campaign_name_2 = new ArrayList<>();
	private ArrayList<String> install_btncolor_2 = new ArrayList<>();
	private ArrayList<String> install_textcolor_2 = new ArrayList<>();


	private Handler mHandlerMoreapps = new Handler();
	private MoreappsData parser;
	/**
	 * Set when a view is created and again by the polling runnable, and read by onResume to choose
	 * between showing a name and loading.
	 */
	private boolean showPopupAds; // true once the more-apps data has been loaded





	private Runnable changeAdBoolMoreapps = new Runnable() {
		public void run() {

			// Reposts itself every 200 ms while the parser reports no data; once it does, the poll
			// ends and the lists are loaded and shown.
			if(!parser.getVAlBool()){
				mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
				showPopupAds=false;

			}else{
				//add or update in the ui
				stopRunnableMoreapps();
				MoreAppsMethod();
				showPopupAds=true;
			}

		}
	};

	private void MoreAppsMethod(){

		// Replaces each list reference with the parser's own list rather than copying entries. The
		// lists are read in parallel, with the same index naming one app across all of them.
		ldesc_2 = parser.getLongDescription();
		app_name_2 = parser.getAppName();
		btn_text_2 = parser.getButtonText();
		bigbanner1_name_2 = parser.getBigBanner1();
		app_link_2 = parser.getAppLink();
		campaign_name_2 = parser.getCampaignName();
		install_btncolor_2 = parser.getInstallButtonColor();
		install_textcolor_2 = parser.getInstallTextColor();

		Log.e("AAAAAA", "2222222222  "+bigbanner1_name_2+"\n"+campaign_name_2);

		Log.e("appname####",  "----" +app_name_2);

		MoreAppsText();
	}
	int appnamenum;
	private void MoreAppsText() {


		Random rand = new Random();
		// Picks a random index below the number of names; appnamenum is kept so onclick opens the
		// link and campaign of the name on screen.
		appnamenum = rand.nextInt(app_name_2.size());

		moreappstxt.setText(app_name_2.get(appnamenum));

		Log.e("appname####setetxt",  "----" +app_name_2.get(appnamenum));

		moreapps.setVisibility(View.VISIBLE);

	}



	private void stopRunnableMoreapps() {
		// Only removes callbacks when a poll was started, and clears the flag so a later onResume
		// can start a new one.
		if(startboolMoreapps){
			Log.e("AAAAA", "Moreapps getData  stoprunnable");
			mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
			startboolMoreapps=false;
		}
	}

	private void startRunnableMoreapps(){

		// The flag stops a second parser and a second poll when onResume runs again while the
		// first is still waiting.
		if(!startboolMoreapps){
			// From here on the thread policy permits every operation on the calling thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			startboolMoreapps=true;
			parser = new MoreappsData(getContext());
			parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0,1,0);
			// Called directly so the first check happens at once; later checks come from its own
			// reposting.
			changeAdBoolMoreapps.run();

			Log.e("AAAAA", "Moreapps getData startrunnable");
		}
	}



	public void closeParser(){
		// parser exists only after startRunnableMoreapps, so a page that never loaded only gets
		// the stop call, which then does nothing.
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
	 * Sent as the utm_source and utm_medium values in the referrer.
	 */
	private String source = "Complete_Numerology";
	private String mediumpopupbanner ="Moreapps_Text";


	public void onclick() {


		// Tags a copy of the stored link, so each click adds the referrer suffix once.
		String link = app_link_2.get(appnamenum) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumpopupbanner + "%26utm_content%3D" + campaign_name_2.get(appnamenum) + "_PopupBanner%26utm_campaign%3D" +campaign_name_2.get(appnamenum) + "_PopupBanner";


		// %3D and %26 are encoded = and &, so all the utm pairs stay inside the single referrer
		// parameter; the ACTION_VIEW intent opens the link in whatever app handles it.
		Uri uri = Uri.parse(link);

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(intent);


		// Logs the click with the app name that was shown, using the same stored index.
		MyApplication
				.eventAnalytics
				.trackEvent("MoreApps", "textstyle", app_name_2.get(appnamenum), false, true);

		Log.e("aa","tracker -  launched");

	}

}

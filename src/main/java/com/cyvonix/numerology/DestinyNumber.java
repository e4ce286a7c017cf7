/*
 * Shows a person's destiny number, worked out from the first, middle and last names passed in the
 * fragment's arguments, together with its heading and description text. Every character gets a
 * value from 1 to 9 from a letter table covering Latin, accented and Cyrillic letters, and the
 * total is folded down to a single figure. A share button builds a message from what is on screen,
 * opens a share chooser, copies the message to the clipboard and raises a capped share counter in
 * preferences. A more-apps bar stays hidden until a MoreappsData parser, polled every 200 ms
 * through a Handler, has loaded its lists. It then shows a random app name, and tapping the bar
 * opens that app's link with referrer parameters; onDestroy stops the polling.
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

public class DestinyNumber extends Fragment {
	/**
	 * ans and rem are scratch values for each folding step: ans holds the total without its last
	 * digit and rem holds that last digit.
	 */
	int ans;
	int rem;
	String fname;
	String mname;
	String lname;
	String wholename;
	char[] namechar;
	/**
	 * Running sum of letter values for the whole name; it is reset before the loop that fills it.
	 */
	int totalofchars = 0;
	int date;
	int year;
	int month;
	int destinynumber;
	TextView heading;
	TextView tdestiny;
	/**
	 * Starts empty and is set only for numbers 1 to 9; the share message also reads it.
	 */
	String destinynumbertext = "";
	TextView tnumname;
	TextView ttext;
	RelativeLayout moreapps;

	TextView moreappstxt;
	String msg2;
	Typeface face;
	/**
	 * Screen size in pixels, written on each onCreateView and used to size the share button and
	 * the more-apps bar.
	 */
	static public int sw;
	static public int sh;
	private MoreappsData parser;
	static Activity activity;

	/**
	 * When true, onResume shows an app name straight away instead of starting the parser again.
	 */
	private boolean showPopupAds;
	static SharedPreferences sharedpreferences;
	static SharedPreferences.Editor editor;
	private String URL2 = MyApplication.popup_URL2;
	/**
	 * Index picked by MoreAppsText; onclick reuses it in app_name_2, app_link_2 and
	 * campaign_name_2, so those lists are read as matched by position.
	 */
	int appnamenum;

	private Handler mHandlerMoreapps = new Handler();
	/**
	 * True while a poll is scheduled; start and stop check it so each acts only once per cycle.
	 */
	private boolean startboolMoreapps = false;


	/**
	 * These start empty and are replaced as a whole by the parser's lists in MoreAppsMethod.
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
	 * source and mediumpopupbanner are fixed values placed in the referrer that onclick builds.
	 */
	private String source = "Complete_Numerology";
	private String mediumpopupbanner = "Moreapps_Text";
	// Language
	String trans;
	Dialog dialogD;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_main1, container, false);
		face = Typeface.createFromAsset(getActivity().getAssets(),"fonts/georgiar.ttf");

		// Preferences and their editor are kept in static fields, so every instance of this
		// fragment shares them.
		sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();



		// The arguments must come from newInstance, because only its keys match the names read
		// here.
		Bundle bundle = getArguments();
		fname = bundle.getString("fname");
		mname = bundle.getString("mname");
		lname = bundle.getString("lname");

		// The three parts are joined with no separator; only the letters matter to the sum.
		wholename = fname + mname + lname;

		namechar = wholename.toCharArray();

		// Language
		trans = Locale.getDefault().getLanguage().toString();

		// Follows this page's own lists, so a view made again shows its name at once
		showPopupAds = app_link_2.size() > 0;

		heading = (TextView) v.findViewById(R.id.heading);
		heading.setTypeface(face,Typeface.BOLD_ITALIC);
		heading.setText(getResources().getString(R.string.dntxt));

		tdestiny = (TextView) v.findViewById(R.id.birthnumber);
		tdestiny.setTypeface(face);

		tnumname = (TextView) v.findViewById(R.id.numname);
		tnumname.setTypeface(face);
		ttext = (TextView) v.findViewById(R.id.text);
		ttext.setTypeface(face);
        moreappstxt = (TextView) v.findViewById(R.id.moreappstxt);
        moreapps = (RelativeLayout) v.findViewById(R.id.moreapps);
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

		// ------------------- Calculate Destiny Number ---------------------//
		totalofchars = 0;
		// Each character is checked against the nine groups in turn. A character in none of them,
		// such as a space or a digit, adds nothing. Example: "Ann" gives A=1, n=5, n=5, a total of
		// 11.
		for (int i = 0; i < namechar.length; i++) {

			// 1
			if (namechar[i] == 'a' || namechar[i] == 'A'
					|| namechar[i] == 's' || namechar[i] == 'S'
					|| namechar[i] == 'j' || namechar[i] == 'J'
					|| namechar[i] == 'À' || namechar[i] == 'à'
					|| namechar[i] == 'Á' || namechar[i] == 'á'
					|| namechar[i] == 'Ā' || namechar[i] == 'ā'
					|| namechar[i] == 'Ã' || namechar[i] == 'ã'
					|| namechar[i] == 'Â' || namechar[i] == 'â'
					|| namechar[i] == 'Ä' || namechar[i] == 'ä'
					|| namechar[i] == 'Å' || namechar[i] == 'å'
					|| namechar[i] == 'Æ' || namechar[i] == 'æ'
					|| namechar[i] == 'ª'
					|| namechar[i] == 'À' || namechar[i] == 'à'
					|| namechar[i] == 'Á' || namechar[i] == 'á'
					|| namechar[i] == 'А' || namechar[i] == 'а'
					|| namechar[i] == 'К' || namechar[i] == 'к'
					|| namechar[i] == 'Š' || namechar[i] == 'š'
					|| namechar[i] == 'ß' || namechar[i] == 'У'
					|| namechar[i] == 'у' || namechar[i] == 'Ą'
					|| namechar[i] == 'ą') {
				totalofchars = totalofchars + 1;

				// 2
			} else if (namechar[i] == 'b' || namechar[i] == 'B'
					|| namechar[i] == 'k' || namechar[i] == 'K'
					|| namechar[i] == 't' || namechar[i] == 'T'
					|| namechar[i] == 'Ф' || namechar[i] == 'ф'
					|| namechar[i] == 'Л' || namechar[i] == 'л'
					|| namechar[i] == 'Б' || namechar[i] == 'б') {
				totalofchars = totalofchars + 2;
			}
			// 3
			else if (namechar[i] == 'c' || namechar[i] == 'C'
					|| namechar[i] == 'l' || namechar[i] == 'L'
					|| namechar[i] == 'u' || namechar[i] == 'U'
					|| namechar[i] == 'Ç' || namechar[i] == 'ç'
					|| namechar[i] == 'В' || namechar[i] == 'в'
					|| namechar[i] == 'Ū' || namechar[i] == 'ū'
					|| namechar[i] == 'М' || namechar[i] == 'м'
					|| namechar[i] == 'Ù' || namechar[i] == 'ù'
					|| namechar[i] == 'Ú' || namechar[i] == 'ú'
					|| namechar[i] == 'Û' || namechar[i] == 'û'
					|| namechar[i] == 'Ü' || namechar[i] == 'ü'
					|| namechar[i] == 'Х' || namechar[i] == 'х'
					|| namechar[i] == 'Č' || namechar[i] == 'č'
					|| namechar[i] == 'Ć' || namechar[i] == 'ć') {
				totalofchars = totalofchars + 3;
			}
			// 4
			else if (namechar[i] == 'd' || namechar[i] == 'D'
					|| namechar[i] == 'm' || namechar[i] == 'M'
					|| namechar[i] == 'v' || namechar[i] == 'V'
					|| namechar[i] == 'Ч' || namechar[i] == 'ч'
					|| namechar[i] == 'Н' || namechar[i] == 'н'
					|| namechar[i] == 'Г'
					|| namechar[i] == '\u0433') {
				totalofchars = totalofchars + 4;
			}
			// 5
			else if (namechar[i] == 'e' || namechar[i] == 'E'
					|| namechar[i] == 'n' || namechar[i] == 'N'
					|| namechar[i] == 'w' || namechar[i] == 'W'
					|| namechar[i] == 'È' || namechar[i] == 'è'
					|| namechar[i] == 'É' || namechar[i] == 'é'
					|| namechar[i] == 'ė' || namechar[i] == 'Ė'
					|| namechar[i] == 'Ę' || namechar[i] == 'ę'
					|| namechar[i] == 'Ê' || namechar[i] == 'ê'
					|| namechar[i] == 'Ë' || namechar[i] == 'ë'
					|| namechar[i] == 'Д' || namechar[i] == 'д'
					|| namechar[i] == 'О' || namechar[i] == '\u043e'
					|| namechar[i] == 'Ñ' || namechar[i] == 'ñ'
					|| namechar[i] == 'Ē' || namechar[i] == 'ē'
					|| namechar[i] == 'Ш' || namechar[i] == 'ш'
					|| namechar[i] == 'Ń' || namechar[i] == 'ń') {
				totalofchars = totalofchars + 5;
			}
			// 6
			else if (namechar[i] == 'f' || namechar[i] == 'F'
					|| namechar[i] == 'o' || namechar[i] == 'O'
					|| namechar[i] == 'x' || namechar[i] == 'X'
					|| namechar[i] == 'Э' || namechar[i] == 'э'
					|| namechar[i] == 'Ò' || namechar[i] == 'ò'
					|| namechar[i] == 'Ó' || namechar[i] == 'ó'
					|| namechar[i] == 'Ô' || namechar[i] == 'ô'
					|| namechar[i] == 'Õ' || namechar[i] == 'õ'
					|| namechar[i] == 'Ö' || namechar[i] == 'ö'
					|| namechar[i] == 'Ø' || namechar[i] == 'ø'
					|| namechar[i] == 'П' || namechar[i] == 'п'
					|| namechar[i] == 'Е' || namechar[i] == '\u0435'
					|| namechar[i] == 'Ё' || namechar[i] == 'ё'
					|| namechar[i] == 'º' || namechar[i] == 'Ō'
					|| namechar[i] == 'ō' || namechar[i] == 'Œ'
					|| namechar[i] == 'œ') {
				totalofchars = totalofchars + 6;
			}
			// 7
			else if (namechar[i] == 'g' || namechar[i] == 'G'
					|| namechar[i] == 'p' || namechar[i] == 'P'
					|| namechar[i] == 'y' || namechar[i] == 'Y'
					|| namechar[i] == 'Ж' || namechar[i] == 'ж'
					|| namechar[i] == 'Р' || namechar[i] == 'р'
					|| namechar[i] == 'Ÿ' || namechar[i] == 'ÿ'
					|| namechar[i] == 'Ÿ' || namechar[i] == 'Ю'
					|| namechar[i] == 'ю') {
				totalofchars = totalofchars + 7;
			}
			// 8
			else if (namechar[i] == 'h' || namechar[i] == 'H'
					|| namechar[i] == 'q' || namechar[i] == 'Q'
					|| namechar[i] == 'z' || namechar[i] == 'Z'
					|| namechar[i] == 'Я' || namechar[i] == 'я'
					|| namechar[i] == 'С' || namechar[i] == 'с'
					|| namechar[i] == 'З' || namechar[i] == '\u0437') {
				totalofchars = totalofchars + 8;
			}
			// 9
			else if (namechar[i] == 'i' || namechar[i] == 'I'
					|| namechar[i] == 'r' || namechar[i] == 'R'
					|| namechar[i] == 'Ì' || namechar[i] == 'ì'
					|| namechar[i] == 'Í' || namechar[i] == 'í'
					|| namechar[i] == 'Î' || namechar[i] == 'î'
					|| namechar[i] == 'Ï' || namechar[i] == 'ï'
					|| namechar[i] == 'И' || namechar[i] == 'и'
					|| namechar[i] == 'Т' || namechar[i] == 'т'
					|| namechar[i] == 'Ī' || namechar[i] == 'ī'
					|| namechar[i] == 'Į' || namechar[i] == 'į') {
				totalofchars = totalofchars + 9;
			}
		}
		Log.e("Destiny", "TotalNoOfChars: " + totalofchars);
		// The first fold adds the total without its last digit to that digit. For example, 47
		// becomes 4 + 7 = 11, and 11 becomes 1 + 1 = 2.
		rem = totalofchars % 10;
		ans = totalofchars / 10;
		destinynumber = ans + rem;
		Log.e("Destiny", "ans: " + ans + " rem: " + rem);
		Log.e("Destiny", "" + destinynumber);

		// A three-digit total keeps its leading digits together in the first fold: 123 becomes 12
		// + 3 = 15, and this step turns 15 into 1 + 5 = 6.
		if (destinynumber > 9) {
			rem = destinynumber % 10;
			ans = destinynumber / 10;
			destinynumber = ans + rem;
			Log.e("Destiny", ">9...." + destinynumber);
			// A third fold covers totals such as 199: 19 + 9 = 28, then 2 + 8 = 10, then 1 + 0 =
			// 1.
			if (destinynumber > 9) {
				rem = destinynumber % 10;
				ans = destinynumber / 10;
				destinynumber = ans + rem;
				Log.e("Destiny", "Again? >9...." + destinynumber);
			}
		}

		// The number is shown before its text is looked up, so a 0 still appears even though it
		// has no description.
		tdestiny.setText("" + destinynumber);
		// Only values 1 to 9 have a text. A total of 0, as with a name of no listed letter,
		// matches no branch and leaves destinynumbertext empty.
		if (destinynumber == 1) {
			destinynumbertext = getResources().getString(R.string.dn1txt);
			tnumname.setText(getResources().getString(R.string.dn1h));
		} else if (destinynumber == 2) {
			destinynumbertext = getResources().getString(R.string.dn2txt);
			tnumname.setText(getResources().getString(R.string.dn2h));
		} else if (destinynumber == 3) {
			destinynumbertext = getResources().getString(R.string.dn3txt);
			tnumname.setText(getResources().getString(R.string.dn3h));
		} else if (destinynumber == 4) {
			destinynumbertext = getResources().getString(R.string.dn4txt);
			tnumname.setText(getResources().getString(R.string.dn4h));
		} else if (destinynumber == 5) {
			destinynumbertext = getResources().getString(R.string.dn5txt);
			tnumname.setText(getResources().getString(R.string.dn5h));
		} else if (destinynumber == 6) {
			destinynumbertext = getResources().getString(R.string.dn6txt);
			tnumname.setText(getResources().getString(R.string.dn6h));
		} else if (destinynumber == 7) {
			destinynumbertext = getResources().getString(R.string.dn7txt);
			tnumname.setText(getResources().getString(R.string.dn7h));
		} else if (destinynumber == 8) {
			destinynumbertext = getResources().getString(R.string.dn8txt);
			tnumname.setText(getResources().getString(R.string.dn8h));
		} else if (destinynumber == 9) {
			destinynumbertext = getResources().getString(R.string.dn9txt);
			tnumname.setText(getResources().getString(R.string.dn9h));
		}
		ttext.setText(destinynumbertext);

		Button sharebtn = (Button) v.findViewById(R.id.sharebtn);

		Log.e("wwww  " + sw, "  hhhhhh  " + sh);

		// Both heights are 6% of the screen height. On a 1920-pixel screen, (int)(1920 * 0.06)
		// gives 115 pixels. The params are changed in place before the view is laid out.
		android.view.ViewGroup.LayoutParams params1 = sharebtn.getLayoutParams();
		params1.height = (int) (sh*0.06);

		android.view.ViewGroup.LayoutParams params2 = moreapps.getLayoutParams();
		params2.height = (int) (sh*0.06);

		sharebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sets the flag on Calculate before the share flow leaves this screen.
				Calculate.sharerateusclicked = true;
				// ************************* Share Button *****************//
				String msg1 = getResources().getString(R.string.share1) + " \n\n" + heading.getText().toString()
						+ " : "
						+ destinynumber + "\n" + "\n" + tnumname.getText().toString() + "\n" + "\n"
						+ destinynumbertext.toString() + "";
				// msg2 is kept in a field because copyText reads it, so it must be built before
				// copyText runs. Html.fromHtml turns the br tags into line breaks in front of the
				// store link.
				msg2 = msg1 + "\n"
						+ Html.fromHtml("<br>" + "<br>" + getResources().getString(R.string.share2) + "<br>"
								+ "https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
				// Logs a share event with the device language code taken in onCreateView.
				MyApplication.eventAnalytics.trackEvent("Share", "languagecode", trans, false, false);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
				share.putExtra(Intent.EXTRA_TEXT, msg2);
				startActivity(Intent.createChooser(share, "Share via..."));
				// Copying and counting happen after the chooser is started, so they run whether or
				// not the user completes the share.
				copyText();
				AddRateClicks();
				// ***********************************************************//
			}
		});

		return v;
	}

	// Shared Preferences
	public void AddRateClicks() {

		// The counter stops at 13. Example: a stored 12 becomes 13, and every later click reads 13
		// and leaves it as it is.
		int count = sharedpreferences.getInt("Sharecount", 0);
		if (count < 13) {

			count = sharedpreferences.getInt("Sharecount", 0);
			count = count + 1;
			editor.putInt("Sharecount", count);
			// commit writes the preference synchronously on the calling thread.
			editor.commit();
			Log.e("clicks ", "" + count);
		}

	}

	public void copyText() {

		// From Honeycomb on, the content clipboard takes a ClipData item; older versions use the
		// text clipboard's setText. Both branches show the same toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			ClipboardManager clipboard = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", msg2);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
		} else {

			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(msg2);
			Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Builds the fragment with its arguments in a Bundle. onCreateView reads only the three name
	 * keys back from it.
	 */
	public static DestinyNumber newInstance(int position, String fname, String mname, String lname, int date, int month, int year) {

		DestinyNumber fragment = new DestinyNumber();
		Bundle args = new Bundle();
		args.putInt("pos", position);
		args.putInt("datee", date);
		args.putInt("monthe", month);
		args.putInt("yeare", year);
		args.putString("fname", fname);
		args.putString("mname", mname);
		args.putString("lname", lname);
		fragment.setArguments(args);
		return fragment;
	}

	// ----------------Resume----------------------------//
	@Override
	public void onResume() {

		// If lists were already loaded, a new app name is picked at once. Otherwise polling
		// starts, but only while no links have been loaded.
		if (showPopupAds == true) {
			MoreAppsText();
		}
		else{
			if(app_link_2.size() <= 0) {
				startRunnableMoreapps();
			}
		}

		// Passes the resume to the IronSource SDK before the superclass call.
		IronSource.onResume(getActivity());
		super.onResume();
	}

	private void MoreAppsMethod() {
		// Each list is replaced by the one the parser holds, so the bar and onclick read the
		// parser's data from here on.
		ldesc_2 = parser.getLongDescription();
		app_name_2 = parser.getAppName();
		btn_text_2 = parser.getButtonText();
		bigbanner1_name_2 = parser.getBigBanner1();
		app_link_2 = parser.getAppLink();
		campaign_name_2 = parser.getCampaignName();
		install_btncolor_2 = parser.getInstallButtonColor();
		install_textcolor_2 = parser.getInstallTextColor();
		Log.e("AAAAAA",
				"2222222222  " + bigbanner1_name_2 + "\n" + campaign_name_2);


		Log.e("appname####", "----" + app_name_2);
		MoreAppsText();
	}

	/*
	 * Shows a randomly chosen app name in the more-apps bar
	 */
	private void MoreAppsText() {
		Random r = new Random();
		// Random.nextInt throws for a bound of zero, so app_name_2 must hold at least one name
		// when this runs.
		appnamenum = r.nextInt(app_name_2.size());
		moreappstxt.setText(app_name_2.get(appnamenum));
		Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum));


		// The bar only becomes visible once a name is set, which keeps a tap from reaching onclick
		// with no index chosen.
		moreapps.setVisibility(View.VISIBLE);

	}
   /*
    * Stopping the polling runnable
    */

    private void stopRunnableMoreapps() {
		if (startboolMoreapps == true) {
			Log.e("AAAAA", "Moreapps getData  stoprunnable");
			// Removes any pending poll so the Handler does not call the runnable again.
			mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
			startboolMoreapps = false;
		}
	}

	// CHECK VALCOUNT AND BOOL
	// ******************************************************************************************//

	private Runnable changeAdBoolMoreapps = new Runnable() {
		public void run() {
			/*
			 * Every 200 ms checks whether the parser has finished loading
			 */
			if (parser.getVAlBool() == false) {
				// Not loaded yet: the same runnable is posted again after 200 ms, and the bar
				// stays hidden.
				mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
				showPopupAds = false;
			} else {
				// Polling is stopped before the lists are copied, which clears startboolMoreapps
				// so a later start can run again.
				stopRunnableMoreapps();
				MoreAppsMethod();
				showPopupAds = true;
			}
		}
	};

	// **************Start Runnable********************//

	private void startRunnableMoreapps() {
		if (startboolMoreapps == false) {
			// The policy permits all operations on the current thread, including disk and network
			// access, before the parser is asked to fetch.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			startboolMoreapps = true;
			// A new parser is made on each start, so the old one is no longer used once it is
			// replaced.
			parser = new MoreappsData(getContext());

			parser.getXMLString(getContext(), URL2, "popupbanner", 0, 0, 1, 0);
			// run is called directly so the first check happens at once; later checks go through
			// the Handler.
			changeAdBoolMoreapps.run();
			Log.e("AAAAA", "Moreapps getData startrunnable");
		}
	}

	/*
	 * Closes the parser and stops polling
	 */
	public void closeParser() {
		// parser is null until polling has started at least once, hence the check.
		if (parser != null) {
			parser.CloseParserMA();
		}
		// Stopping the poll here as well means no queued check runs after the parser is closed.
		stopRunnableMoreapps();
	}

	@Override
	public void onDestroy() {
		// Polling that still waits for the catalog stops with this page.
		closeParser();
		super.onDestroy();
	}

	/*
	 * Method to go in app promotion ,if user clicks on it
	 */
	public void onclick() {
		// Adds a referrer to a copy of the stored link for the chosen app. In it, %3D encodes '='
		// and %26 encodes '&', so the source, medium, content and campaign values arrive as one
		// parameter.
		String link = app_link_2.get(appnamenum) + "&referrer=utm_source%3D"+source
				+"%26utm_medium%3D"+ mediumpopupbanner+"%26utm_content%3D" +
				campaign_name_2.get(appnamenum) + "_PopupBanner" +
				"%26utm_campaign%3D" + campaign_name_2.get(appnamenum)+ "_PopupBanner";
		// The built string is parsed as a Uri and opened with ACTION_VIEW, so whatever app handles
		// that link receives it.
		Uri uri = Uri.parse(link);

		startActivity(new Intent(Intent.ACTION_VIEW, uri));
		// The event records the name of the app that was tapped, using the same index as the link.
		MyApplication.eventAnalytics.trackEvent("MoreApps", "textstyle", app_name_2.get(appnamenum), false, true);
	}

}

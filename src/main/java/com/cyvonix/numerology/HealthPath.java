/*
 * Shows a single-digit health number worked out from the birth date in the fragment arguments,
 * with its text, a share button and a promoted-app link. onCreateView reads the arguments, reduces
 * day, month and year by repeated digit sums and picks one of nine strings. The share handler
 * builds msg2, opens a share chooser, copies the text to the clipboard and counts the share in
 * preferences. The promoted-app link stays hidden until onResume either shows a stored app name or
 * starts polling a MoreappsData parser every 200 ms. Once data is ready, a random app name is
 * shown and a tap opens its store link.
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

public class HealthPath extends Fragment {

	String fname;
	String lname;
	String mname;
	int date;
	int year;
	int month;
	int ans;
	int rem;
	String wholename;
	char[] namechar;
	/**
	 * Holds the sum of the reduced day, month and year digits that feeds healthnumber.
	 */
	int totalofdate=0;
	int healthnumber=0;
	TextView tnumname;
	TextView tbirth,ttext;
	TextView heading;
	Typeface face;
	/**
	 * Screen width and height in pixels, set on every onCreateView and used to size the share and
	 * more-apps bars.
	 */
	public static int sw,sh;
	//This will be used to store any string which will passed to share intent
	String msg2;
	static Activity activity;
	/**
	 * Static, so every instance shares them; onCreateView reassigns both before the share handler
	 * or AddRateClicks can use them.
	 */
	static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;
    
    /**
     * Packs the page index, the three name parts and the birth date into the argument Bundle that
     * onCreateView reads back under the same keys.
     */
    public static HealthPath newInstance(int page, String fname,String mname,String lname,int datee, int monthe, int yeare) {
		HealthPath fragment = new HealthPath();
		Bundle args = new Bundle();
		args.putInt("pos", page);
		args.putInt("datee", datee);
		args.putInt("monthe", monthe);
		args.putInt("yeare", yeare);
		args.putString("fname", fname);
		args.putString("mname", mname);
		args.putString("lname", lname);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Stays null unless healthnumber ends up between 1 and 9; the share message also reads it.
	 */
	String healthnumbertext;
	String trans;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View rootView = inflater.inflate(
				R.layout.fragment_main1, container, false);

		//To get language
  		Locale locale = Locale.getDefault();
      	// The language code, such as "en", is sent as the analytics label when the user shares.
      	trans = locale.getLanguage().toString();
		
	    face=Typeface.createFromAsset(getActivity().getAssets(),  "fonts/georgiar.ttf"); 
		sharedpreferences = getActivity().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		Bundle bundle=getArguments();

		fname=bundle.getString("fname");
		mname=bundle.getString("mname");
		lname=bundle.getString("lname");
		date=bundle.getInt("datee");
		month=bundle.getInt("monthe");
		year=bundle.getInt("yeare");
		
		// showPopupAds belongs to this instance and follows its own lists, so a new view waits for
		// this page's more-apps data and a view made again shows the link at once.
		showPopupAds=app_link_2.size() > 0;
        
        heading=(TextView)rootView.findViewById(R.id.heading);
        heading.setTypeface(face, Typeface.BOLD_ITALIC);
        heading.setText(getResources().getString(R.string.hptxt));
        
        tbirth=(TextView)rootView.findViewById(R.id.birthnumber);
        tbirth.setText("");
        tbirth.getLayoutParams().height = 0;
        
        tnumname=(TextView)rootView.findViewById(R.id.numname);
        tnumname.setText("");
        
        ttext=(TextView)rootView.findViewById(R.id.text);
        ttext.setTypeface(face);
       
        // Day gets two passes, month one and year three, so each shrinks to a small digit sum: 29
        // gives 11 then 2, 12 gives 3, and 1987 gives 205, 25 and then 7.
        date=caltosingledigit(date,2);
		month=caltosingledigit(month,1);
		year=caltosingledigit(year,3);
        
        // With the example, 2+3+7=12, and one pass gives 1+2=3.
        totalofdate=date+month+year;
        healthnumber=caltosingledigit(totalofdate,1);
       
        DisplayMetrics metrics = new DisplayMetrics(); 
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        sw= metrics.widthPixels;
        sh= metrics.heightPixels;
        
        moreappstxt=(TextView)rootView.findViewById(R.id.moreappstxt);
        moreapps=(RelativeLayout)rootView.findViewById(R.id.moreapps);
        moreappstxt.setTypeface(face);
        moreapps.setVisibility(View.GONE);
        
        moreapps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onclick();
			}
		});
        
		// One pass can still leave two digits; a year of 1999 reduces only to 10, and a total of
		// 28 gives 10. A second pass brings 10 down to 1.
		if(healthnumber>=10)
		{
			healthnumber=caltosingledigit(healthnumber,1);
		}
		
		Log.e("health no", ""+healthnumber);
		
		
		// The paired if/else blocks never overlap because each tests a different value, so exactly
		// one string is chosen for 1 to 9.
		if(healthnumber==1)
		{
			healthnumbertext=getResources().getString(R.string.hptxt1);
		}
		else if(healthnumber==2)
		{
			healthnumbertext=getResources().getString(R.string.hptxt2);
		}

		if(healthnumber==3)
		{
			healthnumbertext=getResources().getString(R.string.hptxt3);
		}
		else if(healthnumber==4)
		{
			healthnumbertext=getResources().getString(R.string.hptxt4);
		}
		
		if(healthnumber==5)
		{
			healthnumbertext=getResources().getString(R.string.hptxt5);
		}
		else if(healthnumber==6)
		{
			healthnumbertext=getResources().getString(R.string.hptxt6);
		}
		
		if(healthnumber==7)
		{
			healthnumbertext=getResources().getString(R.string.hptxt7);
		}
		else if(healthnumber==8)
		{
			healthnumbertext=getResources().getString(R.string.hptxt8);
		}
		
		if(healthnumber==9)
		{
			healthnumbertext=getResources().getString(R.string.hptxt9);
		}
		
		ttext.setText(healthnumbertext);
		
		 Button share =(Button)rootView.findViewById(R.id.sharebtn);

			Log.e("wwww  "+sw, "  hhhhhh  "+sh);
			android.view.ViewGroup.LayoutParams  params= share.getLayoutParams();
			// Both bars take 6% of the screen height; for example, 1920 px gives 115 px.
			params.height = (int) (sh*0.06);

			android.view.ViewGroup.LayoutParams  params1= moreapps.getLayoutParams();
			params1.height = (int) (sh*0.06);
		 
		 
		share.setOnClickListener(new View.OnClickListener() {
 			@Override 
 			public void onClick(View v) {
 				
 				Calculate.sharerateusclicked = true;
				 
				//This is the text that will be shared
				msg2  = getResources().getString(R.string.share1)+" \n\n"+heading.getText().toString()+"\n\n"+healthnumbertext.toString() ;
 				// The Html.fromHtml result turns the br tags into line breaks before the store
 				// link is appended as plain text.
 				msg2 = msg2+"\n"+Html.fromHtml("<br><br>" + getResources().getString(R.string.share2) + "<br>https://play.google.com/store/apps/details?id=com.cyvonix.numerology") ;			 
				//Log event and send intent to show share options
				MyApplication.eventAnalytics.trackEvent("Share","languagecode",trans, false, false);
				Log.e("aa", "tracker - Health Path");
 				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
 				sharingIntent.setType("text/plain");
 				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.heading));
 				sharingIntent.putExtra(Intent.EXTRA_TEXT, msg2);
 				startActivity(Intent.createChooser(sharingIntent, "Share via..."));
 				
 				// copyText reads msg2, so it must run after msg2 is built above.
 				copyText();
 				AddRateClicks();
 				
 			}
 		});
		
		return rootView;
	}
	
	/**
	 * Counts shares in preferences under Sharecount, stopping at 13. commit writes synchronously,
	 * so the new count is stored before the method returns.
	 */
	public void AddRateClicks()
    {
   	    int i=sharedpreferences.getInt("Sharecount", 0);
   	 	if(i<13)
   	 	{
   		    i++;
   		    editor.putInt("Sharecount",i);
   		    editor.commit();
   		    Log.e("clicks ", ""+i);
   	 	}
    }
	
	 public void copyText()
	    {
	    	// From Honeycomb on, text goes through ClipData; older devices use the legacy text
	    	// ClipboardManager. Both branches show the same toast.
	    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			{
				android.content.ClipboardManager clipboard=( android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
			    ClipData clip = ClipData.newPlainText("label", msg2);
			    clipboard.setPrimaryClip(clip);
			    
			    Toast clipToast=Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG);
	        	clipToast.show();
			}
	        else 
	        {
	        	android.text.ClipboardManager clipboard=(android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
	        	clipboard.setText(msg2);
	        	
	        	Toast clipToast=Toast.makeText(getActivity(), getResources().getString(R.string.textcopied), Toast.LENGTH_LONG);
	        	clipToast.show();
	        }
	    }
	
	/**
	 * Replaces num n times with its tens part plus its last digit. For example, 1987 with n=3
	 * gives 198+7=205, then 20+5=25, then 2+5=7. Stopping after n passes can leave two digits;
	 * 1999 gives 10. The rem and ans fields only hold the last pass.
	 */
	public int caltosingledigit(int num,int n)
	{
		for(int i=0;i<n;i++)
		{
			rem=num%10;
			ans=num/10;
			num=rem+ans;
		}
		return(num);
	}
	Dialog dialogD;
    
    private String URL2=MyApplication.popup_URL2;
	//Polls the more-apps parser until its data is ready
	private Handler mHandlerMoreapps=new Handler();
	/**
	 * Keeps start and stop idempotent, so only one polling chain runs and removeCallbacks runs
	 * only while one is active.
	 */
	private boolean startboolMoreapps=false;
	
	private ArrayList<String> ldesc_2 = new ArrayList<String>();
	private ArrayList<String> app_name_2 = new ArrayList<String>();
	private ArrayList<String> btn_text_2 = new ArrayList<String>();
	private ArrayList<String> bigbanner1_name_2 = new ArrayList<String>();
	private ArrayList<String> app_link_2 = new ArrayList<String>();
	private ArrayList<String> campaign_name_2 = new ArrayList<String>();
	private ArrayList<String> install_btncolor_2 = new ArrayList<String>();
	private ArrayList<String> install_textcolor_2 = new ArrayList<String>();
	private boolean showPopupAds;
	RelativeLayout moreapps;
	TextView moreappstxt;
	int appnamenum;

	private String source="Complete_Numerology";
	private String mediumpopupbanner="Moreapps_Text";

	
	
private MoreappsData parser;
	
	@Override
	public void onResume() {
		// If data was loaded earlier, a new random app name is shown on each resume. Otherwise
		// polling starts only while the link list is still empty.
		if (showPopupAds==true) {
			MoreAppsText();
		} 
	    else
	    {
		   if(this.app_link_2.size()<=0){
			startRunnableMoreapps();
     	   }
		} 
		
		
		IronSource.onResume(getActivity());
		super.onResume();
	}
	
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
		Log.e("appname####", "----" + app_name_2 );
		
			MoreAppsText();
			
    	
		
    }
	
	private void MoreAppsText()
	{
	   // nextInt throws if the list is empty, so this needs at least one app name. The same index
	   // is later used for app_link_2 and campaign_name_2, which assumes the lists line up.
	   appnamenum = new Random().nextInt(app_name_2.size());
		moreappstxt.setText(app_name_2.get(appnamenum));
		
		Log.e("appname####setetxt", "----" + app_name_2.get(appnamenum) );
		
		moreapps.setVisibility(View.VISIBLE);

	}
	
	
	
	private void stopRunnableMoreapps(){
    	if(startboolMoreapps){
    		Log.e("AAAAA", "Moreapps getData  stoprunnable");
    		mHandlerMoreapps.removeCallbacks(changeAdBoolMoreapps);
    		startboolMoreapps = false;
    	}
    }

	private void startRunnableMoreapps(){
    	if(!startboolMoreapps){
	      	// Relaxes this thread's StrictMode policy to permit all operations before the parser
	      	// request is made.
	      	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	      	StrictMode.setThreadPolicy(policy);
	    	startboolMoreapps =true;
	    	parser = new MoreappsData(getContext());
	    	parser.getXMLString(getContext(), URL2, "popupbanner",0,0,1,0);
	    	// Runs the first check at once instead of waiting for the first 200 ms delay.
	    	changeAdBoolMoreapps.run();
	    	Log.e("AAAAA", "Moreapps getData startrunnable");
    	}
    }
	
	private Runnable changeAdBoolMoreapps = new Runnable(){

        @Override
        public void run() {
               // Until the parser reports ready, the check reposts itself every 200 ms on the same
               // handler.
               if(!parser.getVAlBool()){
                     mHandlerMoreapps.postDelayed(changeAdBoolMoreapps, 200);
                     showPopupAds=false;
               }else{
                     // Polling stops before the lists are copied and shown, so no further check is
                     // queued.
                     stopRunnableMoreapps();
                     MoreAppsMethod();
                     showPopupAds=true;
               }
        }
  };
  
  /**
   * Safe to call before polling has ever started: the parser is closed only if one was created,
   * and stopRunnableMoreapps does nothing unless polling is active.
   */
  public void closeParser(){
	     if(parser != null)
	     {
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
  * %3D and %26 are the URL-encoded forms of = and &, so the whole utm query becomes one referrer
  * value. For a campaign X, both utm_content and utm_campaign become X_PopupBanner.
  */
 public void onclick() {
		//Append referrer tracking parameters with the campaign name to the store link
		String link = app_link_2.get(appnamenum) + "&referrer=utm_source%3D"+source+"%26utm_medium%3D"
				+ mediumpopupbanner + "%26utm_content%3D" + (campaign_name_2.get(appnamenum)+"_PopupBanner")+ "%26utm_campaign%3D" + (campaign_name_2.get(appnamenum)+"_PopupBanner");
		Uri uri = Uri.parse(link);
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	startActivity(goToMarket);
    	MyApplication.eventAnalytics.trackEvent("MoreApps","textstyle", app_name_2.get(appnamenum), false, true);
	}

	

}

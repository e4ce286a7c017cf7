/*
 * Shows ten numerology result pages in a swipeable pager for a name and birth date taken from the
 * launching intent, with left and right arrow images to step between pages. onCreate copies the
 * intent extras into static fields, and the static SectionsPagerAdapter reads them each time it
 * builds a page fragment, so they must be filled before the adapter is attached. SharedPreferences
 * counters ("inappreview", "count", "applaunched", "Sharecount") are updated or read here, and
 * onBackPressed uses them to choose between the Play in-app review flow, a custom rate dialog, or
 * a plain exit followed by an interstitial. Ad helpers and the Flurry session follow the activity
 * lifecycle callbacks.
 */
package com.cyvonix.numerology;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

@SuppressWarnings("deprecation")
@SuppressLint("SetTextI18n")
public class Calculate extends AppCompatActivity {
    ViewPager mViewPager;
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Name parts and birth date from the intent; static so the static SectionsPagerAdapter can
     * hand them to every page fragment without holding a reference to the activity.
     */
    static String fname;
    static String mname;
    static String lname;
    static int date;
    static int month;
    static int year;
    Typeface face;
    Dialog dialogD;
    FrameLayout frameLayout;
    ImageView r, l;
    public static AdView adView;
    ReviewManager manager;
    ReviewInfo reviewInfo;
    public static boolean sharerateusclicked = false;
    /**
     * Set to this activity in onCreate; the review flow and the interstitial calls use it as their
     * host activity.
     */
    static Activity activity;
    Dialog dialogR;
    /**
     * Static preferences file "MYPREFERENCE" and its editor, both set in onCreate; every counter
     * read and write in this class goes through them.
     */
    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;
    public static boolean isbackpressed = false;
    ImageView back;
    /**
     * Holds the stored "count" value as it was before this creation incremented it.
     */
    int nooftimes_resultviewd = 0;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintab);
        isbackpressed = false;
        /*****************************************************************************************************************
         * Admob Ads Integration
         ****************************************************************************************************************/
        MobileAds.initialize(this, MyApplication.ADMOBADS_APP_ID);
        face = Typeface.createFromAsset(getAssets(), "fonts/georgiar.ttf");
        sharedpreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        activity = Calculate.this;
        if (sharedpreferences.getInt("firstvisit", 0) == 0) {
            editor.putInt("firstvisit", 0);
            editor.commit();
        }

        // Only on API levels above M: the translucent flag is cleared and system bar drawing
        // enabled so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.c_pd));
        }
        // Counts creations of this screen. Example: the first creation ever stores 1, which
        // matches the == 1 test below; values 2 to 6 skip the review request; from 7 on the
        // request runs on every creation until RateAndReview resets the counter to 1.
        editor.putInt("inappreview", sharedpreferences.getInt("inappreview", 0) + 1).apply();
        if (sharedpreferences.getInt("inappreview", 0) > 6 || sharedpreferences.getInt("inappreview", 0) == 1) {
            prepareReviewFlow(getApplicationContext());
        }
        // Example: a stored count of 4 leaves the field at 4 and writes 5.
        nooftimes_resultviewd = sharedpreferences.getInt("count", 0);
        editor.putInt("count", nooftimes_resultviewd + 1);
        editor.commit();

        // The launching intent must carry extras, otherwise getExtras returns null and the
        // following calls fail; a missing name key gives null and a missing date key gives 0.
        Bundle extras = getIntent().getExtras();
        fname = extras.getString("fname");
        mname = extras.getString("mname");
        lname = extras.getString("lname");
        date = extras.getInt("datee");
        month = extras.getInt("monthe");
        year = extras.getInt("yeare");

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Attaching the adapter lets the pager request its first pages, which read the static name
        // and date fields assigned above.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        frameLayout = (FrameLayout) findViewById(R.id.f1_adplaceholder);
        l = (ImageView) findViewById(R.id.l);
        r = (ImageView) findViewById(R.id.r);
        // The pager clamps the requested index, so pressing an arrow at either end leaves the
        // current page in place.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);

            }
        });

        // The pager starts on page 0, so the left arrow is hidden until the user moves forward.
        if(mViewPager.getCurrentItem()==0){
            l.setVisibility(View.INVISIBLE);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads getCurrentItem instead of the position argument; index 9 is the last page
                // only because getCount returns 10, so both must change together.
                if (mViewPager.getCurrentItem() == 0) {
                    l.setVisibility(View.INVISIBLE);
                } else {
                    l.setVisibility(View.VISIBLE);
                }
                if (mViewPager.getCurrentItem() == 9) {
                    r.setVisibility(View.INVISIBLE);
                } else {
                    r.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
            // An interstitial is requested on every creation of this screen.
            Ads_Interstitial.INSTANCE.displayInterstitial(Calculate.this);
        /*****************************************************************************************************************
         * Admob Ads Integration
         ****************************************************************************************************************/
        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.layoutadd);
        // Same view id as frameLayout above; the helper fills this slot with a native ad and
        // bannerContainer with a banner.
        FrameLayout singleNativeLayout = (FrameLayout) findViewById(R.id.f1_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // The helper created here is also driven from onResume, onPause and onDestroy, which
        // dereference it, so it must exist before those callbacks run.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Calculate.this, bannerContainer, singleNativeLayout);

    }


    /**
     * Asks Play for a ReviewInfo asynchronously. manager is assigned as soon as this runs, while
     * reviewInfo is set only when the request succeeds; on failure only a log line is written,
     * reviewInfo stays null and RateAndReview falls back to RATE_DIALOG.
     */
    public void prepareReviewFlow(Context context) {
            manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                        if (task.isSuccessful()) {
                            // We got the ReviewInfo object
                            reviewInfo = task.getResult();
                            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        } else {

                            Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");
                            // There was some problem, continue regardless of the result.
                        }
                }
            });
    }


    /**
     * Resets an "inappreview" value above 6 to 1 so the cycle restarts. Example: stored 9 becomes
     * 1, and the review request in onCreate runs again only when the counter next reaches 7, on
     * the sixth creation after the reset.
     */
    public void RateAndReview() {
            if (sharedpreferences.getInt("inappreview", 0) > 6) {
                editor.putInt("inappreview", 1).apply();
            }

        try {

            // manager and reviewInfo are both set only by a successful prepareReviewFlow. If the
            // async request has not finished, or it failed, the in-app dialog is shown instead.
            if (manager != null  && reviewInfo != null) {
                Log.d("rate_dialog", "ratenadreview Else block...will display dialog");
                // The Play flow reports completion whether or not the user left a review, and the
                // activity is finished only in that callback, so the screen stays open while the
                // flow is showing.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                        finish();

                    }
                });
            }else {
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");
            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            // Any exception while launching the flow also falls back to the custom dialog.
            RATE_DIALOG();
        }
    }

    @Override
    public void onResume() {
        // Forwards the lifecycle event to both ad helpers before the framework handles it.
        ads_bannerAndNativeBanner.adsOnResume();
        Ads_Interstitial.INSTANCE.adsOnResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();
    }


    /**
     * Builds and shows a non-cancelable rate prompt; each button finishes the activity, so the
     * user leaves this screen through one of them. "applaunched" is raised from 0 to 1 the first
     * time this runs, which stops the applaunched == 0 branch of onBackPressed from firing again.
     */
    private void RATE_DIALOG() {
        if (sharedpreferences.getInt("applaunched", 0) == 0) {
            int applaunched = sharedpreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", applaunched + 1);
            editor.commit();
        }
        final View ratepopup = View.inflate(this, R.layout.rateusdialog, null);

        dialogR = new Dialog(Calculate.this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(ratepopup);
        dialogR.setCancelable(false);

        final TextView ratetext = (TextView) dialogR.findViewById(R.id.displayads_text);
        ratetext.setTextColor(Color.BLACK);
        ratetext.setText(getResources().getString(R.string.ratemsg));
        ratetext.setTypeface(face);
        // btnRateUs opens the Play Store listing; btnLater means "rate later".
        final Button btnRateUs = (Button) dialogR.findViewById(R.id.btnrateus);
        final Button btnLater = (Button) dialogR.findViewById(R.id.btnlater);

        btnRateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_will", false, true);
                    // Opens the app's Play Store listing in whatever app handles the view intent,
                    // then closes this screen.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyvonix.numerology");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                    dialogR.cancel();

            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, true);
                // Choosing later shows an interstitial before closing this screen.
                Ads_Interstitial.INSTANCE.displayInterstitial(activity);
                finish();
                dialogR.cancel();
            }

        });
        ratetext.setTypeface(face);
        btnRateUs.setTypeface(face);
        btnLater.setTypeface(face);
        // Text size follows the screen size bucket: 30 on xlarge, 26 on large and 18 otherwise, in
        // scaled pixels as setTextSize(float) uses.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            ratetext.setTextSize(30);
            btnRateUs.setTextSize(30);
            btnLater.setTextSize(30);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ratetext.setTextSize(26);
            btnRateUs.setTextSize(26);
            btnLater.setTextSize(26);
        } else {
            ratetext.setTextSize(18);
            btnRateUs.setTextSize(18);
            btnLater.setTextSize(18);
        }
        // Skips showing when the activity is already finishing, so no dialog window is attached to
        // an activity that is going away.
        if (!isFinishing()) {
            Log.d("rate_dialog","Showing Rate Dialog");
            dialogR.show();
        }
    }


    /**
     * Checks run in order: the review counter first, then the share or first-launch test, and only
     * when neither applies does the normal back action run. Example: inappreview 3, Sharecount 0,
     * applaunched 1 exits normally; inappreview 3 with applaunched 0 resets Sharecount and shows
     * the rate dialog.
     */
    @Override
    public void onBackPressed() {

        Log.d("rate_dialog",  "inappreview "+ sharedpreferences.getInt("inappreview", 0));
        Log.d("rate_dialog",  "applaunched "+ sharedpreferences.getInt("applaunched", 0));
        Log.d("rate_dialog",  "Sharecount" + sharedpreferences.getInt("Sharecount", 0));

        if (sharedpreferences.getInt("inappreview", 0) > 6 || sharedpreferences.getInt("inappreview", 0) == 1) {
            RateAndReview();
        } else if (sharedpreferences.getInt("Sharecount", 0) > 12 || sharedpreferences.getInt("applaunched", 0) == 0) {
            // Sharecount is cleared before the dialog so the next back press does not prompt again
            // for the same count.
            editor.putInt("Sharecount", 0);
            editor.commit();
            RATE_DIALOG();
        }else {
            // The activity finishes first and the interstitial is then requested with the stored
            // activity reference.
            super.onBackPressed();
            Ads_Interstitial.INSTANCE.displayInterstitial(activity);

        }

    }


    /**
     * Returns true only when an active network exists and reports itself connected; the deprecated
     * NetworkInfo calls are covered by the class-level suppression.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Static, so it holds no activity reference and takes its page data from the static fields.
     * FragmentStatePagerAdapter keeps saved state for off-screen pages rather than the fragments,
     * so getItem may be called again for a page the user returns to.
     */
    public static class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("jjjj", "calculate SectionsPagerAdapter getItem");
            Log.e("case", " position: " + position);
            switch (position) {
                case 0:
                    // Each fragment receives a 1-based section number (position + 1) along with
                    // the name parts and date.
                    return BirthNumber.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 1:
                    return DestinyNumber.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 2:
                    return SoulNumber.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 3:
                    return NameInitials.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 4:
                    return HiddenTalent.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 5:
                    return HealthPath.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 6:
                    return FashionStyle.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 7:
                    return CareerPath.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 8:
                    return LoveLife.newInstance(position + 1, fname, mname, lname, date, month, year);
                case 9:
                    return WealthPath.newInstance(position + 1, fname, mname, lname, date, month, year);

                // Unreachable while getCount returns 10; any other position would also get the
                // wealth page.
                default:
                    return WealthPath.newInstance(position + 1, fname, mname, lname, date, month, year);

            }

        }


        @Override
        public int getCount() {
            // Must agree with the last-page index 9 used to hide the right arrow in onCreate.
            return 10;
        }


    }


    /**
     * The Flurry agent is built with the key and a session started on every start, paired with
     * onEndSession in onStop.
     */
    protected void onStart() {
        super.onStart();
        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.build(this, MyApplication.Flurry_APIKEY);
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears any fixed orientation request after each configuration change, so the system
        // chooses the orientation from sensor and user settings.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

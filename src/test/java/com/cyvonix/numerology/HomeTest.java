/*
 * Each test opens the home screen through home(), which runs the main looper so the home screen's
 * posted work, including the consent dialog, is done before any checks. setUp clears the static
 * interstitial fields and flags that outlive a single test, and points the more-apps loading at
 * the local stub directory. catalogLinks reads the stub icon catalog and builds each app's
 * expected link with its referrer; the grid tests compare the intents the grid starts against
 * these links. Several tests drive the lifecycle by hand, pausing the home screen before another
 * screen is built and stopping it after, to copy the order in which Android moves between screens.
 */
package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home screen, NewSplashActivity, its consent dialog, the settings screen and its more-apps
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The store listing that the rate button opens.
     */
    static final String PLAY = "https://play.google.com/store/apps/details?id=com.cyvonix.numerology";

    @Before
    public void setUp() {
        System.setProperty("moreapps.base", new File("stubs/moreapps").toURI().toString().replaceAll("/$", ""));
        // A static flag; backFromBirthDateShowsExitPanelAndExitInterstitial expects it to be false
        // again at its end.
        BirthDate.exitbool = false;
        // The interstitials live for the process; each test starts without them.
        for (String field : new String[] {"interstitial", "exitInterstitial"}) {
            ReflectionHelpers.setStaticField(Ads_Interstitial.class, field, null);
        }
        // The start flag and the ad cycle count are static as well, so they go back to their
        // initial values.
        Ads_Interstitial.INSTANCE.setStartbool(false);
        Ads_Interstitial.INSTANCE.setAdCycle(0);
    }

    @After
    public void tearDown() {
        System.clearProperty("moreapps.base");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<NewSplashActivity> home() {
        // setup runs create, start and resume; idling then runs whatever those steps posted.
        ActivityController<NewSplashActivity> home = Robolectric.buildActivity(NewSplashActivity.class).setup();
        idle();
        return home;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertShown(Activity home, boolean exitPanel) {
        // The exit panel and the start button with the title take turns showing, never together.
        assertEquals(exitPanel ? View.VISIBLE : View.INVISIBLE, home.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(exitPanel ? View.INVISIBLE : View.VISIBLE, home.findViewById(R.id.startbtn).getVisibility());
        assertEquals(exitPanel ? View.INVISIBLE : View.VISIBLE, home.findViewById(R.id.title).getVisibility());
    }

    /** Each catalog app's name with its link as the home grid opens it. */
    static Map<String, String> catalogLinks() throws Exception {
        String xml = new String(Files.readAllBytes(new File("stubs/moreapps/android/icon_xml/completenumerology.xml").toPath()), "UTF-8");
        // Matches name, link and campaign only in that order with whitespace between them. The
        // lazy groups keep each match within one element.
        Matcher m = Pattern.compile("<name>(.*?)</name>\\s*<link>(.*?)</link>\\s*<campaign>(.*?)</campaign>").matcher(xml);
        Map<String, String> links = new HashMap<>();
        while (m.find()) {
            // For campaign C, the referrer carries utm_content and utm_campaign set to C_Icon. A
            // repeated name keeps the last link.
            links.put(m.group(1), m.group(2) + "&referrer=utm_source%3DComplete_Numerology%26utm_medium%3DMoreapps_AppIcons%26utm_content%3D"
                    + m.group(3) + "_Icon%26utm_campaign%3D" + m.group(3) + "_Icon");
        }
        return links;
    }

    @Test
    public void homeStartRateAndExitPanel() {
        NewSplashActivity home = home().get();
        // A first home screen stores 1.
        assertEquals(1, prefs().getInt("applaunched", 0));
        assertEquals(BirthDate.class.getName(), click(home, R.id.startbtn).getComponent().getClassName());
        Intent rate = click(home, R.id.ratebtn);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY, rate.getDataString());

        // Back first shows the exit panel instead of leaving.
        home.onBackPressed();
        assertShown(home, true);
        assertFalse(home.isFinishing());
        // No hides the panel again and leaves the screen open.
        click(home, R.id.nobtn);
        assertShown(home, false);
        home.onBackPressed();
        // Yes, pressed after back, finishes the home screen.
        click(home, R.id.yesbtn);
        assertTrue(home.isFinishing());
    }

    // Only the first counting block in onCreate counts: it adds one per new home screen while the
    // stored count is 4 or less, so the count stops at 5; the second block never adds.
    @Test
    public void launchCountAddsOnePerHomeScreenUpToFive() {
        // Pairs of the stored count before a home screen and the count after it.
        int[][] fromTo = {{3, 4}, {4, 5}, {5, 5}, {9, 9}};
        for (int[] c : fromTo) {
            // Written before each new home screen, so every case starts from its own value.
            prefs().edit().putInt("applaunched", c[0]).commit();
            home();
            assertEquals(c[1], prefs().getInt("applaunched", 0));
        }
    }

    @Test
    public void backFromBirthDateShowsExitPanelAndExitInterstitial() {
        ActivityController<NewSplashActivity> home = home();
        InterstitialAd exitAd = Ads_Interstitial.INSTANCE.getExitInterstitial();
        // Creating the home screen left the exit interstitial loaded.
        assertTrue(exitAd.isLoaded());
        // An ordinary return shows neither.
        home.pause().stop().restart().resume();
        idle();
        assertShown(home.get(), false);
        assertTrue(exitAd.isLoaded());

        Intent start = click(home.get(), R.id.startbtn);
        // The home screen is paused before the details screen is built and stopped after, as
        // Android orders the switch.
        home.pause();
        ActivityController<BirthDate> details = Robolectric.buildActivity(BirthDate.class, start).setup();
        home.stop();
        // Back on the details screen finishes it and, through the static flag, asks the home
        // screen for the exit panel.
        details.get().onBackPressed();
        assertTrue(details.get().isFinishing());
        details.pause().stop().destroy();
        home.restart().resume();
        idle();
        assertShown(home.get(), true);
        // No longer loaded, because the exit interstitial was used on the return.
        assertFalse(exitAd.isLoaded());
        // The flag is cleared once acted on.
        assertFalse(BirthDate.exitbool);
    }

    @Test
    public void agreeStoresConsentAndTheDialogStaysAway() {
        ActivityController<NewSplashActivity> home = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The consent dialog's text also uses the displayads_text id.
        assertEquals(home.get().getString(R.string.consent_iagree), ((TextView) dialog.findViewById(R.id.displayads_text)).getText().toString());
        assertFalse(prefs().getBoolean("googleads_consent", false));

        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("googleads_consent", false));
        // Agreeing stores both consent keys. The second is the one Ads_BannerAndNativeBanner reads
        // to ask for non-personalized ads.
        assertTrue(prefs().getBoolean("googleads_consent_np", false));
        // The consent SDK is set to non-personalized as well.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(home.get()).getConsentStatus());

        home.pause().resume();
        idle();
        home();
        // A resume and a second home screen show no new dialog: the latest one is still the
        // dismissed first.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsWithdrawBringsTheConsentDialogBack() {
        ActivityController<NewSplashActivity> home = home();
        Dialog agreed = ShadowDialog.getLatestDialog();
        agreed.findViewById(R.id.btn_agree).performClick();
        // Visible once consent is given.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.settingsbtn).getVisibility());

        Intent settings = click(home.get(), R.id.settingsbtn);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Same pause, build, stop order as the switch to the details screen.
        home.pause();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        home.stop();
        screen.findViewById(R.id.settings_withdraw).performClick();
        assertTrue(screen.isFinishing());
        // Withdrawing removes the stored keys and finishes the settings screen.
        assertFalse(prefs().contains("googleads_consent_np"));
        home.restart().resume();
        idle();

        Dialog again = ShadowDialog.getLatestDialog();
        // Returning home built a fresh consent dialog.
        assertNotSame(agreed, again);
        assertTrue(again.isShowing());
        // The default is true, so this holds only if the home screen stored false again, not if
        // the key is simply absent.
        assertFalse(prefs().getBoolean("googleads_consent", true));
    }

    @Test
    public void moreAppsGridListsTheCatalogAndOpensEachLinkWithReferrer() throws Exception {
        NewSplashActivity home = home().get();
        Map<String, String> links = catalogLinks();
        RecyclerView grid = home.findViewById(R.id.moreappsview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mort).getVisibility());
        // One grid item per distinct catalog name.
        assertEquals(links.size(), grid.getAdapter().getItemCount());

        Set<String> names = new HashSet<>();
        for (int k = 0; k < links.size(); k++) {
            View card = grid.findViewHolderForAdapterPosition(k).itemView;
            String name = ((TextView) card.findViewById(R.id.more_text)).getText().toString();
            names.add(name);
            // Clicking the icon view, not the whole card, starts the link.
            card.findViewById(R.id.more_img).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(links.get(name), open.getDataString());
        }
        // Every catalog name was seen, so no app is missing or shown twice in place of another.
        assertEquals(links.keySet(), names);
    }

    // An icon missing from the files dir is downloaded again on the next resume; the one after
    // shows the grid again with each app once.
    @Test
    public void missingIconIsFetchedAgainOnResume() throws Exception {
        ActivityController<NewSplashActivity> home = home();
        // Icons are cached in the app's files dir under these names.
        File icon = new File(home.get().getFilesDir(), "moon_icon.png");
        assertTrue(icon.delete());
        // Resuming downloads the deleted icon again.
        home.pause().resume();
        assertTrue(icon.length() > 0);
        home.pause().resume();
        // The next resume rebuilds the grid without repeating any app.
        assertEquals(catalogLinks().size(), ((RecyclerView) home.get().findViewById(R.id.moreappsview)).getAdapter().getItemCount());
    }

    // Without the catalog the home screen keeps polling for it, until it is destroyed.
    @Test
    public void catalogPollEndsWithTheHomeScreen() {
        // A stub directory that does not exist, so the catalog never loads.
        System.setProperty("moreapps.base", new File("stubs/missing").toURI().toString());
        ActivityController<NewSplashActivity> home = home();
        // Both are taken from the screen by reflection.
        Handler handler = ReflectionHelpers.getField(home.get(), "handler");
        Runnable poll = ReflectionHelpers.getField(home.get(), "changeAdBool");
        assertTrue(handler.hasCallbacks(poll));
        home.pause().stop().destroy();
        // Destroying the home screen removed the pending poll from its handler.
        assertFalse(handler.hasCallbacks(poll));
    }

    @Test
    public void noNetworkKeepsTheGridHidden() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        NewSplashActivity home = home().get();
        // An icon file exists, yet the grid and its title stay hidden because there is no network.
        assertTrue(new File(home.getFilesDir(), "moon_icon.png").exists());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.moreappsview).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.mort).getVisibility());
    }
}

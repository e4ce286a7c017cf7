/*
 * Every test builds the results screen through results(), which sends the extras the details
 * screen's Proceed sends and then runs the main looper. The helpers find the page the pager
 * currently shows, press its share button and read the chooser intent. They also read or seed the
 * MYPREFERENCE counts Sharecount, inappreview and applaunched, which decide what back does. The
 * back tests seed those counts before building the screen. The interstitial tests count shown ads
 * with InterstitialTest's watch after letting time pass.
 */
package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The results screen: pages, arrows, share, leaving it, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class CalculateTest {

    /**
     * The store listing that the shared text ends with and that the Rate button opens.
     */
    private static final String LISTING = "https://play.google.com/store/apps/details?id=com.cyvonix.numerology";

    @Before
    public void reset() throws Exception {
        InterstitialTest.resetInterstitial();
        // Points the more-apps loading at the local stub directory. The trailing slash of its file
        // URI is stripped, so ".../stubs/moreapps/" becomes ".../stubs/moreapps".
        System.setProperty("moreapps.base", new File("stubs/moreapps").toURI().toString().replaceAll("/$", ""));
    }

    @After
    public void clear() {
        System.clearProperty("moreapps.base");
    }

    // Ten pages in order; the arrows move between them, the left one hidden on the first
    // page and the right one on the last.
    @Test
    public void tenPagesInOrderWithArrows() {
        Calculate activity = results();
        int[] headings = {R.string.bntxt, R.string.dntxt, R.string.sntxt, R.string.nitxt, R.string.httxt,
                R.string.hptxt, R.string.fstxt, R.string.scptxt, R.string.lltxt, R.string.wptxt};
        View left = activity.findViewById(R.id.l);
        View right = activity.findViewById(R.id.r);
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        for (int page = 0; page < 10; page++) {
            // Page 0 is checked as the screen opens; each later page is reached with one click on
            // the right arrow.
            if (page > 0) {
                click(right);
            }
            assertEquals(activity.getString(headings[page]), text(page(activity), R.id.heading));
            assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, left.getVisibility());
            assertEquals(page == 9 ? View.INVISIBLE : View.VISIBLE, right.getVisibility());
        }
        // Walks back from page 8 to page 0 with the left arrow, with the right arrow showing on
        // every one of those pages.
        for (int page = 8; page >= 0; page--) {
            click(left);
            assertEquals(activity.getString(headings[page]), text(page(activity), R.id.heading));
            assertEquals(View.VISIBLE, right.getVisibility());
        }
        assertEquals(View.INVISIBLE, left.getVisibility());
    }

    // Share sends the page's text through a chooser, copies it, and counts "Sharecount"
    // up to 13 and no further.
    @Test
    public void shareSendsPageTextCopiesItAndCountsToThirteen() {
        Calculate activity = results();
        View page = page(activity);
        String reading = text(page, R.id.text);
        String shared = share(activity);
        // The text opens with share1, the birth number line, the numname text and the page's
        // reading, separated by blank lines. Only the start is compared, since more text follows
        // before the listing.
        assertTrue(shared, shared.startsWith(activity.getString(R.string.share1) + " \n\n"
                + activity.getString(R.string.bntxt) + " : " + text(page, R.id.birthnumber) + "\n\n"
                + text(page, R.id.numname) + "\n\n" + reading + "\n"));
        assertTrue(shared.endsWith(LISTING));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(reading));
        assertEquals(activity.getString(R.string.textcopied), ShadowToast.getTextOfLatestToast());
        // One share so far, so the count is 1.
        assertEquals(1, prefs().getInt("Sharecount", 0));
        // Thirteen more presses would bring it to 14, yet the stored value stops at 13.
        for (int k = 0; k < 13; k++) {
            page.findViewById(R.id.sharebtn).performClick();
        }
        assertEquals(13, prefs().getInt("Sharecount", 0));
    }

    // The shared number is the one the page shows, also where a total of 19 falls
    // back to birth number 1 (9 August 2000: 9 + 8 + 2).
    @Test
    public void shareSendsTheNumberThePageShows() {
        Calculate activity = results(9, 8, 2000);
        String shown = text(page(activity), R.id.birthnumber);
        assertEquals("1", shown);
        String shared = share(activity);
        assertTrue(shared, shared.contains(activity.getString(R.string.bntxt) + " : " + shown + "\n"));
    }

    // The first result screen and the seventh after a review take the review flow, which
    // finishes the screen once it completes and sets the count back to 1.
    @Test
    public void backTakesTheReviewFlowOnFirstAndSeventhResults() {
        // A stored 0 and a stored 6 both lead to the review; each pass builds a fresh screen.
        for (int before : new int[]{0, 6}) {
            prefs().edit().putInt("inappreview", before).commit();
            Calculate activity = results();
            activity.onBackPressed();
            // The screen waits for the review flow, which completes only when the looper runs
            // below.
            assertFalse(activity.isFinishing());
            idle();
            assertTrue(activity.isFinishing());
            assertEquals(1, prefs().getInt("inappreview", 0));
        }
        // Across both passes, the review flow adds no dialog of the app's own.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    // The rate dialog when "Sharecount" is above 12 (Rate opens the listing) or
    // "applaunched" is 0 (Later shows the due interstitial); both finish the screen.
    @Test
    public void backShowsRateDialogAfterManySharesOrBeforeAnyRating() throws Exception {
        // inappreview 1 keeps the review away and applaunched 2 rules out the never-launched case,
        // so only Sharecount 13, above 12, brings the dialog.
        prefs().edit().putInt("inappreview", 1).putInt("applaunched", 2).putInt("Sharecount", 13).commit();
        Calculate activity = results();
        Dialog rate = backToRateDialog(activity);
        // Showing the dialog already sets the share count back to 0.
        assertEquals(0, prefs().getInt("Sharecount", -1));
        click(rate.findViewById(R.id.btnrateus));
        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals(LISTING, listing.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(rate.isShowing());

        Robolectric.buildActivity(NewSplashActivity.class).setup();
        // Overwrites the count the home screen's creation just stored, so the dialog now comes
        // from applaunched 0.
        prefs().edit().putInt("applaunched", 0).commit();
        activity = results();
        int[] shown = InterstitialTest.watch();
        // shown[0] counts interstitials shown from here on. Time passes first so the interstitial
        // is due when back is pressed.
        InterstitialTest.idle(60);
        rate = backToRateDialog(activity);
        // Showing the dialog moves applaunched from 0 to 1.
        assertEquals(1, prefs().getInt("applaunched", 0));
        click(rate.findViewById(R.id.btnlater));
        assertEquals(1, shown[0]);
        assertTrue(activity.isFinishing());
        assertFalse(rate.isShowing());
    }

    // Otherwise (review count 6, "Sharecount" 12, launched before) back leaves at once
    // and shows the due interstitial.
    @Test
    public void plainBackShowsTheInterstitial() throws Exception {
        // The home screen stores applaunched 1, which rules out the never-launched case of the
        // rate dialog.
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        // A stored 5 stays short of the seventh-result review, and Sharecount 12 is not above 12,
        // so neither the review nor the rate dialog is due.
        prefs().edit().putInt("inappreview", 5).putInt("Sharecount", 12).commit();
        Calculate activity = results();
        int[] shown = InterstitialTest.watch();
        InterstitialTest.idle(60);
        // Dialog count before back; the same count afterwards shows that no rate dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, shown[0]);
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    // Banner and native ads fill the details and the results screens' frames.
    @Test
    public void bannerAndNativeAdsFillBothScreens() {
        Activity details = Robolectric.buildActivity(BirthDate.class).setup().get();
        for (Activity activity : new Activity[]{details, results()}) {
            ViewGroup banner = activity.findViewById(R.id.layoutadd);
            assertTrue(banner.getChildAt(0) instanceof AdView);
            // The AdView's own first child is showing, so the banner holds content and not just an
            // empty view.
            assertTrue(((ViewGroup) banner.getChildAt(0)).getChildAt(0).isShown());
            ViewGroup nativeFrame = activity.findViewById(R.id.f1_adplaceholder);
            assertTrue(nativeFrame.getChildAt(0).isShown());
            // The native frame holds the list tile layout filled with the loaded ad's headline.
            assertEquals("Ad", text(nativeFrame, R.id.native_ad_headline));
        }
    }

    /** Opens the results for John Smith, born 15 June 1985, as Proceed does. */
    static Calculate results() {
        return results(15, 6, 1985);
    }

    private static Calculate results(int day, int month, int year) {
        // Uses the same extra keys the details screen's Proceed puts in its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Calculate.class)
                .putExtra("fname", "John").putExtra("mname", "").putExtra("lname", "Smith")
                .putExtra("datee", day).putExtra("monthe", month).putExtra("yeare", year);
        Calculate activity = Robolectric.buildActivity(Calculate.class, intent).setup().get();
        // Runs posted main-looper work before the caller inspects the screen.
        idle();
        return activity;
    }

    // Presses the current page's share button and returns the text sent through the chooser.
    private static String share(Calculate activity) {
        click(page(activity).findViewById(R.id.sharebtn));
        // getNextStartedActivity hands out each started intent once, so this is the chooser that
        // this click started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Dialog backToRateDialog(Calculate activity) {
        activity.onBackPressed();
        idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The rate dialog shows its message in a view with the displayads_text id.
        assertEquals(activity.getString(R.string.ratemsg), text(rate.getWindow().getDecorView(), R.id.displayads_text));
        assertFalse(activity.isFinishing());
        return rate;
    }

    // The page the pager shows: the one fragment it marks as visible.
    private static View page(Calculate activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The pager marks only its current page's fragment as menu-visible, so this picks the
            // page on screen.
            if (fragment.isMenuVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idling lets the pager switch and any posted work finish before the next check.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
    }
}

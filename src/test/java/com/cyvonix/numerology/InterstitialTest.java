package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** Ads_Interstitial's timer, started on the home screen and read when results open. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Before
    public void reset() throws Exception {
        resetInterstitial();
        // The app reads its more-apps catalog from this base. Here it is the local stubs folder,
        // without the trailing slash that File.toURI gives a directory.
        System.setProperty("moreapps.base", new File("stubs/moreapps").toURI().toString().replaceAll("/$", ""));
    }

    @After
    public void clear() {
        // System properties outlive the test, so the base is cleared to keep it from reaching
        // other test classes.
        System.clearProperty("moreapps.base");
    }

    // On the third launch the home screen starts a 60 s timer; results opened before it
    // ends show no interstitial, after it one; closing it reloads the ad and restarts the timer.
    @Test
    public void oneInterstitialAfterTheTimerThenTimerRestarts() throws Exception {
        // Two earlier launches are stored, so this opening of the home screen is the third.
        int[] shown = home(2);
        // One second short of the 60 s timer.
        idle(59);
        CalculateTest.results();
        assertEquals(0, shown[0]);
        // Reaches exactly 60 s.
        idle(1);
        CalculateTest.results();
        assertEquals(1, shown[0]);
        // Closing the ad has put a loaded one in place for the next round.
        assertTrue(((InterstitialAd) field("interstitial").get(null)).isLoaded());
        // The timer restarted when the ad closed, so 59 s is again one short.
        idle(59);
        CalculateTest.results();
        assertEquals(1, shown[0]);
        idle(1);
        CalculateTest.results();
        assertEquals(2, shown[0]);
    }

    // From the fourth launch the wait is 30 s.
    @Test
    public void thirtySecondsFromTheFourthLaunch() throws Exception {
        int[] shown = home(3);
        idle(29);
        CalculateTest.results();
        assertEquals(0, shown[0]);
        idle(1);
        CalculateTest.results();
        assertEquals(1, shown[0]);
    }

    // Opens the home screen after the given number of launches and counts the interstitials shown.
    private static int[] home(int launches) throws Exception {
        // commit() writes synchronously, so the count is stored before the splash screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE)
                .edit().putInt("applaunched", launches).commit();
        Robolectric.buildActivity(NewSplashActivity.class).setup();
        // Runs the work the screen posted on start, so the interstitial field is set before watch
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return watch();
    }

    static void idle(int seconds) {
        // Under Robolectric's paused looper, the clock only moves here, and tasks that fall due
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Counts the shows of the app's interstitial by wrapping its listener.
    static int[] watch() throws Exception {
        InterstitialAd ad = (InterstitialAd) field("interstitial").get(null);
        final AdListener app = ad.getAdListener();
        // A one-element array lets the anonymous listener count and the caller read the count.
        final int[] shown = {0};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                shown[0]++;
                // Forwarding keeps the app's own handling of open and close, including the reload
                // and timer restart after closing.
                app.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                app.onAdClosed();
            }
        });
        return shown;
    }

    // Ads_Interstitial is a process-wide object: start each test with no ad and no timer.
    static void resetInterstitial() throws Exception {
        for (String name : new String[]{"interstitial", "exitInterstitial"}) {
            field(name).set(null, null);
        }
        for (String name : new String[]{"startbool", "showbool", "stopbool"}) {
            field(name).set(null, false);
        }
        field("adCycle").set(null, 0);
    }

    private static Field field(String name) throws Exception {
        Field f = Ads_Interstitial.class.getDeclaredField(name);
        // getDeclaredField also finds non-public fields; this makes them readable and writable.
        f.setAccessible(true);
        return f;
    }
}

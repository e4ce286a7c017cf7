/*
 * Tests SplashActivity under Robolectric with the more-apps catalog read from local stub files.
 * Each test builds the activity and runs its queued main-thread work, then clicks views and checks
 * the intent it started next or the views it showed. One test follows the whole home screen: the
 * catalog icons, the start and rate buttons, and the exit panel. The other follows the launch
 * counter kept in the "MYPREFERENCE" preferences.
 */
package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The older home screen, SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final int[] ICONS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    private static final int[] NAMES = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6};

    @Before
    public void setUp() {
        // The base takes the place of a URL's scheme and host and is followed by the URL's path,
        // which begins with "/", so a trailing slash on the directory URI is cut off.
        System.setProperty("moreapps.base", new File("stubs/moreapps").toURI().toString().replaceAll("/$", ""));
        // These static flags outlive a single test, so each test starts with both false.
        SplashActivity.applaunched = false;
        BirthDate.exitbool = false;
    }

    @After
    public void tearDown() {
        // Cleared so later tests fetch from the real address again.
        System.clearProperty("moreapps.base");
    }

    private static ActivityController<SplashActivity> splash() {
        // setup() takes the activity through create, start and resume; idling then runs work
        // posted to the main looper before any check.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static Intent click(SplashActivity splash, int id) {
        splash.findViewById(id).performClick();
        // Robolectric hands back the next started intent and drops it from its queue, or null if
        // nothing was started.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void assertExitPanel(SplashActivity splash, boolean shown) {
        // The exit panel and the start button with title always show opposite visibilities.
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, splash.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, splash.findViewById(R.id.startbtn).getVisibility());
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, splash.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void splashButtonsAndSixCatalogIcons() throws Exception {
        SplashActivity splash = splash().get();
        Map<String, String> links = HomeTest.catalogLinks();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.moreappsview).getVisibility());
        Set<String> names = new HashSet<>();
        // The name under each icon picks the link that icon must open, so the check holds whatever
        // order the catalog uses.
        for (int k = 0; k < 6; k++) {
            String name = ((TextView) splash.findViewById(NAMES[k])).getText().toString();
            names.add(name);
            Intent open = click(splash, ICONS[k]);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(links.get(name), open.getDataString());
        }
        // Six distinct names mean no app fills two slots.
        assertEquals(6, names.size());

        assertEquals(BirthDate.class.getName(), click(splash, R.id.startbtn).getComponent().getClassName());
        assertEquals(HomeTest.PLAY, click(splash, R.id.ratebtn).getDataString());
        // Back opens the exit panel; No hides it again, and after a second Back, Yes finishes the
        // activity.
        splash.onBackPressed();
        assertExitPanel(splash, true);
        click(splash, R.id.nobtn);
        assertExitPanel(splash, false);
        splash.onBackPressed();
        click(splash, R.id.yesbtn);
        assertTrue(splash.isFinishing());
    }

    // The launch counts once per process, with no upper limit, and again after the exit's Yes.
    @Test
    public void launchCountsOncePerProcessUntilYes() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        // commit() writes at once, so the seeded 7 is in place before the activity reads it.
        prefs.edit().putInt("applaunched", 7).commit();
        SplashActivity first = splash().get();
        assertEquals(8, prefs.getInt("applaunched", 0));
        // A second splash in the same process leaves the count at 8.
        splash();
        assertEquals(8, prefs.getInt("applaunched", 0));
        first.onBackPressed();
        click(first, R.id.yesbtn);
        // After Yes the next splash counts again, so 8 becomes 9.
        splash();
        assertEquals(9, prefs.getInt("applaunched", 0));
    }
}

package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Each reading page of Calculate, reached by moving its pager, shows the number and text worked
 * out by hand below from the letter and digit rules (letters: a j s 1, b k t 2, c l u 3, d m v 4,
 * e n w 5, f o x 6, g p y 7, h q z 8, i r 9; a date part reduces by adding its last digit to the
 * rest, day twice, month once, year thrice).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    private Calculate activity;
    private ActivityController<Calculate> controller;

    @Before
    public void setUp() {
        catalog("stubs/moreapps");
    }

    private static void catalog(String folder) {
        // The base has no trailing slash, as File.toURI leaves one on a directory. A folder with
        // no catalog leaves pages waiting.
        System.setProperty("moreapps.base", new File(folder).toURI().toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() {
        System.clearProperty("moreapps.base");
    }

    // Starts Calculate as BirthDate does and moves its pager to the page.
    private View page(int index, String f, String m, String l, int day, int month, int year) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Calculate.class)
                .putExtra("fname", f).putExtra("mname", m).putExtra("lname", l)
                .putExtra("datee", day).putExtra("monthe", month).putExtra("yeare", year);
        // setup() runs create through resume, so the pager and its first pages exist.
        controller = Robolectric.buildActivity(Calculate.class, intent).setup();
        activity = controller.get();
        return moveTo(index);
    }

    private View moveTo(int index) {
        return fragment(index).getView();
    }

    private Fragment fragment(int index) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // This order must match the pager's page order.
        Class<?> type = new Class<?>[]{BirthNumber.class, DestinyNumber.class, SoulNumber.class,
                NameInitials.class, HiddenTalent.class, HealthPath.class, FashionStyle.class,
                CareerPath.class, LoveLife.class, WealthPath.class}[index];
        // Fragments are found by type, because the pager keeps only pages near the current one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // The page was not attached after the move.
        throw new AssertionError("page " + index + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    // Heading, number, number title and text of a page laid out as fragment_main1.
    private void assertReading(View page, int heading, String number, int title, int body) {
        assertEquals(activity.getString(heading), text(page, R.id.heading));
        assertEquals(number, text(page, R.id.birthnumber));
        // A title of 0 stands for a page that shows no number title, so the field is empty.
        assertEquals(title == 0 ? "" : activity.getString(title), text(page, R.id.numname));
        assertEquals(activity.getString(body), text(page, R.id.text));
    }

    @Test
    public void birthNumberPage() {
        // 15 June 1985: 15 -> 6, 6, 1985 -> 203 -> 23 -> 5; 6 + 6 + 5 = 17 -> 8.
        assertReading(page(0, "John", "", "Smith", 15, 6, 1985), R.string.bntxt, "8", R.string.bn8h, R.string.bn8txt);
    }

    @Test
    public void birthNumberKeepsMasterNumbersAndShowsOneForTen() {
        // 1989 -> 207 -> 27 -> 9. 1 Jan: 1 + 1 + 9 = 11 and 9 Apr: 9 + 4 + 9 = 22 stay as they are.
        assertReading(page(0, "John", "", "Smith", 1, 1, 1989), R.string.bntxt, "11", R.string.bn11h, R.string.bn11txt);
        assertReading(page(0, "John", "", "Smith", 9, 4, 1989), R.string.bntxt, "22", R.string.bn22h, R.string.bn22txt);
        // 9 Jan: 9 + 1 + 9 = 19 -> 10 after the one pass; 10 has no reading, so 1 and its text show.
        assertReading(page(0, "John", "", "Smith", 9, 1, 1989), R.string.bntxt, "1", R.string.bn1h, R.string.bn1txt);
    }

    @Test
    public void dateReadingsReduceATotalOf19Twice() {
        // 9 Jan 1989 totals 19 -> 10 -> 1 on each page that reads the whole date.
        assertReading(page(5, "John", "", "Smith", 9, 1, 1989), R.string.hptxt, "", 0, R.string.hptxt1);
        // moveTo keeps the same activity, so these pages read the same 9 Jan 1989 date.
        assertReading(moveTo(6), R.string.fstxt, "", 0, R.string.fstxt1);
        assertReading(moveTo(7), R.string.scptxt, "", 0, R.string.scptxt1);
        assertReading(moveTo(9), R.string.wptxt, "", 0, R.string.wptxt1);
    }

    @Test
    public void destinyNumberPage() {
        // Anna 1+5+5+1 = 12, Marie 4+1+9+9+5 = 28, Cole 3+6+3+5 = 17; 57 -> 12 -> 3.
        assertReading(page(1, "Anna", "Marie", "Cole", 15, 6, 1985), R.string.dntxt, "3", R.string.dn3h, R.string.dn3txt);
    }

    @Test
    public void destinyNumberOfANameWithNoListedLetterIsShared() {
        // No letter of these Greek names is listed, so the total is 0.
        View page = page(1, "Ζωή", "", "Παππά", 15, 6, 1985);
        assertEquals("0", text(page, R.id.birthnumber));
        page.findViewById(R.id.sharebtn).performClick();
        // Sharing starts a chooser, and the send intent is wrapped inside it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.dntxt) + " : 0\n"));
    }

    @Test
    public void soulNumberPage() {
        // Vowels of John Smith: o 6 + i 9 = 15 -> 6.
        assertReading(page(2, "John", "", "Smith", 15, 6, 1985), R.string.sntxt, "6", R.string.sn6h, R.string.sn6txt);
    }

    @Test
    public void soulNumberCountsYAndWOnlyNextToAVowel() {
        // RayWade: a 1, y after a 7, W before a 5, a 1, e 5 = 19 -> 10 -> 1.
        assertReading(page(2, "Ray", "", "Wade", 15, 6, 1985), R.string.sntxt, "1", R.string.sn1h, R.string.sn1txt);
        // BrynnWynn: each y and W stands between consonants, so there is no vowel to count.
        View page = page(2, "Brynn", "", "Wynn", 15, 6, 1985);
        assertEquals("", text(page, R.id.numname));
        assertEquals(activity.getString(R.string.nosoulnumber), text(page, R.id.text));
    }

    // Shown initials and texts of the name initials page, first to last.
    private void assertInitials(View page, String f, int ftext, String m, int mtext, String l, int ltext) {
        assertEquals(activity.getString(R.string.nitxt), text(page, R.id.heading));
        assertEquals(f + m + l, text(page, R.id.birthnumber));
        assertEquals(f, text(page, R.id.fini));
        assertEquals(activity.getString(ftext), text(page, R.id.ftext));
        assertEquals(m, text(page, R.id.mini));
        assertEquals(mtext == 0 ? "" : activity.getString(mtext), text(page, R.id.mtext));
        assertEquals(l, text(page, R.id.lini));
        assertEquals(activity.getString(ltext), text(page, R.id.ltext));
    }

    @Test
    public void nameInitialsPage() {
        assertInitials(page(3, "John", "Paul", "Smith", 15, 6, 1985),
                "J", R.string.nijtxt1, "P", R.string.niptxt2, "S", R.string.nistxt3);
    }

    @Test
    public void nameInitialsRules() {
        // Lower-case o gets the O texts; no middle name leaves its line empty; a last name with I
        // reads the I texts' middle entry.
        assertInitials(page(3, "olga", "", "Irwin", 15, 6, 1985),
                "O", R.string.niotxt1, "", 0, "I", R.string.niitxt2);
        // Cyrillic г is read as D and з as H; a last name with L reads the L texts' middle entry.
        assertInitials(page(3, "галина", "зоя", "Lee", 15, 6, 1985),
                "Г", R.string.nidtxt1, "З", R.string.nihtxt2, "L", R.string.niltxt2);
    }

    @Test
    public void hiddenTalentPage() {
        // John 1+6+8+5 = 20, Smith 1+4+9+2+8 = 24; 44 -> 8.
        assertReading(page(4, "John", "", "Smith", 15, 6, 1985), R.string.httxt, "", 0, R.string.httxt8);
    }

    @Test
    public void hiddenTalentKeeps11And12() {
        // Lisa 3+9+1+1 = 14 + Smith 24 = 38 -> 11; Anna Marie Cole 57 -> 12.
        assertReading(page(4, "Lisa", "", "Smith", 15, 6, 1985), R.string.httxt, "", 0, R.string.httxt11);
        assertReading(page(4, "Anna", "Marie", "Cole", 15, 6, 1985), R.string.httxt, "", 0, R.string.httxt12);
        // Maximilian 45 + Alexander 50 + Richardson 50 = 145 -> 19 -> 10 -> 1.
        assertReading(page(4, "Maximilian", "Alexander", "Richardson", 15, 6, 1985), R.string.httxt, "", 0, R.string.httxt1);
        // Lower-case Cyrillic: г 4 л 2 е 6 б 2 = 14, з 8 о 5 т 9 о 5 в 3 = 30; 44 -> 8.
        assertReading(page(4, "глеб", "", "зотов", 15, 6, 1985), R.string.httxt, "", 0, R.string.httxt8);
    }

    @Test
    public void healthPathPage() {
        // 15 June 1985 totals 17 -> 8.
        assertReading(page(5, "John", "", "Smith", 15, 6, 1985), R.string.hptxt, "", 0, R.string.hptxt8);
    }

    @Test
    public void fashionStylePage() {
        // 29 -> 11 -> 2, 12 -> 3, 1987 -> 205 -> 25 -> 7; 12 -> 3.
        assertReading(page(6, "John", "", "Smith", 29, 12, 1987), R.string.fstxt, "", 0, R.string.fstxt3);
    }

    @Test
    public void careerPathPage() {
        // 7, 10 -> 1, 2024 -> 206 -> 26 -> 8; 16 -> 7.
        assertReading(page(7, "John", "", "Smith", 7, 10, 2024), R.string.scptxt, "", 0, R.string.scptxt7);
    }

    @Test
    public void loveLifePage() {
        // Only the day counts: 29 -> 11 -> 2.
        View page = page(8, "John", "", "Smith", 29, 2, 2000);
        assertEquals(activity.getString(R.string.lltxt), text(page, R.id.heading));
        assertEquals(activity.getString(R.string.lltxt2), text(page, R.id.text));
    }

    @Test
    public void wealthPathPage() {
        // 1 Jan 1989 totals 11, which this page reduces to 2.
        assertReading(page(9, "John", "", "Smith", 1, 1, 1989), R.string.wptxt, "", 0, R.string.wptxt2);
    }

    // A page whose view is made again shows the same reading and its more-apps bar.
    @Test
    public void pagesStayTheSameWhenTheirViewIsMadeAgain() {
        page(0, "John", "", "Smith", 15, 6, 1985);
        FragmentManager manager = activity.getSupportFragmentManager();
        for (int index = 0; index < 10; index++) {
            Fragment fragment = fragment(index);
            String shown = texts(fragment.getView());
            // Detach and attach destroy and remake the view but keep the fragment. The reading
            // must therefore come from the fragment, not the old view.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            assertEquals(shown, texts(fragment.getView()));
            // The more-apps bar must come back once the view is made again.
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.moreapps).getVisibility());
        }
    }

    // A page still waiting for its catalog keeps its bar hidden when the same page of another
    // results screen has loaded its own.
    @Test
    public void eachPageShowsOnlyItsOwnMoreAppsData() {
        for (int index = 0; index < 10; index++) {
            // No catalog exists here, so this screen's page keeps waiting.
            catalog("stubs/missing");
            View waiting = page(index, "John", "", "Smith", 15, 6, 1985);
            // Kept, because the next page() call replaces controller.
            ActivityController<Calculate> first = controller;
            catalog("stubs/moreapps");
            assertEquals(View.VISIBLE, page(index, "John", "", "Smith", 15, 6, 1985).findViewById(R.id.moreapps).getVisibility());
            // The first screen passes through pause and resume. Its waiting page must still not
            // take the catalog the second screen loaded.
            first.pause().resume();
            assertEquals(View.GONE, waiting.findViewById(R.id.moreapps).getVisibility());
        }
    }

    // Every text a page shows but its more-apps name, which is picked at random.
    private static String texts(View view) {
        // The name is random, so it is left out for the comparison to hold.
        if (view.getId() == R.id.moreappstxt) {
            return "";
        }
        if (view instanceof TextView) {
            // The separator keeps neighbouring texts from running together into the same string.
            return ((TextView) view).getText() + "|";
        }
        String all = "";
        // The instanceof check makes a view that is neither text nor group add nothing.
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            all += texts(((ViewGroup) view).getChildAt(k));
        }
        return all;
    }

    @Test
    public void readingPageAppNameOpensItsLink() throws Exception {
        View page = page(0, "John", "", "Smith", 15, 6, 1985);
        assertEquals(View.VISIBLE, page.findViewById(R.id.moreapps).getVisibility());
        String name = text(page, R.id.moreappstxt);
        page.findViewById(R.id.moreapps).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        NodeList apps = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("stubs/moreapps/android/popupbanner_xml/completenumerology.xml"))
                .getElementsByTagName("app");
        for (int k = 0; k < apps.getLength(); k++) {
            Element app = (Element) apps.item(k);
            if (name.equals(field(app, "name"))) {
                String campaign = field(app, "campaign");
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                // The referrer value is URL-encoded: %3D is "=", %26 is "&". The campaign appears
                // in both the content and campaign parts.
                assertEquals(field(app, "link") + "&referrer=utm_source%3DComplete_Numerology"
                        + "%26utm_medium%3DMoreapps_Text%26utm_content%3D" + campaign
                        + "_PopupBanner%26utm_campaign%3D" + campaign + "_PopupBanner", opened.getDataString());
                return;
            }
        }
        // Reached only when the shown name matched no app in the catalog.
        assertTrue("shown name not in the catalog: " + name, false);
    }

    private static String field(Element app, String tag) {
        // Takes the first element of the tag, trimmed of the whitespace around it in the XML.
        return app.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}

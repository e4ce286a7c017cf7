package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.TimeZone;

/** The details screen: its checks, the date picker, Proceed, and its more-apps popup. */
@RunWith(RobolectricTestRunner.class)
public class BirthDateTest {

    /**
     * Taken when the test object is built, before any test changes the default zone, so restore
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void reset() throws Exception {
        // These statics live for the process and carry the popup cycle between screens; each test
        // starts with them cleared.
        BirthDate.startbool = false;
        BirthDate.stopbool = false;
        BirthDate.exitbool = false;
        BirthDate.adCycle = 0;
        BirthDate.s_popupads = false;
        // File.toURI ends a directory's URI with '/', which is removed to leave a bare base
        // pointing at the stub catalog.
        System.setProperty("moreapps.base", new File("stubs/moreapps").toURI().toString().replaceAll("/$", ""));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        System.clearProperty("moreapps.base");
    }

    // Each missing field has its own alert, digits are refused, the picker fills the field
    // and Proceed hands John Smith, 15 June 1985 to Calculate.
    @Test
    public void detailsAreCheckedAndPassedToCalculate() throws Exception {
        // In UTC the picked UTC midnight is the same calendar day.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        BirthDate activity = Robolectric.buildActivity(BirthDate.class).setup().get();
        EditText first = activity.findViewById(R.id.firstname);
        EditText last = activity.findViewById(R.id.lastname);

        assertAlert(activity, "Please Enter your first name");
        // A name containing a digit is refused as a whole, so the field stays empty.
        first.setText("J0hn");
        assertEquals("", first.getText().toString());
        first.setText("John");
        // Appending a digit leaves the earlier text unchanged.
        first.append("1");
        assertEquals("John", first.getText().toString());
        assertAlert(activity, "Please enter your last name");
        last.setText("Smith");
        assertAlert(activity, "Please select your birth date");

        pickDate(activity, "1985-06-15");
        assertEquals("15/06/1985", ((TextView) activity.findViewById(R.id.birthdate)).getText().toString());
        activity.findViewById(R.id.proceedbtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Calculate.class.getName(), next.getComponent().getClassName());
        assertEquals("John", next.getStringExtra("fname"));
        // An empty middle name is passed as "", not left out.
        assertEquals("", next.getStringExtra("mname"));
        assertEquals("Smith", next.getStringExtra("lname"));
        // 0 is the default, so 0 would mean the extra is missing.
        assertEquals(15, next.getIntExtra("datee", 0));
        assertEquals(6, next.getIntExtra("monthe", 0));
        assertEquals(1985, next.getIntExtra("yeare", 0));
    }

    // Back on a details screen with no home screen under it to take the exit request: the next
    // details screen still opens on its form.
    @Test
    public void nextDetailsScreenOpensOnItsFormAfterBack() {
        BirthDate first = Robolectric.buildActivity(BirthDate.class).setup().get();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        BirthDate next = Robolectric.buildActivity(BirthDate.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.mainrelative).getVisibility());
        assertEquals(View.INVISIBLE, next.findViewById(R.id.exitrelative).getVisibility());
    }

    // The picker gives the chosen day at UTC midnight, and the field must show that
    // day in any zone, here one whose offset has changed since 1985 (+5:30 then, +5:45 now).
    @Test
    public void chosenDayKeptWhereTheZoneOffsetChanged() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        BirthDate activity = Robolectric.buildActivity(BirthDate.class).setup().get();
        pickDate(activity, "1985-06-15");
        assertEquals("15/06/1985", ((TextView) activity.findViewById(R.id.birthdate)).getText().toString());
    }

    // The popup shows on the first, fourth and seventh eligible time (creation, then each
    // return to the screen), and its button opens the shown app's link with the referrer.
    @Test
    public void popupBannerEveryThirdTimeOpensLink() throws Exception {
        // With 3 the screen is visited 7 times (indexes 0 to 6), and the popup shows at 0, 3 and
        // 6.
        popups(3);
    }

    // On a small and a phone-sized screen the popup spans most of the width, with the
    // banner across it, the description in full lines and the button's word on one line.
    @Test
    public void popupSpansTheScreen() throws Exception {
        // "" gives the default device; the second is a 411x891dp phone at xxhdpi.
        for (String qualifiers : new String[] {"", "w411dp-h891dp-xxhdpi"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            Robolectric.buildActivity(BirthDate.class).setup();
            // The popup is posted to the main looper and shows only after idling.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog popup = ShadowDialog.getLatestDialog();
            int screen = popup.getContext().getResources().getDisplayMetrics().widthPixels;
            ImageView banner = popup.findViewById(R.id.displayads_img);
            // The drawable's bounds mapped through the image matrix give the width actually drawn,
            // which must reach 60% of the screen.
            RectF drawn = new RectF(banner.getDrawable().getBounds());
            banner.getImageMatrix().mapRect(drawn);
            assertTrue(drawn.width() >= screen * 0.6);
            TextView text = popup.findViewById(R.id.displayads_text);
            assertTrue(text.getLineCount() <= 3);
            // A layout no taller than the view means no line of the description is cut off.
            assertTrue(text.getLayout().getHeight() <= text.getHeight());
            assertEquals(1, ((TextView) popup.findViewById(R.id.displayads_btn)).getLineCount());
            popup.dismiss();
        }
    }

    // Shows the popup the given number of times, checking that none shows at the eligible times
    // between, and presses its button each time; returns the intents the button started.
    private static Intent[] popups(int count) throws Exception {
        ActivityController<BirthDate> controller = Robolectric.buildActivity(BirthDate.class).setup();
        BirthDate activity = controller.get();
        String catalog = new String(java.nio.file.Files.readAllBytes(
                new File("stubs/moreapps/android/popupbanner_xml/completenumerology.xml").toPath()), "UTF-8");
        Intent[] opened = new Intent[count];
        // 3 * count - 2 visits put the last popup on the final visit; count 3 gives 7.
        for (int time = 0; time < 3 * count - 2; time++) {
            if (time > 0) {
                // A pause and resume counts as a return to the screen, the next eligible time.
                controller.pause().resume();
            }
            // time / 3 + 1 popups so far: for example 1 at times 0 to 2, and 2 from time 3; no
            // popup shows between.
            assertEquals(time / 3 + 1, ShadowDialog.getShownDialogs().size());
            if (time % 3 == 0) {
                Dialog popup = ShadowDialog.getLatestDialog();
                assertTrue(popup.isShowing());
                String text = ((TextView) popup.findViewById(R.id.displayads_text)).getText().toString();
                // The last "<app>" before the shown text opens the entry that holds it.
                String app = catalog.substring(catalog.lastIndexOf("<app>", catalog.indexOf(text)));
                // 10 is the length of "<campaign>", and 6 below that of "<link>".
                String campaign = app.substring(app.indexOf("<campaign>") + 10, app.indexOf("</campaign>"));
                popup.findViewById(R.id.displayads_btn).performClick();
                assertFalse(popup.isShowing());
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(app.substring(app.indexOf("<link>") + 6, app.indexOf("</link>"))
                        + "&referrer=utm_source%3DComplete_Numerology%26utm_medium%3DMoreapps_PopupBanner%26utm_content%3D"
                        + campaign + "_PopupBanner%26utm_campaign%3D" + campaign + "_PopupBanner",
                        intent.getDataString());
                opened[time / 3] = intent;
            }
        }
        return opened;
    }

    // Clicks Proceed and expects the given alert, with no screen opened.
    private static void assertAlert(BirthDate activity, String message) {
        activity.findViewById(R.id.proceedbtn).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.dismiss();
        // A refused Proceed opens no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Opens the picker from the date field, selects the day (as the picker does, UTC midnight)
    // and presses its OK button.
    @SuppressWarnings("unchecked")
    private static void pickDate(BirthDate activity, String isoDay) throws Exception {
        activity.findViewById(R.id.birthdate).performClick();
        // The picker is added through a fragment transaction, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDatePicker<Long> picker = (MaterialDatePicker<Long>)
                activity.getSupportFragmentManager().findFragmentByTag("Date_Picker");
        ((DateSelector<Long>) field(picker, "dateSelector")).select(
                java.time.LocalDate.parse(isoDay).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
        ((TextView) field(picker, "confirmButton")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField does not search superclasses, so the field must be declared on the object's
     * own class.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}

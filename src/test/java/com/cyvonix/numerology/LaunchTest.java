package com.cyvonix.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** The launcher's logo screen and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private long created;

    @Before
    public void setUp() {
        // The flag is static. It is cleared so that a true value left by an earlier test cannot
        // pass the checks below.
        MyApplication.isLogoAnimation = false;
        System.setProperty("moreapps.base", new File("stubs/moreapps").toURI().toString().replaceAll("/$", ""));
    }

    @After
    public void tearDown() {
        System.clearProperty("moreapps.base");
    }

    private ActivityController<LogoAnimationActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the logo screen.
        assertEquals(LogoAnimationActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LogoAnimationActivity> logo = Robolectric.buildActivity(LogoAnimationActivity.class, intent).create();
        // advanceTo measures from here, right after onCreate, so the later lifecycle steps do not
        // shift the six seconds.
        created = SystemClock.uptimeMillis();
        return logo.start().postCreate(null).resume().visible();
    }

    // Runs the main looper up to the given time after the logo was created.
    private void advanceTo(long ms) {
        // Idles for the gap left to the target. For example, created at 1000, target 6000, now
        // 4000: this idles 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + ms - SystemClock.uptimeMillis()));
    }

    // The ad the app-open manager holds; it is replaced only after one was shown.
    private static Object appOpenAd() {
        // The ad is read reflectively. A different object after a step means the old one was
        // shown.
        return ReflectionHelpers.getField(MyApplication.appOpenManager, "appOpenAd");
    }

    @Test
    public void logoPlaysSixSecondsThenOpensHome() {
        LogoAnimationActivity logo = launch().get();
        assertTrue(MyApplication.isLogoAnimation);
        // One millisecond before the six seconds end.
        advanceTo(5999);
        assertTrue(MyApplication.isLogoAnimation);
        assertNull(shadowOf(logo).getNextStartedActivity());
        advanceTo(6000);
        assertFalse(MyApplication.isLogoAnimation);
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(NewSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    // Leaving the logo before its six seconds end opens nothing later and ends the logo's hold on
    // app-open ads.
    @Test
    public void leavingTheLogoEarlyOpensNothing() {
        ActivityController<LogoAnimationActivity> logo = launch();
        advanceTo(3000);
        // Leaving before the six seconds end should cancel the pending opening of the home screen.
        logo.get().finish();
        logo.pause().stop().destroy();
        assertFalse(MyApplication.isLogoAnimation);
        // One second past the six-second mark, so a forgotten pending opening would have fired by
        // now.
        advanceTo(7000);
        assertNull(shadowOf(logo.get()).getNextStartedActivity());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundButNotDuringLogo() {
        // The app-open ad is loaded when the application starts, before any screen exists.
        Object loaded = appOpenAd();
        assertNotNull(loaded);
        ActivityController<LogoAnimationActivity> logo = launch();
        // The same object means no ad was shown.
        assertSame(loaded, appOpenAd());
        // Leaving and coming back while the logo still plays shows nothing either.
        logo.pause().stop();
        logo.restart().resume();
        assertSame(loaded, appOpenAd());

        advanceTo(6000);
        Intent next = shadowOf(logo.get()).getNextStartedActivity();
        // The home screen is built from the intent the logo started, as on a device.
        ActivityController<NewSplashActivity> home = Robolectric.buildActivity(NewSplashActivity.class, next).setup();
        logo.pause().stop().destroy();
        // Going from one screen to the next is no return to the foreground.
        assertSame(loaded, appOpenAd());

        home.pause().stop();
        assertSame(loaded, appOpenAd());
        // Coming back from a stopped screen counts as a return to the foreground. The ad is shown
        // and then replaced.
        home.restart().resume();
        Object reloaded = appOpenAd();
        assertNotNull(reloaded);
        assertNotSame(loaded, reloaded);

        // The next return shows the ad loaded after the first one was dismissed.
        home.pause().stop();
        home.restart().resume();
        assertNotSame(reloaded, appOpenAd());
    }
}

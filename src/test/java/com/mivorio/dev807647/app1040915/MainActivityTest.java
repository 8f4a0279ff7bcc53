/*
 * Drives a Robolectric MainActivity through its list, menu and interstitial paths. JUnit builds a
 * fresh controller, activity and helper for each test. The ad's callbacks are posted to the main
 * looper, so tests call idle to deliver loads, errors and dismissals at chosen points.
 * activeHelper is static and the provider registry is a process-wide singleton, so tests that
 * depend on them set them first.
 */
package com.mivorio.dev807647.app1040915;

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
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * The helper made in onCreate, whose first load is posted but not yet delivered.
     */
    private final FacebookInterstitialHelper helper = activity.interstitialHelper;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithTheEntriesListedAndTheUpButton() {
        final RecyclerView list = activity.findViewById(R.id.list);
        // Four rows are laid out, and the bottom decoration height of 1 is the divider's offset.
        assertEquals(4, list.getChildCount());
        assertEquals("First entry", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(1, list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)));
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void aboutFromTheMenuShowsTheAboutText() {
        final Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(activity.onOptionsItemSelected(bar.getMenu().findItem(R.id.about)));
        final TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.about_text), message.getText().toString());
    }

    @Test
    public void upStartsTheHomeActivityOnTop() {
        // findActivityClass resolves "MainActivity" to this same class, so Up starts it again with
        // CLEAR_TOP set.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void otherItemsAreLeftToTheCaller() {
        assertFalse(NavigationHelper.handleMenuItem(activity, new RoboMenuItem(R.id.list)));
    }

    @Test
    public void findActivityClassIgnoresCaseAndGivesEmptyForUnknown() {
        assertEquals(MainActivity.class.getName(), NavigationHelper.findActivityClass(activity, "mainactivity"));
        // An empty result for an unknown name makes navigateHome start nothing.
        assertEquals("", NavigationHelper.findActivityClass(activity, "SettingsActivity"));
    }

    @Test
    public void tapShowsTheLoadedAdAndDismissalLoadsTheNext() {
        // Delivers onAdLoaded for the load onCreate started, so the tap finds a ready ad.
        idle();
        final InterstitialAd shown = helper.ad;
        final RecyclerView list = activity.findViewById(R.id.list);
        list.getChildAt(1).performClick();
        assertSame(helper, InterstitialHelperBase.activeHelper);

        // Delivers the dismissal the shown ad posted; the test expects the active helper cleared
        // and a fresh loaded ad in place of the shown one.
        idle();
        assertNull(InterstitialHelperBase.activeHelper);
        assertNotSame(shown, helper.ad);
        assertTrue(helper.loaded);
    }

    @Test
    public void tapWithoutAReadyAdShowsNothingAndLoads() {
        // Reset first, since the not-ready path of showInterstitial never touches activeHelper.
        InterstitialHelperBase.activeHelper = null;
        helper.releaseAd();
        assertFalse(helper.showInterstitial(activity));
        assertNull(InterstitialHelperBase.activeHelper);
        // The new load has created an ad, but its callback waits for an idle.
        assertNotNull(helper.ad);
    }

    @Test
    public void nothingLoadsWithThePlatformSwitchedOff() {
        AdProviderRegistry.getInstance().setEnabled("facebook", false);
        final FacebookInterstitialHelper off = new FacebookInterstitialHelper("placement");
        // A switched-off provider starts nothing; each test's activity setup switches it back on.
        assertFalse(off.loadInterstitial(activity));
        assertNull(off.ad);
    }

    @Test
    public void failedLoadShowsNothing() {
        final FacebookInterstitialHelper empty = new FacebookInterstitialHelper("");
        // An empty placement id still starts a load; the error arrives only on idle, where
        // onInterstitialFailed clears the helper set as active.
        assertTrue(empty.loadInterstitial(activity));
        InterstitialHelperBase.activeHelper = empty;
        idle();
        assertNull(empty.ad);
        assertNull(InterstitialHelperBase.activeHelper);
        assertFalse(empty.isReadyToShow(activity));
    }

    @Test
    public void expiredAdIsReleasedInsteadOfShown() {
        idle();
        assertTrue(helper.isReadyToShow(activity));
        // An expiry 1 ms in the past is written under that file and key; the next readiness check
        // should report false and drop the ad.
        activity.getSharedPreferences("com.mivorio.dev807647.app1040915.fan_interstitial", Context.MODE_PRIVATE)
                .edit().putLong("fanInterstitialAdExpiration", System.currentTimeMillis() - 1).apply();
        assertFalse(helper.isReadyToShow(activity));
        assertNull(helper.ad);
    }

    @Test
    public void destroyingTheActivityReleasesTheAd() {
        controller.destroy();
        assertNull(helper.ad);
    }
}

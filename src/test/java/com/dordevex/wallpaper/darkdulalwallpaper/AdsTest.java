/*
 * Runs each ad path once per network: AdMob, Facebook and Unity. It shows a placement at gallery
 * start after a countdown, shows a preloaded ad from the rating screen, and checks whether a
 * preload is dropped when the gallery is destroyed. Other tests share its prefs and
 * countDownAndReturn helpers. countDownAndReturn drives the countdown activity fairbanks, then
 * hands its result to the caller, which then shows the ad.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/** The ad paths on each network that the settings name. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdsTest {
    /**
     * Used both as the placement's network field and to choose the key form that Unity needs.
     */
    private final String network;

    public AdsTest(String network) {
        this.network = network;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        return Arrays.asList(new Object[][]{{"AdMob"}, {"Facebook"}, {"Unity"}});
    }

    @Before
    public void setUp() {
        // The preload fields are static, so they are reset before each test. Otherwise a preload
        // from an earlier test would make isPreloaded true too early.
        AdManager.adMobPreloadAd = null;
        AdManager.preloadTag = null;
    }

    /** A placement that passes every gate: limit 5 a day, a 3 s countdown, no free rounds, every time. */
    private String placement(String key) {
        // For Unity the key gains a "game#" prefix, so "show-unit" becomes "game#show-unit". Other
        // networks take the key as it is.
        return "5,3000,5,0,1,101," + network + "," + (network.equals("Unity") ? "game#" + key : key);
    }

    static SharedPreferences prefs() {
        // These are the app's own preferences, in private mode 0. Tests read counters and the
        // screen state from them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("meghdutt", 0);
    }

    /** Runs the countdown that the activity opened and hands its result back, as the host does. */
    static void countDownAndReturn(Activity caller) {
        // Takes the next activity started for a result, which must be the countdown.
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(fairbanks.class.getName(), opened.intent.getComponent().getClassName());
        fairbanks countdown = Robolectric.buildActivity(fairbanks.class, opened.intent).setup().get();
        // While the countdown runs, "schwartz" holds "countdown".
        assertEquals("countdown", prefs().getString("schwartz", ""));
        // Advancing 3000 ms matches the placement's 3000 timeout, so the countdown ends and
        // finishes itself.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        Intent result = shadowOf(countdown).getResultIntent();
        assertTrue(result.hasExtra("countdown_done"));
        // Delivers the result to the caller's onActivityResult, which is where the ad is shown and
        // "schwartz" becomes "ad".
        shadowOf(caller).receiveResult(opened.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void loadedAdIsCountedThenShownAfterCountdown() throws Exception {
        AppConfig config = RemoteConfigTest.config("live");
        config.aims21 = placement("show-unit");
        fotos gallery = RemoteConfigTest.startWith(200, config).get();
        // The show is counted before the countdown, both under the placement tag and under "all".
        assertEquals(1, AdManager.showCount(gallery, "p21"));
        assertEquals(1, AdManager.showCount(gallery, "all"));
        Intent opened = shadowOf(gallery).peekNextStartedActivityForResult().intent;
        // The countdown is opened with its loading text in the "younger" extra.
        assertEquals("Ad is loading...", opened.getStringExtra("younger"));
        countDownAndReturn(gallery);
        assertEquals("ad", prefs().getString("schwartz", ""));
    }

    @Test
    public void preloadedAdIsShownFromRatingScreen() throws Exception {
        AppConfig config = RemoteConfigTest.config("live");
        config.aims32 = placement("preload-unit");
        fotos gallery = RemoteConfigTest.startWith(200, config).get();
        // The Set button opens the rating screen. The p32 preload made at start is shown by that
        // screen's second button.
        gallery.findViewById(R.id.mobility).performClick();
        otherwise rating = WallpaperTest.openedRating(gallery).get();
        assertTrue(AdManager.isPreloaded(rating));
        rating.findViewById(R.id.accident).performClick();
        assertEquals(1, AdManager.showCount(rating, "p32"));
        countDownAndReturn(rating);
        assertEquals("ad", prefs().getString("schwartz", ""));
    }

    @Test
    public void closingGalleryDropsPreloadedAd() throws Exception {
        AppConfig config = RemoteConfigTest.config("live");
        config.aims22 = placement("dropped-unit");
        ActivityController<fotos> controller = RemoteConfigTest.startWith(200, config);
        fotos gallery = controller.get();
        assertTrue(AdManager.isPreloaded(gallery));
        // Ends the gallery's lifecycle.
        controller.pause().stop().destroy();
        // Unity keeps its ads itself, so nothing is dropped there.
        assertEquals(network.equals("Unity"), AdManager.isPreloaded(gallery));
    }
}

/*
 * Checks how a placement string becomes limits and how AdManager decides whether a placement may
 * show. Covered are free rounds, show-every, the daily limit, a zero timeout, a readiness check,
 * and the gates that block a show. Tests read the shared "meghdutt" preferences through
 * AdsTest.prefs. They start the gallery with a published config through
 * RemoteConfigTest.startWith.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rules that gate each ad placement. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Before
    public void setUp() {
        // The preloaded AdMob ad is static and outlives a test, so it is cleared to keep one
        // test's preload from reaching the next.
        AdManager.adMobPreloadAd = null;
    }

    @Test
    public void placementStringParsesIntoLimitsOrZeros() {
        // The eight comma fields are trimmed. The network is lowercased (" Ab " gives "ab") and
        // spaces inside the key are dropped ("x y" gives "xy"). A show-every of 0 is raised to 1.
        AdPlacement parsed = new AdPlacement(" 3, 10, 5, 2, 0, 1, Ab , x y");
        assertEquals(3, parsed.showsLimit);
        assertEquals(10, parsed.timeout);
        assertEquals(5, parsed.clicksLimit);
        assertEquals(2, parsed.freeRounds);
        assertEquals("every is at least 1", 1, parsed.showEvery);
        assertEquals(1, parsed.dailyLimit);
        assertEquals("ab", parsed.network);
        assertEquals("xy", parsed.adKey);

        // Each string fails in one way: only seven fields, a word or a blank in a number slot, or
        // nothing at all. Each leaves every number at 0 and both strings empty. Here show-every
        // stays 0, unlike the valid case.
        for (String broken : new String[]{"3,10,5,2,4,1,admob", "3,ten,5,2,4,1,admob,key", "3,10,5, ,4,1,admob,key", "3,10,5,x,4,1,admob,key", "3,10,5,2,4, ,admob,key", ""}) {
            AdPlacement zero = new AdPlacement(broken);
            assertEquals(broken, 0, zero.showsLimit + zero.timeout + zero.clicksLimit + zero.showEvery);
            assertEquals(broken, "", zero.network + zero.adKey);
        }
    }

    @Test
    public void freeRoundsEveryAndDailyLimitDecideEachCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The pattern is two skipped calls, then every second call due: calls 3 and 5 show, and
        // calls 4 and 6 do not.
        boolean[] expected = {false, false, true, false, true, false};
        for (int call = 0; call < expected.length; call++) {
            assertEquals("call " + (call + 1), expected[call], AdManager.isDue(activity, "tag", 2L, 2L, 1L));
        }
        // Stores a count of 1 under the tag's daily key. With a daily limit of 1, the next call is
        // refused even though every call would otherwise be due.
        AdsTest.prefs().edit().putLong("reversibletag", 1).apply();
        assertFalse("daily limit reached", AdManager.isDue(activity, "tag", 2L, 1L, 1L));
    }

    /**
     * Only the p21 placement is set, and the gallery handles it right at start.
     */
    private static AppConfig configWithShow(String aims21) {
        AppConfig config = RemoteConfigTest.config("live");
        config.aims21 = aims21;
        return config;
    }

    @Test
    public void zeroTimeoutShowsAtOnceWithoutCountdown() throws Exception {
        // A timeout of 0 starts no countdown activity. The ad is shown straight away, and
        // "schwartz" reads "ad".
        fotos gallery = RemoteConfigTest.startWith(200, configWithShow("5,0,5,0,1,101,admob,unit")).get();
        assertEquals(1, AdManager.showCount(gallery, "p21"));
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
        assertEquals("ad", AdsTest.prefs().getString("schwartz", ""));
    }

    @Test
    public void readinessCheckLeavesPendingUnityShowToRun() throws Exception {
        fotos gallery = RemoteConfigTest.startWith(200, RemoteConfigTest.config("live")).get();
        AdManager.setNetwork("Unity");
        // The Unity show is queued and only runs when the main looper idles. isPreloaded is called
        // before that, and the show must still run afterward.
        AdManager.loadAndShow("game#pending-unit", gallery, 0L, "p21");
        AdManager.isPreloaded(gallery);
        ShadowLooper.idleMainLooper();
        assertEquals(1, AdManager.showCount(gallery, "p21"));
        assertEquals("ad", AdsTest.prefs().getString("schwartz", ""));
    }

    @Test
    public void closedGatesShowNothing() throws Exception {
        // an unparsable string, a reached daily show limit, ads drawn off, and a rated app
        AppConfig unparsable = configWithShow("five,0,5,0,1,101,admob,unit");
        // A daily show limit of 0 is already reached before the first show.
        AppConfig limitReached = configWithShow("0,0,5,0,1,101,admob,unit");
        AppConfig adsOff = configWithShow("5,0,5,0,1,101,admob,unit");
        // The test config sets 100, and 0 turns ads off.
        adsOff.simplify = 0;
        long timestamp = 200;
        for (AppConfig config : new AppConfig[]{unparsable, limitReached, adsOff}) {
            // Each start uses a newer timestamp than the one stored before it, so the published
            // config replaces the stored one instead of being ignored.
            fotos gallery = RemoteConfigTest.startWith(timestamp++, config).get();
            assertEquals(0, AdManager.showCount(gallery, "p21"));
        }
        // "glide" is the counter the Rate button sets to 1, so the app counts as rated. The start
        // then skips the ad and sets "scrutiny".
        AdsTest.prefs().edit().putLong("glide", 1).apply();
        fotos gallery = RemoteConfigTest.startWith(timestamp, configWithShow("5,0,5,0,1,101,admob,unit")).get();
        assertEquals(0, AdManager.showCount(gallery, "p21"));
        assertTrue(AdsTest.prefs().getBoolean("scrutiny", false));
    }
}

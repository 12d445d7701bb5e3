/*
 * Tests the rating screen (otherwise), opened after setting a wallpaper, and the more-apps screen
 * (fixtures). It checks their texts, the store or web pages their buttons open, the share intent,
 * and how each screen closes. The closest config field changes the rating screen's first button:
 * "none" gives Rate and then more apps, while "Publisher" gives the store app and then the
 * developer page. installStoreAppFor registers the Play Store app for a single page, so tests can
 * check intents sent to it.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rating screen otherwise and the more-apps screen fixtures. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PACKAGE = "com.dordevex.wallpaper.darkdulalwallpaper";
    private static final String STORE_PAGE = "market://details?id=";
    private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        // A preloaded AdMob ad left over from another test would change what the rating screen's
        // second button does.
        AdManager.adMobPreloadAd = null;
    }

    /** Makes the store app (handjobs) able to show this page. */
    private static void installStoreAppFor(String page) {
        // The resolve info needs an activity with its package and application set, so the view
        // intent resolves to the store app's component.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.packageName = "com.android.vending";
        // Registered only for a view intent carrying exactly this URI.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the rating
     * screen.
     */
    private static ActivityController<otherwise> ratingAfterSet(String closest) throws Exception {
        AppConfig config = RemoteConfigTest.config("live");
        config.closest = closest;
        fotos gallery = RemoteConfigTest.startWith(200, config).get();
        gallery.findViewById(R.id.mobility).performClick();
        return WallpaperTest.openedRating(gallery);
    }

    @Test
    public void ratingScreenAsksForRatingThenOpensMoreApps() throws Exception {
        otherwise rating = ratingAfterSet("none").get();
        assertEquals("Thank you!", text(rating, R.id.analytic));
        assertEquals("Please rate this app.", text(rating, R.id.mage));
        assertEquals("The wallpaper is set.", text(rating, R.id.alfred));
        assertEquals(View.VISIBLE, rating.findViewById(R.id.mona).getVisibility());
        assertEquals("Rate", text(rating, R.id.rims));

        // The first press opens the web page and sets "glide" to 1. AdRulesTest treats that value
        // as a rated app.
        rating.findViewById(R.id.rims).performClick();
        assertEquals(Uri.parse(WEB_PAGE + PACKAGE), shadowOf(rating).getNextStartedActivity().getData());
        assertEquals(1, AdsTest.prefs().getLong("glide", 0));

        // Once rated, the same button opens the more-apps screen.
        rating.findViewById(R.id.rims).performClick();
        assertEquals(fixtures.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
        rating.findViewById(R.id.plugged).performClick();
        assertTrue(rating.isFinishing());
    }

    @Test
    public void firstButtonOpensStoreAppOrDeveloperPage() throws Exception {
        installStoreAppFor(STORE_PAGE + PACKAGE);
        otherwise rating = ratingAfterSet("Publisher").get();
        // With "Publisher", the first press opens this app's page in the registered store app.
        rating.findViewById(R.id.rims).performClick();
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Uri.parse(STORE_PAGE + PACKAGE), store.getData());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // The second press opens the developer search as a new task and sets "schwartz" to
        // "developer".
        rating.findViewById(R.id.rims).performClick();
        Intent developer = shadowOf(rating).getNextStartedActivity();
        assertEquals(Uri.parse("market://search?q=pub:Dordevex"), developer.getData());
        assertTrue((developer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("developer", AdsTest.prefs().getString("schwartz", ""));
    }

    @Test
    public void secondButtonWithoutPreloadedAdCloses() throws Exception {
        otherwise rating = ratingAfterSet("none").get();
        // With no preload configured, the second button just closes the screen.
        rating.findViewById(R.id.accident).performClick();
        assertTrue(rating.isFinishing());
    }

    @Test
    public void returningToRatingScreenStaysOrClosesByScreenState() throws Exception {
        ActivityController<otherwise> rating = ratingAfterSet("none");
        // Pausing and resuming with the screen's own state keeps it open.
        rating.pause().resume();
        assertFalse("its own state stays", rating.get().isFinishing());

        // Mimics a return from the second button's ad: "schwartz" is "ad" and the shown tag is
        // p32. Resuming then closes the screen and resets "schwartz" to "rating".
        AdsTest.prefs().edit().putString("schwartz", "ad").apply();
        AdManager.shownTag = "p32";
        rating.pause().resume();
        assertTrue("after the second button's ad it closes", rating.get().isFinishing());
        assertEquals("rating", AdsTest.prefs().getString("schwartz", ""));
    }

    @Test
    public void moreAppsScreenLinksItsAppsSharesAndShowsItsAd() throws Exception {
        // The store app is registered only for the Dark Nature page, which the abhilash button
        // opens.
        installStoreAppFor(STORE_PAGE + "com.dordevex.wallpaper.darknature");
        AppConfig config = RemoteConfigTest.config("live");
        // p41 is the more-apps screen's placement, with a 3000 ms countdown.
        config.aims41 = "5,3000,5,0,1,101,admob,unit";
        // Starting the gallery applies the config before the more-apps screen is built on its own.
        RemoteConfigTest.startWith(200, config);
        fixtures more = Robolectric.buildActivity(fixtures.class).setup().get();
        assertEquals("More apps", text(more, R.id.lantern));
        assertEquals("Dark Nature", text(more, R.id.baltic));
        assertEquals("Dark Abstract", text(more, R.id.malware));
        assertEquals("Free wallpapers", text(more, R.id.indemnity));

        // The countdown was opened while the screen was created, so it can be run right away.
        AdsTest.countDownAndReturn(more);
        assertEquals("ad", AdsTest.prefs().getString("schwartz", ""));

        more.findViewById(R.id.vrajanadan).performClick();
        // No store app is registered for this page, and the link opens the web page.
        assertEquals(Uri.parse(WEB_PAGE + "com.dordevex.wallpaper.darkamoled"), shadowOf(more).getNextStartedActivity().getData());
        more.findViewById(R.id.abhilash).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Uri.parse(STORE_PAGE + "com.dordevex.wallpaper.darknature"), store.getData());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // Share sends this app's web page link as plain text.
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(WEB_PAGE + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        // This button closes the screen.
        more.findViewById(R.id.izhar).performClick();
        assertTrue(more.isFinishing());
    }
}

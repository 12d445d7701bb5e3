/*
 * Starts the app the way a launcher does and checks the first screen. That screen is the gallery
 * with its settings written and three thumbnails. Other tests start the app through launch.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
    @SuppressWarnings("unchecked")
    static ActivityController<fotos> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest, not named, so the test follows the
        // manifest.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast is unchecked. If the launcher is not fotos, a caller's get() fails with a
        // ClassCastException.
        return (ActivityController<fotos>) (ActivityController<?>) Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void launcherStartsGalleryWithSettingsFromPlanted() throws Exception {
        fotos activity = launch().get();
        assertEquals("meghdutt settings", "drawable", activity.getSharedPreferences("meghdutt", 0).getString("srivas", null));
        Gallery gallery = (Gallery) activity.findViewById(R.id.gregg);
        // Three wallpapers are offered as thumbnails.
        assertEquals(3, gallery.getAdapter().getCount());
    }
}

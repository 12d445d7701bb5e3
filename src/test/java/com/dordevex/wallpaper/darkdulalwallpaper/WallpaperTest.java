/*
 * Tests the gallery's wallpaper actions with the second thumbnail, the green wallpaper, selected.
 * The actions are preview, setting the device wallpaper, saving into Downloads and the media
 * store, sharing a PNG through FileProvider, and asking for storage permission first. Setup clears
 * FileProvider's cache, registers DeviceMediaStore for the media store authority, and runs
 * AsyncTasks on the calling thread. After a set or a save, the gallery opens the rating screen,
 * and its message shows which action ran.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The file name the saved copy gets in Downloads.
     */
    private static final String SAVED_NAME = "DarkWallpaper_wallpaper_green_hd.png";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, and every test has a new cache folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection must open it before clearing it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // Runs each AsyncTask at once on the calling thread, so saving and sharing are finished
        // when performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /**
     * Index 1 is the green wallpaper. Idling runs the selection listener, which updates the
     * preview.
     */
    private fotos launchAndSelectGreen() throws Exception {
        fotos activity = StartTest.launch().get();
        ((Gallery) activity.findViewById(R.id.gregg)).setSelection(1);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("meghdutt", 0);
    }

    /** Starts the rating screen that the gallery opened. */
    static ActivityController<otherwise> openedRating(Activity activity) {
        // Consumes the next started activity, which must be the rating screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(otherwise.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(otherwise.class, next).setup();
    }

    /**
     * Set shows "The wallpaper is set.", and save shows "Saved to Downloads: " followed by the
     * file name.
     */
    private String shownMessage(fotos activity) {
        return ((TextView) openedRating(activity).get().findViewById(R.id.alfred)).getText().toString();
    }

    @Test
    public void selectingThumbnailPreviewsItsWallpaper() throws Exception {
        fotos activity = launchAndSelectGreen();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.musician)).getDrawable();
        // Checks that the bitmap was decoded from the green drawable.
        assertEquals(R.drawable.wallpaper_green, shadowOf(shown.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void setMakesSelectedWallpaperTheDeviceWallpaper() throws Exception {
        fotos activity = launchAndSelectGreen();
        activity.findViewById(R.id.mobility).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // After one set, both counters read 1.
        assertEquals(1, prefs().getLong("angus", 0));
        assertEquals(1, prefs().getLong("busted", 0));
        assertEquals("The wallpaper is set.", shownMessage(activity));
    }

    @Test
    public void saveCopiesWallpaperIntoDownloadsAndMediaStore() throws Exception {
        // With the permission granted up front, save runs without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fotos activity = launchAndSelectGreen();
        activity.findViewById(R.id.ipswich).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SAVED_NAME);
        // The file equals the raw resource byte for byte, so the PNG is copied as it is, not
        // re-encoded.
        assertArrayEquals(read(app.getResources().openRawResource(R.drawable.wallpaper_green)), read(new FileInputStream(saved)));
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString("_data"));
        assertEquals("image/*", insert.getContentValues().getAsString("mime_type"));
        // The save counter reads 1 after one save.
        assertEquals(1, prefs().getLong("deductible", 0));
        assertEquals("Saved to Downloads: " + SAVED_NAME, shownMessage(activity));
    }

    @Test
    public void shareSendsPngThroughFileProvider() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fotos activity = launchAndSelectGreen();
        activity.findViewById(R.id.retailers).performClick();
        assertSharedPng(activity);
    }

    private void assertSharedPng(fotos activity) {
        // Sharing writes the image into the cache folder's images directory, which FileProvider
        // serves.
        assertTrue(new File(app.getCacheDir(), "images/image_hd.png").isFile());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI's authority is the app's package name.
        assertEquals("com.dordevex.wallpaper.darkdulalwallpaper", uri.getAuthority());
    }

    @Test
    public void withoutPermissionSaveAndShareAskFirstAndRunOnlyWhenGranted() throws Exception {
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        fotos activity = launchAndSelectGreen();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SAVED_NAME);

        activity.findViewById(R.id.ipswich).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears anything started so far. Then a denial can be shown to start nothing.
        shadowOf(activity).clearNextStartedActivities();
        // A denial neither writes the file nor opens the rating screen.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A later grant with the same request code runs the save that asked for it.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.isFile());
        assertEquals("Saved to Downloads: " + SAVED_NAME, shownMessage(activity));

        activity.findViewById(R.id.retailers).performClick();
        shadowOf(activity).clearNextStartedActivities();
        // Both actions use request code 0. This grant runs the share, because the share's click
        // asked last.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSharedPng(activity);
    }
}

/*
 * Tests how the gallery's start syncs its config with the Firebase database at PATH. A newer
 * remote record is stored ("changing" holds its timestamp, "shaukat" its JSON) and applied. An
 * empty database receives the local config with timestamp 100. An equal timestamp keeps the stored
 * config, and 999 keeps the local one. Without Play services or a network, the database is not
 * asked. Other tests use publish, config, startWith and start to launch the gallery with a chosen
 * config.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /** blessings + phillies from the settings. */
    static final String PATH = "configs/darkdulalwallpaper";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Setting null empties the path, so each test starts with no remote record. With none,
        // start uploads the local config.
        FirebaseDatabase.getInstance().getReference(PATH).setValue(null);
        AdManager.adMobPreloadAd = null;
        AdManager.preloadTag = null;
        // With the Play services package present, start asks the database.
        shadowOf(app.getPackageManager()).installPackage(playServicesInfo());
    }

    /** Puts a config into the database as its owner would. */
    static void publish(long timestamp, AppConfig config) {
        ConfigRecord remote = new ConfigRecord();
        // The app compares this timestamp with its stored "changing" value to decide which config
        // to apply.
        remote.manish = timestamp;
        remote.arkansas = config;
        FirebaseDatabase.getInstance().getReference(PATH).setValue(remote);
    }

    /**
     * A minimal config. simplify 100 keeps ads on, "none" for closest gives the plain Rate button,
     * and "debug" in place of "live" turns on toasts.
     */
    static AppConfig config(String hooked) {
        AppConfig config = new AppConfig();
        config.hooked = hooked;
        config.simplify = 100;
        config.closest = "none";
        config.newsgator = "basic";
        return config;
    }

    /** Starts the gallery with Play services present and this config published. */
    static ActivityController<fotos> startWith(long timestamp, AppConfig config) throws Exception {
        // Installed here as well, because other test classes call startWith without this class's
        // setUp.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServicesInfo());
        publish(timestamp, config);
        return start();
    }

    static ActivityController<fotos> start() throws Exception {
        ActivityController<fotos> controller = StartTest.launch();
        // Idling runs the database callback and any ad loads, so callers see the config already
        // applied.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static ConfigRecord stored() {
        // A one-slot array lets the anonymous listener hand back the record. It stays null when
        // the path is empty.
        final ConfigRecord[] found = new ConfigRecord[1];
        FirebaseDatabase.getInstance().getReference(PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot.getValue(ConfigRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The listener is called on the main looper, so the looper is idled before reading the
        // slot.
        ShadowLooper.idleMainLooper();
        return found[0];
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("meghdutt", 0);
    }

    @Test
    public void newerRemoteConfigIsFetchedStoredAndApplied() throws Exception {
        AppConfig remote = config("live");
        remote.aims22 = "5,0,5,0,1,5,AdMob,preload-unit";
        publish(200, remote);
        start();
        assertEquals(200, prefs().getLong("changing", 0));
        assertEquals(new Gson().toJson(remote), prefs().getString("shaukat", ""));
        // The p22 placement is preloaded as soon as the fetched config is applied.
        assertEquals("p22", AdManager.preloadTag);
        assertTrue(AdManager.adMobPreloadAd.isLoaded());
    }

    @Test
    public void firstStartUploadsLocalConfig() throws Exception {
        start();
        ConfigRecord uploaded = stored();
        // The uploaded timestamp is 100, the local one, as is also asserted when the database is
        // skipped.
        assertEquals(100, uploaded.manish);
        assertEquals("live", uploaded.arkansas.hooked);
        assertEquals(new Gson().toJson(uploaded.arkansas), prefs().getString("shaukat", ""));
    }

    @Test
    public void sameTimestampAppliesStoredConfigAndDebugConfigTurnsOnToasts() throws Exception {
        // The stored timestamp 150 equals the published one. So the stored debug config is applied
        // instead of the remote live one, and debug sets "formats".
        prefs().edit().putString("shaukat", new Gson().toJson(config("debug"))).putLong("changing", 150).apply();
        publish(150, config("live"));
        start();
        assertTrue(prefs().getBoolean("formats", false));
        assertEquals(new Gson().toJson(config("debug")), prefs().getString("shaukat", ""));
    }

    @Test
    public void timestamp999KeepsLocalConfig() throws Exception {
        publish(999, config("debug"));
        start();
        assertEquals(100, prefs().getLong("changing", 0));
        // The default true means the key must exist and hold false.
        assertFalse(prefs().getBoolean("formats", true));
    }

    @Test
    public void withoutPlayServicesOrNetworkDatabaseIsNotAsked() throws Exception {
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        start();
        assertNull(stored());

        shadowOf(app.getPackageManager()).installPackage(playServicesInfo());
        // Play services are present again but there is no active network, which is a second reason
        // to skip the database.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertNull(stored());
        assertEquals(100, prefs().getLong("changing", 0));
    }

    private static PackageInfo playServicesInfo() {
        PackageInfo playServices = new PackageInfo();
        // The package manager needs only the package name to treat Play services as installed.
        playServices.packageName = "com.google.android.gms";
        return playServices;
    }
}

/*
 * Builds a black-backed screen of eight tappable image links, a close button and a share menu
 * entry, with every caption, link target and share setting read from the "meghdutt" preferences.
 * Tapping an image passes a preference-held identifier to openStorePage, which opens
 * storeUrlPrefix plus that identifier in the app named by storePackage when that app can handle
 * it, and otherwise opens webUrlPrefix plus the identifier with any viewer. After the views are
 * set up, a JSON config in "shaukat" is parsed into AppConfig, and its aims41 string is split by
 * AdPlacement into thresholds and arguments that gate calls into AdManager. Activity results are
 * forwarded to AdManager.onActivityResult.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class fixtures extends Activity {
    /**
     * These are cached once in onCreate, so openStorePage and the share menu use the values that
     * were present when the screen was created.
     */
    String webUrlPrefix, shareType, storeUrlPrefix, aims41Tag, moreAppsState, pathPrefix, defaultValue, extraUrl, developerUrlPrefix, storePackage;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    /**
     * The View parameter only gives this method the shape of a click handler; it simply closes the
     * screen.
     */
    public void close(View v) {
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gradually);
        findViewById(R.id.izhar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        // Every preference read falls back to this empty string, so a missing key gives blank
        // captions and empty link suffixes.
        defaultValue = "";
        moreAppsState = prefs.getString("operations", defaultValue);
        aims41Tag = prefs.getString("submit", defaultValue);
        storeUrlPrefix = prefs.getString("norwegian", defaultValue);
        webUrlPrefix = prefs.getString("whisper", defaultValue);
        developerUrlPrefix = prefs.getString("naag", defaultValue);
        extraUrl = prefs.getString("anisa", defaultValue);
        storePackage = prefs.getString("handjobs", defaultValue);
        shareType = prefs.getString("taxpayer", defaultValue);
        pathPrefix = prefs.getString("harish", defaultValue);
        // fairbanks also writes "schwartz" from "sensors", so whichever screen was created last
        // decides what the key holds.
        getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit().putString("schwartz", moreAppsState).apply();
        ((TextView) findViewById(R.id.lantern)).setText(prefs.getString("staples", defaultValue));
        ((TextView) findViewById(R.id.violated)).setText(prefs.getString("peeyush", defaultValue));
        // All eight image blocks follow the same pattern: a title from a key of its own, a
        // secondary line from the shared "intekhab" key, and an image whose tap sends the value of
        // another key of its own to openStorePage.
        ImageView insta = findViewById(R.id.vrajanadan);
        ((TextView) findViewById(R.id.boots)).setText(prefs.getString("intekhab", defaultValue));
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identifier is read when the image is tapped, so preference changes made
                // while the screen is open apply on the next tap, while storeUrlPrefix and
                // storePackage keep their onCreate values.
                openStorePage(fixtures.this, prefs.getString("swami", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.baltic)).setText(prefs.getString("mariners", defaultValue));
        ImageView ss = findViewById(R.id.abhilash);
        ((TextView) findViewById(R.id.poll)).setText(prefs.getString("intekhab", defaultValue));
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("seized", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.exploring)).setText(prefs.getString("blur", defaultValue));
        ImageView tutorial = findViewById(R.id.tested);
        ((TextView) findViewById(R.id.suspected)).setText(prefs.getString("intekhab", defaultValue));
        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("wallet", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.shyamsundar)).setText(prefs.getString("vedmohan", defaultValue));
        ImageView fb = findViewById(R.id.screenplay);
        ((TextView) findViewById(R.id.baanbhatt)).setText(prefs.getString("intekhab", defaultValue));
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("tang", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.savanna)).setText(prefs.getString("dire", defaultValue));
        ImageView chat = findViewById(R.id.hillside);
        ((TextView) findViewById(R.id.admire)).setText(prefs.getString("intekhab", defaultValue));
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("shakira", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.absorbed)).setText(prefs.getString("sometime", defaultValue));
        ImageView novel = findViewById(R.id.engage);
        ((TextView) findViewById(R.id.vilas)).setText(prefs.getString("intekhab", defaultValue));
        novel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("rammstein", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.deliveries)).setText(prefs.getString("hemadri", defaultValue));
        ImageView load = findViewById(R.id.livestock);
        ((TextView) findViewById(R.id.landscape)).setText(prefs.getString("intekhab", defaultValue));
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("vibhishan", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.malware)).setText(prefs.getString("esta", defaultValue));
        ImageView slide = findViewById(R.id.cain);
        ((TextView) findViewById(R.id.indemnity)).setText(prefs.getString("intekhab", defaultValue));
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(fixtures.this, prefs.getString("surajit", defaultValue));
            }
        });

        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
        // Gson fills the public fields of AppConfig whose names match the JSON keys, and only
        // aims41 is used afterwards.
        AppConfig remoteConfig = new Gson().fromJson(prefs.getString("shaukat", defaultValue), AppConfig.class);
        // A missing aims41 becomes empty so AdPlacement still has a string to split; with fewer
        // than eight parts, all its limits are zero.
        if (remoteConfig.aims41 == null)
            remoteConfig.aims41 = "";
        // init runs on every creation, before any of the checks below and whatever their outcome.
        AdManager.init(this);
        AdPlacement placement = new AdPlacement(remoteConfig.aims41);
        // All four conditions must hold: both AdManager counts below their parsed limits, "glide"
        // still below 1 (missing counts as 0), and "scrutiny" set to true. For example, aims41
        // "3,10,5,2,4,1,A,b" requires showCount below 3 and clickCount below 5. With the zero
        // fallback, this passes only if a count is negative.
        if ((AdManager.showCount(this, aims41Tag) < placement.showsLimit) && (AdManager.clickCount(this, aims41Tag) < placement.clicksLimit) && (prefs.getLong("glide", 0) < 1) && (prefs.getBoolean("scrutiny", false))) {
            // isDue receives the fourth, fifth and sixth config values; the fifth is at least 1
            // whenever parsing succeeded.
            if (AdManager.isDue(this, aims41Tag, placement.freeRounds, placement.showEvery, placement.dailyLimit)) {
                // setNetwork gets the lower-cased seventh value, and loadAndShow gets the eighth
                // value together with the second.
                AdManager.setNetwork(placement.network);
                AdManager.loadAndShow(placement.adKey, this, placement.timeout, aims41Tag);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cheryl, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the "whisper" prefix followed directly by this app's package
            // name, sent with the MIME type stored under "taxpayer".
            sharingIntent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix + getPackageName());
            sharingIntent.setType(shareType);
            startActivity(sharingIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the target package if it can handle it, otherwise with a generic view intent
    public void openStorePage(Context ctx, String appId) {
        // queryIntentActivities with no flags lists every activity that can view the URI, and the
        // loop launches the first one that belongs to storePackage.
        boolean installed = false;
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlPrefix + appId));
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(app, 0);
        for (ResolveInfo ri : appList) {
            if (ri.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                installed = true;
                ComponentName comp = new ComponentName(ri.activityInfo.applicationInfo.packageName,
                        ri.activityInfo.name);
                // NEW_TASK lets the launch work from any Context; RESET_TASK_IF_NEEDED and
                // CLEAR_TOP bring the target app's task forward and drop activities stacked above
                // the launched one.
                app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                app.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                app.setComponent(comp);
                ctx.startActivity(app);
                break;
            }
        }
        // The fallback builds its URI from webUrlPrefix rather than storeUrlPrefix, so the same
        // identifier can resolve to a different address when the target app is absent.
        if (!installed)
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrlPrefix + appId)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is handed to AdManager.onActivityResult, and the base Activity
        // implementation is not called.
        AdManager.onActivityResult(requestCode, resultCode, intent);
    }
}

/*
 * Activity that shows a gallery of bundled wallpaper images, previews the selected one at full
 * size, and lets the user set it as the system wallpaper, save it to Downloads or share it. On
 * creation it first copies key/value strings from an encoded raw resource into the "meghdutt"
 * preferences file, then reads most of its names, column names and numeric limits from there. A
 * configuration record is kept as JSON in those preferences, and its timestamp is compared with
 * one in a Firebase Realtime Database node so the record is reused, downloaded or uploaded before
 * applyConfig reads it. The parsed record drives AdManager calls, which are gated by per-tag
 * counters and by flags in the same preferences file, from applyConfig, onResume and gallery
 * binding. Counters written there after a set or save are left for the activity started next.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 *
 * The activity allows the user to pick a single image from a specified collection, and set that as the wallpaper.
 */
public class fotos extends Activity implements Gallery.OnItemSelectedListener, View.OnClickListener
{
    /**
     * Thumbnail drawable ids in gallery order; their count is the adapter's item count.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Full-size image ids, indexed by the same gallery position as the thumbnails.
     */
    private ArrayList<Integer> resourceIds;
    /**
     * Preview decode currently in flight, or null once it has finished or been cancelled.
     */
    WallpaperLoadTask loadTask;
    /**
     * Bitmap shown in the preview; it is recycled when a newer one replaces it.
     */
    Bitmap currentBitmap;
    boolean loadingDisabled;
    /**
     * Upper bound for every random draw in onCreate, and the quality argument when sharing.
     */
    int stateCount;

    /**
     * threshold is the baseline timestamp given to freshly built configurations; sampleDraw is
     * this launch's random draw in 1..stateCount.
     */
    long threshold,asciiLimit,sampleDraw;
    private Gallery gallery;
    private ImageView wallpaperView;
    /**
     * Counts onResume calls since onCreate; the first one comes right after creation.
     */
    long resumeCount;
    /**
     * Number of interstitial attempts made from gallery binding; zero selects the first, larger
     * bind threshold.
     */
    long swapCount;

    String countdownState,hookedTarget,adState,hookedValue,alias,chooserTitle,cacheDirName,dateColumn,mimeTypeColumn;
    String plaque,fileSuffix,fileEnding,pathSeparator,currentSchwartz;
    String defaultFlags,dataColumnSuffix,resourceType,speakerValue,emptyString,numberFallback,selectedName;
    String fileBaseName,fileTail,pathPrefix,galleryState,moreAppsState,aims31Tag,aims32Tag,aims41Tag,aims42Tag;
    String ratingState,aims12Tag,aims11Tag,aims21Tag,aims22Tag;

    /**
     * Timestamps of the remote and the locally stored configuration, compared in onCreate to
     * choose which copy to use.
     */
    Long remoteTimestamp,storedTimestamp;

    ConfigRecord remoteConfig,localConfig;


    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    FirebaseDatabase database;
    DatabaseReference timestampRef;

    /**
     * Last configuration parsed from the "shaukat" JSON, reread by applyConfig, getView and
     * showInterstitialIfNeeded.
     */
    AppConfig cachedConfig;

    String basePath;
    boolean dataLoaded,testMode;
    /**
     * Number of getView calls since the last interstitial attempt or layout setup.
     */
    int callCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        resumeCount=0;
        swapCount=0;

        // Every preference read and write in this class goes to this one private file.
        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before the reads below, because they take their values from what this call
        // stores.
        loadPreferencesFromRaw();

        emptyString="";

                        // numberFallback is used as the default for the numeric keys parsed
                        // further down.
                        numberFallback=prefs.getString("farther", "");
                        defaultFlags=prefs.getString("ibraheem", "");

        currentSchwartz=prefs.getString("purse", "");
        aims11Tag =prefs.getString("wait", "");
        aims12Tag=prefs.getString("thought", "");

        galleryState=prefs.getString("monmouth", "");

        aims21Tag =prefs.getString("solo", "");


        aims22Tag =prefs.getString("ezine", "");

        ratingState=prefs.getString("basel", "");
        aims31Tag =prefs.getString("amod", "");
                            aims32Tag=prefs.getString("tried", "");

        moreAppsState=prefs.getString("operations", "");


        aims41Tag =prefs.getString("submit", "");
        aims42Tag =prefs.getString("faire", "");
                            basePath=prefs.getString("blessings", "");
                            adState=prefs.getString("reaches", "");
                            countdownState=prefs.getString("sensors", "");
                            hookedTarget=prefs.getString("drove", "");
                            hookedValue=prefs.getString("locus", "");
                            alias=prefs.getString("alias", "");
                            fileBaseName=prefs.getString("avenue", "");
                            cacheDirName =prefs.getString("archiving", "");
                            fileTail=prefs.getString("measures", "");
                            pathPrefix=prefs.getString("harish", "");
                            plaque=prefs.getString("plaques", "");
                            pathSeparator=prefs.getString("natasha", "");
                            fileEnding=prefs.getString("shui", "");
                            fileSuffix=prefs.getString("sushobhan", "");
                            dataColumnSuffix =prefs.getString("indraneel", "");
                            dateColumn =prefs.getString("along", "");
                            mimeTypeColumn=prefs.getString("leak", "");
                            speakerValue=prefs.getString("speaker", "");
                            resourceType=prefs.getString("srivas", "");
                            chooserTitle=prefs.getString("flooding", "");
                            // The "states" and "ascii" values, or the fallback, must be decimal
                            // digits; otherwise parseLong/parseInt throws and creation fails.
                            threshold =Long.parseLong(prefs.getString("states", numberFallback));
                            asciiLimit =Long.parseLong(prefs.getString("ascii", numberFallback));
                            stateCount =Integer.parseInt(prefs.getString("states", numberFallback));

        int version=0;
        try
        {
                        version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}

        callCount=0;
        // AdManager is initialised here, before any later AdManager call in the config callbacks
        // or onResume.
        AdManager.init(this);

        Random r = new Random();
        long maxLimit,randomCount;
        maxLimit=stateCount;
        // nextInt(n) returns 0..n-1, so the draw lies in 1..stateCount; e.g. stateCount 100 gives
        // 1..100. stateCount must be positive, or nextInt throws.
        sampleDraw=r.nextInt((int) maxLimit)+1;

        editor=prefs.edit();
        // These counters are reset on every launch, while "zodiac" counts launches across runs.
        editor.putString("schwartz",galleryState);
        editor.putLong("zodiac",1+prefs.getLong("zodiac",0));
        editor.putLong("angus",0);
        editor.putLong("deductible",0);
        editor.putLong("gardening",0);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        // Each ad tag gets its own draw in 1..stateCount, stored under "reversible" plus the tag.
        editor.putLong("reversible"+ aims11Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims12Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims21Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims22Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims31Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims32Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims41Tag,randomCount);

        r = new Random();
        maxLimit=stateCount;
        randomCount=r.nextInt((int) maxLimit)+1;
        editor.putLong("reversible"+ aims42Tag,randomCount);

        // "scrutiny" starts true on each launch and can only be cleared by applyConfig; every ad
        // gate in this class requires it to be true.
        editor.putBoolean("scrutiny",true);
        editor.putBoolean("formats",false);
        editor.putString("younger",prefs.getString("spawn",emptyString));

        // apply() writes asynchronously, but the in-memory preferences already hold the new values
        // for the reads that follow.
        editor.apply();

        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

                            // The gallery and preview are built before any configuration work, so
                            // they appear even when no configuration is ever applied.
                            setupLayout();
                            Gson gsonForParse = new Gson();
                            // A missing JSON leaves localConfig without a payload and
                            // storedTimestamp at 0.
                            String json = prefs.getString("shaukat", emptyString);
                            localConfig=new ConfigRecord();
                            storedTimestamp=0L;
                            if(!json.equals(emptyString))
                            {
                                localConfig.arkansas = gsonForParse.fromJson(json, AppConfig.class);
                                storedTimestamp = prefs.getLong("changing", 0);
                                localConfig.manish=storedTimestamp;
                            }
                            // With no stored timestamp, default values are written locally and
                            // threshold is taken as the stored timestamp, so later checks against
                            // threshold pass.
                            if(storedTimestamp==0)
                            {
                                saveConfigLocally();
                                storedTimestamp =threshold;
                            }

                            // Without a connected network, the stored configuration is applied
                            // only if its timestamp is at least threshold.
                            if (isNetworkAvailable())
                            {
                                try
                                {
                                    if (isPlayServicesAvailable(fotos.this))
                                    {
                                        String configNode= prefs.getString("phillies", emptyString);
                                        remoteTimestamp=null;
                                        database = FirebaseDatabase.getInstance();
                                        // Only the timestamp child is read first; the full record
                                        // is downloaded only when that timestamp differs.
                                        timestampRef = database.getReference(basePath+ configNode).child("manish");
                                        dataLoaded=false;
                                        // Firebase runs both callbacks on the main thread, after
                                        // onCreate has returned.
                                        final ValueEventListener listener=new ValueEventListener()
                                        {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot)
                                            {
                                                dataLoaded=true;
                                                // getValue gives null when the node has no
                                                // timestamp, and that case is treated as a first
                                                // install.
                                                remoteTimestamp=dataSnapshot.getValue(Long.class);
                                                if(remoteTimestamp==null)
                                                {
                                                    // The remote node is seeded with defaults, so the
                                                    // remote timestamp becomes threshold.
                                                    uploadNewConfig();
                                                    remoteTimestamp=threshold;
                                                }
                                                // Equal timestamps mean the local JSON is current
                                                // and no download is needed.
                                                if(remoteTimestamp.equals(storedTimestamp))
                                                {
                                                    applyConfig();
                                                }
                                                else if(remoteTimestamp==999&&storedTimestamp>=threshold)
                                                {
                                                    // A remote value of 999 keeps any local copy whose
                                                    // timestamp is at least threshold; e.g. stored 1000
                                                    // with threshold 1000 applies locally.
                                                    applyConfig();
                                                }
                                                else
                                                {
                                                    // Any other mismatch downloads the whole record, and
                                                    // applyConfig runs only after it is stored.
                                                    fetchRemoteState();
                                                }
                                            }
                                            @Override
                                            public void onCancelled(DatabaseError databaseError)
                                            {
                                                // On a read failure the error text is shown only
                                                // when "formats" is set, and a local copy at or
                                                // above threshold is still applied.
                                                dataLoaded=true;
                                                testMode=getSharedPreferences("meghdutt", Context.MODE_PRIVATE).getBoolean("formats",false);
                                                if(testMode)
                                                {
                                                    Toast.makeText(fotos.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                                if(storedTimestamp>=threshold)
                                                {
                                                    applyConfig();
                                                }
                                            }
                                        };
                                        // Single-value listener: it fires once and is then
                                        // removed, so later remote changes are not observed.
                                        database.getReference(basePath+ configNode).child("manish").addListenerForSingleValueEvent(listener);
                                    }
                                    else
                                    {
                                        // When Play services are missing, Firebase is skipped and
                                        // the same local-only rule applies.
                                        testMode=getSharedPreferences("meghdutt", Context.MODE_PRIVATE).getBoolean("formats",false);
                                        if(testMode)
                                        {
                                            Toast.makeText(fotos.this, "uncovered", Toast.LENGTH_LONG).show();
                                        }
                                        if(storedTimestamp>=threshold)
                                        {
                                            applyConfig();
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Any exception while setting up the read falls back to that
                                    // same local-only rule.
                                    testMode=getSharedPreferences("meghdutt", Context.MODE_PRIVATE).getBoolean("formats",false);
                                    if(testMode)
                                    {
                                        Toast.makeText(fotos.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if(storedTimestamp>=threshold)
                                    {
                                        applyConfig();
                                    }
                                }
                            }
                            else if (storedTimestamp>=threshold)
                            {
                                // Offline path, with the same threshold rule as the failure paths.
                                applyConfig();
                            }


    }


    private void requestStoragePermission() {
        // The outcome arrives in onRequestPermissionsResult, which reads pendingAction to decide
        // what to resume.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Request code passed with the permission request; the result handler does not read it.
     */
    int permissionRequestCode;
    /**
     * Builds a default configuration from preference strings and overwrites the whole remote node
     * with it; called only from the timestamp listener, after database is set.
     */
    private void uploadNewConfig()
    {
        String configNode= prefs.getString("phillies", emptyString);
        newConfig=new AppConfig();
        // The "salary", "roanoke", "asaoasav" and "sunrise" values must be numeric text, or
        // parseLong throws.
        newConfig.simplify =Long.parseLong(prefs.getString("salary",emptyString));
        newConfig.scouts=0;
        newConfig.syrian=Long.parseLong(prefs.getString("roanoke",emptyString));
        newConfig.neelambar=Long.parseLong(prefs.getString("asaoasav",emptyString));
        newConfig.jaidev=Long.parseLong(prefs.getString("sunrise",emptyString));
        newConfig.newsgator=prefs.getString("trench",emptyString);
        newConfig.closest=prefs.getString("ruhan",emptyString);
        newConfig.prospects=prefs.getString("rashmil",emptyString);
        newConfig.hooked=hookedValue;
        // Every placement string starts empty, which AdPlacement receives for each tag until a
        // real record is downloaded.
        newConfig.aims11=emptyString;
        newConfig.aims12=emptyString;
        newConfig.aims21=emptyString;
        newConfig.aims22=emptyString;
        newConfig.aims31=emptyString;
        newConfig.aims32=emptyString;
        newConfig.aims41=emptyString;
        newConfig.aims42=emptyString;

        remoteConfig=new ConfigRecord();
        // The uploaded record is stamped with threshold, matching the remote value that onCreate
        // assumes after seeding.
        remoteConfig.manish=(threshold);
        remoteConfig.arkansas=newConfig;
        DatabaseReference usersRef = database.getReference(basePath+ configNode);
        usersRef.setValue(remoteConfig);
    }
    /**
     * Stores the same defaults as uploadNewConfig, but only locally, as JSON stamped with
     * threshold.
     */
    private void saveConfigLocally()
    {
        newConfig=new AppConfig();
        newConfig.simplify =Long.parseLong(prefs.getString("salary",emptyString));
        newConfig.scouts=0;
        newConfig.syrian=Long.parseLong(prefs.getString("roanoke",emptyString));
        newConfig.neelambar=Long.parseLong(prefs.getString("asaoasav",emptyString));
        newConfig.jaidev=Long.parseLong(prefs.getString("sunrise",emptyString));
        newConfig.newsgator=prefs.getString("trench",emptyString);
        newConfig.closest=prefs.getString("ruhan",emptyString);
        newConfig.prospects=prefs.getString("rashmil",emptyString);
        newConfig.hooked=hookedValue;
        newConfig.aims11=emptyString;
        newConfig.aims12=emptyString;
        newConfig.aims21=emptyString;
        newConfig.aims22=emptyString;
        newConfig.aims31=emptyString;
        newConfig.aims32=emptyString;
        newConfig.aims41=emptyString;
        newConfig.aims42=emptyString;

        String jsonRemoteConfig=new Gson().toJson(newConfig);
        // "changing" and "shaukat" together form the local copy that onCreate compares and
        // applyConfig parses.
        editor.putLong("changing",threshold);
        editor.putString("shaukat",jsonRemoteConfig);
        editor.apply();
        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
    }
    /**
     * Downloads the full record; when it exists, its payload and timestamp replace the local copy
     * before applyConfig runs.
     */
    private void fetchRemoteState()
    {
        String configNode= prefs.getString("phillies", emptyString);
                database.getReference(basePath+ configNode).addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteConfig=dataSnapshot.getValue(ConfigRecord.class);
                        // A missing node changes nothing, and no configuration is applied on this
                        // launch.
                        if(remoteConfig!=null)
                        {
                            editor=prefs.edit();
                            String jsonRemoteConfig=new Gson().toJson(remoteConfig.arkansas);
                            editor.putString("shaukat",jsonRemoteConfig);
                            editor.putLong("changing",remoteConfig.manish);
                            editor.apply();
                            prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                            applyConfig();
                        }

                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError)
                    {
                        // Unlike the timestamp read, a failure here shows a toast whatever
                        // "formats" holds.
                        Toast.makeText(fotos.this, "courses", Toast.LENGTH_LONG).show();
                    }
                });

    }
    /**
     * Parses the stored JSON, clears "scrutiny" when this launch's draw is too high, and then
     * either sets the "formats" flag or starts the two ad placements.
     */
    private void applyConfig()
    {
       String json = prefs.getString("shaukat", "");
       cachedConfig = new Gson().fromJson(json, AppConfig.class);

       // the random draw from onCreate is checked against the configured limit
       if(sampleDraw>cachedConfig.simplify)
       {
           // E.g. simplify 30 with draws in 1..100: draws 31..100 clear "scrutiny", so about 30
           // launches in 100 keep their ads.
           editor.putBoolean("scrutiny",false);
           editor.apply();
           prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
       }


       // A matching value sets "formats", which turns on the error toasts, and no placement is
       // started on this path.
       if(cachedConfig.hooked.equals(hookedTarget))
       {
               editor.putBoolean("formats",true);
               editor.apply();
               prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
       }
       else
       {

                            // A null placement string is replaced with the empty one before it
                            // reaches AdPlacement.
                            if(cachedConfig.aims21==null){cachedConfig.aims21=emptyString;}
                            AdPlacement showPlacement = new AdPlacement(cachedConfig.aims21);
                            // Immediate show for this tag: show and click counts must be below the
                            // limits, "glide" must be 0, "scrutiny" must be true, and
                            // AdManager.isDue must agree.
                            if (AdManager.showCount(this,aims21Tag)< showPlacement.showsLimit&&AdManager.clickCount(this,aims21Tag)< showPlacement.clicksLimit
                            && prefs.getLong("glide", 0)<1&& prefs.getBoolean("scrutiny", false)&&
                            AdManager.isDue(this, aims21Tag, showPlacement.freeRounds,
                            showPlacement.showEvery, showPlacement.dailyLimit))
                            {
                                // The network is chosen globally before loading, so it must be set
                                // right before each load.
                                AdManager.setNetwork(showPlacement.network);
                                AdManager.loadAndShow(showPlacement.adKey, this, showPlacement.timeout, aims21Tag);
                            }

                            // The second placement is only preloaded here; it is shown later from
                            // gallery binding.
                            if(cachedConfig.aims22==null){cachedConfig.aims22=emptyString;}
                            AdPlacement preloadPlacement = new AdPlacement(cachedConfig.aims22);
                            // Same count and flag gates as above, but without the isDue timing
                            // check, because preloading shows nothing.
                            if (AdManager.showCount(this,aims22Tag)< preloadPlacement.showsLimit&&AdManager.clickCount(this,aims22Tag)< preloadPlacement.clicksLimit
                            && prefs.getLong("glide", 0)<1&& prefs.getBoolean("scrutiny", false))
                            {
                                AdManager.setNetwork(preloadPlacement.network);
                                AdManager.preload(preloadPlacement.adKey, this, aims22Tag);
                            }

                    }
    }

    /**
     * Checks only the write permission; the save and share paths rely on it alone.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the full-size image at gallery position i straight from its raw stream, without
     * decoding a bitmap first.
     */
    private void setWallpaperAt(int i)
    {
                       
        try
        {
                                                               
            InputStream ins = getResources().openRawResource(resourceIds.get(i));
            setWallpaper(ins);
            ins.close();
            // RESULT_OK tells a calling activity the wallpaper was changed, and only then does the
            // follow-up run.
            setResult(RESULT_OK);
            onWallpaperSet();
        }
        catch (IOException e)
        {
                        
            Log.e("accumulate", e.getMessage());
        }
    }
    /**
     * Records a successful set in the counters and moves on to the otherwise activity.
     */
    public void onWallpaperSet()
    {
        editor=prefs.edit();
        editor.putString("bout",prefs.getString("unveiled",emptyString));
        editor.putLong("angus",1+prefs.getLong("angus",0));
        editor.putLong("busted",1+prefs.getLong("busted",0));
        editor.apply();
        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        Intent intent = new Intent(fotos.this, otherwise.class);
        startActivity(intent);
    }

    public void onWallpaperSaved()
    {
        editor=prefs.edit();
        // Builds the "bout" string from the saved file's name parts, so selectedName must already
        // have been set by saveWallpaper.
        editor.putString("bout",prefs.getString("stains",emptyString)+prefs.getString("omkar",emptyString)
                +pathPrefix+selectedName+
                fileTail+fileSuffix);
        editor.putLong("deductible",1+prefs.getLong("deductible",0));
        editor.putLong("pure",1+prefs.getLong("pure",0));
        editor.apply();
        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        Intent intent = new Intent(fotos.this, otherwise.class);
        startActivity(intent);
    }

    /**
     * Action to resume after a permission grant: 1 saves, 2 shares.
     */
    int pendingAction;
    @Override
    public void onClick(View view)
    {
        // Each button acts on the gallery's current selection.
        switch (view.getId())
        {
            case R.id.mobility:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.ipswich:
                // From API 23 storage permission is granted at run time; older versions grant it
                // at install, so those branches act at once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {
                        saveWallpaper(gallery.getSelectedItemPosition());

                        onWallpaperSaved();
                    } else {
                        // The save is remembered and completed in onRequestPermissionsResult if
                        // the first requested permission is granted.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveWallpaper(gallery.getSelectedItemPosition());
                    onWallpaperSaved();
                }
                break;
            case R.id.retailers:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());

                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());

                }
        }
    }

    /**
     * Re-encodes the full image as PNG in a cache subfolder and offers it to other apps through a
     * content URI.
     */
    private void shareWallpaper(int position)
    {

        InputStream ins = getResources().openRawResource(resourceIds.get(position));

        Bitmap bm = BitmapFactory.decodeStream(ins);


        try
        {
                        // Write the compressed bitmap at the destination specified by filename.

            File imageDir = new File(getCacheDir(), cacheDirName);
            // mkdirs returns false if the folder already exists; the open below fails with an
            // IOException if the folder could not be made.
            imageDir.mkdirs();
            // The path is built with pathSeparator here but rebuilt with File below, so both name
            // the same file only when pathSeparator is the file separator.
            FileOutputStream out = new FileOutputStream(imageDir+pathSeparator+
                    fileBaseName+fileTail+fileEnding);

            // PNG is lossless, so Bitmap.compress ignores the quality argument.
            bm.compress(Bitmap.CompressFormat.PNG, stateCount, out);
            out.close();
            ins.close();
        }
        catch (IOException e)
        {
                        
            e.printStackTrace();
            // A failed write ends the share before any URI is made.
            return;
        }



        File imagePath = new File(this.getCacheDir(), cacheDirName);

        File newFile = new File(imagePath, fileBaseName+fileTail+fileEnding);
        // FileProvider throws IllegalArgumentException unless a provider with this authority
        // declares a path covering the cache subfolder.
        Uri contentUri = FileProvider.getUriForFile(this, "com.dordevex.wallpaper.darkdulalwallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the URI without storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }


    /**
     * When the current activity is destroyed, cancel the loading operation if it's still executing.
     */
    @Override
    protected void onDestroy()
    {
        // Ads are released before the activity goes away, and then any unfinished preview decode
        // is cancelled.
        AdManager.destroy(this);
        super.onDestroy();
        if (loadTask != null&&loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    /**
     * Decodes one full-size image off the main thread and puts it in the preview, replacing the
     * previous bitmap.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap>
    {
        BitmapFactory.Options options;
        fotos owner;

        /**
         * ARGB_8888 keeps full colour, and dithering is left to the drawable when the bitmap is
         * shown.
         */
        WallpaperLoadTask(fotos owner)
        {
                        this.owner = owner;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Stops a running decode and cancels the task.
         */
        void cancelDecode()
        {
            // requestCancelDecode asks BitmapFactory to abandon a decode already underway, and
            // cancel(true) also marks the task so later steps drop the result.
            options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * Load a bitmap in the background.
         *
         * @param args args[0] is the index of the wallpaper.
         *
         * @return A bitmap, or null if it couldn't be loaded.
         */
        @Override
        protected Bitmap doInBackground(Integer... args) {

            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) {
                return null;
            }

            try
            {
                // args[0] is a gallery position used as an index into resourceIds.
                return BitmapFactory.decodeResource(owner.getResources(),
                        resourceIds.get(args[0]), options);
            }
            catch (OutOfMemoryError e)
            {
                // Running out of memory yields null, which leaves the current preview unchanged.
                return null;
            }
        }

        /**
         * Once the bitmap has loaded, display it.
         *
         * @param b The bitmap that was loaded.
         */
        @Override
        protected void onPostExecute(Bitmap b)
        {

            // Dropped results are recycled so their memory is freed at once.
            if (b == null||isCancelled()||options.mCancel)
            {
                if (b != null) b.recycle();
                return;
            }

            // The old bitmap is recycled only after the new one is ready.
            if (owner.currentBitmap != null)
            {
                owner.currentBitmap.recycle();
            }

            ImageView wallpaperView1 = owner.wallpaperView;
            wallpaperView1.setImageBitmap(b);

            owner.currentBitmap = b;
            Drawable drawable = wallpaperView1.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            wallpaperView1.postInvalidate();

            // Clearing the reference lets onItemSelected and onDestroy see that nothing is
            // running.
            owner.loadTask = null;
        }
    }


    /**
     * Respond to the user selecting an image.
     *
     * @param parent The AdapterView where the selection happened.
     * @param view The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id The row id of the item that is selected.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // A newer selection abandons the previous decode so only the latest position reaches the
        // preview.
        if (loadTask != null&&loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            loadTask.cancelDecode();
        }
        if (!loadingDisabled)
        {
            // execute passes the position as args[0] of doInBackground.
            loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

    /**
     * Returns true if the folder already exists or is created, and false with a log entry if
     * creation fails.
     */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        boolean result = true;
        if (!dir.exists()) {
            result = dir.mkdirs();
            if (!result) {
                Log.e("beloved :: ", "chocolate");
            }
        }
        return result;
    }

    @Override
    protected void onResume(){
                super.onResume();

                // Preferences are refetched on every resume.
                prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        resumeCount++;
                 if (resumeCount > 1) {
                                                        boolean checkConfig = false;
                                                        // For any resume after the first, checkConfig ends
                                                        // up true, so the preload check below runs.
                                                        if (resumeCount == 2) {
                                                                if (prefs.getString("schwartz", "").equals(countdownState)) {
                                          checkConfig = true;
                                                                } else {
                                          checkConfig = true;
                                                    }
                                                        }

                                                        if (resumeCount > 2) {
                                                                checkConfig = true;                                        }

                                                        if (checkConfig) {

                          // Reads the configuration last parsed by applyConfig or getView.
                          if(cachedConfig.aims22==null){cachedConfig.aims22=emptyString;}
                          AdPlacement preloadPlacement = new AdPlacement(cachedConfig.aims22);
                          if (AdManager.showCount(this,aims22Tag)< preloadPlacement.showsLimit&&AdManager.clickCount(this,aims22Tag)< preloadPlacement.clicksLimit
                          && prefs.getLong("glide", 0)<1&& prefs.getBoolean("scrutiny", false))
                          {
                              // A preload held for another tag is destroyed and replaced; a
                              // preload for this tag is kept; with none, a new one is started.
                              if(AdManager.isPreloaded(this))
                              {
                                  if(!AdManager.preloadTag.equals(aims22Tag))
                                  {
                                      AdManager.destroy(this);
                                      AdManager.setNetwork(preloadPlacement.network);
                                      AdManager.preload(preloadPlacement.adKey, this, aims22Tag);
                                  }
                              }
                              else
                              {
                                  AdManager.setNetwork(preloadPlacement.network);
                                  AdManager.preload(preloadPlacement.adKey, this, aims22Tag);
                              }
                          }

                                                        }
                                                        if (!checkConfig) {
                                                                finish();
                                                        }
                                                }
            }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        // Only the first entry, WRITE_EXTERNAL_STORAGE, decides; a denial leaves the pending
        // action undone.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if(pendingAction==1)
            {
                saveWallpaper(gallery.getSelectedItemPosition());

                onWallpaperSaved();
            }
            if(pendingAction==2)
            {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are forwarded to AdManager.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the activity's layout.
     */
    private void setupLayout()
    {

        // Resetting the count means interstitial timing starts from zero whenever the layout is
        // rebuilt.
        callCount=0;
        
        setContentView(R.layout.bandwidth);

        // The id lists must be filled before the adapter below is attached, since getCount reads
        // thumbnailIds.
        loadResourceLists();
        
        setContentView(R.layout.bandwidth);

        gallery = findViewById(R.id.gregg);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so a decode is not started for every
        // item passed.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.mobility).setOnClickListener(this);
        findViewById(R.id.ipswich).setOnClickListener(this);
        findViewById(R.id.retailers).setOnClickListener(this);

        wallpaperView = findViewById(R.id.musician);


        
    }

    /**
     * Save the wallpaper to downloads.
     *
     * @param position The position (in the gallery) of the image to save.
     */
    private void saveWallpaper(int position) {

        // Opened and decoded, then closed below; the file itself is copied from a separate stream.
        InputStream ins = getResources().openRawResource(resourceIds.get(position));

        Bitmap bm = BitmapFactory.decodeStream(ins);


        String[] wallpaperNames = getResources().getStringArray(R.array.swapnil);
        // Position indexes both the names array and resourceIds; they line up only while every
        // name resolves to a resource.
        selectedName =wallpaperNames[position];

        // The file goes to the public Downloads folder under a name built from preference strings
        // around selectedName.
        String savedPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator +
                prefs.getString("omkar",emptyString)+pathPrefix+
                selectedName+fileTail+
                fileSuffix;
        File file = new File(savedPath);
        // The resource is looked up by name again, and its raw bytes are copied unchanged, keeping
        // the original encoding.
        InputStream wallpaperStream = getResources().openRawResource(getResources().getIdentifier(selectedName,
                resourceType, getPackageName()));
        try {
            ins.close();
            // Any IOException is only printed, and onWallpaperSaved still runs afterwards.
            copyToFile(wallpaperStream, file);
        } catch (IOException e) {
                        e.printStackTrace();
        }

    }

    /**
     * Copies the stream to the file in 1024-byte chunks, closes both streams, then registers the
     * file with the media store.
     */
    public void copyToFile(InputStream input, File output) throws IOException {
        // Creates missing parent folders first; createNewFile leaves an existing file in place,
        // and the stream then overwrites it.
        output.getParentFile().mkdirs();
        output.createNewFile();

        FileOutputStream os = new FileOutputStream(output);
        byte[] buffer = new byte[1024];
        int length;
        // Copying stops when read returns -1 at end of stream, or 0.
        while ((length = input.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        input.close();
        os.close();
        registerMediaImage(output);
    }

    /**
     * Inserts a MediaStore row for the saved file so gallery apps can list it; the column names
     * come from preference strings.
     */
    private void registerMediaImage(File file)
    {
        ContentValues values = new ContentValues();

        values.put(pathPrefix+dataColumnSuffix, file.getAbsolutePath());
        values.put(mimeTypeColumn, fileBaseName + "/*");
        values.put(dateColumn, System.currentTimeMillis());

        // The row goes into the external images table with the file path, a MIME type and the
        // current time.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Read the wallpapers from the resources file.
     */
    private void loadResourceLists()
    {
        // The initial capacity is only a sizing hint; the lists grow to the arrays' lengths.
        thumbnailIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        // One array names the full images and the other the thumbnails, both resolved with the
        // same resource type.
        collectResourceIds(res, packageName, R.array.swapnil, R.array.kaunteya);
    }

    /**
     * Read the given arrays from resources and populate the lists used by the gallery.
     *
     * @param resources The application resources.
     * @param packageName The name of this application's package.
     * @param src A string array of image filenames from the application resources.
     * @param dst A string array of thumbnail filenames from the application resources.
     */
    private void collectResourceIds(Resources resources, String packageName,
                                    int src, int dst)
    {
        // Each name is resolved to a resource id in this package.
        String[] names = resources.getStringArray(src);
        for (String name : names)
        {
            int resId = resources.getIdentifier(name, resourceType, packageName);
            // getIdentifier returns 0 for an unknown name; such names are skipped, so a list can
            // be shorter than its array.
            if (resId != 0)
            {
                resourceIds.add(resId);
            }
        }

        names = resources.getStringArray(dst);
        for (String name : names)
        {
            int resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0)
            {
                thumbnailIds.add(resId);
            }
        }
    }

    /**
     * True only when an active network exists and is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any result other than SUCCESS, including a service that needs updating, counts as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context mContext) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(mContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * The adapter used to show a list of wallpaper thumbnails.
     */
    private class ImageAdapter extends BaseAdapter
    {
        /**
         * Shows thumbnail drawables in the gallery and, as views are bound, counts binds to time
         * interstitial ads.
         */
        fotos owner;

        private LayoutInflater inflater;

        ImageAdapter(fotos owner)
        {
         
            this.owner = owner;
         
            inflater = owner.getLayoutInflater();
        }

        public int getCount()
        {
         
            // The count follows the resolved thumbnails, not the names array.
            return owner.thumbnailIds.size();
        }

        /**
         * The position serves as both item and id.
         */
        public Object getItem(int i)
        {
         
            return i;
        }

        public long getItemId(int i)
        {
         
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
         
            // Each bind counts, including rebinds while scrolling, so the count tracks scrolling,
            // not distinct images.
            callCount=callCount+1;
         
            // Parsing again here means a configuration stored later by fetchRemoteState is seen on
            // the next bind.
            String json1 = prefs.getString("shaukat", "");
         
            cachedConfig = new Gson().fromJson(json1, AppConfig.class);

            // With no stored JSON, Gson returns null and no ad attempt is made.
            if(cachedConfig!=null)
            {
                if(swapCount==0)
                {
                 
                    // The first attempt needs more than syrian + 5 binds; e.g. syrian 10 triggers
                    // on the 16th bind.
                    if(callCount-5>cachedConfig.syrian)
                    {
                                owner.showInterstitialIfNeeded();
                        callCount=0;
                        swapCount=swapCount+1;
                            }
                }
                else
                {
                            // Later attempts trigger on each bind after more than neelambar since
                            // the last reset; e.g. neelambar 20 triggers on the 21st.
                            if(callCount>cachedConfig.neelambar)
                            {
                        owner.showInterstitialIfNeeded();
                        callCount=0;
                        swapCount=swapCount+1;
                    }
                }
            }
         
            ImageView imageView;
         
            // A recycled view is reused; a new one is inflated only when none is offered.
            if (convertView == null)
            {
                        imageView = (ImageView) inflater.inflate(R.layout.fuels, parent, false);
            }
            else
            {
                        imageView = (ImageView) convertView;
            }

            // The position indexes thumbnailIds, whose size is getCount.
            int id = thumbnailIds.get(position);
         
            imageView.setImageResource(id);
            Drawable drawable = imageView.getDrawable();
            // A resource that yields no drawable is logged, and the view is returned empty.
            if (drawable != null)
            {
                        drawable.setDither(true);
            }
            else
            {
                        Log.e("other", String.format("revealed", id, position));
            }
            return imageView;
        }
    }

                  /**
                   * Holds the default configuration last built by uploadNewConfig or
                   * saveConfigLocally.
                   */
                  AppConfig newConfig;

    /**
     * Shows the second placement only if one is already preloaded; it never loads one itself,
     * relying on applyConfig or onResume to have preloaded.
     */
    private void showInterstitialIfNeeded()
    {
         
        cachedConfig = new Gson().fromJson(prefs.getString("shaukat", ""), AppConfig.class);
        if(cachedConfig.aims22==null){cachedConfig.aims22=emptyString;}
        AdPlacement preloadPlacement = new AdPlacement(cachedConfig.aims22);
        // Same count, "glide" and "scrutiny" gates as the preload, plus the isDue timing check.
        if (AdManager.showCount(fotos.this,aims22Tag)< preloadPlacement.showsLimit&&AdManager.clickCount(fotos.this,aims22Tag)< preloadPlacement.clicksLimit
                && prefs.getLong("glide", 0)<1&& prefs.getBoolean("scrutiny", false)&&
                AdManager.isDue(fotos.this, aims22Tag, preloadPlacement.freeRounds,
                        preloadPlacement.showEvery, preloadPlacement.dailyLimit))
        {
                                                      if(AdManager.isPreloaded(fotos.this))
            {
                AdManager.showPreloaded(fotos.this, preloadPlacement.timeout, aims22Tag);
            }
        }
         
    }
/**
 * Returns lowercase hex in which each character of m is XORed with the matching character of key;
 * e.g. 'A' (0x41) with 'B' (0x42) gives "03".
 */
private static String encode(String m, String key){
  String o="";
  // Doubling the key until it is at least as long as m repeats it cyclically.
  while(key.length()<m.length()){key+=key;}
  for(int s=0;s<m.length();s++){
   String z=Integer.toHexString((Integer.valueOf(m.charAt(s))^Integer.valueOf(key.charAt(s))));
   // Each value is padded to two hex digits so decode can read fixed pairs.
   if(z.length()<2){z="0"+z;}
   if(s==0){o=z;}
   else{o+=z;}
  }
  return o;
}
/**
 * Reverses encode: every two hex digits of m become one character, XORed with the matching key
 * character; e.g. "03" with key "B" gives 'A'.
 */
private static String decode(String m, String sysM){
  StringBuilder n = new StringBuilder();
  String key = sysM;
  // The key must cover m.length()/2 characters, one per decoded character.
  while(key.length()<m.length()/2){key+=key;}
  for(int i=0;i<m.length();i+=2){
   String x=m.substring(i, i+2);
   // Each pair is parsed as base 16; m must therefore have even length and contain only hex
   // digits, or substring or parseInt throws.
   int k=Integer.parseInt(x, 16);
   n.append(Character.toString((char)(k^(int)key.charAt(i/2))));
  }
  return n.toString();
}
    /**
     * Decodes a raw resource into lines and stores a preference for each line with at least four
     * quote-separated fields; it always returns an empty string.
     */
    private String loadPreferencesFromRaw()
    {
        BufferedReader reader = null;
        try {
            // read the encoded preference lines from the raw resource
            InputStream is = getResources().openRawResource(R.raw.planted);
            reader = new BufferedReader(new InputStreamReader(is));
            // The buffer is sized from the stream's available byte count and filled in a single
            // read.
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();
            String X=new String(buffer);
            // The key is the hex output of encode on two fixed literals: two hex digits for each
            // character of the first literal.
            String sysM = encode("com.dordevex.wallpaper.darkdulalwallpapergoogle", "repapllawlaludkrad.repapllaw.krad.moc");
            X = decode(X, sysM);
            editor=prefs.edit();
            String[] lines=X.split("\n");
            for(int i=0;i<lines.length;i++){
                // Splitting on double quotes puts quoted texts at odd indexes; e.g. "a" "b" splits
                // into "", a, a space, b, so field 1 is the name and field 3 the value.
                String[] line=lines[i].split("\"");
                // Lines with fewer than four fields, such as blank lines, are skipped.
                if(line.length>3) {
                    String preferenceName = line[1];
                    String preferenceValue = line[3];
                    editor.putString(preferenceName, preferenceValue);
                }

            }

            // All decoded pairs are committed together in one apply.
            editor.apply();
            prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
        return "";
    }

}

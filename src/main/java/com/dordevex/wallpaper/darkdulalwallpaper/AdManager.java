/*
 * Shows full-screen interstitial ads through the AdMob, Facebook or Unity Ads SDK. The network is
 * chosen by matching the lowercased name given to setNetwork against three type strings that init
 * reads from shared preferences. Callers run init, then setNetwork, then either loadAndShow, which
 * displays the ad from its load callback via showLoaded, or preload followed later by isPreloaded
 * and showPreloaded. Both display paths count a show per day and tag; with a non-zero timeout they
 * start a separate activity for result, and show runs only when onActivityResult sees the matching
 * request code with RESULT_OK. All state is static, so the latest load or preload call decides
 * which activity, tag and ad object later calls use.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Activity passed to the latest loadAndShow or preload. showPreloaded and isPreloaded compare
     * its class name with the caller's, and showLoaded and the Unity show path start activities
     * from it.
     */
    private static Activity hostActivity;

    /**
     * Ad built by loadAndShow for AdMob; show() uses it when fromLoadCallback is true and
     * adMobPreloadAd otherwise.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobShowAd;
    public static com.google.android.gms.ads.InterstitialAd adMobPreloadAd;
    private static SharedPreferences prefs;
    /**
     * Activity passed to showPreloaded; on that path it starts the timeout activity, while
     * showLoaded uses hostActivity instead.
     */
    private static Activity lastActivity;
    private static InterstitialAd fbPreloadAd;
    private static InterstitialAd fbShowAd;
    /**
     * Request code for the timeout activity, parsed once in init; onActivityResult ignores results
     * carrying any other code.
     */
    private static int requestCode;
    /**
     * Count of loadAndShow and preload calls since init zeroed it; isPreloaded reports false while
     * it is still zero.
     */
    private static int requestCount;


    /**
     * Game id and placement parsed from the last loadAndShow Unity key; both are reset to empty
     * before each parse, so a malformed key leaves them empty.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Same pair for preload; isPreloaded and the preload branch of show() read these.
     */
    public static String preloadUnityGameId = "";
    public static String preloadUnityPlacement = "";



    /**
     * Set to "" in init and used as the default for every preference string and as the replacement
     * when dashes are stripped from the day stamp.
     */
    private static String emptyString;
    private static String numberFallback;
    /**
     * Read from the "alias" preference and appended to logged and toasted load errors.
     */
    private static String alias;
    /**
     * Set false by showPreloaded and true by showLoaded; show() reads it to pick between the
     * preload and the freshly loaded ad objects, so show() must follow one of those two.
     */
    private static boolean fromLoadCallback;
    private static AdRequest adRequest;

    /**
     * Lowercased name from setNetwork. It stays null until setNetwork runs, and every branch
     * compares it with the three type strings below, so setNetwork must come before loading or
     * showing.
     */
    private static String adType;

    /**
     * Network type strings read in init; adType selects AdMob, Facebook or Unity by equality with
     * one of them, tested in that order.
     */
    private static String unityAdType;
    private static String adMobAdType;
    private static String fbAdType;
    /**
     * Application context of the activity last passed to showPreloaded, which is the only place it
     * is set; isPreloaded and show toast through it.
     */
    private static Context applicationContext;
    /**
     * The activity from the latest loadAndShow or preload, used for toasts in their callbacks.
     */
    private static Context appActivityContext;
    /**
     * Set to "-" by init. Removing it from java.sql.Date's yyyy-mm-dd text gives the eight-digit
     * day stamp that keys the per-day counters, so the counters restart each calendar day.
     */
    private static String dateSeparator;

    /**
     * Tag of the latest loadAndShow. The load-path click callbacks read it when they fire, so a
     * newer loadAndShow changes which tag an older ad's clicks are counted under.
     */
    public static String loadTag;
    public static String lastTag;
    /**
     * Tag of the latest preload, read the same way by the preload click callbacks.
     */
    public static String preloadTag;
    public static String shownTag;

    /**
     * Only the argument is lowercased, so the type strings stored in preferences must already be
     * lowercase to match.
     */
    public static void setNetwork(String adType) {
        AdManager.adType = adType.toLowerCase();
    }

    /**
     * Its body runs only while fbAdType is null, so preferences are read once per process; after
     * the first run fbAdType holds at least the empty default. requestCode comes from the "sphere"
     * string, or from the "farther" string when "sphere" is absent, and Integer.parseInt throws
     * NumberFormatException out of init if the chosen text is not an int.
     */
    public static void init(Activity c) {
        if (fbAdType == null) {
            prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

            // requestCount is zeroed only here, so isPreloaded reports false until a load or
            // preload follows init.
            requestCount = 0;
            emptyString = "";
            alias = prefs.getString("alias", emptyString);
            numberFallback = prefs.getString("farther", emptyString);
            fbAdType = prefs.getString("coco", emptyString);
            adMobAdType = prefs.getString("swatantar", emptyString);
            unityAdType = prefs.getString("magna", emptyString);
            requestCode = Integer.parseInt(
                    prefs.getString("sphere", numberFallback));
            dateSeparator = "-";

        }
    }

    /**
     * Reads today's show count for tag, the counter that showPreloaded and showLoaded raise under
     * "fireplace" plus day stamp plus tag, and returns 0 for a day with no shows. init must have
     * run first, because the key is built with dateSeparator and emptyString.
     */
    public static long showCount(Activity c,String tag) {
        String key = "fireplace" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)+tag;
        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }
    /**
     * Reads today's click count for tag, raised under "roach" plus day stamp plus tag by the AdMob
     * left-application and Facebook click callbacks and by completed or errored Unity finishes;
     * returns 0 when absent.
     */
    public static long clickCount(Activity c,String tag) {
        String key = "roach" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString)+tag;
        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this call for the tag and decides whether an ad is due now.
    public static Boolean isDue(Activity c, String tag, Long freeRounds, Long showAdAfterEvery, Long adDailyLimit) {
        // The per-tag counter under "norfolk" rises on every call, due or not, and its key holds
        // no day, so it keeps growing across days.
        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= prefs.edit();
        String tagCountKey="norfolk"+tag;
        Long tagCount = prefs.getLong(tagCountKey, 0);
        tagCount=tagCount+1;
        editor.putLong(tagCountKey,tagCount);
        editor.apply();
        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        // The daily limit is checked against the long stored under "reversible" plus the tag, or 0
        // when that is absent.
        Long dailyAdCount = prefs.getLong("reversible"+tag, 0);
        // With freeRounds 2 and showAdAfterEvery 3: calls 1 and 2 are free; call 3 gives 0 and is
        // due; calls 4 and 5 give 1 and 2; call 6 gives 3 and is due again. Each due result also
        // needs dailyAdCount below adDailyLimit.
        Long roundsAfterFree=tagCount-freeRounds-1;

        if (tagCount > freeRounds) {
            // A showAdAfterEvery of 0 makes this long remainder throw ArithmeticException once
            // tagCount passes freeRounds.
            if (roundsAfterFree%showAdAfterEvery==0 ) {
                if (dailyAdCount < adDailyLimit) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Builds a new ad for the current network and shows it from its load callback through
     * showLoaded, so each call makes a fresh network request. It overwrites hostActivity, loadTag
     * and lastTag. Any exception during setup, including one from a null adType, is printed and
     * toasted instead of thrown.
     */
    public static void loadAndShow(String adKey, Activity c, final Long adLoadTimeout, final String tag) {

        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);



        try {
            hostActivity=c;
            appActivityContext = c;
            loadTag=tag;
            lastTag=tag;

            requestCount=requestCount+1;


            if (adType.equals(adMobAdType)) {
                adMobShowAd = new com.google.android.gms.ads.InterstitialAd(c);
                adMobShowAd.setAdUnitId(adKey);
                adRequest = new AdRequest.Builder().build();

                adMobShowAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded(){
                        // showLoaded receives hostActivity as it stands when the callback fires,
                        // which is the activity of the most recent loadAndShow or preload and not
                        // necessarily c.
                        if (adMobShowAd != null) {
                            showLoaded(hostActivity, adLoadTimeout, tag);
                        }

            }


                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // A click raises two counters for the day, one under loadTag and one under
                        // the tag in the "core" preference. Both reads come from prefs rather than
                        // the editor, so if the tags are equal a stored 4 becomes 5, not 6.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "roach" + date.replace(dateSeparator, emptyString) + loadTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                        editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + alias);
                        // The "formats" boolean preference gates every toast in this class; when
                        // it is false, errors reach only standard output or the log.
                        if (prefs.getBoolean("formats", false)) {
                            Toast.makeText(appActivityContext, errorCode + alias, Toast.LENGTH_LONG).show();
                        }

                    }
                });


                adMobShowAd.loadAd(adRequest);
            } else if (adType.equals(fbAdType)) {
                // The Facebook ad takes its placement id in the constructor, and its onAdClicked
                // counts clicks the same way as AdMob's onAdLeftApplication.
                fbShowAd = new InterstitialAd(c, adKey);


                fbShowAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        System.out.println(error.getErrorMessage());
                        if (prefs.getBoolean("formats", false)) {
                            Toast.makeText(appActivityContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbShowAd != null) {
                                showLoaded(hostActivity, adLoadTimeout, tag);

                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "roach" + date.replace(dateSeparator, emptyString) + loadTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                        editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                });

                fbShowAd.loadAd();


            } else if (adType.equals(unityAdType)) {
                // The Unity key must be gameId#placement. For example "g1#video" gives game id
                // "g1" and placement "video", while a key with no '#' or with a second one gives a
                // part count other than two.
                String[] parsedAdKeys = adKey.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (parsedAdKeys.length == 2) {
                    unityGameId = parsedAdKeys[0];
                    unityPlacement = parsedAdKeys[1];

                    // Unity test mode follows the same "formats" flag that enables the error
                    // toasts.
                    boolean testMode = prefs.getBoolean("formats", false);
                    // initialize and its listener are set up only when the placement isn't ready
                    // yet; when it already is, this call installs no listener and so does not
                    // reach showLoaded.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(c, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                                // Ready events for other placements are ignored. The comparison
                                // reads the static unityPlacement, so a later loadAndShow changes
                                // which placement triggers the show.
                                if (s.equals(unityPlacement)) {
                                    showLoaded(hostActivity, adLoadTimeout, tag);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("formats", false)) {
                                    Toast.makeText(appActivityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed or errored finish counts as a click under loadTag
                                // and the "core" tag, like the AdMob and Facebook click callbacks.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "roach" + date.replace(dateSeparator, emptyString) + loadTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                                    editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "roach" + date.replace(dateSeparator, emptyString) + loadTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                                    editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

                                }
                            }
                        }, testMode);
                    }
                }else {
                    // Reached only for a Unity key that doesn't split into exactly two parts; an
                    // adType matching none of the networks does nothing in this method.
                    if (prefs.getBoolean("formats", false)) {
                        Toast.makeText(appActivityContext, prefs.getString("uptime", emptyString), Toast.LENGTH_LONG).show();
                    }
                }

            }


        } catch (Exception e) {
            // The catch covers setup only; failures inside later SDK callbacks are not routed
            // here.
            System.out.println(e.getMessage());

            if (prefs.getBoolean("formats", false)) {
                Toast.makeText(appActivityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Loads an ad into the preload slot without showing it. Its load callbacks do nothing, so the
     * ad waits for showPreloaded. It shares hostActivity, lastTag and requestCount with
     * loadAndShow but writes preloadTag and the preload ad fields.
     */
    public static void preload(String adKey, Activity c, String tag) {

        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);



        try {
            hostActivity=c;
            appActivityContext = c;
            AdManager.preloadTag=tag;
            lastTag=tag;

            requestCount=requestCount+1;

            if (adType.equals(adMobAdType)) {
                // Replacing adMobPreloadAd drops any ad that an earlier preload already loaded.
                adMobPreloadAd = new com.google.android.gms.ads.InterstitialAd(c);
                adMobPreloadAd.setAdUnitId(adKey);
                adRequest = new AdRequest.Builder().build();

                adMobPreloadAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdClosed() {


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("arav",errorCode + alias);
                        if(prefs.getBoolean("formats",false)){
                            Toast.makeText(appActivityContext,errorCode+alias,Toast.LENGTH_LONG).show();
                        }

                    }
                    @Override
                    public void onAdLoaded(){


                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        // Clicks on the preloaded ad are counted under preloadTag as read when the
                        // callback fires, not under shownTag.
                        String key = "roach" + date.replace(dateSeparator, emptyString) + preloadTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                        editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdOpened() {

                    }


                });

                adMobPreloadAd.loadAd(adRequest);
            } else if (adType.equals(fbAdType)) {
                fbPreloadAd = new InterstitialAd(c, adKey);
                fbPreloadAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.e("arav",error.getErrorMessage() + alias);
                        if(prefs.getBoolean("formats",false)){
                            Toast.makeText(appActivityContext,error.getErrorMessage(),Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "roach" + date.replace(dateSeparator, emptyString) + preloadTag;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                        editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                });

                fbPreloadAd.loadAd();


            } else if (adType.equals(unityAdType)) {

                String[] parsedAdKeys = adKey.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacement = "";
                if (parsedAdKeys.length == 2) {
                    preloadUnityGameId = parsedAdKeys[0];
                    preloadUnityPlacement = parsedAdKeys[1];
                    boolean testMode = prefs.getBoolean("formats", false);
                    // As in loadAndShow, initialization is skipped when the placement is already
                    // ready; isPreloaded then answers straight from UnityAds.isReady.
                    if (!UnityAds.isReady(preloadUnityPlacement)) {
                        UnityAds.initialize(c, preloadUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("formats", false)) {
                                    Toast.makeText(appActivityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "roach" + date.replace(dateSeparator, emptyString) + preloadTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                                    editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "roach" + date.replace(dateSeparator, emptyString) + preloadTag;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    String coreKey = "roach" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
                                    editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

                                }
                            }
                        }, testMode);
                    }
                }
            } else if (prefs.getBoolean("formats", false)) {
                // Here the toast is for an adType matching none of the networks; a malformed Unity
                // key falls through without one.
                SharedPreferences pref = appActivityContext.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                Toast.makeText(appActivityContext, pref.getString("uptime", emptyString), Toast.LENGTH_LONG).show();

            }


        } catch(Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("arav",e.getMessage()+ alias);
            if(prefs.getBoolean("formats",false)){
                Toast.makeText(appActivityContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Reports whether showPreloaded has a loaded ad for c. It requires a prior load or preload
     * from an activity of the same class, then asks the selected network. For AdMob and Facebook
     * only the preload object is checked, never the one built by loadAndShow.
     */
    public static boolean isPreloaded(Activity c) {
        if(hostActivity == null) {return false;}
        if (c == null) { return false;}
        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);

        // Class names are compared rather than instances, so a recreated activity of the same
        // class still matches.
        if (!hostActivity.getLocalClassName().equals(c.getLocalClassName())) {
            return false;
        }
        try {


            if (requestCount == 0) {
                return false;
            }



            if (adType.equals(adMobAdType)) {
                if ( adMobPreloadAd == null) {
                    return false;
                }else {
                    return (adMobPreloadAd.isLoaded());
                }

            } else if (adType.equals(fbAdType)) {
                if ( fbPreloadAd == null) {
                    return false;
                }else {
                    return fbPreloadAd.isAdLoaded();
                }
            } else if (adType.equals(unityAdType)) {

                // Unity readiness is tracked per placement by the SDK, so this is true whenever
                // the preload placement is ready, even if the SDK was initialized by an earlier
                // call.
                return  UnityAds.isReady(preloadUnityPlacement);


            }  else {

                if (prefs.getBoolean("formats", false)) {
                    Toast.makeText(applicationContext, prefs.getString("uptime", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception e) {
            Log.e("arav",e.getMessage()+ alias);

            if(prefs.getBoolean("formats",false)){
                Toast.makeText(applicationContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Counts a show for tag today and displays the preloaded ad: directly when adLoadTimeout is 0,
     * otherwise after the timeout activity returns RESULT_OK. show() returns early only when the
     * ad object is null, so callers check isPreloaded first.
     */
    public static void showPreloaded(Activity c, final long adLoadTimeout, final String tag) {

        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);


        // Set before anything can fail, so that a later show() uses the preload objects.
        fromLoadCallback = false;

        try {
            lastActivity = c;
            applicationContext = lastActivity.getApplicationContext();


            // Refuses to show on an activity whose class differs from the one that preloaded,
            // toasting the "eligible" preference text instead; nothing is counted in that case.
            if (!hostActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
                if (prefs.getBoolean("formats", false)) {
                    Toast.makeText(applicationContext, prefs.getString("eligible", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            AdManager.shownTag = tag;
            // The show is counted here, before the ad appears or the timeout activity returns, so
            // a cancelled timeout or a failed show still raises both the tag and "core" counters.
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String key = "fireplace" + date.replace(dateSeparator, emptyString) + tag;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            String coreKey = "fireplace" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
            editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
            editor.apply();
            prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);


            // A non-zero timeout goes into extra "anjum", next to the "younger" preference string;
            // show() then runs only when onActivityResult gets requestCode with RESULT_OK.
            if (adLoadTimeout != 0) {

                Intent adsIntent = new Intent(applicationContext, fairbanks.class);
                adsIntent.putExtra("anjum", adLoadTimeout);


                adsIntent.putExtra("younger", prefs.getString("younger", emptyString));


                // Started from lastActivity, so the result must reach AdManager.onActivityResult
                // before the ad is shown.
                lastActivity.startActivityForResult(adsIntent, requestCode);
            } else {
                show();
            }


        } catch (Exception e) {


            Log.e("arav", e.getMessage()+ alias);
            if (prefs.getBoolean("formats", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Called from the loadAndShow callbacks once an ad has loaded. It sets fromLoadCallback so
     * show() uses the freshly loaded objects and unityPlacement. Counting and the timeout branch
     * mirror showPreloaded, but there is no activity-class check, and the timeout activity starts
     * from hostActivity.
     */
    public static void showLoaded(Activity c, final long adLoadTimeout, final String tag) {

        prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);


        fromLoadCallback = true;

        try {

            AdManager.shownTag = tag;
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String key = "fireplace" + date.replace(dateSeparator, emptyString) + tag;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            String coreKey = "fireplace" + date.replace(dateSeparator, emptyString) + prefs.getString("core", emptyString);
            editor.putLong(coreKey, prefs.getLong(coreKey, 0) + 1);
            editor.apply();
            prefs = c.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);



            if (adLoadTimeout != 0) {


                // Only this path copies the "sensors" preference into "schwartz" before starting
                // the timeout activity; show() later overwrites "schwartz" with "reaches" right
                // before displaying.
                prefs.edit().putString("schwartz", prefs.getString("sensors", emptyString)).apply();

                Intent adsIntent = new Intent(appActivityContext, fairbanks.class);
                adsIntent.putExtra("anjum", adLoadTimeout);






                adsIntent.putExtra("younger", prefs.getString("younger", emptyString));


                hostActivity.startActivityForResult(adsIntent, requestCode);
            } else {
                show();
            }

        } catch (Exception e) {
            if (prefs.getBoolean("formats", false)) {
                Toast.makeText(appActivityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Releases ads for the current network. AdMob ads are only dereferenced, Facebook ads get
     * destroy() while their fields keep the references, and Unity needs nothing. A null adType
     * skips all work.
     */
    public static void destroy(Activity c) {
        try {

            if (adType != null) {
                if (adType.equals(adMobAdType)) {

                    if (adMobPreloadAd != null) {
                        adMobPreloadAd = null;
                    }
                    if (adMobShowAd != null) {
                        adMobShowAd = null;
                    }


                } else if (adType.equals(fbAdType)) {

                    if (fbPreloadAd != null) {
                        fbPreloadAd.destroy();
                    }
                    if (fbShowAd != null) {
                        fbShowAd.destroy();
                    }


                } else if (adType.equals(unityAdType)) {

                    // Unity ads need no cleanup

                } else {
                    if (prefs.getBoolean("formats", false)) {
                        Toast.makeText(c, prefs.getString("uptime", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            Log.e("arav",e.getMessage());
            if (prefs.getBoolean("formats", false)) {
                Toast.makeText(c, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Only a result carrying the code parsed in init and RESULT_OK triggers show(). Any other
     * result for that code leaves the pending ad unshown, and other codes are ignored.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AdManager.requestCode) {

            if (resultCode == Activity.RESULT_OK) {

                show();

            }


        }

    }

    /**
     * Displays the ad chosen by adType and fromLoadCallback: the loadAndShow objects and
     * unityPlacement when true, the preload objects and preloadUnityPlacement when false. Before
     * each show it copies the "reaches" preference into "schwartz". It uses prefs as last
     * assigned, normally by showPreloaded or showLoaded.
     */
    static void show() {
        try {

            String showTag = prefs.getString("reaches", emptyString);
            if (adType.equals(adMobAdType)) {

                if (fromLoadCallback) {
                    if (adMobShowAd == null) {
                        return;
                    }

                    prefs.edit().putString("schwartz", showTag).apply();
                    adMobShowAd.show();

                } else {
                    if (adMobPreloadAd == null) {
                        return;
                    }

                    prefs.edit().putString("schwartz", showTag).apply();
                    adMobPreloadAd.show();

                }


            } else if (adType.equals(fbAdType)) {

                if (fromLoadCallback) {
                    if (fbShowAd == null) {
                        return;
                    }
                    prefs.edit().putString("schwartz", showTag).apply();
                    fbShowAd.show();
                } else {
                    if (fbPreloadAd == null) {
                        return;
                    }
                    prefs.edit().putString("schwartz", showTag).apply();
                    fbPreloadAd.show();
                }


            } else if (adType.equals(unityAdType)) {

                if (fromLoadCallback) {
                    prefs.edit().putString("schwartz", showTag).apply();
                    // Unity shows always go through hostActivity, not the activity that asked for
                    // the show.
                    UnityAds.show(hostActivity, unityPlacement);
                }else {

                    prefs.edit().putString("schwartz", showTag).apply();
                    UnityAds.show(hostActivity, preloadUnityPlacement);
                }


            } else {
                if (prefs.getBoolean("formats", false)) {
                    Toast.makeText(applicationContext, prefs.getString("uptime", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("arav",e.getMessage());
            if (prefs.getBoolean("formats", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

}

/*
 * Shows a prompt screen whose texts, button labels, URL prefixes, tags and counters all come from
 * the private preferences store "meghdutt", and decides at creation whether to show a rating bar,
 * hide the second button, show one ad placement at once and preload another. A Gson-encoded
 * AppConfig stored under "shaukat" supplies the placement strings, each turned into an AdPlacement
 * whose limits are compared with AdManager's per-tag show and click counts. The first button opens
 * the store page or another page, the second shows a preloaded ad or closes, and the third closes.
 * Before leaving, a marker is written under "schwartz", and every resume after the first reads it
 * back to decide whether the screen stays open or finishes. AdManager's shownTag and preloadTag
 * are static state shared with code outside this class.
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class otherwise extends Activity {

    /**
     * Counts onResume calls on this instance; onCreate resets it so the resume that directly
     * follows creation can be told apart from a return to the screen.
     */
    long resumeCount = 0;
    private InterstitialAd interstitialAd;
    AppConfig config;
    SharedPreferences prefs ;
    SharedPreferences.Editor editor;
    Button firstButton;
    Button secondButton;
    String ratingState;
    String aims31Tag;
    String aims32Tag;
    String countdownState;
    String adState;
    String plaque;

    String storeUrlPrefix;
    String webUrlPrefix;
    String developerUrlPrefix;

    String defaultFlags;
    String pathSeparator;
    String developerPageState;
    String expectedName;

    String storePackage;
    String fileTail;
    String fileSuffix;
    String launchPage;
    String fileBaseName;
    String alias;
    String keywordOne;
    String keywordTwo;
    String extraUrl;
    String coreTag;
    /**
     * Parsed from the "sudoku" string, falling back to the "ibraheem" string, and added to the
     * intent that opens the developer page.
     */
    int intentFlags;


    /**
     * Usage counters loaded once in onCreate and only read here; storeOpenCount and promptCount
     * are kept equal to the stored "glide" and "gardening" whenever this class raises those.
     */
    long setsThisRun;
    long savesThisRun;
    long savesInAll;
    long setsInAll;

    String fileEnding;

    long startCount;
    long storeOpenCount;
    long promptCount;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // this is resume count
        resumeCount = 0;

        config = new AppConfig();

        prefs = this.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        ratingState = prefs.getString("basel", "");
        aims31Tag = prefs.getString("amod", "");
        aims32Tag = prefs.getString("tried", "");

        countdownState = prefs.getString("sensors","");
        adState = prefs.getString("reaches","");
        developerPageState = prefs.getString("dublin","");
        coreTag = prefs.getString("core", "");

        keywordOne = prefs.getString("crucial", "");
        keywordTwo = prefs.getString("physiology", "");
        storePackage = prefs.getString("handjobs","");
        launchPage = "";
        alias = prefs.getString("alias","");
        fileBaseName = prefs.getString("avenue","");
        fileTail = prefs.getString("measures", "");

        plaque = prefs.getString("plaques","");

        pathSeparator = prefs.getString("natasha","");
        fileEnding = prefs.getString("shui","");
        fileSuffix = prefs.getString("sushobhan","");

        storeUrlPrefix = prefs.getString("norwegian","");
        webUrlPrefix = prefs.getString("whisper","");
        developerUrlPrefix = prefs.getString("naag","");
        extraUrl = prefs.getString("anisa","");
        defaultFlags = prefs.getString("ibraheem", "");
        expectedName = prefs.getString("speaker","");
        // If both "sudoku" and "ibraheem" are missing or not numeric, parseInt throws
        // NumberFormatException and creation fails.
        intentFlags = Integer.parseInt(prefs.getString("sudoku", defaultFlags));

        // Sets the marker to ratingState right away, so a return from an ad or the store finds a
        // marker that onResume keeps open.
        SharedPreferences.Editor storeEditor = getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit();
        storeEditor.putString("schwartz", ratingState);
        storeEditor.apply();

        //the below object will be used to check various conditions in app
        Gson gson = new Gson();
        String json = prefs.getString("shaukat", "");
        // The stored JSON must decode to an object, since newConfig is dereferenced below with no
        // null check.
        AppConfig newConfig = gson.fromJson(json, AppConfig.class);

        setsThisRun = prefs.getLong("angus", 0L);
        savesThisRun = prefs.getLong("deductible", 0L);
        setsInAll = prefs.getLong("busted", 0L);
        savesInAll = prefs.getLong("pure", 0L);

        startCount = prefs.getLong("zodiac", 0L);
        storeOpenCount = prefs.getLong("glide", 0L);
        promptCount = prefs.getLong("gardening", 0L);


        setContentView(R.layout.advisers);

        firstButton = findViewById(R.id.rims);
        firstButton.setText(prefs.getString("boxed", ""));
        secondButton = findViewById(R.id.accident);
        secondButton.setText(prefs.getString("shoppers", ""));
        firstButton.setOnClickListener(this.new RateListener(this));
        secondButton.setOnClickListener(this.new AdButtonListener(this));

        Button buttonNo = findViewById(R.id.plugged);

        RatingBar ratingBar = findViewById(R.id.mona);
        ratingBar.setVisibility(View.GONE);

        buttonNo.setOnClickListener(this.new CloseListener(this));

        // A null aims31 becomes empty so AdPlacement always receives a string.
        if (newConfig.aims31==null){
            newConfig.aims31= "";
        }
        AdManager.init(this);
        AdPlacement showPlacement = new AdPlacement(newConfig.aims31);
        int flag;
        // flag is 1 only when all five hold: aims31Tag shows below showsLimit, clicks below
        // clicksLimit, "glide" still 0, "scrutiny" true, and isDue agrees; the && chain
        // short-circuits, so isDue runs only after the first four pass.
        if((AdManager.showCount(this, aims31Tag) < showPlacement.showsLimit) && (AdManager.clickCount(this, aims31Tag) < showPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false) && AdManager.isDue(this, aims31Tag, showPlacement.freeRounds, showPlacement.showEvery, showPlacement.dailyLimit)) {
            flag = 1;
        } else {
            flag = 0;
        }




        // on an early run show the rating bar, and once the counters pass their thresholds hide the second button
        TextView textView = findViewById(R.id.mage);
        // The rating path needs coreTag never shown, no immediate ad, the store never opened and
        // fewer than five prompts; promptCount 4 still qualifies, 5 does not.
        if (AdManager.showCount(this, coreTag)==0L && flag == 0 && storeOpenCount < 1L && promptCount<5L) {
            //to show the default one text/disclaimer
            textView.setText(prefs.getString("specifics", ""));
            ratingBar.setVisibility(View.VISIBLE);
            Gson gsonNew = new Gson();
            String jsonNew = prefs.getString("shaukat", "");
            newConfig = gsonNew.fromJson(jsonNew, AppConfig.class);
            if (newConfig.aims32==null){
                newConfig.aims32= "";
            }
            AdPlacement preloadPlacement = new AdPlacement(newConfig.aims32);
            // && binds tighter than ||, so this is (scrutiny-or-core check && run sum > jaidev &&
            // newsgator equals expectedName) || (totals > 15 && run sum > 1); totals 16 with run
            // sum 2 hides the button whatever the config says.
            if ((!prefs.getBoolean("scrutiny", false) || AdManager.showCount(this, coreTag)==0L) && (setsThisRun+savesThisRun) > newConfig.jaidev && newConfig.newsgator.equals(expectedName)||((setsInAll+savesInAll)>15L && (setsThisRun+savesThisRun)>1L)){
                Button buttonReDo = findViewById(R.id.accident);
                buttonReDo.setVisibility(View.GONE);
                Button buttonY = findViewById(R.id.rims);
                // Passing 0 removes the right-alignment rule, and centering moves the remaining
                // button to the middle once the second is gone.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonY.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                buttonY.setLayoutParams(layoutParams);

                // Raises the stored "gardening" count and the local promptCount together, so the
                // fewer-than-five limit checked here and in RateListener sees the same value.
                editor = prefs.edit();
                //here it will first increase the count
                editor.putLong("gardening",prefs.getLong("gardening",0L)+1L);
                //here it will run the change
                editor.apply();

                // this will be used to refresh sharedprefs
                prefs = this.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                promptCount = promptCount + 1L;
            }
        } else {
            textView.setText(prefs.getString("spinning", ""));
        }



        TextView mainTitle = findViewById(R.id.analytic);
        mainTitle.setText(prefs.getString("bargain", ""));
        TextView disclaimerOfReview = findViewById(R.id.alfred);
        disclaimerOfReview.setText(prefs.getString("bout", ""));

        // setNetwork must precede loadAndShow so the ad loads from the network named by the aims31
        // placement, recorded under aims31Tag.
        if (flag != 0) {
            AdManager.setNetwork(showPlacement.network);
            AdManager.loadAndShow(showPlacement.adKey, this, showPlacement.timeout, aims31Tag);
        }



        // preload the aims32 placement
        if (newConfig.aims32==null){
            newConfig.aims32= "";
        }
        // Same limits as the immediate ad but without isDue, so an aims32 ad is preloaded even
        // when one would not be due for showing.
        AdPlacement preloadPlacement = new AdPlacement(newConfig.aims32);
        if((AdManager.showCount(this, aims32Tag) < preloadPlacement.showsLimit) && (AdManager.clickCount(this, aims32Tag) < preloadPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false)) {
            AdManager.setNetwork(preloadPlacement.network);
            AdManager.preload(preloadPlacement.adKey, this, aims32Tag);
        }

    }

    @Override
    protected void onDestroy(){
        forOnDestroy();

        super.onDestroy();
    }

    /**
     * Resets the marker to ratingState; run on destroy and after each later resume so the next
     * check starts from the kept state.
     */
    private void forOnDestroy(){
        SharedPreferences.Editor editor = getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit();
        editor.putString("schwartz", ratingState);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount = resumeCount + 1L;

        boolean flag = false;
        // because on startup onresume will be automatically called we need a way to cross it off and going forward
        // make it change iff it is also equal to what is needed
        if (resumeCount > 1L) {
            SharedPreferences sp = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
            String pendingMarker = sp.getString("schwartz", "");

            // Kept when the marker equals countdownState or ratingState, or equals adState while
            // the last shown ad carried aims31Tag; any other marker, such as developerPageState,
            // leaves flag false and finishes the screen.
            if (pendingMarker.equals(countdownState)){
                flag = true;
            }else {
                if (pendingMarker.equals(adState)){
                    if (AdManager.shownTag.equals(aims31Tag)){
                        flag = true;
                    }else {
                        if (AdManager.shownTag.equals(aims32Tag)){
                            flag = false;
                        }
                    }
                }else {
                    if (pendingMarker.equals(ratingState)){
                        flag = true;
                    }
                }
            }

            // When staying, an aims32 preload is ensured: one preloaded under another tag is
            // destroyed and replaced, one already under aims32Tag is kept, and none triggers a
            // fresh preload.
            if (flag){
                Gson gson = new Gson();
                String json = prefs.getString("shaukat", "");
                AppConfig newConfig = gson.fromJson(json, AppConfig.class);
                if (newConfig.aims32==null){
                    newConfig.aims32= "";
                }
                AdPlacement preloadPlacement = new AdPlacement(newConfig.aims32);
                if ((AdManager.showCount(this, aims32Tag) < preloadPlacement.showsLimit) && (AdManager.clickCount(this, aims32Tag) < preloadPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false)) {
                    if (AdManager.isPreloaded(this)){
                        if (!AdManager.preloadTag.equals(aims32Tag)){
                            AdManager.destroy(this);
                            AdManager.setNetwork(preloadPlacement.network);
                            AdManager.preload(preloadPlacement.adKey, this, aims32Tag);
                        }
                    }else {
                        AdManager.setNetwork(preloadPlacement.network);
                        AdManager.preload(preloadPlacement.adKey, this, aims32Tag);
                    }

                }
            }





            // Both branches reset the marker; only the rejected case also finishes.
            if (!flag){
               this.forOnDestroy();
               finish();
            }else {
                this.forOnDestroy();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to AdManager; nothing else here consumes results.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks for an activity from storePackage that handles storeUrlPrefix plus the package name
     * and launches it explicitly; with no match it falls back to webUrlPrefix, where a missing
     * handler throws ActivityNotFoundException to the caller.
     */
    public void openStorePage(Context context, String packageName) {
        boolean applicationFound = false;
        Intent LaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.storeUrlPrefix + packageName));
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> infoList = pManager.queryIntentActivities( LaunchIntent, 0 );

        for(ResolveInfo info:infoList){
            ActivityInfo actInfo = info.activityInfo;
            if(info.activityInfo.applicationInfo.packageName.equals(this.storePackage)){
                ComponentName name = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
                applicationFound = true;
                // New-task, reset and clear-top flags open the store app in its own task, on top
                // of any screen already there.
                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LaunchIntent.setComponent(name);
                context.startActivity(LaunchIntent);
                break;
            }
        }

        if(!applicationFound){
            LaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.webUrlPrefix + packageName));
            context.startActivity(LaunchIntent);
        }
    }





    /**
     * Its newConfig field is decoded once when the listener is built in onCreate, after prefs is
     * assigned, so later config changes are not seen by clicks.
     */
    class RateListener implements View.OnClickListener{
        final otherwise activity;
        AppConfig newConfig = new Gson().fromJson(prefs.getString("shaukat", ""), AppConfig.class);

        RateListener(otherwise activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View view) {

            // Same gate as the rating bar minus the immediate-ad check; on success "glide" becomes
            // at least 1, which also switches off every ad condition that needs "glide" below 1.
            if((AdManager.showCount(activity, coreTag) == 0L && activity.storeOpenCount < 1L && activity.promptCount<5L)){

                try {
                    openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("glide",1L + activity.prefs.getLong("glide",0L));
                    activity.editor.apply();

                    // this will be used to refresh sharedprefs
                    otherwise.this.prefs = otherwise.this.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);


                    activity.storeOpenCount = activity.storeOpenCount + 1L;



                }
                catch (ActivityNotFoundException e)
                {
                    activity.finish();
                }

            }else {

                // Parsed as (even run sum && closest matches keywordOne) || closest matches
                // keywordTwo; a run sum of 3 with closest matching keywordTwo still opens the
                // page, and a null closest throws.
                if((activity.setsThisRun+activity.savesThisRun)%2L == 0L && newConfig.closest.toLowerCase().equals(keywordOne)|| newConfig.closest.toLowerCase().equals(keywordTwo)){
                    Intent termsIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(developerUrlPrefix+prefs.getString("rashmil","")));
                    termsIntent.addFlags(intentFlags);


                    try {
                        // The marker is set before launching so the next resume sees
                        // developerPageState and, unless it equals a kept marker, finishes the
                        // screen.
                        SharedPreferences.Editor editorNew = getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit();
                        editorNew.putString("schwartz", developerPageState);
                        editorNew.apply();
                        activity.startActivity(termsIntent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        activity.finish();
                    }
                }else {
                    // Otherwise the fixtures screen opens and the current marker stays for
                    // onResume to judge.
                    activity.startActivity(new Intent(activity, fixtures.class));
                }
            }

        }
    }

    /**
     * Closes the screen without touching the marker, which onDestroy then resets.
     */
    class CloseListener implements View.OnClickListener{
        final otherwise activity;

        CloseListener(otherwise activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    class AdButtonListener implements View.OnClickListener{
        final otherwise activity;
        AdButtonListener(otherwise activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Gson gson = new Gson();
            String json = prefs.getString("shaukat", "");
            AppConfig newConfig = gson.fromJson(json, AppConfig.class);

            if (newConfig.aims32==null){
                newConfig.aims32= "";
            }
            AdPlacement preloadPlacement = new AdPlacement(newConfig.aims32);
            // Uses the five conditions of the immediate ad but with the aims32 placement; if any
            // fails, or nothing is preloaded, the button simply closes the screen instead of
            // showing an ad.
            if ((AdManager.showCount(activity, aims32Tag) < preloadPlacement.showsLimit) && (AdManager.clickCount(activity, aims32Tag) < preloadPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false) && AdManager.isDue(activity, aims32Tag, preloadPlacement.freeRounds, preloadPlacement.showEvery, preloadPlacement.dailyLimit)) {
                if (!AdManager.isPreloaded(this.activity)){
                    activity.finish();
                }else {
                    // Shows the preloaded ad with the placement's timeout, recorded under
                    // aims32Tag, which onResume treats as a reason to finish when the marker is
                    // adState.
                    AdManager.showPreloaded(this.activity, preloadPlacement.timeout, aims32Tag);
                }
            }else {
                activity.finish();
            }

        }
    }

}

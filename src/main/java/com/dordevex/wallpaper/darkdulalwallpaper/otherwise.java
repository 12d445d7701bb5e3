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

    long resumeCount = 0;
    private InterstitialAd interstitialAd;
    AppConfig config;
    SharedPreferences prefs ;
    SharedPreferences.Editor editor;
    Button firstButton;
    Button secondButton;
    String savedState;
    String pkgOne;
    String pkgTwo;
    String stateA;
    String stateB;
    String plaque;

    String viewUrlPrefix;
    String fallbackViewUrl;
    String intentUrlPrefix;

    String defaultCount;
    String secondaryLink;
    String homeState;
    String expectedName;

    String launcherPackage;
    String measure;
    String primaryLink;
    String launchPage;
    String fallbackUrl;
    String label;
    String keywordOne;
    String keywordTwo;
    String extraUrl;
    String pkgThree;
    int intentFlags;


    long scoreA;
    long scoreB;
    long scoreC;
    long scoreD;

    String extraText;

    long unlockCount;
    long launchCount;
    long openCount;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // this is resume count
        resumeCount = 0;

        config = new AppConfig();

        prefs = this.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        savedState = prefs.getString("basel", "");
        pkgOne = prefs.getString("amod", "");
        pkgTwo = prefs.getString("tried", "");

        stateA = prefs.getString("sensors","");
        stateB = prefs.getString("reaches","");
        homeState = prefs.getString("dublin","");
        pkgThree = prefs.getString("core", "");

        keywordOne = prefs.getString("crucial", "");
        keywordTwo = prefs.getString("physiology", "");
        launcherPackage = prefs.getString("handjobs","");
        launchPage = "";
        label = prefs.getString("alias","");
        fallbackUrl = prefs.getString("avenue","");
        measure = prefs.getString("measures", "");

        plaque = prefs.getString("plaques","");

        secondaryLink = prefs.getString("natasha","");
        extraText = prefs.getString("shui","");
        primaryLink = prefs.getString("sushobhan","");

        viewUrlPrefix = prefs.getString("norwegian","");
        fallbackViewUrl = prefs.getString("whisper","");
        intentUrlPrefix = prefs.getString("naag","");
        extraUrl = prefs.getString("anisa","");
        defaultCount = prefs.getString("ibraheem", "");
        expectedName = prefs.getString("speaker","");
        String count = prefs.getString("sudoku", defaultCount);
        intentFlags = Integer.parseInt(count);

        String forStore = savedState;

        SharedPreferences.Editor storeEditor;
        storeEditor = getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit();
        storeEditor.putString("schwartz", forStore);
        storeEditor.apply();

        //the below object will be used to check various conditions in app
        Gson gson = new Gson();
        String json = prefs.getString("shaukat", "");
        AppConfig newConfig = gson.fromJson(json, AppConfig.class);

        scoreA = prefs.getLong("angus", 0L);
        scoreB = prefs.getLong("deductible", 0L);
        scoreD = prefs.getLong("busted", 0L);
        scoreC = prefs.getLong("pure", 0L);

        unlockCount = prefs.getLong("zodiac", 0L);
        launchCount = prefs.getLong("glide", 0L);
        openCount = prefs.getLong("gardening", 0L);


        setContentView(R.layout.advisers);

        firstButton = (Button) findViewById(R.id.rims);
        String actionA = prefs.getString("boxed", "");
        firstButton.setText(actionA);
        secondButton = (Button) findViewById(R.id.accident);
        String actionB = prefs.getString("shoppers", "");
        secondButton.setText(actionB);
        firstButton.setOnClickListener(this.new ActionListener(this));
        secondButton.setOnClickListener(this.new OverhaulListener(this));

        Button buttonNo = (Button) findViewById(R.id.plugged);

        RatingBar plaqueView = (RatingBar) findViewById(R.id.mona);
        plaqueView.setVisibility(View.GONE);

        buttonNo.setOnClickListener(this.new CloseListener(this));

        AdPlacement showPlacement = null;
        if (newConfig.aims31==null){
            newConfig.aims31= "";
        }
        AdManager.init(this);
        showPlacement = new AdPlacement(newConfig.aims31);
        int flag;
        if((AdManager.showCount(this, pkgOne) < showPlacement.showsLimit) && (AdManager.clickCount(this, pkgOne) < showPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false) && AdManager.isDue(this, pkgOne, showPlacement.freeRounds, showPlacement.showEvery, showPlacement.dailyLimit)) {
            flag = 1;
        } else {
            flag = 0;
        }




        // on an early run show the rating bar, and once the counters pass their thresholds hide the second button
        TextView textView = (TextView) findViewById(R.id.mage);
        if (AdManager.showCount(this, pkgThree)==0L && flag == 0 && launchCount < 1L && openCount<5L) {
            //to show the default one text/disclaimer
            String disclaimer = prefs.getString("specifics", "");
            textView.setText(disclaimer);
            plaqueView.setVisibility(View.VISIBLE);
            Gson gsonNew = new Gson();
            String jsonNew = prefs.getString("shaukat", "");
            newConfig = gsonNew.fromJson(jsonNew, AppConfig.class);
            AdPlacement preloadPlacement = null;
            if (newConfig.aims32==null){
                newConfig.aims32= "";
            }
            preloadPlacement = new AdPlacement(newConfig.aims32);
            if ((!prefs.getBoolean("scrutiny", false) || AdManager.showCount(this, pkgThree)==0L) && (scoreA+scoreB) > newConfig.jaidev && newConfig.newsgator.equals(expectedName)||((scoreD+scoreC)>15L && (scoreA+scoreB)>1L)){
                Button buttonReDo = (Button) findViewById(R.id.accident);
                buttonReDo.setVisibility(View.GONE);
                Button buttonY = (Button) findViewById(R.id.rims);
                RelativeLayout.LayoutParams loparmz = (RelativeLayout.LayoutParams) buttonY.getLayoutParams();
                loparmz.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                loparmz.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                buttonY.setLayoutParams(loparmz);

                editor = prefs.edit();
                //here it will first increase the count
                editor.putLong("gardening",prefs.getLong("gardening",0L)+1L);
                //here it will run the change
                editor.apply();

                // this will be used to refresh sharedprefs
                SharedPreferences prefsNew = this.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                prefs = prefsNew;
                openCount = openCount + 1L;
            }
        } else {
            String disclaimerAlt = prefs.getString("spinning", "");
            textView.setText(disclaimerAlt);
        }



        TextView mainTitle = (TextView) findViewById(R.id.analytic);
        String toShow = prefs.getString("bargain", "");
        mainTitle.setText(toShow);
        TextView disclaimerOfReview = (TextView) findViewById(R.id.alfred);
        String toShowAnother = prefs.getString("bout", "");
        disclaimerOfReview.setText(toShowAnother);

        if (flag != 0) {
            AdManager.setNetwork(showPlacement.network);
            AdManager.loadAndShow(showPlacement.adKey, this, showPlacement.timeout, pkgOne);
        }



        // second test
        AdPlacement preloadPlacement = null;
        if (newConfig.aims32==null){
            newConfig.aims32= "";
        }
        preloadPlacement = new AdPlacement(newConfig.aims32);
        if((AdManager.showCount(this, pkgTwo) < preloadPlacement.showsLimit) && (AdManager.clickCount(this, pkgTwo) < preloadPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false)) {
            AdManager.setNetwork(preloadPlacement.network);
            AdManager.preload(preloadPlacement.adKey, this, pkgTwo);
        }

    }

    @Override
    protected void onDestroy(){
        forOnDestroy();

        super.onDestroy();
    }

    private void forOnDestroy(){
        String forStore = savedState;
        SharedPreferences.Editor editor;
        editor = getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit();
        editor.putString("schwartz", forStore);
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
            SharedPreferences sp;
            sp = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
            String pendingMarker = sp.getString("schwartz", "");

            if (pendingMarker.equals(stateA) == true){
                flag = true;
            }else {
                if (pendingMarker.equals(stateB)==true){
                    if (AdManager.shownTag.equals(pkgOne)==true){
                        flag = true;
                    }else {
                        if (AdManager.shownTag.equals(pkgTwo)==true){
                            flag = false;
                        }
                    }
                }else {
                    if (pendingMarker.equals(savedState)==true){
                        flag = true;
                    }
                }
            }

            if (flag){
                Gson gson = new Gson();
                String json = prefs.getString("shaukat", "");
                AppConfig newConfig = gson.fromJson(json, AppConfig.class);
                if (newConfig.aims32==null){
                    newConfig.aims32= "";
                }
                AdPlacement preloadPlacement = new AdPlacement(newConfig.aims32);
                if ((AdManager.showCount(this, pkgTwo) < preloadPlacement.showsLimit) && (AdManager.clickCount(this, pkgTwo) < preloadPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false)) {
                    if (AdManager.isPreloaded(this)==true){
                        if (AdManager.preloadTag.equals(pkgTwo)==false){
                            AdManager.destroy(this);
                            AdManager.setNetwork(preloadPlacement.network);
                            AdManager.preload(preloadPlacement.adKey, this, pkgTwo);
                        }
                    }else {
                        AdManager.setNetwork(preloadPlacement.network);
                        AdManager.preload(preloadPlacement.adKey, this, pkgTwo);
                    }

                }
            }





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
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    public void refund(Context context, String packageName) {
        boolean applicationFound = false;
        Intent LaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.viewUrlPrefix + packageName));
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> infoList = pManager.queryIntentActivities( LaunchIntent, 0 );

        for(ResolveInfo info:infoList){
            ActivityInfo actInfo = info.activityInfo;
            if(info.activityInfo.applicationInfo.packageName.equals(this.launcherPackage)){
                ComponentName name = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
                applicationFound = true;
                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LaunchIntent.setComponent(name);
                context.startActivity(LaunchIntent);
                break;
            }
        }

        if(applicationFound == false){
            LaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.fallbackViewUrl + packageName));
            context.startActivity(LaunchIntent);
        }
    }





    class ActionListener implements View.OnClickListener{
        final otherwise activity;
        AppConfig newConfig = new Gson().fromJson(prefs.getString("shaukat", ""), AppConfig.class);

        ActionListener(otherwise activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(View view) {

            if((AdManager.showCount(activity, pkgThree) == 0L && activity.launchCount < 1L && activity.openCount<5L)){

                try {
                    refund(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("glide",1L + activity.prefs.getLong("glide",0L));
                    activity.editor.apply();

                    // this will be used to refresh sharedprefs
                    SharedPreferences prefsNew = otherwise.this.getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
                    otherwise.this.prefs = prefsNew;


                    activity.launchCount = activity.launchCount + 1L;



                }
                catch (ActivityNotFoundException ezpense)
                {
                    activity.finish();
                }

            }else {

                if((activity.scoreA+activity.scoreB)%2L == 0L && newConfig.closest.toLowerCase().equals(keywordOne)|| newConfig.closest.toLowerCase().equals(keywordTwo)){
                    Intent termsIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(intentUrlPrefix+prefs.getString("rashmil","")));
                    termsIntent.addFlags(intentFlags);


                    try {
                        SharedPreferences.Editor editorNew;
                        editorNew = getSharedPreferences("meghdutt", Context.MODE_PRIVATE).edit();
                        editorNew.putString("schwartz", homeState);
                        editorNew.apply();
                        activity.startActivity(termsIntent);
                    }
                    catch (ActivityNotFoundException ezpense)
                    {
                        activity.finish();
                    }
                }else {
                    activity.startActivity(new Intent(activity, fixtures.class));
                }
            }

        }
    }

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

    class OverhaulListener implements View.OnClickListener{
        final otherwise activity;
        OverhaulListener(otherwise activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Gson gson = new Gson();
            String json = prefs.getString("shaukat", "");
            AppConfig newConfig = gson.fromJson(json, AppConfig.class);

            AdPlacement preloadPlacement = null;
            if (newConfig.aims32==null){
                newConfig.aims32= "";
            }
            preloadPlacement = new AdPlacement(newConfig.aims32);
            if ((AdManager.showCount(activity, pkgTwo) < preloadPlacement.showsLimit) && (AdManager.clickCount(activity, pkgTwo) < preloadPlacement.clicksLimit) && (prefs.getLong("glide", 0L)<1) && prefs.getBoolean("scrutiny", false) && AdManager.isDue(activity, pkgTwo, preloadPlacement.freeRounds, preloadPlacement.showEvery, preloadPlacement.dailyLimit)) {
                if (AdManager.isPreloaded(this.activity)==false){
                    activity.finish();
                }else {
                    AdManager.showPreloaded(this.activity, preloadPlacement.timeout, pkgTwo);
                }
            }else {
                activity.finish();
            }

        }
    }

}

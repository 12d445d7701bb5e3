/*
 * Shows a full-screen, title-less screen with one centred white message taken from the launching
 * intent. When a positive timeout is supplied, it closes itself after that many milliseconds and
 * returns RESULT_OK. The result intent carries a single extra whose key is read from the
 * "meghdutt" preferences, so the caller and this screen agree on the key through that file. On
 * every creation it also copies the "sensors" preference into "schwartz".
 */
package com.dordevex.wallpaper.darkdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class fairbanks extends Activity {

    long timeout;
    String message, resultKey;
    Bundle extras;
    SharedPreferences prefs;
    CountDownTimer cdt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // With no extras the timeout stays 0, so no timer starts and the screen stays open until
        // closed some other way.
        if (extras == null) {
            timeout = 0;
            message = "";
        } else {
            // getLong returns 0 for a missing key, which also leaves the timer off.
            timeout = extras.getLong("anjum");
            message = extras.getString("younger");
        }
        prefs = getSharedPreferences("meghdutt", Context.MODE_PRIVATE);
        // The key is read once here, so later changes to "devon" do not affect the result sent
        // when the timer ends.
        resultKey = prefs.getString("devon", "");
        prefs.edit().putString("schwartz", prefs.getString("sensors", "")).apply();
        // This has to run before setContentView below, because Android rejects window feature
        // requests made after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout rl = new RelativeLayout(this);
        TextView tvMessage = new TextView(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tvMessage.setText(message);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvMessage.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(tvMessage, rlp);
        setContentView(rl);
        if (timeout > 0) {
            // Returns RESULT_OK once the timeout has elapsed
            cdt = new CountDownTimer(timeout, timeout) {
                // The interval equals the whole duration, so onTick fires at most once and does
                // nothing; with a timeout of 5000 the screen finishes about five seconds after
                // creation.
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    // The extra's value is empty, so the caller can only check that the key is
                    // present.
                    intent.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            };
            cdt.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (cdt != null)
            cdt.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

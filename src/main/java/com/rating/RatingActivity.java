/*
 * setTriggerType saves an int in the default shared preferences and show starts the screen;
 * onCreate reads only the rating bar, and only when submit is pressed, so this class never reads
 * the stored trigger type back.
 */
package com.rating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import com.fendatia.musicgo.activity.BaseActivity;
import com.fendatia.musicgo.utils.FbEventLogger;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

/**
 * The rate-the-app screen: a five-star bar and a submit button. The chosen score is logged, then
 * the screen closes.
 */
public class RatingActivity extends BaseActivity {

    private static final String KEY_TRIGGER_TYPE = "rating_trigger_type";

    /**
     * Stores which place asks for the rating.
     */
    public static void setTriggerType(Context context, int type) {
        // apply writes in the background; a later call replaces the earlier value under the same
        // key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_TRIGGER_TYPE, type).apply();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, RatingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets show be called from a context that is not an activity, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        findViewById(R.id.btn_rating_submit).setOnClickListener(v -> {
            // The rating is cast to int, so a half-star value such as 3.5 is logged as "3".
            FbEventLogger.logScore(String.valueOf((int) ratingBar.getRating()));
            finish();
        });
    }
}

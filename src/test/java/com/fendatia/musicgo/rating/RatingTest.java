/*
 * Opens the rating screen by two routes and checks that both intents target RatingActivity in a
 * new task. One route is the drawer's rating item; the other is the downloads screen with the
 * rating flag set. Submitting a score of 3 must log it under the AppEvents tag and finish the
 * screen.
 */
package com.fendatia.musicgo.rating;

import android.content.Intent;
import android.widget.RatingBar;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.DownloadActivity;
import com.fendatia.musicgo.model.DownloadSong;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.fendatia.musicgo.utils.AppConfig;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.rating.RatingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static com.fendatia.musicgo.settings.SettingsTest.drawer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Drawer, rating opens the rating screen and the chosen score is logged. */
public class RatingTest extends AppRun {

    static void isRatingScreen(Intent intent) {
        assertEquals(RatingActivity.class.getName(), intent.getComponent().getClassName());
        // Both routes must set FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void ratingFromDrawer() {
        Intent intent = drawer(R.id.action_rating);
        isRatingScreen(intent);
        RatingActivity a = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        ((RatingBar) a.findViewById(R.id.rating_bar)).setRating(3);
        a.findViewById(R.id.btn_rating_submit).performClick();
        // The logged line carries the score inside a bundle.
        assertTrue(ShadowLog.getLogsForTag("AppEvents").stream().anyMatch(l -> l.msg.equals("FBLogScore Bundle[{Score=3}]")));
        assertTrue(a.isFinishing());
    }

    /** The downloads screen, with the rating flag on and songs listed, asks through setTriggerType/show. */
    @Test
    public void downloadsScreenAsksForRating() {
        // ratingEnabled is static, so the finally block resets it to keep later tests from seeing
        // it on.
        AppConfig.ratingEnabled = true;
        try {
            // At least one listed song is needed before the downloads screen asks for a rating.
            DaoManager.getInstance().getDownloadSongDao().insert(new DownloadSong(true, "Song", "/sdcard/song.mp3", "Album", "Artist", 1000, 7, null));
            DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            assertTrue(waitFor(() -> shadowOf(d).peekNextStartedActivity() != null, 20000));
            isRatingScreen(shadowOf(d).getNextStartedActivity());
        } finally {
            AppConfig.ratingEnabled = false;
        }
    }
}

/*
 * Builds MusicActivity through its full setup and checks that the menu, search and play bar views
 * are visible at once. It then polls for up to 30 seconds until the chart list has an adapter with
 * at least one item, which needs the chart data to load in the background.
 */
package com.fendatia.musicgo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendatia.musicgo.activity.MusicActivity;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher activity shows the drawer button, the search button, the chart list and the play bar. */
public class StartTest extends AppRun {

    @Test
    public void launchShowsMainScreen() {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_play_bar).getVisibility());
        RecyclerView list = activity.findViewById(R.id.lv_sheet);
        // The adapter can still be null when setup returns, so it is checked before getItemCount.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 30000));
    }
}

/*
 * Drives the main screen's navigation drawer while a chart is playing and checks its sleep timer
 * and exit items. drawer() opens the menu before each use, and timer() picks an entry from the
 * timer dialog: entry 1 starts a ten-minute countdown and entry 0 cancels it. Both tests call
 * playChart first, so the stopped playback they assert is a real change.
 */
package com.fendatia.musicgo.player;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import com.fendatia.musicgo.activity.SettingActivity;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The sleep timer and exit from the drawer. */
public class DrawerTest extends PlayerRun {

    private NavigationView drawer() {
        activity.findViewById(R.id.iv_menu).performClick();
        return activity.findViewById(R.id.navigation_view);
    }

    private void timer(int entry) {
        // The dialog under test is whichever one ShadowDialog saw last, so no other dialog may
        // open between this menu action and the item click.
        drawer().getMenu().performIdentifierAction(R.id.action_timer, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(entry), entry, entry);
        settle(50);
    }

    @Test
    public void sleepTimerCountsDownCancelsAndAtZeroClosesEverythingAndStops() {
        playChart(0);
        drawer().getMenu().performIdentifierAction(R.id.action_setting, 0);
        // A second activity is started from the drawer so the timer's expiry can be shown to
        // finish every open screen, not only the main one.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        MenuItem item = drawer().getMenu().findItem(R.id.action_timer);
        timer(1);
        assertEquals("Playback stops in 10 minutes", toast());
        assertEquals("10:00", item.getTitle().toString());
        idleFor(5);
        // After 5 idle seconds from 10:00 the title reads about 9:55, so the pattern accepts any
        // last digit.
        assertTrue(item.getTitle().toString().matches("9:5\\d"));
        timer(0);
        assertEquals(activity.getString(R.string.timer_cancel), toast());
        idleFor(3);
        assertEquals(activity.getString(R.string.menu_timer), item.getTitle().toString());
        timer(1);
        // 630 seconds runs past the 600-second countdown, so the action at zero must have fired by
        // now.
        idleFor(630);
        assertTrue(activity.isFinishing() && settings.isFinishing());
        assertFalse(player().isPlaying());
    }

    @Test
    public void exitFinishesAndStopsPlayback() {
        playChart(0);
        drawer().getMenu().performIdentifierAction(R.id.action_exit, 0);
        assertTrue(activity.isFinishing());
        assertFalse(player().isPlaying());
    }
}

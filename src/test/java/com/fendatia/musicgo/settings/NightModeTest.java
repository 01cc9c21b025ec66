/*
 * Compares the colorPrimary resolved from each theme with the day and night color resources,
 * before the first toggle and after each of two trips through the drawer's night item on one
 * ActivityController. night performs that menu action on the controller's current activity. It
 * then asserts that the controller holds a different instance, which is how the recreation is
 * seen. The returned activity is the new one, so the second call starts from the night screen and
 * brings the day theme back.
 */
package com.fendatia.musicgo.settings;

import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

/** Drawer, night mode flips the stored flag and recreates the main screen in the night theme, and back. */
public class NightModeTest extends AppRun {

    static int primary(MusicActivity a) {
        TypedValue v = new TypedValue();
        // resolveRefs true follows a theme reference down to the color itself, so v.data is the
        // ARGB value that ContextCompat.getColor returns for the resource.
        a.getTheme().resolveAttribute(R.attr.colorPrimary, v, true);
        return v.data;
    }

    static MusicActivity night(ActivityController<MusicActivity> c) {
        MusicActivity a = c.get();
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_night, 0);
        settle(50);
        assertNotSame(a, c.get());
        return c.get();
    }

    @Test
    public void nightModeFromDrawer() {
        ActivityController<MusicActivity> c = Robolectric.buildActivity(MusicActivity.class).setup();
        // Before any toggle the flag is off, so the day primary color is expected.
        assertEquals(ContextCompat.getColor(c.get(), R.color.colorPrimary), primary(c.get()));
        MusicActivity a = night(c);
        assertTrue(SettingsStore.isNightMode());
        assertEquals(ContextCompat.getColor(a, R.color.colorPrimaryNight), primary(a));
        a = night(c);
        assertFalse(SettingsStore.isNightMode());
        assertEquals(ContextCompat.getColor(a, R.color.colorPrimary), primary(a));
    }
}

/*
 * Reaches settings through the drawer intent, then clicks the three preference rows by list
 * position: row 0 is the equalizer, and rows 1 and 2 are the size and time filters. The equalizer
 * row is clicked twice: first with no activity resolving the effect-panel intent, then after one
 * is registered with the package manager. A Rescan subscriber sits on the shared RxBus only around
 * the filter clicks and is removed in finally, so it cannot collect events in later tests. The
 * second test starts the settings screen without the drawer intent.
 */
package com.fendatia.musicgo.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.MusicActivity;
import com.fendatia.musicgo.activity.SettingActivity;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Drawer, settings: the equalizer or its toast; a chosen filter is stored, shown and posts the rescan event. */
public class SettingsTest extends AppRun {

    /**
     * Collects every Integer posted with the scan_music tag. TRAMPOLINE runs the handler on the
     * posting thread, so got is filled by the time the click that posted returns.
     */
    public static class Rescan {
        final List<Integer> got = new ArrayList<>();

        @Subscribe(thread = EventThread.TRAMPOLINE, tags = {@Tag("scan_music")})
        public void on(Integer n) {
            got.add(n);
        }
    }

    /**
     * Builds a new main activity per call and returns the intent started by its menu action, or
     * null if the item starts nothing.
     */
    public static Intent drawer(int item) {
        MusicActivity main = Robolectric.buildActivity(MusicActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    static void click(ListView list, int row) {
        // Passes the row's child view, its position and the same number as id. getChildAt counts
        // from the first visible row, which here is row 0, so the row must be laid out.
        list.performItemClick(list.getChildAt(row), row, row);
        settle(50);
    }

    @Test
    public void settingsFromDrawer() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, drawer(R.id.action_setting)).setup().get();
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.ll_fragment_container);
        ListView list = a.findViewById(android.R.id.list);
        ListPreference size = (ListPreference) f.findPreference("filter_size"), time = (ListPreference) f.findPreference("filter_time");
        assertEquals(3, list.getCount());
        // No activity answers the panel intent yet, so the row shows the not-supported toast
        // instead of starting anything.
        click(list, 0);
        assertEquals(a.getString(R.string.device_not_support), ShadowToast.getTextOfLatestToast());
        Intent eq = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "eq";
        ri.activityInfo.name = "eq.Panel";
        // With a resolver registered for the action, the same click now starts the panel intent,
        // carrying this app's package name as an extra.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(eq, ri);
        click(list, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.getAction());
        assertEquals(a.getPackageName(), started.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME));
        Rescan rescan = new Rescan();
        RxBus.get().register(rescan);
        try {
            click(list, 1);
            // Choosing entry 2 in the size dialog shows its label "1 MB" as the summary, while the
            // store keeps its value "1024".
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);
            assertEquals("1 MB", size.getSummary());
            assertEquals("1024", SettingsStore.getFilterSize());
            click(list, 2);
            // Entry 3 in the time dialog gives the label "90 seconds" and the stored "90".
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 3);
            assertEquals("90 seconds", time.getSummary());
            assertEquals("90", SettingsStore.getFilterTime());
            // Each filter choice posted exactly one event carrying 1, so the two choices give two.
            assertEquals(Arrays.asList(1, 1), rescan.got);
        } finally {
            RxBus.get().unregister(rescan);
        }
    }

    /** SettingsStore's defaults before anything is stored; a stored value with no entry shows the first entry. */
    @Test
    public void storeDefaultsAndEntryFallback() {
        // These are the values before anything is written: both filters "0", play mode 1 and night
        // mode off.
        assertEquals("0", SettingsStore.getFilterSize());
        assertEquals("0", SettingsStore.getFilterTime());
        assertEquals(1, SettingsStore.getPlayMode());
        assertFalse(SettingsStore.isNightMode());
        // "777" matches no entry value, so the summary falls back to the first entry, "No filter".
        SettingsStore.setFilterSize("777");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.ll_fragment_container);
        assertEquals("No filter", f.findPreference("filter_size").getSummary());
    }
}

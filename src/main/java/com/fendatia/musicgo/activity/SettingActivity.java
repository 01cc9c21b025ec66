/*
 * Shows the settings screen, where the activity puts a PreferenceFragment built from the
 * preference_setting XML into its container. The fragment opens the system equalizer panel from
 * the sound-effect entry and ties the size and time filter lists to SettingsStore. After each
 * filter change it shows the readable entry as that list's summary and posts a "scan_music" event
 * with value 1 on the RxBus.
 */
package com.fendatia.musicgo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.fendatia.musicgo.playmode.SettingsStore;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.ToastUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onPrepareLayout() {
        SettingFragment settingFragment = new SettingFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.ll_fragment_container, settingFragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

    }

    public static class SettingFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        private Preference soundEffectPref;
        private Preference filterSizePref;
        private Preference filterTimePref;

        /**
         * Entries and values are parallel arrays, so a value found at values[i] yields entries[i];
         * an unmatched or null value falls back to entries[0].
         */
        private String findEntry(String value, int entryId, int entryValueId) {
            String[] entries = getResources().getStringArray(entryId);
            String[] values = getResources().getStringArray(entryValueId);
            for (int i = 0; i < values.length; i++) {
                if (TextUtils.equals(values[i], value)) {
                    return entries[i];
                }
            }
            return entries[0];
        }

        private void openEqualizer() {
            // Asks the system for the audio-effect control panel for this package and music
            // content; with no equalizer or no activity able to take the intent, a not-supported
            // toast is shown.
            if (AppUtils.hasEqualizer(getActivity())) {
                final Intent effects = new Intent();
                String pkgName = getActivity().getPackageName();
                effects.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                effects.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, pkgName);
                effects.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                try {
                    startActivityForResult(effects, 1);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            ToastUtils.showToastRes(R.string.device_not_support);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_setting);
            // The three keys come from string resources and must match keys in the preference XML.
            soundEffectPref = findPreference(getString(R.string.setting_key_sound_effect));
            filterSizePref = findPreference(getString(R.string.setting_key_filter_size));
            filterTimePref = findPreference(getString(R.string.setting_key_filter_time));

            soundEffectPref.setOnPreferenceClickListener(this);
            filterSizePref.setOnPreferenceChangeListener(this);
            filterTimePref.setOnPreferenceChangeListener(this);

            filterSizePref.setSummary(findEntry(SettingsStore.getFilterSize(), R.array.filter_size_entries, R.array.filter_size_entry_values));
            filterTimePref.setSummary(findEntry(SettingsStore.getFilterTime(), R.array.filter_time_entries, R.array.filter_time_entry_values));
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // SettingsStore is written first so the summary reads back the stored value; returning
            // true also lets the framework persist the new value, while any other preference is
            // rejected with false.
            if (preference == filterSizePref) {
                SettingsStore.setFilterSize((String) newValue);
                filterSizePref.setSummary(findEntry(SettingsStore.getFilterSize(), R.array.filter_size_entries, R.array.filter_size_entry_values));
                RxBus.get().post("scan_music", 1);
                return true;
            } else if (preference == filterTimePref) {
                SettingsStore.setFilterTime((String) newValue);
                filterTimePref.setSummary(findEntry(SettingsStore.getFilterTime(), R.array.filter_time_entries, R.array.filter_time_entry_values));
                RxBus.get().post("scan_music", 1);
                return true;
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the sound-effect entry handles clicks; any other preference returns false.
            if (preference == soundEffectPref) {
                openEqualizer();
                return true;
            }
            return false;
        }

    }

}

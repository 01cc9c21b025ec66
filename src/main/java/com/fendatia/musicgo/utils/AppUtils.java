/*
 * Static helpers shared across the app: device checks (adb setting, emulator build markers, su
 * binaries), telephony country lookups, install-referrer parsing, setting a song as the ringtone
 * through MediaStore, sharing, keyboard and equalizer helpers, a storage permission request, a
 * shuffled list of default search terms, and duration parsing. Background work goes to one
 * single-thread executor, so submitted tasks run one at a time in submission order, while
 * main-thread work is posted to a Handler on the main looper. Several methods catch Throwable and
 * return an empty string, false or 0 instead of throwing.
 */
package com.fendatia.musicgo.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.application.MusicApplication;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUtils {

    /**
     * One shared worker thread: every runInBackground task queues here, so a long task delays all
     * tasks submitted after it.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper when the class loads, so posts run on the UI thread no matter which
     * thread first touches the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled lazily by getShuffledSongNames; the same list instance is returned and reshuffled on
     * each call.
     */
    private static List<String> defaultSongNames = new ArrayList<>();

    /**
     * True if any of the three checks matches, evaluated in order and stopping at the first hit.
     * It reads the context from MusicApplication.appContext; if that is still null, isAdbEnabled
     * throws a NullPointerException, which is not caught here.
     */
    public static boolean isUnsafeEnvironment() {
        final Context context = MusicApplication.appContext;
        return isAdbEnabled(context)
                || isEmulator(context)
                || isRooted();
    }

    /**
     * Returns the ISO country of the registered network, or "" on CDMA phones or on any failure.
     * Unlike getSimCountryCode, the value is neither uppercased nor length-checked.
     */
    public static String getNetworkCountryCode(final Context context) {
        String networkCountry = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA)
                networkCountry = manager.getNetworkCountryIso();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return networkCountry;
    }

    /**
     * Percent-decodes the referrer before parsing, so "utm_source%3D(not%20set)" becomes
     * "utm_source=(not set)" and the extracted source "(not set)" contains "not set", giving true.
     * A null referrer makes decode throw, which is caught, giving false.
     */
    public static boolean isUtmSourceNotSet(final String refer) {
        try {
            final String decoded = URLDecoder.decode(refer, "utf-8");
            final String utmSource = extractUtmSource(decoded);
            if (!TextUtils.isEmpty(utmSource) && utmSource.contains("not set")) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True if the referrer matches any of four fixed prefix/substring patterns; null or empty
     * gives false. For example "campaigntype=c&campaignid=7" matches the first pattern, while
     * "campaignid=7&campaigntype=c" matches none, since each pattern needs its first key at the
     * start.
     */
    public static boolean isAdAttributionUrl(final String utmRefer) {
        if (TextUtils.isEmpty(utmRefer)) {
            return false;
        }

        if (utmRefer.startsWith("campaigntype=")
                && utmRefer.contains("campaignid=")) {
            return true;
        }

        if (utmRefer.startsWith("adsplayload=")
                && utmRefer.contains("&ai=")) {
            return true;
        }

        if (utmRefer.startsWith("pcampaignid=inline|youtubeads|")) {
            return true;
        }

        if (utmRefer.startsWith("conv=")
                && utmRefer.contains("&adsplayload=")
                && utmRefer.contains("&gclid=")) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the SIM country only when it is exactly two letters, uppercased with the English
     * locale so "us" becomes "US" whatever the device locale; null, other lengths or failures give
     * "".
     */
    public static String getSimCountryCode(final Context context) {
        String simCountry = "";
        try {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountryIso = manager.getSimCountryIso();
            if (simCountryIso != null && simCountryIso.length() == 2) {
                simCountry = simCountryIso.toUpperCase(Locale.ENGLISH);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return simCountry;
    }

    /**
     * From API 23 the app needs the write-settings permission to change the ringtone. Without it,
     * the user gets a toast and the system settings screen for this package (request code 0), and
     * the ringtone is not applied, so the user must trigger it again after granting. Below API 23
     * it is applied directly.
     */
    public static void setAsRingtone(final Activity context, SongInfo songInfo) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                boolean canWait = Settings.System.canWrite(context);
                if (canWait) {//have permission
                    // The application context is passed so the MediaStore work does not depend on
                    // the activity.
                    applyRingtone(context.getApplicationContext(), songInfo);
                } else {
                    ToastUtils.showToastRes(R.string.no_permission_setting);
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivityForResult(intent, 0);
                }
            } else {
                applyRingtone(context.getApplicationContext(), songInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the song URL (a file path), flags it as a
     * ringtone, then makes its content URI the default ringtone and shows a success toast. With no
     * matching row nothing changes and no toast appears. A non-numeric id makes Long.valueOf throw
     * after the finally block closes the cursor, and setAsRingtone catches it.
     */
    private static void applyRingtone(Context context, final SongInfo songInfo) {
        // Chooses the audio table for the storage volume that holds the given path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(songInfo.getSongUrl());
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?",
                new String[]{songInfo.getSongUrl()}, null);
        String _id;

        if (cursor == null) {
            //query failed
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                //no media on the database
            } else if (cursor.getCount() > 0) {
                _id = cursor.getString(0);

                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.IS_MUSIC, true);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_PODCAST, false);
                // The update uses the same DATA selection as the query, so it flags every row with
                // this path, not only the one whose id is read.
                context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{songInfo.getSongUrl()});
                // The ringtone URI is the table URI plus the id read from the first matching row.
                Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                ToastUtils.showToastRes(R.string.setting_ringtone_success);
            }
        } finally {
            // A null cursor returns early above; every other path, a thrown one too, closes it.
            cursor.close();
        }
    }

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Reads the setting as an integer, defaulting to 0 when absent; any positive value counts as
     * enabled.
     */
    @TargetApi(3)
    public static boolean isAdbEnabled(final Context context) {
        int status = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0);
        return status > 0;
    }

    /**
     * Matches build properties against a fixed set of emulator markers; any single match gives
     * true. The "test-keys" check also matches non-emulator builds signed with test keys. An
     * exception while reading the properties gives false.
     */
    private static boolean isEmulator(final Context context) {
        try {
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only two fixed su paths for existence; it does not run anything.
     */
    public static boolean isRooted() {
        boolean isRooted = false;
        try {
            if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
                isRooted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isRooted;
    }

    /**
     * Splits on "&" and returns the text after the first "=" of the first parameter containing
     * "utm_source". For example "utm_source=google&utm_medium=cpc" gives "google", while
     * "utm_source=a=b" gives only "a". Returns null for empty input or when no parameter has a
     * value.
     */
    private static String extractUtmSource(final String referString) {
        if (!TextUtils.isEmpty(referString)) {
            String[] paraList = referString.split("&");
            if (paraList != null && paraList.length >= 0) {
                for (String para : paraList) {
                    if (para != null && para.contains("utm_source")) {
                        String[] values = para.split("=");
                        if (values != null && values.length > 1) {
                            return values[1];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opens a chooser for a plain-text share of the song name and the store link; failures such as
     * a missing song name are caught and logged.
     */
    public static void shareSong(Activity context, SongInfo songInfo) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String text = buildShareText(MusicApplication.appContext, songInfo.getSongName());
            share.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(share, "Share"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the share_text resource with the song name first and the store link second, so that
     * resource must take two arguments in that order. For a package named com.example the link is
     * the fixed prefix followed by "com.example".
     */
    public static String buildShareText(Context context, String songName) {
        StringBuilder str = new StringBuilder();
        String packageName = context.getPackageName();
        final String link = "https://play.google.com/store/apps/details?id=";
        String text = link + packageName;
        str.append(String.format(context.getString(R.string.share_text), songName, text));
        return str.toString();
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs later rather than
     * inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Does nothing for a null activity or when no view has focus, since the window token comes
     * from the focused view.
     */
    public static void hideKeyboard(@Nullable Activity context) {
        if (context == null) return;

        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when some installed activity handles the audio-effect control panel intent.
     */
    public static boolean hasEqualizer(final Context context) {
        return isIntentResolvable(context, new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL));
    }

    /**
     * The signatures flag only affects the details returned; a null result means no activity
     * matched.
     */
    private static boolean isIntentResolvable(final Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.GET_SIGNATURES) != null;
    }

    /**
     * Returns true when storage write permission is already granted and false when a request was
     * started; the user's answer then arrives at the activity with request code 101. Any exception
     * returns true.
     */
    public static boolean requestStoragePermission(Activity context) {
        try {
            ArrayList<String> requestedPermissions = new ArrayList<>();
            requestedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return requestPermissionsIfNeeded(context, requestedPermissions);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Works on a copy so the caller's list is left unchanged, and removes granted permissions
     * through the iterator, which is the way to remove during iteration without a
     * ConcurrentModificationException.
     */
    private static boolean requestPermissionsIfNeeded(Activity context, ArrayList<String> requestedPermissions) {
        ArrayList<String> tmpRequestedPermissions = new ArrayList<>(requestedPermissions);
        Iterator<String> iterator = tmpRequestedPermissions.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                iterator.remove();
            }
        }
        if (tmpRequestedPermissions.size() == 0) {
            return true;
        }

        ActivityCompat.requestPermissions(context, tmpRequestedPermissions.toArray(new String[0]), 101);

        return false;
    }

    /**
     * Fills the list once with 26 fixed terms, then shuffles the shared list in place on every
     * call, so a reference kept from an earlier call sees its order change too.
     */
    public static List<String> getShuffledSongNames() {
        if (defaultSongNames == null || defaultSongNames.size() <= 0) {
            defaultSongNames = new ArrayList<String>();
            defaultSongNames.add("Kasabian");
            defaultSongNames.add("Michael Jackson");
            defaultSongNames.add("havana");
            defaultSongNames.add("Weezer");
            defaultSongNames.add("Eminem");
            defaultSongNames.add("believer");
            defaultSongNames.add("Paramore");
            defaultSongNames.add("Snow Patrol");
            defaultSongNames.add("blink-182");
            defaultSongNames.add("Usher");
            defaultSongNames.add("The Beach Boys");
            defaultSongNames.add("Guns N' Roses");
            defaultSongNames.add("System of a Down");
            defaultSongNames.add("lil pump");
            defaultSongNames.add("Gorillaz");
            defaultSongNames.add("happier");
            defaultSongNames.add("cardi b");
            defaultSongNames.add("kevin gates");
            defaultSongNames.add("7 rings");
            defaultSongNames.add("Sunflower");
            defaultSongNames.add("thank u, next");
            defaultSongNames.add("Drip Too Hard");
            defaultSongNames.add("Shallow");
            defaultSongNames.add("Walk Me Home");
            defaultSongNames.add("Please Me");
            defaultSongNames.add("Without me");
        }

        Collections.shuffle(defaultSongNames);
        return defaultSongNames;
    }

    /**
     * Parses "mm:ss" into seconds, e.g. "03:25" gives 3 * 60 + 25 = 205. The lenient parser rolls
     * minutes of 60 or more into hours, which are dropped, so "75:30" gives 15 * 60 + 30 = 930.
     * Unparsable or null input gives 0.
     */
    public static int parseDurationSeconds(String durationStr) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            return (60 * formatter.parse(durationStr).getMinutes()) + formatter.parse(durationStr).getSeconds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}

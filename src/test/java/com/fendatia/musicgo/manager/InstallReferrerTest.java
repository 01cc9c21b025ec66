/*
 * Tests how the install referrer string sets the three install flags in AppConfig, which flags()
 * shows as the letters A, S and C. The first test sends the broadcast through the manifest
 * receiver, then checks that the flags come back after Application.onCreate and that the search
 * screen shows three pages. The second calls InstallTracker.trackInstall directly over referrer
 * and SIM country cases, clearing flags and prefs before each. The third checks the AppUtils
 * string tests that decide which case applies.
 */
package com.fendatia.musicgo.manager;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.activity.SearchMusicActivity;
import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.receiver.InstallReferrerReceiver;
import com.fendatia.musicgo.utils.AppConfig;
import com.fendatia.musicgo.utils.AppUtils;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InstallReferrerTest extends AppRun {

    /** Delivers the store's install-referrer broadcast to the app, as Android does. */
    public static void install(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers; idle then runs the receiver before
        // the test reads its effects.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String flags() {
        // All three flags give "ASC", only the common flag gives "C", and none give the empty
        // string.
        return (AppConfig.allInstall ? "A" : "") + (AppConfig.singleInstall ? "S" : "") + (AppConfig.commonInstall ? "C" : "");
    }

    // The broadcast reaches the manifest's receiver, which logs it and sets, keeps and reloads the flags.
    @Test
    public void referrerBroadcastSetsKeepsAndReloadsFlags() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName());
        // Resolving the Intent through the package manager shows that the manifest registers the
        // receiver.
        assertEquals(InstallReferrerReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        install("utm_source=(not%20set)&utm_medium=organic");
        assertTrue(ShadowLog.getLogsForTag("AppEvents").stream().anyMatch(l -> l.msg.contains("FBSendInstallReferrer") && l.msg.contains("utm_source=(not%20set)")));
        assertEquals("ASC", flags());
        // Clearing the in-memory flags means only values kept in prefs can bring them back during
        // onCreate.
        AppConfig.allInstall = AppConfig.singleInstall = AppConfig.commonInstall = false;
        app.onCreate();
        assertEquals("ASC", flags());
        SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
        // With all flags on, the search pager has three pages.
        assertEquals(3, ((ViewPager) search.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    // trackInstall: ad URL and "not set" unlock all; otherwise the SIM country decides.
    @Test
    public void trackInstallByReferrerAndCountry() {
        // Each case is referrer, SIM country and expected letters; for example google-play gives
        // SC with ph, nothing with cn and only C with es.
        String[][] cases = {{"campaigntype=a&campaignid=1", "cn", "ASC"}, {"utm_source=(not%20set)", "cn", "ASC"},
                {"utm_source=google-play", "ph", "SC"}, {"utm_source=google-play", "nz", "SC"}, {"utm_source=google-play", "cn", ""},
                {"utm_source=google-play", "th", "ASC"}, {"utm_source=google-play", "es", "C"}};
        for (String[] c : cases) {
            AppConfig.allInstall = AppConfig.singleInstall = AppConfig.commonInstall = false;
            // Prefs are wiped with commit, so no flag from the previous case carries over.
            MusicApplication.prefs.edit().clear().commit();
            shadowOf(MusicApplication.appContext.getSystemService(TelephonyManager.class)).setSimCountryIso(c[1]);
            InstallTracker.getInstance().trackInstall(MusicApplication.appContext, c[0]);
            assertEquals(c[0] + " " + c[1], c[2], flags());
            // Only all_install and common_install are checked in prefs; S is checked through flags
            // alone.
            assertEquals(c[2].contains("A"), MusicApplication.prefs.getBoolean("all_install", false));
            assertEquals(c[2].contains("C"), MusicApplication.prefs.getBoolean("common_install", false));
        }
    }

    // The referrer shapes: the four ad attribution forms and a "not set" source, decoded or not.
    @Test
    public void referrerShapes() {
        for (String ad : new String[]{"campaigntype=a&campaignid=1", "adsplayload=x&ai=y", "pcampaignid=inline|youtubeads|z", "conv=1&adsplayload=x&gclid=y"}) {
            assertTrue(ad, AppUtils.isAdAttributionUrl(ad));
        }
        // Near misses are rejected: a pair missing, the pairs not at the start of the string, or
        // adsplayload without its partner; null is rejected too.
        for (String no : new String[]{null, "campaigntype=a", "x=1&campaigntype=a&campaignid=1", "adsplayload=x", "conv=1&adsplayload=x"}) {
            assertFalse(no, AppUtils.isAdAttributionUrl(no));
        }
        assertTrue(AppUtils.isUtmSourceNotSet("utm_medium=organic&utm_source=(not%20set)"));
        // The "not set" value counts only under utm_source, whichever order the pairs come in.
        assertFalse(AppUtils.isUtmSourceNotSet("utm_source=google-play&utm_medium=not set"));
        assertFalse(AppUtils.isUtmSourceNotSet(null));
    }
}

/*
 * Sends named analytics events through Facebook App Events. Each method builds a fresh
 * AppEventsLogger from MusicApplication.appContext and a Bundle of string parameters, then logs
 * one event. No state is kept between calls. The download, search and play events also carry the
 * current AppConfig allInstall, qqInstall and scInstall values, each turned into text.
 */
package com.fendatia.musicgo.utils;

import android.os.Build;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.fendatia.musicgo.application.MusicApplication;

public class FbEventLogger {

    public static void logReferrer(String referrer) {
        // logInstallReferrer uses the same "referrer" key but logs it under a different event
        // name, so the two events are reported apart.
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("referrer", referrer);
        logger.logEvent("receiveReferrer", params);
    }

    public static void logFinishError(String error, String vendor) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("error", error);
        // The vendor argument is sent under the key "cpu", next to the device model from
        // Build.MODEL.
        params.putString("cpu", vendor);
        params.putString("phone_type", Build.MODEL);
        // The API level is sent as decimal text, so level 28 becomes "28" under the key
        // "sdk_init".
        params.putString("sdk_init", String.valueOf(Build.VERSION.SDK_INT));
//SDK_INT 是一个 int 类型，代表当前手机的 Android 版本对应的 api 版本。
        logger.logEvent("finishError2", params);
    }

    public static void logUsOpen(boolean week, String time) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        // "week" and "day" are always opposite: week=true sends week "true" and day "false", and
        // week=false sends the reverse.
        params.putString("week", week ? "true" : "false");
        params.putString("day", !week ? "true" : "false");
        params.putString("time", time);
        logger.logEvent("FBLogUSOpen", params);
    }

    public static void logChannel(String packageName) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("channel", packageName);
        logger.logEvent("FBLogChannel", params);
    }

    public static void logUserInfo(String sim_ct, String phoneCt) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("sim_ct", sim_ct);
        params.putString("phone_ct", phoneCt);
        params.putString("phone_type", Build.MODEL);
        logger.logEvent("FBLogUserInfo", params);
    }

    public static void logAllSearch(String search) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        // The search text is sent under the key "sim_ct", the same key logQqSearch uses, so
        // reports must read it from there.
        params.putString("sim_ct", search);
        logger.logEvent("FBLogAllSearch", params);
    }

    public static void logInstallReferrer(String referrer) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("referrer", referrer);
        logger.logEvent("FBSendInstallReferrer", params);
    }

    public static void logDownload(String title, String source) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("title", title);
        // Each AppConfig value is sent as its String.valueOf text, whatever its type, so these
        // counters arrive as strings.
        params.putString("allInstall", String.valueOf(AppConfig.allInstall));
        params.putString("qqInstall", String.valueOf(AppConfig.qqInstall));
        params.putString("scInstall", String.valueOf(AppConfig.scInstall));
        params.putString("source", source);
        logger.logEvent("FBLogDownload", params);
    }

    //统计qq搜索入口调用了多少次
    public static void logQqSearch(String search) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("sim_ct", search);
        // Uses the same "sim_ct" parameter key as logAllSearch but a separate event name, which
        // keeps the two search counts apart.
        logger.logEvent("FBLogqqSearch", params);
    }

    public static void logSearch(String title) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("search", title);
        params.putString("allInstall", String.valueOf(AppConfig.allInstall));
        params.putString("qqInstall", String.valueOf(AppConfig.qqInstall));
        params.putString("scInstall", String.valueOf(AppConfig.scInstall));
        logger.logEvent("FBLogSearch", params);
    }

    public static void logPlay(String title) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("allInstall", String.valueOf(AppConfig.allInstall));
        params.putString("qqInstall", String.valueOf(AppConfig.qqInstall));
        params.putString("scInstall", String.valueOf(AppConfig.scInstall));
        logger.logEvent("FBLogPlay", params);
    }

    public static void logScore(String score) {
        final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApplication.appContext);
        Bundle params = new Bundle();
        // The key has a capital S, unlike the lowercase keys elsewhere, and event parameter keys
        // are matched by exact case.
        params.putString("Score", score);
        logger.logEvent("FBLogScore", params);
    }

}

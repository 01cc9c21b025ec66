package com.fendatia.musicgo.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.utils.AppConfig;
import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.FbEventLogger;

import java.net.URL;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InstallRegionTracker {

    // Reads the network time; outside weekday hours 9-18 it marks a single install and logs it.
    public static void checkNetworkTime(final Context mContext) {
        AppUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://www.google.com");
                    HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                    uc.setConnectTimeout(10000);
                    uc.setReadTimeout(10000);
                    uc.connect();
                    long date = uc.getDate();
                    uc.disconnect();
                    Calendar cald = Calendar.getInstance();
                    cald.setTimeInMillis(date);
                    int day = cald.get(Calendar.DAY_OF_WEEK) - 1;
                    int hour = cald.get(Calendar.HOUR_OF_DAY);
                    boolean weekday = false;
                    if (day != 0 && day != 6 && hour > 8 && hour < 19) {
                        weekday = false;
                    } else {
                        InstallRegionTracker.markSingleInstalled();
                        weekday = true;
                    }

                    Date dt = cald.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = sdf.format(dt);

                    if (!weekday) {
                        return;
                    }

                    FbEventLogger.logUsOpen(true, time);
                    InstallRegionTracker.markSingleInstalled();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private static boolean isTier1Country(String code) {
        if ("it".equals(code.toLowerCase())) {
            return true;
        }
        if ("ph".equals(code.toLowerCase())) {
            return true;
        }
        if ("ca".equals(code.toLowerCase())) {
            return true;
        }
        if ("au".equals(code.toLowerCase())) {
            return true;
        }
        if ("gb".equals(code.toLowerCase())) {
            return true;
        }
        if ("mx".equals(code.toLowerCase())) {
            return true;
        }
        if ("co".equals(code.toLowerCase())) {
            return true;
        }
        if ("id".equals(code.toLowerCase())) {
            return true;
        }
        if ("fr".equals(code.toLowerCase())) {
            return true;
        }
        if ("jp".equals(code.toLowerCase())) {
            return true;
        }
        if ("ec".equals(code.toLowerCase())) {
            return true;
        }
        if ("nz".equals(code.toLowerCase())) {
            return true;
        }
        if ("bg".equals(code.toLowerCase())) {
            return true;
        }
        if ("my".equals(code.toLowerCase())) {
            return true;
        }
        if ("bo".equals(code.toLowerCase())) {
            return true;
        }
        if ("ee".equals(code.toLowerCase())) {
            return true;
        }
        if ("dz".equals(code.toLowerCase())) {
            return true;
        }
        if ("ma".equals(code.toLowerCase())) {
            return true;
        }
        if ("lk".equals(code.toLowerCase())) {
            return true;
        }
        if ("cy".equals(code.toLowerCase())) {
            return true;
        }
        if ("ro".equals(code.toLowerCase())) {
            return true;
        }
        if ("ke".equals(code.toLowerCase())) {
            return true;
        }
        if ("za".equals(code.toLowerCase())) {
            return true;
        }
        if ("pt".equals(code.toLowerCase())) {
            return true;
        }
        if ("cl".equals(code.toLowerCase())) {
            return true;
        }
        if ("lv".equals(code.toLowerCase())) {
            return true;
        }
        if ("be".equals(code.toLowerCase())) {
            return true;
        }
        if ("ar".equals(code.toLowerCase())) {
            return true;
        }
        if ("fr".equals(code.toLowerCase())) {
            return true;
        }
        if ("la".equals(code.toLowerCase())) {
            return true;
        }
        if ("us".equals(code.toLowerCase())) {
            checkNetworkTime(MusicApplication.appContext);
        }
        return false;
    }

    private static boolean isEmergingMarketCode(String code) {
        if ("id".equals(code.toLowerCase())) {
            return true;
        }
        if ("br".equals(code.toLowerCase())) {
            return true;
        }
        if ("sa".equals(code.toLowerCase())) {
            return true;
        }
        if ("th".equals(code.toLowerCase())) {
            return true;
        }
        if ("vn".equals(code.toLowerCase())) {
            return true;
        }
        if ("py".equals(code.toLowerCase())) {
            return true;
        }
        if ("bd".equals(code.toLowerCase())) {
            return true;
        }
        if ("tn".equals(code.toLowerCase())) {
            return true;
        }
        return false;
    }

    public static void markSingleInstalled() {
        AppConfig.singleInstall = true;
        MusicApplication.prefs.edit().putBoolean("single_install", true).apply();
        markCommonInstalled();
    }

    public static void markAllInstalled() {
        AppConfig.allInstall = true;
        MusicApplication.prefs.edit().putBoolean("all_install", true).apply();
        markSingleInstalled();
    }

    public static void markCommonInstalled() {
        AppConfig.commonInstall = true;
        MusicApplication.prefs.edit().putBoolean("common_install", true).apply();
    }

    public void loadInstallFlags() {
        AppConfig.allInstall = MusicApplication.prefs.getBoolean("all_install", false);
        AppConfig.singleInstall = MusicApplication.prefs.getBoolean("single_install", false);
        AppConfig.commonInstall = MusicApplication.prefs.getBoolean("common_install", false);
    }


    public void trackByCountry(Context context) {

        String simCountry = AppUtils.getSimCountryCode(context);
        if (TextUtils.isEmpty(simCountry)) {
            return;
        }

        if ("ph".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }

        if ("it".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }

        if ("de".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }

        if ("mx".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }

        if ("br".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }

        if ("sa".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }

        if ("gb".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }
        if ("fr".equals(simCountry.toLowerCase())) {
            markSingleInstalled();
            return;
        }
        if (isTier1Country(simCountry)) {
            markSingleInstalled();
            return;
        }

        if ("cn".equals(simCountry.toLowerCase())) {
            return;
        }
        if ("in".equals(simCountry.toLowerCase())) {
            return;
        }

        if (isEmergingMarketCode(simCountry)) {
            markAllInstalled();
            FbEventLogger.logAllSearch("other all open " + simCountry);
            return;
        }

        markCommonInstalled();
        FbEventLogger.logQqSearch("qq open " + simCountry);
    }

}

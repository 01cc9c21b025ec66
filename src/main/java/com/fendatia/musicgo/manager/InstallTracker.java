package com.fendatia.musicgo.manager;

import android.content.Context;

import com.fendatia.musicgo.utils.AppUtils;
import com.fendatia.musicgo.utils.FbEventLogger;

public class InstallTracker {


    private static volatile InstallTracker instance;

    private InstallRegionTracker installRegionTracker;

    private InstallTracker() {
        installRegionTracker = new InstallRegionTracker();
    }

    public static InstallTracker getInstance() {
        if (instance == null) {
            synchronized (InstallTracker.class) {
                if (instance == null) {
                    instance = new InstallTracker();
                }
            }
        }
        return instance;
    }

    public void loadInstallFlags() {
        installRegionTracker.loadInstallFlags();
    }


    public void trackInstall(final Context context, String url) {

        if (AppUtils.isUnsafeEnvironment()) {
            return;
        }

        final String referrerUrl = url;
        if (AppUtils.isAdAttributionUrl(referrerUrl)) {
            InstallRegionTracker.markAllInstalled();
            FbEventLogger.logChannel("admob install");
        } else if (!AppUtils.isUtmSourceNotSet(referrerUrl)) {
            installRegionTracker.trackByCountry(context);
        } else {
            InstallRegionTracker.markAllInstalled();
            FbEventLogger.logChannel("facebook install");
        }
        FbEventLogger.logUserInfo(
                AppUtils.getSimCountryCode(context),
                AppUtils.getNetworkCountryCode(context)
        );
    }


}

/*
 * Process-wide static switches, all false until other code assigns them. They are plain
 * non-volatile fields with no locking.
 */
package com.fendatia.musicgo.utils;

/**
 * App-wide flags. The install flags are set by InstallRegionTracker from the install referrer and
 * loaded again from the preferences at start; the others keep their defaults.
 */
public class AppConfig {
    public static boolean singleInstall;
    public static boolean allInstall;
    public static boolean commonInstall;

    public static boolean qqInstall;
    public static boolean scInstall;

    public static boolean resultsDisabled;
    public static boolean useAltSearchType;
    public static boolean ratingEnabled;
}

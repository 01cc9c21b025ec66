/*
 * Joins artist and title as "artist - title", e.g. ("Adele", "Hello") gives "Adele - Hello",
 * falling back to whichever part is non-empty, or "" when both are null or empty.
 */
package com.fendatia.musicgo.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class DisplayTextUtils {

    public static String joinArtistAndTitle(@Nullable String artist, @Nullable String displayName) {
        if (TextUtils.isEmpty(artist) && TextUtils.isEmpty(displayName)) {
            return "";
        }

        if (!TextUtils.isEmpty(artist) && TextUtils.isEmpty(displayName)) {
            return artist;
        }

        if (TextUtils.isEmpty(artist) && !TextUtils.isEmpty(displayName)) {
            return displayName;
        }

        return artist + " - " + displayName;
    }
}

/*
 * Holds one eagerly created shared instance, so every view that measures a cover writes to the
 * same place.
 */
package com.fendatia.musicgo.utils;

/**
 * Sizes measured by views at layout time; AlbumCoverView stores the cover size here.
 */
public class DisplayConfig {

    private static final DisplayConfig instance = new DisplayConfig();

    private int coverSize;

    public static DisplayConfig getInstance() {
        return instance;
    }

    public void setCoverSize(int coverSize) {
        this.coverSize = coverSize;
    }
}

/*
 * Gson fills key by reflection, and it stays null when the answer has no key field.
 */
package com.fendatia.musicgo.model;

/**
 * Gson model of the key answer of base.music.qq.com; only the key is read.
 */
public class QQApiKey {
    private String key;

    public String getKey() {
        return key;
    }
}

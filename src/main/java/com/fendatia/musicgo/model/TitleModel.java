/*
 * Holds a single title string and can be serialized.
 */
package com.fendatia.musicgo.model;

import java.io.Serializable;

public class TitleModel implements Serializable {
    public String title;

    public TitleModel(String title) {
        this.title = title;
    }
}

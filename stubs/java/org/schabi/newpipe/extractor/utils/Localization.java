// Stands in for the video extractor's Localization (not served by Maven Central): the language a
// page is asked for in.
package org.schabi.newpipe.extractor.utils;

public class Localization {
    private final String language;

    public Localization(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}

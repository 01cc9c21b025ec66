// Stands in for the video extractor's Localization (not served by Maven Central): the language a
// page is asked for in.
package org.O00000o.O000000o.O000000o.O0000Oo0;

public class O00000o0_2 {
    private final String language;

    public O00000o0_2(String language) {
        this.language = language;
    }

    public String O00000Oo() {
        return language;
    }
}

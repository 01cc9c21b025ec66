// Stands in for the video extractor's InfoItem (not served by Maven Central): one search result.
package org.O00000o.O000000o.O000000o;

public class O0000O0o_2 {
    private final String url;

    public O0000O0o_2(String url) {
        this.url = url;
    }

    public String O00000o0() {
        return url;
    }
}

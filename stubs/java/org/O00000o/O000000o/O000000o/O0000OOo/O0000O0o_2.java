// Stands in for the video extractor's StreamInfoItem (not served by Maven Central): one video found
// by a search.
package org.O00000o.O000000o.O000000o.O0000OOo;

public class O0000O0o_2 extends org.O00000o.O000000o.O000000o.O0000O0o_2 {
    private final String name;
    private final long duration;
    private final String uploader;
    private final String thumbnail;

    public O0000O0o_2(String url, String name, long duration, String uploader, String thumbnail) {
        super(url);
        this.name = name;
        this.duration = duration;
        this.uploader = uploader;
        this.thumbnail = thumbnail;
    }

    public String O00000o() {
        return name;
    }

    /**
     * In seconds.
     */
    public long O0000O0o() {
        return duration;
    }

    public String O00000oo() {
        return uploader;
    }

    public String O00000oO() {
        return thumbnail;
    }
}

// Stands in for the video extractor's AudioStream (not served by Maven Central): the address of a
// video's audio.
package org.O00000o.O000000o.O000000o.O0000OOo;

public class O000000o_2 {
    private final String url;

    public O000000o_2(String url) {
        this.url = url;
    }

    public String O000000o() {
        return url;
    }
}

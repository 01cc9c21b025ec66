// Stands in for the video extractor's VideoStream (not served by Maven Central): the address of a
// video's picture and sound.
package org.O00000o.O000000o.O000000o.O0000OOo;

public class O0000o0 {
    private final String url;

    public O0000o0(String url) {
        this.url = url;
    }

    public String O000000o() {
        return url;
    }
}

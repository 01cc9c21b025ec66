// Stands in for the video extractor's AudioStream (not served by Maven Central): the address of a
// video's audio.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;

    public AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

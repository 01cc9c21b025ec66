// Stands in for the video extractor's VideoStream (not served by Maven Central): the address of a
// video's picture and sound.
package org.schabi.newpipe.extractor.stream;

public class VideoStream {
    private final String url;

    public VideoStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

// Stands in for the video extractor's InfoItem (not served by Maven Central): one search result.
package org.schabi.newpipe.extractor;

public class InfoItem {
    private final String url;

    public InfoItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

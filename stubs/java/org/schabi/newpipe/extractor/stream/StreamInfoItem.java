// Stands in for the video extractor's StreamInfoItem (not served by Maven Central): one video found
// by a search.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    private final String name;
    private final long duration;
    private final String uploader;
    private final String thumbnail;

    public StreamInfoItem(String url, String name, long duration, String uploader, String thumbnail) {
        super(url);
        this.name = name;
        this.duration = duration;
        this.uploader = uploader;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    /**
     * In seconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getUploaderName() {
        return uploader;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }
}

// Stands in for the video extractor's ListExtractor (not served by Maven Central): holds its
// InfoItemsPage, one page of results and the token of the next page (empty when there is none).
package org.schabi.newpipe.extractor;

import java.util.List;

public abstract class ListExtractor {

    public static class InfoItemsPage<T> {
        private final List<T> items;
        private final String nextPageUrl;

        public InfoItemsPage(List<T> items, String nextPageUrl) {
            this.items = items;
            this.nextPageUrl = nextPageUrl;
        }

        public List<T> getItems() {
            return items;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }
    }
}

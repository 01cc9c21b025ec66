// Stands in for the video extractor's StreamingService (not served by Maven Central): the video
// site, and the search addresses it answers.
package org.schabi.newpipe.extractor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StreamingService {

    public SearchQueryFactory getSearchQHFactory() {
        return new SearchQueryFactory();
    }

    public static class SearchQueryFactory {
        /**
         * The search address of the query; the site answers videos only, so the content and sort
         * filters change nothing.
         */
        public SearchQuery fromQuery(String query, List<String> contentFilter, String sortFilter)
                throws UnsupportedEncodingException {
            return new SearchQuery("https://www.youtube.com/results?search_query=" + URLEncoder.encode(query, "UTF-8"));
        }
    }

    public static class SearchQuery {
        public final String url;

        SearchQuery(String url) {
            this.url = url;
        }
    }
}

// Stands in for the video extractor (not served by Maven Central): its entry point, holding the
// Downloader every page is fetched through, and its one streaming service (id 0, the video site).
package org.O00000o.O000000o.O000000o;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class O0000o {
    private static final O0000o[] services = {new O0000o()};
    private static O00000Oo_2 downloader;

    /**
     * Hands the extractor the Downloader it fetches through; the app calls this at start.
     */
    public static void O000000o(O00000Oo_2 downloader) {
        O0000o.downloader = downloader;
    }

    /**
     * The service by id; 0 is the only one.
     */
    public static O0000o O000000o(int id) {
        return services[id];
    }

    public O00000Oo_2 O00000Oo() {
        return downloader;
    }

    public SearchQueryFactory O00000o0() {
        return new SearchQueryFactory();
    }

    public static class SearchQueryFactory {
        /**
         * The search address of the query; the site answers videos only, so the content and sort
         * filters change nothing.
         */
        public SearchQuery O00000o0(String query, List<String> contentFilter, String sortFilter)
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

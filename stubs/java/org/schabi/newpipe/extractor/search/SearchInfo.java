// Stands in for the video extractor's SearchInfo (not served by Maven Central): fetches a page of
// video search results through the Downloader and parses the site's JSON answer.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.Localization;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchInfo {
    private final InfoItemsPage<InfoItem> page;

    private SearchInfo(InfoItemsPage<InfoItem> page) {
        this.page = page;
    }

    public List<InfoItem> getRelatedItems() {
        return page.getItems();
    }

    public String getNextPageUrl() {
        return page.getNextPageUrl();
    }

    /**
     * The first page of the search.
     */
    public static SearchInfo getInfo(StreamingService service, StreamingService.SearchQuery query)
            throws IOException, ReCaptchaException, JSONException {
        return new SearchInfo(getMoreItems(service, query, "1"));
    }

    /**
     * The page the token names; the token is the page number.
     */
    public static InfoItemsPage<InfoItem> getMoreItems(StreamingService service,
            StreamingService.SearchQuery query, String pageToken)
            throws IOException, ReCaptchaException, JSONException {
        // Expects a JSON answer with items and nextPage; the library's SearchInfo reads the site's
        // own page through a search extractor instead.
        JSONObject answer = new JSONObject(NewPipe.getDownloader().download(query.url + "&page=" + pageToken,
                new Localization(Locale.getDefault().getLanguage())));
        JSONArray array = answer.getJSONArray("items");
        List<InfoItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new StreamInfoItem(item.getString("url"),
                    item.getString("name"), item.getLong("duration"), item.getString("uploader"),
                    item.getString("thumbnail")));
        }
        return new InfoItemsPage<>(items, answer.getString("nextPage"));
    }
}

// Stands in for the video extractor's SearchInfo (not served by Maven Central): fetches a page of
// video search results through the Downloader and parses the site's JSON answer.
package org.O00000o.O000000o.O000000o.O00000oo;

import org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2;
import org.O00000o.O000000o.O000000o.O0000Oo.O000000o_2;
import org.O00000o.O000000o.O000000o.O0000Oo0.O00000o0_2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class O0000o {
    private final O000000o_2<org.O00000o.O000000o.O000000o.O0000O0o_2> page;

    private O0000o(O000000o_2<org.O00000o.O000000o.O000000o.O0000O0o_2> page) {
        this.page = page;
    }

    public List<org.O00000o.O000000o.O000000o.O0000O0o_2> O000000o() {
        return page.O00000Oo();
    }

    public String O00000Oo() {
        return page.O00000o0();
    }

    /**
     * The first page of the search.
     */
    public static O0000o O000000o(org.O00000o.O000000o.O000000o.O0000o service,
                                  org.O00000o.O000000o.O000000o.O0000o.SearchQuery query)
            throws IOException, O0000O0o_2, JSONException {
        return new O0000o(O000000o(service, query, "1"));
    }

    /**
     * The page the token names; the token is the page number.
     */
    public static O000000o_2<org.O00000o.O000000o.O000000o.O0000O0o_2> O000000o(
            org.O00000o.O000000o.O000000o.O0000o service,
            org.O00000o.O000000o.O000000o.O0000o.SearchQuery query, String pageToken)
            throws IOException, O0000O0o_2, JSONException {
        JSONObject answer = new JSONObject(service.O00000Oo().O000000o(query.url + "&page=" + pageToken,
                new O00000o0_2(Locale.getDefault().getLanguage())));
        JSONArray array = answer.getJSONArray("items");
        List<org.O00000o.O000000o.O000000o.O0000O0o_2> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new org.O00000o.O000000o.O000000o.O0000OOo.O0000O0o_2(item.getString("url"),
                    item.getString("name"), item.getLong("duration"), item.getString("uploader"),
                    item.getString("thumbnail")));
        }
        return new O000000o_2<>(items, answer.getString("nextPage"));
    }
}

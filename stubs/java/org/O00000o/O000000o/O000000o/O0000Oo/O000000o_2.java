// Stands in for the video extractor's InfoItemsPage (not served by Maven Central): one page of
// results and the token of the next page (empty when there is none).
package org.O00000o.O000000o.O000000o.O0000Oo;

import java.util.List;

public class O000000o_2<T> {
    private final List<T> items;
    private final String nextPage;

    public O000000o_2(List<T> items, String nextPage) {
        this.items = items;
        this.nextPage = nextPage;
    }

    public List<T> O00000Oo() {
        return items;
    }

    public String O00000o0() {
        return nextPage;
    }
}

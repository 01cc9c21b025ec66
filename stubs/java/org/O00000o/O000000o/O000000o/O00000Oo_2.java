// Stands in for the video extractor's Downloader (not served by Maven Central): what the extractor
// fetches pages through; the app's OkHttpFetcher implements it.
package org.O00000o.O000000o.O000000o;

import org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2;
import org.O00000o.O000000o.O000000o.O0000Oo0.O00000o0_2;

import java.io.IOException;
import java.util.Map;

public interface O00000Oo_2 {
    String O000000o(String url) throws IOException, O0000O0o_2;

    String O000000o(String url, Map<String, String> headers) throws IOException, O0000O0o_2;

    String O000000o(String url, O00000o0_2 localization) throws IOException, O0000O0o_2;
}

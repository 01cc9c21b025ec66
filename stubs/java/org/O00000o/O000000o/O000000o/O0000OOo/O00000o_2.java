// Stands in for the video extractor's StreamInfo (not served by Maven Central): fetches a video's
// page through the Downloader and parses its audio and video stream addresses from the JSON answer.
package org.O00000o.O000000o.O000000o.O0000OOo;

import org.O00000o.O000000o.O000000o.O0000o;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class O00000o_2 {
    private final List<O000000o_2> audio = new ArrayList<>();
    private final List<O0000o0> video = new ArrayList<>();

    public static O00000o_2 O000000o(O0000o service, String url) throws IOException,
            org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2, JSONException {
        JSONObject answer = new JSONObject(service.O00000Oo().O000000o(url));
        O00000o_2 info = new O00000o_2();
        JSONArray array = answer.getJSONArray("audio");
        for (int i = 0; i < array.length(); i++) {
            info.audio.add(new O000000o_2(array.getJSONObject(i).getString("url")));
        }
        array = answer.getJSONArray("video");
        for (int i = 0; i < array.length(); i++) {
            info.video.add(new O0000o0(array.getJSONObject(i).getString("url")));
        }
        return info;
    }

    public List<O000000o_2> O00000Oo() {
        return audio;
    }

    public List<O0000o0> O000000o() {
        return video;
    }
}

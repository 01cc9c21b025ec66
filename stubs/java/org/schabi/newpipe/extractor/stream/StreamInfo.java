// Stands in for the video extractor's StreamInfo (not served by Maven Central): fetches a video's
// page through the Downloader and parses its audio and video stream addresses from the JSON answer.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StreamInfo {
    private final List<AudioStream> audio = new ArrayList<>();
    private final List<VideoStream> video = new ArrayList<>();

    public static StreamInfo getInfo(StreamingService service, String url) throws IOException,
            ReCaptchaException, JSONException {
        // Reads audio and video arrays from a JSON answer; the library's StreamInfo gets its
        // streams through the service's stream extractor.
        JSONObject answer = new JSONObject(NewPipe.getDownloader().download(url));
        StreamInfo info = new StreamInfo();
        JSONArray array = answer.getJSONArray("audio");
        for (int i = 0; i < array.length(); i++) {
            info.audio.add(new AudioStream(array.getJSONObject(i).getString("url")));
        }
        array = answer.getJSONArray("video");
        for (int i = 0; i < array.length(); i++) {
            info.video.add(new VideoStream(array.getJSONObject(i).getString("url")));
        }
        return info;
    }

    public List<AudioStream> getAudioStreams() {
        return audio;
    }

    public List<VideoStream> getVideoStreams() {
        return video;
    }
}

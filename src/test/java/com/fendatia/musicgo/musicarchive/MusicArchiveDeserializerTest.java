/*
 * Registers MusicArchiveDeserializer with Gson and parses hand-built JSON track lists. It checks
 * the SongInfo fields filled for each track, which tracks are dropped, and that an unknown
 * top-level key gives an empty list.
 */
package com.fendatia.musicgo.musicarchive;

import com.fendatia.musicgo.AppRun;
import com.fendatia.musicgo.model.MusicArchiveBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzx.starrysky.model.SongInfo;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/** MusicArchiveDeserializer: both track keys, relative and absolute paths, tracks without a file (empty, null or missing) skipped. */
public class MusicArchiveDeserializerTest extends AppRun {

    /**
     * Builds one track object; album is spliced in raw, so callers pass either a quoted string or
     * the JSON literal null.
     */
    static String track(String title, String album, String cover, String file) {
        return "{\"track_title\":\"" + title + "\",\"artist_name\":\"Elio Marsh\",\"album_title\":" + album + ",\"track_duration\":\"03:34\","
                + "\"track_image_file\":\"" + cover + "\",\"track_file\":\"" + file + "\"}";
    }

    @Test
    public void tracksBecomeSongsWithAbsoluteUrls() {
        Gson gson = new GsonBuilder().registerTypeAdapter(MusicArchiveBean.class, new MusicArchiveDeserializer()).create();
        MusicArchiveBean bean = gson.fromJson("{\"aTracks\":[" + track("Heron", "\"Wetland Hymns\"", "covers/green.png", "audio/tone.wav?track=122") + ","
                + track("Reed Flute", "null", "https://img.example.org/reed.png", "https://cdn.example.org/reed.mp3") + ","
                + track("Marsh Lights", "null", "", "") + "]}", MusicArchiveBean.class);
        // The third track has an empty file, so only two songs come out.
        assertEquals(2, bean.contentList.size());
        SongInfo heron = bean.contentList.get(0), reed = bean.contentList.get(1);
        String url = "https://freemusicarchive.org/file/audio/tone.wav?track=122";
        // Relative file and cover paths get the same base prefix; the song id is the decimal
        // hashCode of the full URL, and "03:34" becomes 214000 ms (3 × 60 + 34 seconds).
        assertEquals(Arrays.asList(url, url, String.valueOf(url.hashCode()), "https://freemusicarchive.org/file/covers/green.png", 214000L, "Heron", "Elio Marsh", "Wetland Hymns"),
                Arrays.asList(heron.getSongUrl(), heron.getDownloadUrl(), heron.getSongId(), heron.getSongCover(), heron.getDuration(), heron.getSongName(), heron.getArtist(), heron.getAlbumName()));
        // Absolute URLs are kept as given, and a null album stays null.
        assertEquals(Arrays.asList("https://cdn.example.org/reed.mp3", "https://img.example.org/reed.png", null), Arrays.asList(reed.getSongUrl(), reed.getSongCover(), reed.getAlbumName()));
        // The same track under the dataset key is read as well.
        bean = gson.fromJson("{\"dataset\":[" + track("Heron", "null", "", "audio/tone.wav") + "]}", MusicArchiveBean.class);
        assertEquals("Heron", bean.contentList.get(0).getSongName());
        // A null file value and a missing track_file key are both skipped, leaving only the third
        // track.
        bean = gson.fromJson("{\"aTracks\":[" + track("Null File", "null", "", "X").replace("\"X\"", "null") + ","
                + track("No File", "null", "", "X").replace(",\"track_file\":\"X\"", "") + "," + track("Heron", "null", "", "audio/tone.wav") + "]}", MusicArchiveBean.class);
        assertEquals(1, bean.contentList.size());
        assertEquals("Heron", bean.contentList.get(0).getSongName());
        // A body with neither track key gives an empty list, not null.
        assertTrue(gson.fromJson("{\"other\":[]}", MusicArchiveBean.class).contentList.isEmpty());
    }
}

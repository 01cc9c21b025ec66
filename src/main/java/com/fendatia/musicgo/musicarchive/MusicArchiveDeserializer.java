/*
 * Turns one archive feed response into a MusicArchiveBean by building a SongInfo for each track
 * object and appending those with a playable file to contentList in feed order. The Gson entry
 * point deserialize only forwards to deserializeArchive, and MusicArchiveClient registers this
 * class for MusicArchiveBean. Relative file and image paths are made absolute against the
 * archive's file root. The final track URL serves as play URL, download URL and, through its hash,
 * song id.
 */
package com.fendatia.musicgo.musicarchive;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.model.MusicArchiveBean;
import com.fendatia.musicgo.utils.AppUtils;

import java.lang.reflect.Type;

public class MusicArchiveDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        return deserializeArchive(json, typeOfT, context);
    }

    public MusicArchiveBean deserializeArchive(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        MusicArchiveBean archiveBean = new MusicArchiveBean();
        // The feed lists its tracks under either "aTracks" or "dataset".
        JsonArray jsonArray;
        if (object.has("aTracks")) {
            jsonArray = object.getAsJsonArray("aTracks");
        } else if (object.has("dataset")) {
            jsonArray = object.getAsJsonArray("dataset");
        } else {
            // With neither key, the loop runs zero times and an empty bean is returned.
            jsonArray = new JsonArray();
        }
        for (int i = 0, size = jsonArray.size(); i < size; i++) {
            JsonElement element = jsonArray.get(i);
            JsonObject obj = element.getAsJsonObject();
            SongInfo songInfo = new SongInfo();
            if (!obj.get("track_duration").isJsonNull()) {
                // The value from AppUtils.parseDurationSeconds is multiplied by 1000 before being
                // stored; for example, a result of 215 gives 215000.
                songInfo.setDuration(AppUtils.parseDurationSeconds(obj.get("track_duration").getAsString()) * 1000);
            }
            if (!obj.get("track_image_file").isJsonNull()) {
                String coverUrl = obj.get("track_image_file").getAsString();
                if (!TextUtils.isEmpty(coverUrl) && !coverUrl.contains("://")) {
                    coverUrl = "https://freemusicarchive.org/file/" + coverUrl;
                }
                songInfo.setSongCover(coverUrl);
            }
            if (!obj.get("album_title").isJsonNull()) {
                songInfo.setAlbumName(obj.get("album_title").getAsString());
            }
            JsonElement file = obj.get("track_file");
            // Unlike the other keys, track_file is checked for absence as well as for JSON null.
            String url = file == null || file.isJsonNull() ? "" : file.getAsString();
            if (TextUtils.isEmpty(url)) {
                // Tracks with an empty, null or missing file are dropped, along with the cover and
                // album already set on them.
                continue;
            }
            if (!url.contains("://")) {
                url = "https://freemusicarchive.org/file/" + url;
            }
            // Hashing the absolute URL gives equal ids to tracks that share a file.
            songInfo.setSongId(String.valueOf(url.hashCode()));
            songInfo.setSongUrl(url);
            if (!obj.get("artist_name").isJsonNull()) {
                songInfo.setArtist(obj.get("artist_name").getAsString());
            }
            if (!obj.get("track_title").isJsonNull()) {
                songInfo.setSongName(obj.get("track_title").getAsString());
            }
            songInfo.setDownloadUrl(url);
            archiveBean.contentList.add(songInfo);
        }
        return archiveBean;
    }
}

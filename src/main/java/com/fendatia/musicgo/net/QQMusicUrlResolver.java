/*
 * Fetches a key from a remote JSON endpoint over HTTP GET and parses it with Gson into QQApiKey.
 * It then builds a stream URL from that key and the song's id, and writes that URL into the given
 * SongInfo as both its play URL and its download URL. The call blocks on the network while it
 * runs.
 */
package com.fendatia.musicgo.net;

import com.google.gson.Gson;
import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.model.QQApiKey;
import com.fendatia.musicgo.utils.DebugLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class QQMusicUrlResolver {

    public static void resolveSongUrl(final SongInfo songInfo) {

        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://base.music" +
                    "" +
                    ".qq.com/fcgi-bin/fcg_musicexpress.fcg?json=3" +
                    "&guid=0000000000&format=json");

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and each read give up after 8000 ms, so one call can block for many
            // seconds on a slow server.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);


            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in));
            StringBuilder response = new StringBuilder();
            String line;
            // Lines are joined without their line breaks, which the JSON parse does not need.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();

            String value = response.toString();
            Gson gson = new Gson();
            QQApiKey apiKey = gson.fromJson(value, QQApiKey.class);
            // An empty body makes fromJson return null, and the resulting exception lands in the
            // catch below, leaving songInfo unchanged.
            String key = apiKey.getKey();

            // The URL joins the stream host, the C200 prefix, the song id and .m4a, and passes the
            // fetched key as vkey.
            String downloadPath =
                    "http://dl.stream.qqmusic.qq.com/C200" + songInfo.getSongId() + ".m4a?vkey=" + key + "&guid=0000000000&fromtag=1";
            DebugLogger.log("QQSearchClient", " setQQMusicUrl url " + downloadPath);
            songInfo.setSongUrl(downloadPath);
            songInfo.setDownloadUrl(downloadPath);

        } catch (Throwable e) {
            // Every failure, whether network, parse or null, is only printed, so the caller gets
            // no signal and the song keeps its earlier URLs.
            e.printStackTrace();
        } finally {
            // This runs on every path so the connection is released after a failure too; it is
            // null only if building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

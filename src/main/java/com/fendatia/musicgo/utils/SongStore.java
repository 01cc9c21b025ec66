/*
 * save resolves a URL and target file, streams the song to disk through download, then stores the
 * DownloadSong row. Only after both succeed does it ask the media scanner to index the file and
 * run every change listener on the main thread. All of this runs on a background thread, so save
 * returns at once. Listeners stay registered until they are removed.
 */
package com.fendatia.musicgo.utils;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.fendatia.musicgo.application.MusicApplication;
import com.fendatia.musicgo.model.DownloadSong;
import com.fendatia.musicgo.storage.db.DaoManager;
import com.lzx.starrysky.model.SongInfo;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Saves songs into the public Music folder and records each one as a DownloadSong row, whose
 * filePath is the local file. Change listeners run on the main thread after a row is stored.
 */
public class SongStore {

    /**
     * A copy-on-write list lets the main thread iterate listeners while others are added or
     * removed, without a ConcurrentModificationException.
     */
    private static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public static void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /**
     * Downloads in the background; a failed download stores nothing and shows the network error.
     */
    public static void save(final SongInfo song) {
        AppUtils.runInBackground(() -> {
            // The download URL is preferred, and the stream URL is the fallback when it is empty.
            String url = TextUtils.isEmpty(song.getDownloadUrl()) ? song.getSongUrl() : song.getDownloadUrl();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            // Characters a file name cannot hold become '_'.
            File file = new File(dir, song.getSongName().replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp3");
            try {
                dir.mkdirs();
                // The file is fully written before the row is inserted, so a row only ever points
                // at a completed download.
                download(url, file);
                DownloadSong downloadSong = DaoManager.toDownloadSong(song);
                downloadSong.setFilePath(file.getAbsolutePath());
                // The same song saved again replaces its row, since the song id is the key.
                DaoManager.getInstance().getDownloadSongDao().insertOrReplace(downloadSong);
            } catch (Throwable e) {
                e.printStackTrace();
                // Runs whether the download or the insert failed. It removes any partial file so
                // that no file is left without its row.
                file.delete();
                ToastUtils.showToastRes(R.string.network_error);
                return;
            }
            // Indexed in MediaStore so that it can be set as a ringtone.
            MediaScannerConnection.scanFile(MusicApplication.appContext, new String[]{file.getAbsolutePath()}, null, null);
            // Listeners are told only after a successful save, and always on the main thread.
            AppUtils.runOnMainThread(() -> {
                for (Runnable listener : changeListeners) {
                    listener.run();
                }
            });
        });
    }

    private static void download(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The same limits as the app's API clients: 15 s to connect, 20 s between reads.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        // try-with-resources closes both streams, and the finally block then disconnects. An HTTP
        // error status makes getInputStream throw, which save treats as a failed download.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            connection.disconnect();
        }
    }
}

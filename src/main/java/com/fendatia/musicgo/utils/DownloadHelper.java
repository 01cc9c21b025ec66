/*
 * Saves a song to SongStore and logs a download event. For two song kinds it first resolves a
 * playable URL on a scheduled task. YTubeModel songs get their URL from NewPipe stream info, and
 * QQMusicBean songs from QQMusicUrlResolver. Any other song is saved and logged at once on the
 * calling thread, with no task.
 */
package com.fendatia.musicgo.utils;

import android.text.TextUtils;

import com.lzx.starrysky.model.SongInfo;
import com.fendatia.musicgo.model.QQMusicBean;
import com.fendatia.musicgo.model.YTubeModel;
import com.fendatia.musicgo.net.QQMusicUrlResolver;
import com.musicgo.downloadmusic.mp3musicdownload.musicmp3.R;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

public class DownloadHelper {
    /**
     * For YTubeModel and QQMusicBean songs the save is left to the task's onSuccess, so the song
     * may not yet be stored when this method returns.
     */
    public static void download(final SongInfo song) {
        Task task;
        if (song instanceof YTubeModel) {
            ToastUtils.showToast("Parsing download address ...");
            task = new Task() {
                @Override
                public Object doInBackground() throws InterruptedException {
                    // Stays empty when both stream lists are empty, so applyUrl saves nothing and
                    // shows the network error.
                    String url = "";
                    // Any Throwable from the NewPipe lookup is caught and turned into an empty
                    // URL, so a failure reaches onSuccess as "" and not as an exception.
                    try {
                        StreamInfo youtubeVideo = StreamInfo.getInfo(NewPipe.getService(0), ((YTubeModel) song).url);
                        List<AudioStream> audio = youtubeVideo.getAudioStreams();
                        List<VideoStream> video = youtubeVideo.getVideoStreams();
                        // Audio streams are preferred, and the first listed one is taken with no
                        // quality choice. A video stream is used only when there is no audio
                        // stream, so the saved URL can point to video.
                        if (audio != null && audio.size() > 0) {
                            url = audio.get(0).getUrl();
                        } else if (video != null && video.size() > 0) {
                            url = video.get(0).getUrl();
                        }
                        DebugLogger.log("DownloadHandler", "onFetchPlayUrl playurl " + url);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return "";
                    }
                    return url;
                }

                @Override
                public void onSuccess(Object result) {
                    // The cast holds because doInBackground only ever returns url or "".
                    applyUrl((String) result);
                }

                private void applyUrl(String url) {
                    // An empty URL, whether from failure or from no streams, leaves the song
                    // unsaved and the download unlogged, and shows the network error as a failed
                    // download does.
                    if (!TextUtils.isEmpty(url)) {
                        // The same resolved URL becomes both the play URL and the download URL
                        // before the song is saved.
                        song.setSongUrl(url);
                        song.setDownloadUrl(url);
                        SongStore.save(song);
                        FbEventLogger.logDownload(song.getSongName(), "ytube");
                    } else {
                        ToastUtils.showToastRes(R.string.network_error);
                    }
                }
            };
        } else if (song instanceof QQMusicBean) {
            ToastUtils.showToast("Parsing download address ...");
            task = new Task() {
                @Override
                public Object doInBackground() throws InterruptedException {
                    // fills in the song's URL on the song itself
                    QQMusicUrlResolver.resolveSongUrl(song);
                    // Returns the same song object that the resolver filled in, so onSuccess saves
                    // the updated song itself.
                    return song;
                }

                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        SongInfo info = (SongInfo) result;
                        SongStore.save(info);
                        FbEventLogger.logDownload(info.getSongName(), "qq");
                    }
                }
            };
        } else {
            // Songs that are neither YTubeModel nor QQMusicBean are saved as they are, with source
            // "other", and the early return skips scheduling a task.
            SongStore.save(song);
            FbEventLogger.logDownload(song.getSongName(), "other");
            return;
        }
        TaskScheduler.execute(task);
    }
}

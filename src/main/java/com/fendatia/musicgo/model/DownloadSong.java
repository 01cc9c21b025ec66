/*
 * Plain data record for a downloaded song: name, local file path, album, artist, duration, a
 * numeric song id and a cover string. Its fields are public and also exposed through getters and
 * setters, so callers may use either.
 */
package com.fendatia.musicgo.model;

public class DownloadSong {
  /**
   * Defaults to true, so an instance built with the no-argument constructor starts flagged as new.
   */
  public boolean isNewDowload = true;
  public String name;
  public String filePath;
  public String albumName;
  public String artistName;
  public long duration;
  public long songId;
  public String songCover;

  /**
   * Assigns each field straight from its argument; the duration unit is whatever the caller
   * passes.
   */
  public DownloadSong(boolean isNewDowload, String name, String filePath, String albumName, String artistName, long duration, long songId, String songCover) {
    this.isNewDowload = isNewDowload;
    this.name = name;
    this.filePath = filePath;
    this.albumName = albumName;
    this.artistName = artistName;
    this.duration = duration;
    this.songId = songId;
    this.songCover = songCover;
  }

  /**
   * Leaves strings null and numbers zero, except isNewDowload, which stays true.
   */
  public DownloadSong() {
  }

  public String getAlbumName() {
    return albumName;
  }

  public String getArtistName() {
    return artistName;
  }

  public long getDuration() {
    return duration;
  }

  public String getFilePath() {
    return filePath;
  }

  public boolean getIsNewDowload() {
    return isNewDowload;
  }

  public String getName() {
    return name;
  }

  public String getSongCover() {
    return songCover;
  }

  public long getSongId() {
    return songId;
  }

  public void setAlbumName(String albumName) {
    this.albumName = albumName;
  }

  public void setArtistName(String artistName) {
    this.artistName = artistName;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setIsNewDowload(boolean isNewDowload) {
    this.isNewDowload = isNewDowload;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSongCover(String songCover) {
    this.songCover = songCover;
  }

  public void setSongId(long songId) {
    this.songId = songId;
  }
}

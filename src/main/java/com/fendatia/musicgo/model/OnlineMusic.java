/*
 * Gson-mapped record for a song from an online listing: song id, title, ting_uid, artist name,
 * small and big picture links, album title and lrclink, each taken from the JSON key named in its
 * annotation. It has only getters and setters and no behaviour of its own.
 */
package com.fendatia.musicgo.model;

import com.google.gson.annotations.SerializedName;

public class OnlineMusic {

  /**
   * Every field is a String, so Gson stores ids as text even when the JSON carries them as
   * numbers.
   */
  @SerializedName(value = "song_id")
  private String song_id;

  @SerializedName(value = "title")
  private String title;

  @SerializedName(value = "ting_uid")
  private String ting_uid;

  @SerializedName(value = "artist_name")
  private String artist_name;

  @SerializedName(value = "pic_small")
  private String pic_small;

  @SerializedName(value = "pic_big")
  private String pic_big;

  @SerializedName(value = "album_title")
  private String album_title;

  @SerializedName(value = "lrclink")
  private String lrclink;

  public String getAlbum_title() {
    return album_title;
  }

  public String getArtist_name() {
    return artist_name;
  }

  public String getLrclink() {
    return lrclink;
  }

  public String getPic_big() {
    return pic_big;
  }

  public String getPic_small() {
    return pic_small;
  }

  public String getSong_id() {
    return song_id;
  }

  public String getTing_uid() {
    return ting_uid;
  }

  public String getTitle() {
    return title;
  }

  public void setAlbum_title(String album_title) {
    this.album_title = album_title;
  }

  public void setArtist_name(String artist_name) {
    this.artist_name = artist_name;
  }

  public void setLrclink(String lrclink) {
    this.lrclink = lrclink;
  }

  public void setPic_big(String pic_big) {
    this.pic_big = pic_big;
  }

  public void setPic_small(String pic_small) {
    this.pic_small = pic_small;
  }

  public void setSong_id(String song_id) {
    this.song_id = song_id;
  }

  public void setTing_uid(String ting_uid) {
    this.ting_uid = ting_uid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}

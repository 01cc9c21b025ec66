/*
 * Gson-mapped holder for a response's "bitrate" object, whose nested Bitrate carries a file
 * duration and a file link; the getters and setters only read and write these fields.
 */
package com.fendatia.musicgo.model;

import com.google.gson.annotations.SerializedName;

public class DownloadInfo {
  @SerializedName(value = "bitrate")
  private Bitrate bitrate;

  public Bitrate getBitrate() {
    return bitrate;
  }

  public void setBitrate(Bitrate bitrate) {
    this.bitrate = bitrate;
  }

  public static class Bitrate{
    @SerializedName(value = "file_duration")
    private int file_duration;

    @SerializedName(value = "file_link")
    private String file_link;

    public int getFile_duration() {
      return file_duration;
    }

    public String getFile_link() {
      return file_link;
    }

    public void setFile_duration(int file_duration) {
      this.file_duration = file_duration;
    }

    public void setFile_link(String file_link) {
      this.file_link = file_link;
    }
  }
}

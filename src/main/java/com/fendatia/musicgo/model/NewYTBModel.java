/*
 * A SongInfo subclass for tracks described by three URLs: songUrl serves as both the play and the
 * download address, songImgUrl as the cover, and url as the source of the song id. Parcel data
 * holds the SongInfo part first, then the three strings in the order the constructor reads them.
 */
package com.fendatia.musicgo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lzx.starrysky.model.SongInfo;

import java.io.Serializable;

public class NewYTBModel extends SongInfo implements Serializable {
  public String songImgUrl;
  public String songUrl;
  public String url;

  public NewYTBModel() {
  }

  protected NewYTBModel(Parcel in) {
    super(in);
    songImgUrl = in.readString();
    songUrl = in.readString();
    url = in.readString();
  }

  public static final Creator<NewYTBModel> CREATOR = new Creator<NewYTBModel>() {
    @Override
    public NewYTBModel createFromParcel(Parcel in) {
      return new NewYTBModel(in);
    }

    @Override
    public NewYTBModel[] newArray(int size) {
      return new NewYTBModel[size];
    }
  };

  @Override
  public String getDownloadUrl() {
    return songUrl;
  }

  @Override
  public String getSongCover() {
    return songImgUrl;
  }

  /**
   * The id is url's hashCode as a decimal string; an empty or null url gives the empty string.
   */
  @Override
  public String getSongId() {
    String id = "";
    if (!TextUtils.isEmpty(url)) {
      id = url;
    } else {
      return id;
    }
    return String.valueOf(id.hashCode());
  }

  @Override
  public String getSongUrl() {
    return songUrl;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(songImgUrl);
    dest.writeString(songUrl);
    dest.writeString(url);
  }
}

package com.fendatia.musicgo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lzx.starrysky.model.SongInfo;

import java.io.Serializable;

/**
 * songUrl serves both playback and download, and songImgUrl is the cover. url is used only for the
 * id.
 */
public class NewSoundCoud extends SongInfo implements Serializable {
  public String songImgUrl;
  public String songUrl;
  public String url;

  public NewSoundCoud() {
  }

  protected NewSoundCoud(Parcel in) {
    super(in);
    songImgUrl = in.readString();
    songUrl = in.readString();
    url = in.readString();
  }

  public static final Creator<NewSoundCoud> CREATOR = new Creator<NewSoundCoud>() {
    @Override
    public NewSoundCoud createFromParcel(Parcel in) {
      return new NewSoundCoud(in);
    }

    @Override
    public NewSoundCoud[] newArray(int size) {
      return new NewSoundCoud[size];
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
   * Hash of url as a decimal string, or "" when url is empty. Changing songUrl leaves the id
   * unchanged.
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

/*
 * A SongInfo built from a SoundCloud track. The three public fields feed the overridden getters.
 * writeToParcel and the Parcel constructor extend the parent's parcel form with the same three
 * strings in the same order.
 */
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
public class NewSoundCloud extends SongInfo implements Serializable {
  public String songImgUrl;
  public String songUrl;
  public String url;

  public NewSoundCloud() {
  }

  protected NewSoundCloud(Parcel in) {
    super(in);
    // Read after super(in) and in the order writeToParcel writes them; changing either order mixes
    // up the fields.
    songImgUrl = in.readString();
    songUrl = in.readString();
    url = in.readString();
  }

  public static final Creator<NewSoundCloud> CREATOR = new Creator<NewSoundCloud>() {
    @Override
    public NewSoundCloud createFromParcel(Parcel in) {
      return new NewSoundCloud(in);
    }

    @Override
    public NewSoundCloud[] newArray(int size) {
      return new NewSoundCloud[size];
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
    // For example, url "abc" has hashCode 96354, so the id is "96354"; different urls can share a
    // hash, and a negative hash gives a leading minus sign.
    return String.valueOf(id.hashCode());
  }

  @Override
  public String getSongUrl() {
    return songUrl;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parent fields are written first, matching super(in) in the Parcel constructor.
    super.writeToParcel(dest, flags);
    dest.writeString(songImgUrl);
    dest.writeString(songUrl);
    dest.writeString(url);
  }
}

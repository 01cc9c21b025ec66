/*
 * Describes a music list category: a title, a type code taken from the constants below, a drawable
 * resource id and the SongInfo list that belongs to it. It can travel through a Parcel or through
 * Java serialization. getJameodoOrder maps the type code to a Jamendo sort field.
 */
package com.fendatia.musicgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lzx.starrysky.model.SongInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentModel implements Parcelable, Serializable {
  public static final int NEW_TYPE = 1;
  public static final int HOT_TYPE = 2;
  public static final int TOP_LISTEN_TYPE = 3;
  public static final int INSTRUMENT_TYPE = 4;
  public static final int GENRES_TYPE = 5;
  public static final int TOP_50_TYPE = 6;
  public static final int NEW_HOT_TYPE = 7;
  public String title;
  public ArrayList<SongInfo> songList = new ArrayList<>();
  public int type;
  public int imgDrawable;

  public ContentModel() {
  }

  /**
   * Reads fields in the same order writeToParcel writes them; songList is rebuilt by readArrayList
   * using SongInfo's class loader.
   */
  protected ContentModel(Parcel in) {
    title = in.readString();
    songList = in.readArrayList(SongInfo.class.getClassLoader());
    type = in.readInt();
    imgDrawable = in.readInt();
  }

  public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
    @Override
    public ContentModel createFromParcel(Parcel in) {
      return new ContentModel(in);
    }

    @Override
    public ContentModel[] newArray(int size) {
      return new ContentModel[size];
    }
  };

  /**
   * Types with no case, such as GENRES_TYPE or TOP_50_TYPE, keep the default "popularity_total",
   * the same value HOT_TYPE sets.
   */
  public String getJameodoOrder() {
    String jamendo = "popularity_total";
    switch (type) {
      case NEW_TYPE:
        jamendo = "downloads_total";
        break;
      case HOT_TYPE:
        jamendo = "popularity_total";
        break;
      case TOP_LISTEN_TYPE:
        jamendo = "listens_total";
        break;
    }
    return jamendo;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeList(songList);
    dest.writeInt(type);
    dest.writeInt(imgDrawable);
  }
}

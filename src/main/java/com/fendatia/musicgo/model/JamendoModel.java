/*
 * Holds either a page of Jamendo tracks or a named category with tags and an image resource, with
 * its tracks as a list of SongInfo that can cross Android components through a Parcel.
 * JamendoDeserializer fills results with Content items. Content is a SongInfo subclass whose
 * overrides answer the player's getters from Jamendo's fields. Parcel round trips depend on
 * matching read and write orders in both classes, and on Content writing its SongInfo part first
 * through super.
 */
package com.fendatia.musicgo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lzx.starrysky.model.SongInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class JamendoModel implements Parcelable, Serializable {
  public int type;
  public String name;
  public int imageRes;
  public String tags;
  /**
   * Reading rebuilds every item with Content.CREATOR, so the items placed here are expected to be
   * Content.
   */
  public ArrayList<SongInfo> results = new ArrayList<>();

  /**
   * Builds a category entry; results starts empty.
   */
  public JamendoModel(String name, String tags, int imageRes, int type) {
    this.name = name;
    this.tags = tags;
    this.imageRes = imageRes;
    this.type = type;
  }

  public JamendoModel() {
  }

  /**
   * Reads in exactly the order writeToParcel writes: type, name, imageRes, tags, then results,
   * whose items are Content.
   */
  protected JamendoModel(Parcel in) {
    type = in.readInt();
    name = in.readString();
    imageRes = in.readInt();
    tags = in.readString();
    // addAll keeps the list instance created at the field declaration rather than replacing it.
    results.addAll(in.createTypedArrayList(Content.CREATOR));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeString(name);
    dest.writeInt(imageRes);
    dest.writeString(tags);
    dest.writeTypedList(results);
  }

  public static final Creator<JamendoModel> CREATOR = new Creator<JamendoModel>() {
    @Override
    public JamendoModel createFromParcel(Parcel in) {
      return new JamendoModel(in);
    }

    @Override
    public JamendoModel[] newArray(int size) {
      return new JamendoModel[size];
    }
  };


  public static class Content extends SongInfo implements Serializable {
    public String name;
    public String artist_id;
    public String artist_name;
    public String artist_idstr;
    public String album_name;
    public String album_id;
    public String license_ccurl;
    /**
     * Not part of the JSON; JamendoDeserializer sets it to the track's index in the results array.
     */
    public int position;
    public String releasedate;
    public String album_image;
    public String audio;
    public String audiodownload;
    public String shorturl;
    public String shareurl;
    public String image;
    public String lyrics;


    public Content() {
    }

    /**
     * super(in) must run first because writeToParcel writes the SongInfo part before these fields,
     * which follow in the same order.
     */
    protected Content(Parcel in) {
      super(in);
      name = in.readString();
      artist_id = in.readString();
      artist_name = in.readString();
      artist_idstr = in.readString();
      album_name = in.readString();
      album_id = in.readString();
      license_ccurl = in.readString();
      position = in.readInt();
      releasedate = in.readString();
      album_image = in.readString();
      audio = in.readString();
      audiodownload = in.readString();
      shorturl = in.readString();
      shareurl = in.readString();
      image = in.readString();
      lyrics = in.readString();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
      @Override
      public Content createFromParcel(Parcel in) {
        return new Content(in);
      }

      @Override
      public Content[] newArray(int size) {
        return new Content[size];
      }
    };

    @Override
    public String getAlbumName() {
      return album_name;
    }

    @Override
    public String getArtist() {
      return artist_name;
    }

    public String getCCUrl() {
      return license_ccurl;
    }

    /**
     * Jamendo's download link; getSongUrl returns the separate audio stream link.
     */
    @Override
    public String getDownloadUrl() {
      return audiodownload;
    }

    public String getLyrics() {
      return lyrics;
    }

    public String getReleaseDate() {
      return releasedate;
    }

    /**
     * The cover comes from image, not from album_image.
     */
    @Override
    public String getSongCover() {
      return image;
    }

    /**
     * Derives the id from the stream URL, falling back to the download URL; with both empty or
     * null it returns the empty string.
     */
    @Override
    public String getSongId() {
      String id = "";
      if (!TextUtils.isEmpty(audio)) {
        id = audio;
      } else if (!TextUtils.isEmpty(audiodownload)) {
        id = audiodownload;
      } else {
        return id;
      }
      // The id is the chosen URL's String.hashCode() in decimal, so it is stable for a given URL
      // and may start with a minus sign.
      return String.valueOf(id.hashCode());
    }

    @Override
    public String getSongName() {
      return name;
    }

    @Override
    public String getSongUrl() {
      return audio;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(name);
      dest.writeString(artist_id);
      dest.writeString(artist_name);
      dest.writeString(artist_idstr);
      dest.writeString(album_name);
      dest.writeString(album_id);
      dest.writeString(license_ccurl);
      dest.writeInt(position);
      dest.writeString(releasedate);
      dest.writeString(album_image);
      dest.writeString(audio);
      dest.writeString(audiodownload);
      dest.writeString(shorturl);
      dest.writeString(shareurl);
      dest.writeString(image);
      dest.writeString(lyrics);
    }
  }

}

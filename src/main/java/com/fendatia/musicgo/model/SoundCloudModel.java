/*
 * Adapts a track record, which Gson fills through the stream_url and artwork_url keys, into the
 * player library's SongInfo by overriding its getters, so the player reads id, cover, name, artist
 * and URLs from these fields. It also carries its data through a Parcel: writeToParcel writes
 * SongInfo's part first and then its own five fields, and the Parcel constructor reads them back
 * in that same order. The nested User holds only a username and parcels itself the same way.
 */
package com.fendatia.musicgo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lzx.starrysky.model.SongInfo;

import java.io.Serializable;

public class SoundCloudModel extends SongInfo implements Serializable {

    /**
     * Filled by Gson from the JSON key stream_url; it is the base of the song id and of both the
     * play and download URLs.
     */
    @SerializedName("stream_url")
    private String mStreamURL;

    @SerializedName("artwork_url")
    private String mArtworkURL;
    /**
     * Read from JSON under its own name and used here only when parceling.
     */
    private String created_at;
    private User user;
    public String title;

    @Override
    public String getAlbumName() {
        // Reports the fixed text "NULL" as the album, whatever the record holds.
        return "NULL";
    }

    @Override
    public String getSongCover() {
        return mArtworkURL;
    }

    @Override
    public String getSongId() {
        // The id is the hash of the stream URL, so the same stream always maps to the same id;
        // with no stream URL the id is the empty string.
        if (!TextUtils.isEmpty(mStreamURL)) {
            return String.valueOf(mStreamURL.hashCode());
        }
        return "";
    }

    @Override
    public String getSongName() {
        return title;
    }

    @Override
    public String getArtist() {
        // A record without a user object gets an empty artist instead of a null dereference.
        return user != null ? user.username : "";
    }

    @Override
    public String getSongUrl() {
        // Play and download share one URL: the stream URL with a client_id query parameter
        // appended.
        return mStreamURL + "?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
    }

    @Override
    public String getDownloadUrl() {
        return mStreamURL + "?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
    }

    /**
     * Holds the uploader's name and is written into the outer model's Parcel as a nested
     * Parcelable.
     */
    public static class User implements Parcelable, Serializable {

        public String username;

        public User() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.username);
        }

        protected User(Parcel in) {
            this.username = in.readString();
        }

        public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
            @Override
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }

    public SoundCloudModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SongInfo's fields go first; the Parcel constructor calls super(in) first, so any change
        // to the order or count here must be mirrored there.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mStreamURL);
        dest.writeString(this.mArtworkURL);
        dest.writeString(this.created_at);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.title);
    }

    protected SoundCloudModel(Parcel in) {
        super(in);
        this.mStreamURL = in.readString();
        this.mArtworkURL = in.readString();
        this.created_at = in.readString();
        // User's class loader is passed so the nested Parcelable can be rebuilt.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Parcelable.Creator<SoundCloudModel> CREATOR = new Parcelable.Creator<SoundCloudModel>() {
        @Override
        public SoundCloudModel createFromParcel(Parcel source) {
            return new SoundCloudModel(source);
        }

        @Override
        public SoundCloudModel[] newArray(int size) {
            return new SoundCloudModel[size];
        }
    };
}

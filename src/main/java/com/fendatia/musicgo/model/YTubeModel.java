/*
 * Extends the player's SongInfo with four plain string fields and carries them through a Parcel.
 * writeToParcel appends them after SongInfo's own data, and the Parcel constructor reads them back
 * in the same order: callBack, url, refererUrl, pageToken. CREATOR lets Android rebuild single
 * instances and arrays from a Parcel.
 */
package com.fendatia.musicgo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lzx.starrysky.model.SongInfo;

public class YTubeModel extends SongInfo {

    public String callBack;
    public String url;
    public String refererUrl;
    public String pageToken;

    public YTubeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, or every later
        // field is read from the wrong slot.
        super.writeToParcel(dest, flags);
        dest.writeString(this.callBack);
        dest.writeString(this.url);
        dest.writeString(this.refererUrl);
        dest.writeString(this.pageToken);
    }

    protected YTubeModel(Parcel in) {
        super(in);
        this.callBack = in.readString();
        this.url = in.readString();
        this.refererUrl = in.readString();
        this.pageToken = in.readString();
    }

    public static final Parcelable.Creator<YTubeModel> CREATOR = new Parcelable.Creator<YTubeModel>() {
        @Override
        public YTubeModel createFromParcel(Parcel source) {
            return new YTubeModel(source);
        }

        @Override
        public YTubeModel[] newArray(int size) {
            return new YTubeModel[size];
        }
    };
}

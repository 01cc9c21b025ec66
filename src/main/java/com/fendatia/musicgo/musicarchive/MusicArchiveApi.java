/*
 * Declares Retrofit GET calls for three JSON feeds, each resolved against the client's base URL
 * and parsed into MusicArchiveBean.
 */
package com.fendatia.musicgo.musicarchive;

import com.fendatia.musicgo.model.MusicArchiveBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MusicArchiveApi {
    @GET("featured.json")
    Call<MusicArchiveBean> getFeatured();

    @GET("recent.json")
    Call<MusicArchiveBean> getRecent();

    @GET("interesting.json")
    Call<MusicArchiveBean> getInteresting();
}

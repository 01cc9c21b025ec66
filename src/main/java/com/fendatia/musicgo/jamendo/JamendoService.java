/*
 * Declares the Jamendo track search: fixed query options ask for 25 JSON tracks per page with
 * lyrics included, the search text fills "search", and offset sets where the page starts.
 */
package com.fendatia.musicgo.jamendo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.fendatia.musicgo.model.JamendoModel;

public interface JamendoService {
  @GET("tracks?client_id=YOUR_CLIENT_ID&format=json&include=lyrics&limit=25&audiodlformat=mp32&order=relevance&type=single+albumtrack")
  Call<JamendoModel> searchTracks(@Query("search") String textId, @Query("offset") int offSet);
}

/*
 * Builds one Retrofit client for the Jamendo v3.0 API on first use and hands out JamendoService
 * proxies from it. Responses that decode to JamendoModel go through JamendoDeserializer. HTTP
 * traffic uses a 10 MB disk cache under the app cache directory, a 15 s connect timeout and a 20 s
 * read timeout.
 */
package com.fendatia.musicgo.jamendo;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.fendatia.musicgo.model.JamendoModel;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class JamendoApi {
  private static Retrofit retrofit;
  public static JamendoService getApi(Context context) {
    // Only the first call's context locates the cache directory; later calls ignore their context
    // and reuse the stored client.
    if (retrofit == null) {
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.registerTypeAdapter(JamendoModel.class, new JamendoDeserializer());
      GsonConverterFactory converterFactory = GsonConverterFactory.create(gsonBuilder.create());
      OkHttpClient client = new OkHttpClient.Builder()
          .cache(createCache(context))
          .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
          .readTimeout(20 * 1000, TimeUnit.MILLISECONDS).build();

      //get api
      retrofit = new Retrofit.Builder()
          .baseUrl("https://api.jamendo.com/v3.0/")
          .client(client)
          .addConverterFactory(converterFactory)
          .build();
    }
    // A new service proxy is made on each call, all backed by the same Retrofit instance.
    return retrofit.create(JamendoService.class);
  }

  private static Cache createCache(Context context) {
    File file = new File(context.getCacheDir().getAbsolutePath(), "/okhttp/");
    // Returns null when the directory can neither be created nor already exists, which leaves
    // OkHttp with no cache; 10485760 bytes is 10 MB.
    return !file.mkdirs() && !file.isDirectory() ? null : new Cache(file, 10485760L);
  }
}

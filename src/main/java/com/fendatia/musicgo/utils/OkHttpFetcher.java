/*
 * Implements NewPipe's Downloader with plain GET requests over OkHttp, returning each response
 * body as a string. create builds a client with a 30-second read timeout from the given builder,
 * or a default one, and stores it as the static instance. All three download overloads funnel into
 * execute. It adds the caller's headers, a default browser User-Agent and the cookie when one is
 * set, and turns status 429 into ReCaptchaException.
 */
package com.fendatia.musicgo.utils;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.Downloader;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.utils.Localization;

public class OkHttpFetcher implements Downloader {

    private static OkHttpFetcher instance;

    private final OkHttpClient client;
    /**
     * Sent as a Cookie header only when non-empty; TextUtils.isEmpty treats null as empty, so a
     * null cookie adds no header.
     */
    private String cookie;

    private OkHttpFetcher(OkHttpClient.Builder builder) {
        this.client = builder
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpFetcher create(@Nullable OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        // Each call replaces the static instance, but fetchers already handed out keep working
        // with their own client.
        instance = new OkHttpFetcher(builder);
        return instance;
    }

    private ResponseBody execute(String url, Map<String, String> headers) throws IOException,
            ReCaptchaException {
        Request.Builder requestBuilder = new Request.Builder().method("GET", null);
        requestBuilder.url(url);

        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }

        // Only an exact "User-Agent" key in the caller's map suppresses this default browser
        // agent.
        if (!headers.containsKey("User-Agent")) {
            requestBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:43.0) Gecko/20100101 Firefox/43.0");
        }

        if (!TextUtils.isEmpty(cookie)) {
            requestBuilder.addHeader("Cookie", cookie);
        }

        Request request = requestBuilder.build();

        Response response = client.newCall(request).execute();
        ResponseBody responseBody = response.body();

        //check if we've hit reCaptcha wall
        if (response.code() == 429) {
            response.close();
            throw new ReCaptchaException("reCaptcha Challenge requested");
        }

        //if we don't have a body, close the response and return null
        if (responseBody == null) {
            response.close();
            return null;
        }

        // The caller owns the open body; ResponseBody.string() reads it fully and closes it.
        return responseBody;
    }

    @Override
    public String download(String url) throws IOException, ReCaptchaException {
        return download(url, Collections.<String, String>emptyMap());
    }

    @Override
    public String download(String url, Map<String, String> headers) throws IOException,
            ReCaptchaException {
        return execute(url, headers).string();
    }

    @Override
    public String download(String url, Localization localization) throws IOException,
            ReCaptchaException {
        final Map<String, String> headers = new HashMap<>();
        // Only the language of the Localization is sent, for example "en". Since the map has no
        // User-Agent, execute adds the default one.
        headers.put("Accept-Language", localization.getLanguage());

        return download(url, headers);
    }
}

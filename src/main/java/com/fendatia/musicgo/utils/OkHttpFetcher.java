package com.fendatia.musicgo.utils;

import O00000oo.O000o;
import O00000oo.O000o0;
import O00000oo.O00O000o;
import O00000oo.O00O0Oo;
import O00000oo.oooOoO;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpFetcher implements org.O00000o.O000000o.O000000o.O00000Oo_2 {

    /**
     * Every call to create replaces this instance.
     */
    private static OkHttpFetcher instance;

    private final O00O0Oo client;
    private String cookie;

    /**
     * The 30-second setting is applied to the builder passed in, so a caller's builder is changed
     * too.
     */
    private OkHttpFetcher(O00O0Oo.O000000o_2 builder) {
        this.client = builder
                .O00000Oo(30L, TimeUnit.SECONDS)
                .O000000o();
    }

    /**
     * A null builder is replaced with a fresh default one.
     */
    public static OkHttpFetcher create(@Nullable O00O0Oo.O000000o_2 builder) {
        if (builder == null) {
            builder = new O00O0Oo.O000000o_2();
        }

        instance = new OkHttpFetcher(builder);
        return instance;
    }

    private O00O000o execute(String url, Map<String, String> headers) throws IOException,
            org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2 {
        // Every request is a GET with no body.
        O000o0.O000000o_2 requestBuilder = new O000o0.O000000o_2().O000000o("GET", (O000o) null);
        requestBuilder.O000000o(url);

        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.O00000Oo(header.getKey(), header.getValue());
        }

        // The default agent is added only when the caller gave none; containsKey is
        // case-sensitive, so a key spelled "user-agent" does not prevent it.
        if (!headers.containsKey("User-Agent")) {
            requestBuilder.O000000o("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:43.0) Gecko/20100101 Firefox/43.0");
        }

        if (!TextUtils.isEmpty(cookie)) {
            requestBuilder.O00000Oo("Cookie", cookie);
        }

        O000o0 request = requestBuilder.O000000o();

        oooOoO response = client.O000000o(request).O000000o();
        O00O000o responseBody = response.O0000OOo();

        //check if we've hit reCaptcha wall
        if (response.O00000o0() == 429) {
            throw new org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2("reCaptcha Challenge requested");
        }

        //if we don't have a body, close the response and return null
        if (responseBody == null) {
            response.close();
            return null;
        }

        return responseBody;
    }

    @Override
    public String O000000o(String url) throws IOException, org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2 {
        // An empty map rather than null lets execute iterate the headers without a check.
        return O000000o(url, Collections.<String, String>emptyMap());
    }

    @Override
    public String O000000o(String url, Map<String, String> headers) throws IOException,
            org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2 {
        return execute(url, headers).O00000oo();
    }

    @Override
    public String O000000o(String url, org.O00000o.O000000o.O000000o.O0000Oo0.O00000o0_2 downloader) throws IOException,
            org.O00000o.O000000o.O000000o.O00000Oo.O0000O0o_2 {
        // Only Accept-Language is set here, so the default User-Agent from execute still applies.
        final Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", downloader.O00000Oo());

        return O000000o(url, headers);
    }
}

/*
 * Stand-in for the outside servers the app talks to (freemusicarchive.org, api.jamendo.com,
 * api.soundcloud.com, suggestqueries.google.com, www.youtube.com, base.music.qq.com,
 * www.google.com): one local HTTPS/HTTP server answering from stubs/catalogue.json and serving the
 * files of stubs/media. The JVM's hosts file (jdk.net.hosts.file) points those names at it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements HttpHandler {
    static final String[] HOSTS = {"freemusicarchive.org", "api.jamendo.com", "api.soundcloud.com",
            "suggestqueries.google.com", "www.youtube.com", "base.music.qq.com", "www.google.com"};
    static final int VIDEO_PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final String catalogue;
    private final List<Track> tracks;
    private final File media;

    private StandInServer(File file) throws Exception {
        catalogue = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        tracks = GSON.fromJson(catalogue, Catalogue.class).tracks;
        media = new File(file.getParentFile(), "media");
    }

    /** Starts the server once per JVM (Robolectric's sandbox loads this class again) and writes the hosts file. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("standin.address") != null) {
                return;
            }
            try {
                String pid = new File("/proc/self").getCanonicalFile().getName();
                int n = Integer.parseInt(pid);
                String address = "127." + (n >> 16 & 255) + "." + (n >> 8 & 255) + "." + (n & 255);
                StandInServer handler = new StandInServer(new File(System.getProperty("standin.catalogue")));
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
                    keyStore.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
                kmf.init(keyStore, password);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                for (HttpServer server : Arrays.asList(https, http)) {
                    server.createContext("/", handler);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "standin");
                        t.setDaemon(true);
                        return t;
                    }));
                }
                // The dispatcher threads take their daemon flag from the thread that starts them.
                Thread starter = new Thread(() -> {
                    https.start();
                    http.start();
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
                String hostname = new String(Files.readAllBytes(new File("/proc/sys/kernel/hostname").toPath()), "UTF-8").trim();
                File hosts = new File(System.getProperty("jdk.net.hosts.file"));
                hosts.getParentFile().mkdirs();
                Files.write(hosts.toPath(), (address + " " + String.join(" ", HOSTS) + "\n127.0.0.1 localhost "
                        + hostname + "\n").getBytes("UTF-8"));
                System.setProperty("standin.address", address);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String base = "https://" + host + "/file/";
        Object answer = null;
        File file = null;
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/file/")) {
            file = new File(media, path.substring(6));
        } else if (host.equals("freemusicarchive.org") && path.matches(".*/(featured|recent|interesting)\\.json")) {
            String chart = path.replaceAll(".*/|\\.json", "");
            List<Object> list = new ArrayList<>();
            for (Track t : tracks) {
                if (t.charts.contains(chart)) {
                    long d = t.duration;
                    list.add(map("track_id", t.id, "track_title", t.title, "artist_name", t.artist,
                            "album_title", t.album, "track_duration", String.format("%02d:%02d", d / 60, d % 60),
                            "track_image_file", t.cover, "track_file", t.audio + "?track=" + t.id));
                }
            }
            answer = map("aTracks", list);
        } else if (host.equals("api.jamendo.com") && path.equals("/v3.0/tracks")) {
            List<Track> found = search(q.get("search"));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", "25"));
            List<Object> list = new ArrayList<>();
            for (Track t : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                String audio = base + t.audio + "?trackid=" + t.id;
                list.add(map("id", t.id, "name", t.title, "duration", t.duration,
                        "artist_name", t.artist, "album_name", t.album, "album_image", base + t.cover,
                        "image", base + t.cover, "audio", audio, "audiodownload", audio));
            }
            answer = map("headers", map("status", "success", "code", 0, "results_count", list.size()), "results", list);
        } else if (host.equals("api.soundcloud.com") && path.equals("/tracks")) {
            List<Object> list = new ArrayList<>();
            for (Track t : search(q.get("q"))) {
                list.add(map("id", t.id, "title", t.title, "duration", t.duration * 1000,
                        "user", map("username", t.artist), "artwork_url", base + t.cover,
                        "stream_url", "https://api.soundcloud.com/tracks/" + t.id + "/stream"));
            }
            answer = list;
        } else if (host.equals("api.soundcloud.com") && path.matches("/tracks/[^/]+/stream")) {
            Track t = track(path.split("/")[2]);
            file = t == null ? null : new File(media, t.audio);
        } else if (host.equals("suggestqueries.google.com") && path.equals("/complete/search")) {
            String query = q.getOrDefault("q", "");
            List<Object> list = new ArrayList<>();
            for (Track t : tracks) {
                for (String s : Arrays.asList(t.title, t.artist)) {
                    if (s.toLowerCase().startsWith(query.toLowerCase()) && !list.contains(s) && list.size() < 10) {
                        list.add(s);
                    }
                }
            }
            answer = Arrays.asList(query, list);
        } else if (host.equals("www.youtube.com") && path.equals("/results")) {
            // YouTube's search page is HTML, but this stub answers it with JSON instead: items
            // holding at most VIDEO_PAGE tracks, and a nextPage number that is empty on the last
            // page.
            List<Track> found = search(q.get("search_query"));
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int from = Math.min((page - 1) * VIDEO_PAGE, found.size()), to = Math.min(from + VIDEO_PAGE, found.size());
            List<Object> list = new ArrayList<>();
            for (Track t : found.subList(from, to)) {
                list.add(map("url", "https://www.youtube.com/watch?v=" + t.id, "name", t.title,
                        "duration", t.duration, "uploader", t.artist, "thumbnail", base + t.cover));
            }
            answer = map("items", list, "nextPage", to < found.size() ? String.valueOf(page + 1) : "");
        } else if (host.equals("www.youtube.com") && path.equals("/watch") && track(q.get("v")) != null) {
            // The watch page here is JSON naming one track file as both the audio and the video
            // stream, where YouTube serves an HTML page.
            Track t = track(q.get("v"));
            String url = base + t.audio + "?v=" + t.id;
            answer = map("audio", Arrays.asList(map("url", url)), "video", Arrays.asList(map("url", url)));
        } else if (host.equals("base.music.qq.com") && path.equals("/fcgi-bin/fcg_musicexpress.fcg")) {
            answer = map("code", 0, "key", String.format("%08X%08X", q.get("guid").hashCode(), catalogue.hashCode()));
        } else if (host.equals("www.google.com")) {
            // Every path on this host gets the same empty HTML page, unlike the real Google site.
            body = "<html></html>".getBytes("UTF-8");
            type = "text/html";
        }
        if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            type = URLConnection.guessContentTypeFromName(file.getName());
        } else if (answer != null) {
            body = GSON.toJson(answer).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // Any host and path not handled above gets a 404 with no body, where the real services
        // answer far more paths.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Tracks whose title, artist or album contains the query, ignoring case; none for no query. */
    private List<Track> search(String query) {
        List<Track> found = new ArrayList<>();
        for (Track t : tracks) {
            if (query != null && (t.title + "\n" + t.artist + "\n" + t.album).toLowerCase()
                    .contains(query.toLowerCase())) {
                found.add(t);
            }
        }
        return found;
    }

    private Track track(String id) {
        for (Track t : tracks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** One track of stubs/catalogue.json; duration in seconds, cover and audio under stubs/media. */
    static final class Track {
        String id, title, artist, album, cover, audio;
        long duration;
        List<String> charts;
    }

    static final class Catalogue {
        List<Track> tracks;
    }
}

/*
 * Stand-in for the outside servers the app talks to (freemusicarchive.org, api.jamendo.com,
 * api.soundcloud.com, suggestqueries.google.com, www.youtube.com, base.music.qq.com,
 * www.google.com): one local HTTPS/HTTP server answering from stubs/catalogue.json and serving the
 * files of stubs/media. The JVM's hosts file (jdk.net.hosts.file) points those names at it.
 */
package standin;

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

    private final String catalogue;
    private final List<Map<String, Object>> tracks;
    private final File media;

    @SuppressWarnings("unchecked")
    private StandInServer(File file) throws Exception {
        catalogue = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        tracks = (List<Map<String, Object>>) ((Map<String, Object>) new Json(catalogue).value()).get("tracks");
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
            for (Map<String, Object> t : tracks) {
                if (((List<?>) t.get("charts")).contains(chart)) {
                    long d = (Long) t.get("duration");
                    list.add(map("track_id", t.get("id"), "track_title", t.get("title"), "artist_name", t.get("artist"),
                            "album_title", t.get("album"), "track_duration", String.format("%02d:%02d", d / 60, d % 60),
                            "track_image_file", t.get("cover"), "track_file", t.get("audio") + "?track=" + t.get("id")));
                }
            }
            answer = map("aTracks", list);
        } else if (host.equals("api.jamendo.com") && path.equals("/v3.0/tracks")) {
            List<Map<String, Object>> found = search(q.get("search"));
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", "25"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                String audio = base + t.get("audio") + "?trackid=" + t.get("id");
                list.add(map("id", t.get("id"), "name", t.get("title"), "duration", t.get("duration"),
                        "artist_name", t.get("artist"), "album_name", t.get("album"), "album_image", base + t.get("cover"),
                        "image", base + t.get("cover"), "audio", audio, "audiodownload", audio));
            }
            answer = map("headers", map("status", "success", "code", 0, "results_count", list.size()), "results", list);
        } else if (host.equals("api.soundcloud.com") && path.equals("/tracks")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : search(q.get("q"))) {
                list.add(map("id", t.get("id"), "title", t.get("title"), "duration", (Long) t.get("duration") * 1000,
                        "user", map("username", t.get("artist")), "artwork_url", base + t.get("cover"),
                        "stream_url", "https://api.soundcloud.com/tracks/" + t.get("id") + "/stream"));
            }
            answer = list;
        } else if (host.equals("api.soundcloud.com") && path.matches("/tracks/[^/]+/stream")) {
            Map<String, Object> t = track(path.split("/")[2]);
            file = t == null ? null : new File(media, (String) t.get("audio"));
        } else if (host.equals("suggestqueries.google.com") && path.equals("/complete/search")) {
            String query = q.getOrDefault("q", "");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : tracks) {
                for (Object s : Arrays.asList(t.get("title"), t.get("artist"))) {
                    if (((String) s).toLowerCase().startsWith(query.toLowerCase()) && !list.contains(s) && list.size() < 10) {
                        list.add(s);
                    }
                }
            }
            answer = Arrays.asList(query, list);
        } else if (host.equals("www.youtube.com") && path.equals("/results")) {
            List<Map<String, Object>> found = search(q.get("search_query"));
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int from = Math.min((page - 1) * VIDEO_PAGE, found.size()), to = Math.min(from + VIDEO_PAGE, found.size());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : found.subList(from, to)) {
                list.add(map("url", "https://www.youtube.com/watch?v=" + t.get("id"), "name", t.get("title"),
                        "duration", t.get("duration"), "uploader", t.get("artist"), "thumbnail", base + t.get("cover")));
            }
            answer = map("items", list, "nextPage", to < found.size() ? String.valueOf(page + 1) : "");
        } else if (host.equals("www.youtube.com") && path.equals("/watch") && track(q.get("v")) != null) {
            Map<String, Object> t = track(q.get("v"));
            String url = base + t.get("audio") + "?v=" + t.get("id");
            answer = map("audio", Arrays.asList(map("url", url)), "video", Arrays.asList(map("url", url)));
        } else if (host.equals("base.music.qq.com") && path.equals("/fcgi-bin/fcg_musicexpress.fcg")) {
            answer = map("code", 0, "key", String.format("%08X%08X", q.get("guid").hashCode(), catalogue.hashCode()));
        } else if (host.equals("www.google.com")) {
            body = "<html></html>".getBytes("UTF-8");
            type = "text/html";
        }
        if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            type = URLConnection.guessContentTypeFromName(file.getName());
        } else if (answer != null) {
            body = Json.write(answer).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Tracks whose title, artist or album contains the query, ignoring case; none for no query. */
    private List<Map<String, Object>> search(String query) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : tracks) {
            if (query != null && (t.get("title") + "\n" + t.get("artist") + "\n" + t.get("album")).toLowerCase()
                    .contains(query.toLowerCase())) {
                found.add(t);
            }
        }
        return found;
    }

    private Map<String, Object> track(String id) {
        for (Map<String, Object> t : tracks) {
            if (t.get("id").equals(id)) {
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

    /** Reads the catalogue's JSON (objects, arrays, strings, integers) and writes the answers. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '{') {
                            String key = (String) value();
                            skip();
                            i++;
                            m.put(key, value());
                        } else {
                            l.add(value());
                        }
                        skip();
                    } while (s.charAt(i++) == ',');
                }
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                while ((c = s.charAt(++i)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(++i);
                        c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'u' ? (char) Integer.parseInt(s.substring(i + 1, (i += 4) + 1), 16) : c;
                    }
                    b.append(c);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "-0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            return Long.valueOf(s.substring(start, i));
        }

        private void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            if (o instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(b.length() == 0 ? "{" : ",").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return b.length() == 0 ? "{}" : b.append('}').toString();
            }
            if (o instanceof List) {
                for (Object e : (List<?>) o) {
                    b.append(b.length() == 0 ? "[" : ",").append(write(e));
                }
                return b.length() == 0 ? "[]" : b.append(']').toString();
            }
            if (o instanceof String) {
                for (char c : ((String) o).toCharArray()) {
                    b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return "\"" + b + "\"";
            }
            return String.valueOf(o);
        }
    }
}

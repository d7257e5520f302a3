package search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the YouTube Data API v3 search endpoint, which can't be reached here: an HTTP
 * server on 127.0.0.1 over catalogue.tsv beside this file (videoId, publishedAt, title,
 * description). GET search answers the videos whose title or description holds a word of q, those
 * with more of its words first, maxResults (default 5) to a page, with a nextPageToken while more
 * remain; without key it answers 400. The thumbnails it hands out point at its own thumb/.
 */
public class SearchServer {
    private final List<String[]> catalogue = new ArrayList<>();
    private final byte[] thumbnail;
    private final HttpServer server;

    public SearchServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SearchServer.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                catalogue.add(line.split("\t"));
            }
        }
        thumbnail = SearchServer.class.getResourceAsStream("thumb.png").readAllBytes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", this::search);
        server.createContext("/thumb/", exchange -> send(exchange, 200, "image/png", thumbnail));
        server.start();
    }

    /** The address to put in Constant_Data.apiUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        // Only key, q, pageToken and maxResults are acted on; part and type are ignored, while the
        // real API requires part and filters by type.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        try {
            if (params.getOrDefault("key", "").isEmpty()) {
                send(exchange, 400, "application/json", new JSONObject().put("error",
                        new JSONObject().put("code", 400).put("message", "The request is missing a valid API key."))
                        .toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Set<String> words = words(params.getOrDefault("q", ""));
            List<String[]> found = new ArrayList<>();
            // Ranks only by how many distinct query words a title or description holds, with ties
            // in catalogue order; the real service orders by its own relevance measure.
            for (int matches = words.size(); matches > 0; matches--) {
                for (String[] video : catalogue) {
                    Set<String> held = words(video[2] + " " + video[3]);
                    held.retainAll(words);
                    if (held.size() == matches) {
                        found.add(video);
                    }
                }
            }
            String token = params.getOrDefault("pageToken", "");
            // Tokens here are P plus the start offset, parsed back directly; the real API's tokens
            // are opaque strings.
            int start = token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
            int end = Math.min(found.size(), start + Integer.parseInt(params.getOrDefault("maxResults", "5")));
            JSONArray items = new JSONArray();
            for (String[] video : found.subList(Math.min(start, end), end)) {
                items.put(item(video));
            }
            JSONObject response = new JSONObject().put("kind", "youtube#searchListResponse").put("items", items);
            if (end < found.size()) {
                response.put("nextPageToken", "P" + end);
            }
            send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject item(String[] video) throws JSONException {
        JSONObject thumbnails = new JSONObject();
        for (String size : new String[]{"default", "medium", "high"}) {
            // Each size carries only a url, without the width and height that real search results
            // include.
            thumbnails.put(size, new JSONObject().put("url", url() + "thumb/" + video[0] + ".png"));
        }
        return new JSONObject().put("kind", "youtube#searchResult").put("etag", video[0])
                .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video[0]))
                .put("snippet", new JSONObject().put("publishedAt", video[1]).put("channelId", "wrestling-game")
                        .put("title", video[2]).put("description", video[3]).put("thumbnails", thumbnails)
                        .put("channelTitle", "Wrestling Game Videos").put("liveBroadcastContent", "none"));
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase().split("[^a-z0-9]+")));
        words.remove("");
        return words;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Builds a search URL from Constant_Data's address, key and current page token, reads the whole
 * JSON reply, turns each item into a Video_common, then advances the shared token. I/O and JSON
 * failures, and replies other than HTTP 200, all surface as TubeException_common. The token moves
 * only after every item has parsed, so a failed page can be asked for again.
 */
package video.wrstl.chandan.com.videoforwrestlinggame.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import video.wrstl.chandan.com.videoforwrestlinggame.Constant_Data;

// Searches videos through the YouTube Data API's search, one page a call
public class Tube_common {

    /**
     * Returns the page at Constant_Data.nextPageToken for the query (spaces already turned into
     * '+'), and stores the next page's token, or "" after the last page.
     */
    public List<Video_common> getVideos(String query) throws TubeException_common {
        List<Video_common> videos = new ArrayList<Video_common>();
        try {
            // The query and token are joined in as they are, so the caller must pass them
            // URL-ready; an empty token sends pageToken with no value, which SearchServer reads as
            // offset 0.
            URL url = new URL(Constant_Data.apiUrl + "search?part=snippet&type=video&q=" + query
                    + "&key=" + Constant_Data.apiKey + "&pageToken=" + Constant_Data.nextPageToken);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Non-200 replies, such as SearchServer's 400 for an empty key, fail before the
                // body is read.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new TubeException_common("Search failed: HTTP " + connection.getResponseCode());
                }
                // \A matches only at input start, so the scanner yields the whole stream as one
                // token; an empty body gives "" and the JSONObject constructor then throws
                // JSONException.
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                JSONObject response = new JSONObject(scanner.hasNext() ? scanner.next() : "");
                JSONArray items = response.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    // TubeCommonTest expects an item lacking id and snippet to fail the whole call
                    // here, with no partial list returned.
                    videos.add(new Video_common(items.getJSONObject(i)));
                }
                // optString gives "" when the key is absent, which is how the last page clears the
                // token.
                Constant_Data.nextPageToken = response.optString("nextPageToken");
            } finally {
                // Runs on success and on failure alike, so the connection is released either way.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new TubeException_common(e);
        }
        return videos;
    }
}

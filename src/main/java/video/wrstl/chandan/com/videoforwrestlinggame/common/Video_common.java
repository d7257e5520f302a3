/*
 * Builds a flat record of one video search result by copying string fields out of a nested JSON
 * item. Each field starts as an empty string rather than null.
 */
package video.wrstl.chandan.com.videoforwrestlinggame.common;

import org.json.JSONException;
import org.json.JSONObject;

// Basic info about the video
public class Video_common {
    public String kind = "";
    public String etag = "";
    public String kindId = "";
    public String videoId = "";
    public String publishedAt = "";
    public String channelId = "";
    public String title = "";
    public String description = "";
    public String thumbdefault = "";
    public String thumbmedium = "";
    public String thumbhigh = "";
    public String channelTitle = "";
    public String liveBroadcastContent = "";
    // Getting values from JSON responce object
    public Video_common(JSONObject items) throws JSONException {
        // Each getString throws JSONException when its key is missing, so one absent field makes
        // the whole constructor fail and no object is returned.
        this.kind = items.getString("kind");
        this.etag = items.getString("etag");
        // The nested "id" object carries its own "kind", kept apart from the item's top-level kind
        // above.
        this.kindId = items.getJSONObject("id").getString("kind");
        this.videoId = items.getJSONObject("id").getString("videoId");
        this.publishedAt = items.getJSONObject("snippet").getString("publishedAt");
        this.channelId = items.getJSONObject("snippet").getString("channelId");
        this.title = items.getJSONObject("snippet").getString("title");
        this.description = items.getJSONObject("snippet").getString("description");
        // The default, medium and high thumbnail entries must all be present, each with a "url".
        this.thumbdefault = items.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("default").getString("url");
        this.thumbmedium = items.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
        this.thumbhigh = items.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url");
    }
}

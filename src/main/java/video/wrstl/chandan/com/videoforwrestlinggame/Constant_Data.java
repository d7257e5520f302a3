/*
 * Holds process-wide mutable settings: the search address and key that Tube_common reads on each
 * call and the page token it reads and then overwrites. It also offers a connectivity check that
 * gates fetching.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared by both video lists and the search call.
 */
public class Constant_Data {
    // Token of the next result page, shared by both lists; empty when there is no further page.
    public static String nextPageToken = "";
    // The search API's address and key; a run on this machine points them at the replacement in stubs/.
    public static String apiUrl = "https://www.googleapis.com/youtube/v3/";
    public static String apiKey = "";

    // True only with a connected active network.
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, and the null check
        // turns that into false instead of a NullPointerException.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting, so that state counts as
        // unavailable; MainActivityTest's offline case sets the active network to null to reach
        // this false result.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

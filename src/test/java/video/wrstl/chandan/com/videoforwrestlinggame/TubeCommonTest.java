/*
 * Calls Tube_common directly against the local server to check ranking, page tokens and how they
 * are stored in Constant_Data. It also checks that a missing key or a malformed item fails the
 * call without moving the token.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import video.wrstl.chandan.com.videoforwrestlinggame.common.TubeException_common;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Tube_common;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Video_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class TubeCommonTest extends AppTestBase {

    @Test
    public void searchPagesWithTheStoredToken() throws Exception {
        // Reset because the token is static and may hold a value from an earlier test.
        Constant_Data.nextPageToken = "";
        List<Video_common> first = new Tube_common().getVideos("Game+ladder");
        // The one video that holds both words comes first.
        assertEquals("wg0000004d", first.get(0).videoId);
        assertEquals("Wrestling Game Episod 4: Ladder match", first.get(0).title);
        // The server's default of 5 per page puts the next page at offset 5, hence P5.
        assertEquals(5, first.size());
        assertEquals("P5", Constant_Data.nextPageToken);
        // Second page, offsets 5 to 9, read with P5 from the shared field; it leaves P10 behind.
        assertEquals("wg0000006f", new Tube_common().getVideos("Game+ladder").get(0).videoId);
        // Third page, offsets 10 and 11, the last two of 12 hits, so no token follows.
        assertEquals(2, new Tube_common().getVideos("Game+ladder").size());
        assertEquals("", Constant_Data.nextPageToken);
    }

    @Test
    public void missingKeyOrFieldFailsTheSearch() throws Exception {
        // An empty key makes the server answer 400, which Tube_common turns into the exception.
        Constant_Data.apiKey = "";
        assertThrows(TubeException_common.class, () -> new Tube_common().getVideos("Game"));

        // A one-off server whose single item has no id or snippet, so parsing fails after a 200
        // reply.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/search", exchange -> {
            byte[] body = "{\"items\":[{\"kind\":\"youtube#searchResult\",\"etag\":\"e\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        Constant_Data.apiUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        Constant_Data.apiKey = "local";
        // Set beforehand to show that a failed parse leaves the token untouched.
        Constant_Data.nextPageToken = "P5";
        try {
            assertThrows(TubeException_common.class, () -> new Tube_common().getVideos("Game"));
            assertEquals("P5", Constant_Data.nextPageToken);
        } finally {
            // Stops at once; AppTestBase's server is stopped separately in its @After, and its
            // next @Before resets apiUrl.
            broken.stop(0);
        }
    }
}

package video.wrstl.chandan.com.videoforwrestlinggame;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import search.SearchServer;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Video_common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Starts the search replacement from stubs/ on 127.0.0.1 and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private SearchServer server;

    @Before
    public void startServer() throws Exception {
        server = new SearchServer(0);
        Constant_Data.apiUrl = server.url();
        Constant_Data.apiKey = "local";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background tasks land through it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Gives background tasks a moment, then runs what they posted to the main looper. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The ids of the videos that a list's adapter holds, in order. */
    protected static List<String> videoIds(RecyclerView list) {
        List<Video_common> videos = getField(list.getAdapter(), "applications");
        List<String> ids = new ArrayList<>();
        for (Video_common video : videos) {
            ids.add(video.videoId);
        }
        return ids;
    }
}

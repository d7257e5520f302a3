/*
 * Gives each Robolectric test a fresh SearchServer on a free loopback port and points
 * Constant_Data at it. It also provides helpers that pump the main looper while background fetches
 * finish, pull a list to refresh, and read the ids an adapter holds. Subclasses call waitFor or
 * settle after anything that fetches, since results only reach views once the main looper runs.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Starts the search replacement from stubs/ on 127.0.0.1 and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private SearchServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the one chosen.
        server = new SearchServer(0);
        Constant_Data.apiUrl = server.url();
        // Any non-empty key passes the server's key check; an empty one gets 400.
        Constant_Data.apiKey = "local";
    }

    @After
    public void stopServer() {
        // nextPageToken is not reset here or in startServer, so it carries from test to test
        // unless a test sets it.
        server.stop();
    }

    /** Runs the main looper until the condition holds (background tasks land through it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms real sleep plus 50 ms of looper time, about 5 s of real
        // time, before the assert below fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more so a condition that became true in the last round still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Gives background tasks a moment, then runs what they posted to the main looper. */
    protected static void settle() throws InterruptedException {
        // Used where no condition marks the end, such as showing that nothing more arrives.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pulls a list to refresh, and scrolls it and waits before the fetch's result is posted: the
     * emptied list must be told to the list view, and rows must arrive only on the main thread.
     */
    protected static void refreshWhileScrolling(View root) throws InterruptedException {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe);
        RecyclerView list = root.findViewById(R.id.list);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) getField(swipe, "mListener")).onRefresh();
        // A large scroll binds rows while the fetch is in flight, which is when stale rows or an
        // off-thread update would show.
        list.scrollBy(0, 3000);
        Thread.sleep(500);
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> !swipe.isRefreshing());
    }

    /** The ids of the videos that a list's adapter holds, in order. */
    protected static List<String> videoIds(RecyclerView list) {
        // Reads the adapter's private applications field by reflection, so renaming that field
        // breaks every test using this.
        List<Video_common> videos = getField(list.getAdapter(), "applications");
        List<String> ids = new ArrayList<>();
        for (Video_common video : videos) {
            ids.add(video.videoId);
        }
        return ids;
    }
}

/*
 * Drives MainActivity end to end against the local search server: first load and banner, opening
 * an episode search from the grid and coming back, playing a tapped card, paging to the end,
 * refresh, and an offline start. Most tests begin with start(), which waits for the first rows,
 * and read results through AppTestBase's helpers.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import video.wrstl.chandan.com.videoforwrestlinggame.Fragment.Activity_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * The five ids SearchServer returns first for the default search text, in rank order.
     */
    private static final List<String> FIRST_PAGE =
            Arrays.asList("wg0000001a", "wg0000002b", "wg0000003c", "wg0000004d", "wg0000005e");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    private void start() throws InterruptedException {
        // setup() runs create, start and resume; the wait that follows covers the background
        // fetch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
    }

    @Test
    public void startShowsCardsFromTheServerAndTheBanner() throws Exception {
        start();
        assertEquals(FIRST_PAGE, videoIds(list));
        TextView title = list.getChildAt(0).findViewById(R.id.txtAlertText);
        assertEquals("Wrestling Game Episod 1: Creating a superstar", title.getText().toString());
        // The progress bar must be gone once rows have been shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_jsonparsing).getVisibility());
        // isShown needs the banner and every ancestor to be visible.
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void episodeTileOpensTheSearchScreenForThatEpisode() throws Exception {
        start();
        activity.findViewById(R.id.episodes).performClick();
        waitFor(() -> activity.findViewById(R.id.channel_gridview) != null);
        GridView grid = activity.findViewById(R.id.channel_gridview);
        // Ten episode tiles; position 2 is the third tile, which should stand for episode 3.
        assertEquals(10, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        // The tile changes the shared search text before starting the search screen.
        assertEquals("Wrestling Game Episod 3", MainActivity.headertxt);
        // Robolectric records started intents instead of launching them.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_video.class.getName(), next.getComponent().getClassName());

        // Back from the search screen and the grid, the list searches the default text again.
        controller.pause().resume();
        // What Activity.onBackPressed does on Android (Robolectric's shadow only finishes).
        activity.getFragmentManager().popBackStackImmediate();
        // Looked up again because popping the back stack brings back a new list fragment with its
        // own views.
        list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        // Matches FIRST_PAGE only if onResume restored the default text before the new list
        // fetched.
        assertEquals(FIRST_PAGE, videoIds(list));
    }

    @Test
    public void tappingACardPlaysThatVideo() throws Exception {
        start();
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("wg0000002b", next.getStringExtra("videoId"));
        // Built from the captured intent, so the videoId and name extras reach the player
        // unchanged.
        PlayerView player = Robolectric.buildActivity(PlayerView.class, next).setup().get();
        assertEquals("Wrestling Game Episod 2: First match",
                ((TextView) player.findViewById(R.id.name)).getText().toString());
        View video = player.findViewById(R.id.player);
        // The player's transition name must match the shared element the list uses.
        assertEquals("abc", video.getTransitionName());
        // Robolectric's WebView shadow records the URL instead of loading it.
        assertTrue(shadowOf((android.webkit.WebView) video).getLastLoadedUrl().contains("/embed/wg0000002b"));
    }

    @Test
    public void pagingAppendsUntilTheLastPage() throws Exception {
        start();
        // SearchServer pages hold 5 rows, so the list grows 5, 10, then 12, the last page holding
        // 2; scrolling to the last row is what asks for the next page.
        for (int size : new int[]{10, 12}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() == size);
        }
        // The last page left no token, so binding the last row fetches nothing more.
        assertEquals("", Constant_Data.nextPageToken);
        // Binding the last row again must not fetch; 12 distinct ids out of 12 means no page came
        // twice.
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        settle();
        assertEquals(12, new HashSet<>(videoIds(list)).size());
        assertEquals(12, videoIds(list).size());
    }

    @Test
    public void refreshReloadsTheFirstPageOnce() throws Exception {
        start();
        refreshWhileScrolling(activity.getWindow().getDecorView());
        // Exactly these five ids in order shows the refresh replaced the rows rather than adding
        // to them.
        assertEquals(FIRST_PAGE, videoIds(list));
    }

    @Test
    public void offlineFetchesNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Constant_Data.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // There is no condition to wait for, so settle gives any stray fetch time to land before
        // the list is checked as empty.
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}

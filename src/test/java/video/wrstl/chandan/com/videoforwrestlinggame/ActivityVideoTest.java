/*
 * Opens the search screen directly with episode 3's text and checks its toolbar title, that the
 * top hit comes first, that the toolbar hides and shows with scrolling, that a refresh mid-scroll
 * reloads the same first row, and that the home button closes the screen.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import video.wrstl.chandan.com.videoforwrestlinggame.Fragment.Activity_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityVideoTest extends AppTestBase {

    @Test
    public void searchScreenListsTheSearchAndHidesItsToolbarWhileScrollingDown() throws Exception {
        // Set before building, since the screen takes its title and search from this static when
        // created.
        MainActivity.headertxt = "Wrestling Game Episod 3";
        Activity_video activity = Robolectric.buildActivity(Activity_video.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Wrestling Game Episod 3", toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.list);
        // Rows arrive from a background fetch, so the main looper must be pumped before reading
        // them.
        waitFor(() -> list.getChildCount() > 0);
        // SearchServer ranks the video holding the most query words first.
        assertEquals("wg0000003c", videoIds(list).get(0));

        // 10 px stays under the threshold; 15 px more passes it.
        list.scrollBy(0, 10);
        settle();
        assertEquals(0, toolbar.getTranslationY(), 0);
        list.scrollBy(0, 15);
        // Hidden means moved up by its full height; the height is 0 until layout, so both are
        // checked.
        waitFor(() -> toolbar.getHeight() > 0 && toolbar.getTranslationY() == -toolbar.getHeight());
        // -30 passes the -20 show threshold in a single step.
        list.scrollBy(0, -30);
        waitFor(() -> toolbar.getTranslationY() == 0);
        refreshWhileScrolling(activity.getWindow().getDecorView());
        assertEquals("wg0000003c", videoIds(list).get(0));

        // android.R.id.home is the toolbar's up button; handling it must finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}

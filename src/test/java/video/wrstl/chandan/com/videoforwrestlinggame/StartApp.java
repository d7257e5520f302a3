/*
 * Prints the header, whether the banner is shown, and each card's title as it scrolls into view;
 * beyond waitFor it asserts nothing.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches MainActivity on Robolectric against the search replacement in stubs/ and
 * prints what the screen shows. Run with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.header)).getText());
        View banner = activity.findViewById(R.id.adView);
        System.out.println("Banner: " + (banner.isShown() ? "shown" : "missing"));
        // Scrolling each card into view, as a user would; binding the last one pages on.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Copied to an effectively final local so the lambda can capture it.
            int position = i;
            list.scrollToPosition(position);
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View card = list.findViewHolderForAdapterPosition(position).itemView;
            System.out.println("Card " + (i + 1) + ": " + ((TextView) card.findViewById(R.id.txtAlertText)).getText());
            if (i == list.getAdapter().getItemCount() - 1) {
                // settle lets the next page land so the loop's bound grows; after the final page
                // nothing more comes and the loop ends.
                settle();
            }
        }
    }
}

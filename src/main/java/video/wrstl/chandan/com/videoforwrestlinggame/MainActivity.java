/*
 * Sets up the launcher screen: seeds the shared search text from the search_text string, publishes
 * two layouts through static fields, and adds the list fragment into container only on first
 * creation. The episodes bar swaps in the grid fragment on the back stack, so Back brings the list
 * back, and onResume restores the default text after an episode tile has changed it.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import video.wrstl.chandan.com.videoforwrestlinggame.Fragment.Framgemt_Parsing;
import video.wrstl.chandan.com.videoforwrestlinggame.Fragment.GridFragment;

/**
 * The launcher: a header, a bar that opens the episode grid, and the video list for the default
 * search text under them.
 */
public class MainActivity extends AppCompatActivity {
    // The search text of the lists; headertxt_temp keeps the default that the episode grid adds to.
    public static String headertxt = "";
    public static String headertxt_temp = "";
    public static LinearLayout mylayout1;
    public static LinearLayout mylayout2;

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        headertxt_temp = getString(R.string.search_text);
        headertxt = headertxt_temp;
        mylayout1 = findViewById(R.id.mylayout1);
        mylayout2 = findViewById(R.id.mylayout2);
        ((TextView) findViewById(R.id.header)).setText(headertxt);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would put a second list over the first.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new Framgemt_Parsing()).commit();
        }
        findViewById(R.id.episodes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes the list fragment, and addToBackStack lets Back pop the grid and
                // restore the list; MainActivityTest drives that with popBackStackImmediate.
                getFragmentManager().beginTransaction().replace(R.id.container, new GridFragment())
                        .addToBackStack(null).commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An episode tile changes headertxt; back here the list searches the default again.
        headertxt = headertxt_temp;
    }
}

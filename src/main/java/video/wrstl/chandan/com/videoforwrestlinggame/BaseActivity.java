/*
 * Subclasses supply a layout id through getLayoutResource, which onCreate inflates right after the
 * superclass setup.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: shows the layout that the subclass names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
    }

    /**
     * Runs inside super.onCreate, so it must return a fixed id rather than state the subclass sets
     * later in its own onCreate.
     */
    protected abstract int getLayoutResource();
}

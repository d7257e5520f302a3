/*
 * Shows the clicked video's title and plays the video in an embedded web player that starts on its
 * own.
 */
package video.wrstl.chandan.com.videoforwrestlinggame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Plays the video named by the extras videoId and name, in the view whose transition name is
 * "abc", the lists' shared element.
 */
public class PlayerView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_view);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("name"));
        WebView player = findViewById(R.id.player);
        // The embed player runs on JavaScript, so this must be set before loadUrl.
        player.getSettings().setJavaScriptEnabled(true);
        // A missing videoId extra concatenates as the text null, giving …/embed/null?autoplay=1.
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId") + "?autoplay=1");
    }
}

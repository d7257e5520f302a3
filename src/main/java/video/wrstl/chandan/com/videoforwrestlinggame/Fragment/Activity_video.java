/*
 * Shows a scrolling list of videos found for the search text in MainActivity.headertxt and opens
 * PlayerView when a row is tapped. onCreate builds the RecyclerView and adapter over the videos
 * list, then starts an async task. The task fetches one page off the main thread into its own page
 * list and appends it to videos in onPostExecute, then rebinds the adapter. Binding the last row
 * starts another task while Constant_Data.nextPageToken is longer than one character, so the list
 * can grow as the user scrolls. Pull-to-refresh clears videos, resets the token to "" and fetches
 * again, and the swipe gesture is enabled only while the list sits at its top.
 */
package video.wrstl.chandan.com.videoforwrestlinggame.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import video.wrstl.chandan.com.videoforwrestlinggame.BaseActivity;
import video.wrstl.chandan.com.videoforwrestlinggame.Constant_Data;
import video.wrstl.chandan.com.videoforwrestlinggame.MainActivity;
import video.wrstl.chandan.com.videoforwrestlinggame.PlayerView;
import video.wrstl.chandan.com.videoforwrestlinggame.R;
import video.wrstl.chandan.com.videoforwrestlinggame.common.HidingScrollListener;
import video.wrstl.chandan.com.videoforwrestlinggame.common.TubeException_common;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Tube_common;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Video_common;

/**
 * Lists videos for the current MainActivity.headertxt search. Rows are appended page by page into
 * videos, which the adapter also uses as its backing list.
 */
public class Activity_video extends BaseActivity {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ApplicationAdapter mAdapter;
    private Toolbar toolbar;
    private ProgressBar progressBar_jsonparsing;
    /**
     * Rows shown in the list. It is created in onCreate, appended to only in async.onPostExecute
     * and emptied on refresh, so every change to it happens on the main thread.
     */
    private ArrayList<Video_common> videos = null;
    public static boolean flag = false;
    /**
     * Holds the list returned by the latest Tube_common.getVideos call, written from each task's
     * background thread.
     */
    public static List<Video_common> lst = null;
    private SwipeRefreshLayout swipe;


    @Override
    protected int getLayoutResource() {
        return R.layout.recycleview_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_main_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(MainActivity.headertxt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videos = new ArrayList<Video_common>();
        // Reset so the first fetch starts a new search rather than continuing the paging state
        // held in the shared Constant_Data.
        Constant_Data.nextPageToken = "";
        mRecyclerView = findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on a throwaway empty list and is then pointed at videos. Rows the task
        // appends to videos appear after notifyDataSetChanged, with no further setApplications
        // call.
        mAdapter = new ApplicationAdapter(new ArrayList<Video_common>(), R.layout.card_row_new, new MainActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setApplications(videos);
        progressBar_jsonparsing = findViewById(R.id.progressBar_jsonparsing);
        swipe = findViewById(R.id.swipe);
        // With no network nothing is fetched, and the list stays empty until a refresh runs while
        // a network is available.
        if (Constant_Data.isNetworkAvailable(this)) {
            new async(this).execute("video");
        }

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Constant_Data.isNetworkAvailable(Activity_video.this)) {
                    // Clearing and notifying before the new task starts keeps the adapter's count
                    // in step with videos. Because the list is now empty, onPreExecute shows the
                    // progress bar again.
                    videos.clear();
                    mAdapter.notifyDataSetChanged();
                    Constant_Data.nextPageToken = "";
                    new async(Activity_video.this).execute("video");
                }
            }
        });
        mRecyclerView.setOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top edge of the first visible child in pixels, or 0 when there are no children.
                // With the first row scrolled 40 px off screen this is -40, which disables swipe
                // so a downward drag scrolls the list instead of refreshing it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipe.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to previous activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideViews() {
        // Slides the toolbar up by its own height, for example to -56 px for a 56 px toolbar.
        // showViews moves it back to 0.
        toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Returns true when the package manager has a launch intent for packageName, and false
     * otherwise.
     */
    protected boolean isAppInstalled(String packageName) {
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (mIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {
        private List<Video_common> applications;
        private int rowLayout;
        private MainActivity mAct;

        public ApplicationAdapter(List<Video_common> applications, int rowLayout, MainActivity act) {
            this.applications = applications;
            this.rowLayout = rowLayout;
            this.mAct = act;
        }

        public void setApplications(List<Video_common> applications) {
            this.applications = applications;
            notifyItemRangeInserted(0, applications.size() - 1);
        }

        @Override
        public Activity_video.ApplicationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
            // In onCreateViewHolder, i is the view type, not a position. getItemViewType is not
            // overridden, so it is always 0.
            Log.e("Position ->", "" + i);

            return new Activity_video.ApplicationAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final Activity_video.ApplicationAdapter.ViewHolder viewHolder, final int i) {
            // i indexes applications, which is videos once setApplications has run.
            final Video_common appInfo = applications.get(i);
            viewHolder.title.setText(appInfo.title);
            String thumbnailUrl = appInfo.thumbhigh;
            Picasso.with(viewHolder.avatar.getContext())
                    .load(thumbnailUrl)
                    .error(R.drawable.applogo)
                    .placeholder(R.drawable.applogo)
                    .into(viewHolder.avatar);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video's id and title reach PlayerView as the extras "videoId" and
                    // "name".
                    Intent i = new Intent(Activity_video.this, PlayerView.class);
                    String s = appInfo.videoId;
                    Log.e("VideoList Id", s);
                    i.putExtra("videoId", s);
                    i.putExtra("name", appInfo.title);
                    // From KITKAT up, the thumbnail is passed as a shared element named "abc", so
                    // the transition only animates if the matching view in PlayerView uses that
                    // name. Older versions start the activity without options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(Activity_video.this, viewHolder.avatar, "abc");
                        startActivity(i, options.toBundle());
                    }
                    else {
                        startActivity(i);
                    }
                }
            });
            // Load the next page once the last row is bound
            if (i == videos.size() - 1) {

                Log.e("Position last->", "" + i);
                // Only a token longer than one character counts as a further page, so after the ""
                // reset no page is requested from here unless the token has since changed.
                // Example: with 20 rows, binding row 19 starts the next fetch.
                if (Constant_Data.nextPageToken.length() > 1) {
                    new Activity_video.async(Activity_video.this).execute("video");
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when no list has been set.
            return applications == null ? 0 : applications.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            ProgressBar youtube_list_item_progressbar;
            ImageView avatar;


            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.txtAlertText);
                youtube_list_item_progressbar = itemView.findViewById(R.id.youtube_list_item_progressbar);
                avatar = itemView.findViewById(R.id.thumbnail);
            }
        }
    }

    /**
     * Fetches one page for MainActivity.headertxt and appends it to videos. The execute argument
     * does not select what is fetched.
     */
    public class async extends AsyncTask<String, String, String> {
        // The fetched page, added to videos on the main thread in onPostExecute.
        private final List<Video_common> page = new ArrayList<Video_common>();

        /**
         * The context is not stored. The task reaches the activity's views and lists through the
         * outer instance.
         */
        public async(Context context) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar appears only while the list is empty, that is, for a first load or
            // after a refresh. Later pages load behind the rows already shown.
            if (videos.size() <= 0) {
                progressBar_jsonparsing.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // Spaces become '+' in the query, so "Raw Episod 3" is sent as "Raw+Episod+3".
            String s = MainActivity.headertxt.replace(" ", "+");
            Log.e("SearchData", s);
            try {
                // This runs on the background thread. Results go into page rather than videos, so
                // the adapter's list is never changed off the main thread.
                lst = new Tube_common().getVideos(s);
                Log.e("ListVideo = ", "" + lst);
                for (Video_common l : lst) {
                    page.add(l);
                }
            } catch (TubeException_common tubeException_common) {
                // When getVideos throws, the trace is logged and page stays empty, so
                // onPostExecute appends nothing but still hides the spinners.
                tubeException_common.printStackTrace();
            }
            // The result is always null, and onPostExecute does not read it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            videos.addAll(page);
            try {
                // Ends the pull-to-refresh spinner whether or not the fetch returned rows.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                progressBar_jsonparsing.setVisibility(View.GONE);
                // A full rebind, since rows were added to videos directly rather than through range
                // notifications.
                mAdapter.notifyDataSetChanged();
                // After each page, a 250 ms slide-in from the left replays on the laid-out rows.
                Animation fadeIn = AnimationUtils.loadAnimation(Activity_video.this, android.R.anim.slide_in_left);
                fadeIn.setDuration(250);
                LayoutAnimationController layoutAnimationController =
                        new LayoutAnimationController(fadeIn);
                mRecyclerView.setLayoutAnimation(layoutAnimationController);
                mRecyclerView.startLayoutAnimation();
            } catch (Exception e) {
                // A failure in these UI steps is only logged. By this point videos already holds
                // the new page.
                e.printStackTrace();
            }

        }
    }
}

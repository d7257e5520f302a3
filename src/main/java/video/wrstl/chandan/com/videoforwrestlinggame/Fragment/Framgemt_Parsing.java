/*
 * Fragment that shows a paged list of videos for MainActivity.headertxt, loads a banner ad, and
 * opens PlayerView when a row is tapped. onCreateView inflates the layout, wires the adapter to
 * the videos list, requests the ad and starts the first async fetch. Each task fills its own page
 * list in the background and appends it to videos on the main thread, after which the adapter is
 * fully rebound. Binding the last row requests another page while Constant_Data.nextPageToken is
 * longer than one character. Pull-to-refresh empties the list, resets the token and fetches again.
 */
package video.wrstl.chandan.com.videoforwrestlinggame.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import video.wrstl.chandan.com.videoforwrestlinggame.Constant_Data;
import video.wrstl.chandan.com.videoforwrestlinggame.MainActivity;
import video.wrstl.chandan.com.videoforwrestlinggame.PlayerView;
import video.wrstl.chandan.com.videoforwrestlinggame.R;
import video.wrstl.chandan.com.videoforwrestlinggame.common.TubeException_common;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Tube_common;
import video.wrstl.chandan.com.videoforwrestlinggame.common.Video_common;

/**
 * Needs to be attached to an activity: view creation, the click handler and each task call
 * getActivity().
 */
public class Framgemt_Parsing extends Fragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ApplicationAdapter mAdapter;
    private ProgressBar progressBar_jsonparsing;
    public static boolean flag = false;
    /**
     * Backing list for the adapter, created in onCreateView and changed only on the main thread by
     * refresh and onPostExecute.
     */
    private ArrayList<Video_common> videos = null;
    /**
     * Last list returned by Tube_common.getVideos, assigned from each task's background thread.
     */
    public static List<Video_common> lst = null;
    private View rootView;
    private SwipeRefreshLayout swipe;

    public Framgemt_Parsing() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview_main, container, false);
        videos = new ArrayList<Video_common>();
        // Clears paging state held in Constant_Data, so a new view always starts from the first
        // page.
        Constant_Data.nextPageToken = "";
        mRecyclerView = rootView.findViewById(R.id.list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on an empty list and is then pointed at videos, so rows appended to
        // videos show after notifyDataSetChanged.
        mAdapter = new ApplicationAdapter(new ArrayList<Video_common>(), R.layout.card_row_new, new MainActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setApplications(videos);
        progressBar_jsonparsing = rootView.findViewById(R.id.progressBar_jsonparsing);
        swipe = rootView.findViewById(R.id.swipe);
        // Has to follow the inflate above, because showAdd looks up the AdView through rootView.
        showAdd();
        if (Constant_Data.isNetworkAvailable(getActivity())) {
            new async(getActivity()).execute("video");
        }

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Constant_Data.isNetworkAvailable(getActivity())) {
                    // Clearing and notifying before the fetch keeps the adapter's count equal to
                    // videos.size(), and the empty list makes onPreExecute show the progress bar.
                    videos.clear();
                    mAdapter.notifyDataSetChanged();
                    Constant_Data.nextPageToken = "";
                    new Framgemt_Parsing.async(getActivity()).execute("video");
                }
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top of the first visible child, or 0 with no children. A value such as -30 px
                // means the list is scrolled, so swipe is disabled and a downward drag scrolls the
                // list instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipe.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        return rootView;
    }
    public void showAdd() {
        // Loads a default ad request into the layout's adView.
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void hideViews() {
        // Moves MainActivity.mylayout1 and mylayout2 up by their own heights and hides mylayout2.
        // showViews resets both to 0 and makes mylayout2 visible again.
        MainActivity.mylayout1.animate().translationY(-MainActivity.mylayout1.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        MainActivity.mylayout2.animate().translationY(-MainActivity.mylayout2.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        MainActivity.mylayout2.setVisibility(View.GONE);
    }

    private void showViews() {
        MainActivity.mylayout1.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        MainActivity.mylayout2.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        MainActivity.mylayout2.setVisibility(View.VISIBLE);
    }
    protected boolean isAppInstalled(String packageName) {
        // Returns true only when the package manager has a launch intent for packageName.
        Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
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
        public Framgemt_Parsing.ApplicationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
            // Here i is the view type, always 0 because getItemViewType is not overridden.
            Log.e("Position ->", "" + i);

            return new Framgemt_Parsing.ApplicationAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final Framgemt_Parsing.ApplicationAdapter.ViewHolder viewHolder, final int i) {
            // i indexes applications, which is videos after setApplications.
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
                    Intent i = new Intent(getActivity(), PlayerView.class);

                    String s = appInfo.videoId;
                    Log.e("VideoList Id", s);
                    // PlayerView receives the video id as "videoId" and the title as "name".
                    i.putExtra("videoId", s);
                    i.putExtra("name", appInfo.title);
                    // On KITKAT and above, the thumbnail is shared under the transition name
                    // "abc". Below that, the activity starts with no options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), viewHolder.avatar, "abc");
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
                // Paging needs a token longer than one character. The "" reset stops requests from
                // here until the token changes. Example: with 25 rows, binding row 24 starts the
                // next fetch.
                if (Constant_Data.nextPageToken.length() > 1) {
                    new Framgemt_Parsing.async(getActivity()).execute("video");
                }
            }
        }

        @Override
        public int getItemCount() {
            // An unset list counts as zero rows.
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
     * Loads one page for MainActivity.headertxt into videos. The execute argument does not change
     * the query.
     */
    public class async extends AsyncTask<String, String, String> {
        // The fetched page, added to videos on the main thread in onPostExecute.
        private final List<Video_common> page = new ArrayList<Video_common>();

        /**
         * The context argument is ignored, and the outer fragment supplies the views and lists.
         */
        public async(Context context) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner only for a first load or after a refresh, when videos is empty.
            if (videos.size() <= 0) {
                progressBar_jsonparsing.setVisibility(View.VISIBLE);
            }

        }


        @Override
        protected String doInBackground(String... params) {

            // Spaces become '+' in the query, so "Raw Episod 1" becomes "Raw+Episod+1".
            String s = MainActivity.headertxt.replace(" ", "+");
            Log.e("SearchData", s);

            try {
                // Runs off the main thread. Collecting into page rather than videos keeps the
                // adapter's list untouched until onPostExecute.
                lst = new Tube_common().getVideos(s);
                Log.e("ListVideo = ", "" + lst);
                for (Video_common l : lst) {
                    page.add(l);
                }
            } catch (TubeException_common tubeException_common) {
                // On failure the trace is logged and page stays empty, so no rows are added and
                // the spinners are still cleared.
                tubeException_common.printStackTrace();

            }
            // Always null, and onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            videos.addAll(page);
            try {
                // Stops the refresh indicator after every fetch, including one that returned
                // nothing.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
                progressBar_jsonparsing.setVisibility(View.GONE);
                // A full rebind, because videos was appended to directly.
                mAdapter.notifyDataSetChanged();
                // Replays a 250 ms slide-in from the left over the laid-out rows after each page.
                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
                fadeIn.setDuration(250);
                LayoutAnimationController layoutAnimationController =
                        new LayoutAnimationController(fadeIn);
                mRecyclerView.setLayoutAnimation(layoutAnimationController);
                mRecyclerView.startLayoutAnimation();
            } catch (Exception e) {
                // Any error in these UI updates is logged only, and the new page has already been
                // added to videos.
                e.printStackTrace();
            }

        }
    }


}

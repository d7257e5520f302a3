/*
 * Shows a fixed grid of ten episode labels. Tapping one builds a search string in
 * MainActivity.headertxt and opens Activity_video, which lists videos for that text.
 */
package video.wrstl.chandan.com.videoforwrestlinggame.Fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import video.wrstl.chandan.com.videoforwrestlinggame.MainActivity;
import video.wrstl.chandan.com.videoforwrestlinggame.R;

public class GridFragment extends Fragment {
    private View rootView;
    private GridView gridView;
    private MyAdapter adapter;
    /**
     * Grid labels, indexed directly by grid position and appended to the search text.
     */
    private String[] epi_string = new String[]{"Episod 1", "Episod 2", "Episod 3", "Episod 4", "Episod 5",
            "Episod 6", "Episod 7", "Episod 8", "Episod 9", "Episod 10"};

    public GridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.grid_activity, container, false);
        gridView = rootView.findViewById(R.id.channel_gridview);
        adapter = new MyAdapter(epi_string);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With headertxt_temp "Raw" and position 2, headertxt becomes "Raw Episod 3". It
                // is set before startActivity because Activity_video reads it in onCreate for both
                // the title and the query.
                MainActivity.headertxt = MainActivity.headertxt_temp+" "+epi_string[position];
                Intent intent = new Intent(getActivity(), Activity_video.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    public class MyAdapter extends BaseAdapter {
        String[] localList;

        public MyAdapter(String[] localList) {
            this.localList = localList;
        }

        @Override
        public int getCount() {
            return localList.length;
        }

        @Override
        public Object getItem(int arg0) {
            return localList[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            // Every item reports id 0, and the click handler relies on position instead.
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int pos, View convertview, ViewGroup arg2) {
            // Inflates a fresh row on each call and ignores convertview. A null parent is passed,
            // so the row is not attached to arg2 here.
            View view = getActivity().getLayoutInflater().inflate(R.layout.row_channel_grid, null);
            TextView titleText = view.findViewById(R.id.row_channel_grid_title_txt);
            titleText.setText(localList[pos]);
            return view;
        }
    }
}

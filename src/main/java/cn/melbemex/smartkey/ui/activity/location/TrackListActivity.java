/*
 * Shows a fixed list of five track rows after a 1.5 second loading dialog, and opens
 * TrackPlayActivity when any row is tapped. The runnable posted in initData creates the adapter,
 * hides the empty label and attaches the click listener, so nothing can be tapped until it runs.
 * onDestroy removes that runnable if the screen closes first. The rows are plain inflated layouts
 * with no data bound.
 */
package cn.melbemex.smartkey.ui.activity.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.adapter.common.CommonAdapter;

public class TrackListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvTracks;
    private TrackAdapter mTrackAdapter;
    /**
     * Keys under which ElectroMobileTrackPlayBackActivity puts the range start and end, in
     * seconds.
     */
    public static final String INTENT_START_DATE = "intent_start_date";
    public static final String INTENT_END_DATE = "intent_end_date";
    protected TextView txtEmpty;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity, the main thread, where the runnable may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_track_list);
    }

    @Override
    protected void initView() {
        initTitle("轨迹列表");
        lvTracks = (ListView) findViewById(R.id.lv_tracks);
        txtEmpty = (TextView) findViewById(R.id.txt_empty);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        showLoading(mContext, "正在加载路线");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // The adapter and click listener exist only from here on; before the delay ends
                // the list is empty and nothing reacts to taps.
                mTrackAdapter = new TrackAdapter(mContext);
                txtEmpty.setVisibility(View.GONE);
                lvTracks.setAdapter(mTrackAdapter);
                lvTracks.setOnItemClickListener(TrackListActivity.this);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(mContext, TrackPlayActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left within 1500 ms: the delayed setup is dropped, and with it the loading dialog.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
    }

    public class TrackAdapter extends CommonAdapter {
        public TrackAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Always five rows, whatever data exists.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No recycling: every call inflates a fresh row and ignores convertView.
            return LayoutInflater.from(mContext).inflate(R.layout.view_listitem_track, null);
        }
    }
}

package cn.melbemex.smartkey.ui.activity.location;

/**
 * 轨迹回放 as opened from TrackListActivity: the same screen as TrackPlay2Activity, whose extras
 * (start/end points and times) all have defaults.
 */
public class TrackPlayActivity extends TrackPlay2Activity {
}

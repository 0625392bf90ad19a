/*
 * Shows a list of service stations with each station's name, description, address, phone number
 * and distance from the user. The caller passes stations through setStations, which fills the
 * adapter created in initView, so it must be called after the views exist. For each row, getView
 * converts the station's GPS coordinates into AMap coordinates, measures the straight-line
 * distance to LocationUtil's current position, and shows it in metres or kilometres. The
 * navigation row opens a geo URI for the converted point, labelled with the station name.
 */
package cn.melbemex.smartkey.ui.fragment.service.repair;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.entity.service.ServiceStationList;
import cn.melbemex.smartkey.ui.adapter.common.CommonAdapter;
import cn.melbemex.smartkey.ui.widget.IotLinearLayout;
import cn.melbemex.smartkey.utils.LocationUtil;
import cn.melbemex.smartkey.utils.common.DecimalUtil;
import cn.melbemex.smartkey.utils.common.StringUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class RepairStationListFragment extends RepairStationFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView lvStations;

    private String mParam1;
    private String mParam2;
    private RepairStationAdapter mStationAdapter;

    public static RepairStationListFragment newInstance(String param1, String param2) {
        RepairStationListFragment fragment = new RepairStationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RepairStationListFragment() {
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setFragmentContentView(R.layout.fragment_repair_station_list);
    }

    @Override
    protected void initView() {

        lvStations = (ListView) findViewById(R.id.lv_stations);
        mStationAdapter = new RepairStationAdapter(getActivity());
        lvStations.setAdapter(mStationAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Replaces the adapter's rows; mStationAdapter is null until initView runs.
     */
    public void setStations(List<ServiceStationList.ServiceStation> stations) {
        mStationAdapter.setData(stations);
    }

    /**
     * Recycles row views through a ViewHolder stored as the view tag, so the child views are found
     * only once per inflated row.
     */
    private class RepairStationAdapter extends CommonAdapter<ServiceStationList.ServiceStation> {

        public RepairStationAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;

            // A new row is inflated only when the ListView has no recycled view to offer.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_service_station, null);
                mViewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                mViewHolder.txtDist = (TextView) convertView.findViewById(R.id.txt_dist);
                mViewHolder.textContent = (TextView) convertView.findViewById(R.id.text_content);
                mViewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
                mViewHolder.linTel = (IotLinearLayout) convertView.findViewById(R.id.lin_tel);
                mViewHolder.txtTel = (TextView) convertView.findViewById(R.id.txt_tel);
                mViewHolder.linNavi = (IotLinearLayout) convertView.findViewById(R.id.lin_navi);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // mData holds the list last passed to setData through setStations.
            final ServiceStationList.ServiceStation station = mData.get(position);
            mViewHolder.txtName.setText(StringUtil.getText(station.strName));

            // Latitude and longitude arrive as strings; a null or non-numeric value makes
            // parseDouble throw here.
            LatLng latlng = new LatLng(Double.parseDouble(station.nLat), Double.parseDouble(station.nLng));
            CoordinateConverter converter = new CoordinateConverter(getActivity());
            // The station points are treated as raw GPS coordinates and converted to the
            // coordinate system AMap uses before the distance is measured.
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(latlng);
            latlng = converter.convert();

            // calculateLineDistance returns metres, so the 1000 threshold below switches units at
            // one kilometre.
            float dis = AMapUtils.calculateLineDistance(latlng, LocationUtil.getLatLng());
            String dist = "";
            // For example, 2345 metres fails this check and is shown as 2.345 formatted by
            // format2decimal with "km" appended.
            if (dis < 1000) {
                dist = (DecimalUtil.format2decimal(dis) + "m");
            } else {
                dist = (DecimalUtil.format2decimal(dis / 1000.0) + "km");
            }
            mViewHolder.txtDist.setText(StringUtil.getText(dist));
            mViewHolder.textContent.setText(StringUtil.getText(station.strContent));
            mViewHolder.txtAddress.setText(StringUtil.getText((station.strAddress)));
            mViewHolder.txtTel.setText(StringUtil.getText(station.strTel1));
            //电话
            mViewHolder.linTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The anonymous listener below needs a final reference to the converted point.
            final LatLng finalLatlng = latlng;
            mViewHolder.linNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The q parameter labels the point with the station name; if no installed app
                    // handles geo URIs, startActivity throws ActivityNotFoundException.
                    String geo = "geo:" + finalLatlng.latitude + "," + finalLatlng.longitude + "?q=" + station.strName;
                    Uri mUri = Uri.parse(geo);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public TextView txtName;
            public TextView txtDist;
            public TextView textContent;
            public TextView txtAddress;
            public IotLinearLayout linTel;
            public TextView txtTel;
            public IotLinearLayout linNavi;
        }
    }

}

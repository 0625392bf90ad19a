package cn.melbemex.smartkey.ui.widget.datetimepicker.date;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;

/**
 * 年份列表
 */
public class YearPickerView extends ListView implements DatePickerDialog.OnDateChangedListener,
        AdapterView.OnItemClickListener {
    private final DatePickerController mController;
    private final ArrayAdapter<String> mAdapter;

    public YearPickerView(Context context, DatePickerController controller) {
        super(context);
        mController = controller;
        mAdapter = new ArrayAdapter<String>(context, R.layout.year_label_text_view) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                boolean selected = mController.getMinYear() + position == mController.getSelectedDay().year;
                view.setTextColor(getResources().getColor(selected ? R.color.blue : R.color.date_picker_text_normal));
                return view;
            }
        };
        for (int year = controller.getMinYear(); year <= controller.getMaxYear(); year++) {
            mAdapter.add(String.valueOf(year));
        }
        setAdapter(mAdapter);
        setOnItemClickListener(this);
        controller.registerOnDateChangedListener(this);
        onDateChanged();
    }

    @Override
    public void onDateChanged() {
        mAdapter.notifyDataSetChanged();
        setSelection(mController.getSelectedDay().year - mController.getMinYear());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mController.tryVibrate();
        mController.onYearSelected(mController.getMinYear() + position);
    }
}

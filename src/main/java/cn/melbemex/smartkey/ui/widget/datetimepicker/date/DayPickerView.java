package cn.melbemex.smartkey.ui.widget.datetimepicker.date;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 按月翻页的日期视图
 */
public class DayPickerView extends LinearLayout implements DatePickerDialog.OnDateChangedListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private final DatePickerController mController;
    private final SimpleMonthAdapter mAdapter;
    private final Button mPrev;
    private final Button mNext;
    private final TextView mMonthTitle;
    private int mYear;
    private int mMonth;

    public DayPickerView(Context context, DatePickerController controller) {
        super(context);
        setOrientation(VERTICAL);
        mController = controller;

        LinearLayout bar = new LinearLayout(context);
        mPrev = new Button(context);
        mPrev.setText("<");
        mPrev.setOnClickListener(this);
        mNext = new Button(context);
        mNext.setText(">");
        mNext.setOnClickListener(this);
        mMonthTitle = new TextView(context);
        mMonthTitle.setGravity(Gravity.CENTER);
        bar.addView(mPrev);
        bar.addView(mMonthTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bar.addView(mNext);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        mAdapter = new SimpleMonthAdapter(context, controller);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controller.registerOnDateChangedListener(this);
        onDateChanged();
    }

    @Override
    public void onDateChanged() {
        SimpleMonthAdapter.CalendarDay day = mController.getSelectedDay();
        showMonth(day.year, day.month);
    }

    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mMonthTitle.setText(year + "年" + (month + 1) + "月");
        mPrev.setEnabled(year > mController.getMinYear() || month > Calendar.JANUARY);
        mNext.setEnabled(year < mController.getMaxYear() || month < Calendar.DECEMBER);
        mAdapter.setMonth(year, month);
    }

    @Override
    public void onClick(View v) {
        int month = mYear * 12 + mMonth + (v == mPrev ? -1 : 1);
        showMonth(month / 12, month % 12);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleMonthAdapter.CalendarDay day = mAdapter.getItem(position);
        mController.tryVibrate();
        mController.onDayOfMonthSelected(day.year, day.month, day.day);
    }
}

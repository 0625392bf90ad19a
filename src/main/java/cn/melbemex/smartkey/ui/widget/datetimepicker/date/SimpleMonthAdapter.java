package cn.melbemex.smartkey.ui.widget.datetimepicker.date;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melbemex.smartkey.R;

import java.util.Calendar;

/**
 * 一个月的日期格子:第一行是星期,之后是空位和每一天
 */
public class SimpleMonthAdapter extends BaseAdapter {
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context mContext;
    private final DatePickerController mController;
    private int mYear;
    private int mMonth;
    private int mOffset;// 1号前的空位数
    private int mDays;

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        mContext = context;
        mController = controller;
    }

    public void setMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        mYear = year;
        mMonth = month;
        mOffset = (calendar.get(Calendar.DAY_OF_WEEK) - mController.getFirstDayOfWeek() + 7) % 7;
        mDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 7 + mOffset + mDays;
    }

    /**
     * 日期格子返回对应的日期,星期和空位返回null
     */
    @Override
    public CalendarDay getItem(int position) {
        int day = position - 7 - mOffset + 1;
        return day >= 1 ? new CalendarDay(mYear, mMonth, day) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) != null && mYear >= mController.getMinYear() && mYear <= mController.getMaxYear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.day_number_select_circle_radius) * 2));
        }
        CalendarDay day = getItem(position);
        CalendarDay selected = mController.getSelectedDay();
        boolean isSelected = day != null && day.year == selected.year && day.month == selected.month
                && day.day == selected.day;
        if (position < 7) {
            view.setText(WEEK_LABELS[(position + mController.getFirstDayOfWeek() - 1) % 7]);
        } else {
            view.setText(day == null ? "" : String.valueOf(day.day));
        }
        view.setBackgroundColor(isSelected ? mContext.getResources().getColor(R.color.blue) : Color.TRANSPARENT);
        view.setTextColor(isSelected ? Color.WHITE : mContext.getResources().getColor(
                isEnabled(position) || position < 7 ? R.color.date_picker_text_normal : R.color.line_background));
        return view;
    }

    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}

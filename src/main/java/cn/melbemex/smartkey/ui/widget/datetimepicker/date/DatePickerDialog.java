package cn.melbemex.smartkey.ui.widget.datetimepicker.date;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.melbemex.smartkey.R;

import java.util.Calendar;
import java.util.HashSet;

/**
 * 日期选择对话框:顶部显示选中日期,点年份切到年份列表,点月日切回日期视图
 */
public class DatePickerDialog extends DialogFragment implements View.OnClickListener, DatePickerController {
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final int DAY_VIEW = 0;
    private static final int YEAR_VIEW = 1;

    private final Calendar mCalendar = Calendar.getInstance();
    private final HashSet<OnDateChangedListener> mListeners = new HashSet<>();
    private OnDateSetListener mCallBack;
    private int mMinYear = 1900;
    private int mMaxYear = 2100;
    private boolean mVibrate = true;
    private boolean mCloseOnSingleTapDay;

    private ViewAnimator mAnimator;
    private TextView mDayOfWeekView;
    private TextView mMonthAndDayView;
    private TextView mYearView;

    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day,
                                               boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = onDateSetListener;
        dialog.mCalendar.set(year, month, day);
        dialog.mVibrate = vibrate;
        return dialog;
    }

    public void setVibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    public void setYearRange(int minYear, int maxYear) {
        mMinYear = minYear;
        mMaxYear = maxYear;
    }

    /**
     * 为true时点一下日期就确定并关闭
     */
    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        mCloseOnSingleTapDay = closeOnSingleTapDay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dialog, container, false);
        mDayOfWeekView = (TextView) view.findViewById(R.id.date_picker_header);
        mMonthAndDayView = (TextView) view.findViewById(R.id.date_picker_month_and_day);
        mMonthAndDayView.setOnClickListener(this);
        mYearView = (TextView) view.findViewById(R.id.date_picker_year);
        mYearView.setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);

        mListeners.clear();
        mAnimator = (ViewAnimator) view.findViewById(R.id.animator);
        mAnimator.addView(new DayPickerView(getActivity(), this));
        mAnimator.addView(new YearPickerView(getActivity(), this));
        updateDisplay();
        return view;
    }

    private void updateDisplay() {
        mDayOfWeekView.setText(WEEK_DAYS[mCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
        mMonthAndDayView.setText((mCalendar.get(Calendar.MONTH) + 1) + "月" + mCalendar.get(Calendar.DAY_OF_MONTH) + "日");
        mYearView.setText(String.valueOf(mCalendar.get(Calendar.YEAR)));
    }

    private void updatePickers() {
        for (OnDateChangedListener listener : mListeners) {
            listener.onDateChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date_picker_year) {
            mAnimator.setDisplayedChild(YEAR_VIEW);
        } else if (view.getId() == R.id.date_picker_month_and_day) {
            mAnimator.setDisplayedChild(DAY_VIEW);
        } else if (view.getId() == R.id.done) {
            onDoneButtonClick();
        }
    }

    private void onDoneButtonClick() {
        tryVibrate();
        if (mCallBack != null) {
            mCallBack.onDateSet(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        dismiss();
    }

    @Override
    public SimpleMonthAdapter.CalendarDay getSelectedDay() {
        return new SimpleMonthAdapter.CalendarDay(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getMinYear() {
        return mMinYear;
    }

    @Override
    public int getMaxYear() {
        return mMaxYear;
    }

    @Override
    public void onYearSelected(int year) {
        // 换年时保留月日,2月29日在平年变成2月28日
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        updatePickers();
        updateDisplay();
        mAnimator.setDisplayedChild(DAY_VIEW);
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        mCalendar.set(year, month, day);
        updatePickers();
        updateDisplay();
        if (mCloseOnSingleTapDay) {
            onDoneButtonClick();
        }
    }

    @Override
    public void registerOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        mListeners.add(onDateChangedListener);
    }

    @Override
    public int getFirstDayOfWeek() {
        return mCalendar.getFirstDayOfWeek();
    }

    @Override
    public void tryVibrate() {
        if (mVibrate) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    interface OnDateChangedListener {
        void onDateChanged();
    }
}

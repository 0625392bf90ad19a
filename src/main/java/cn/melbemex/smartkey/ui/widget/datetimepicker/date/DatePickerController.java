/*
 * Contract between the date-picker views and the controller that owns the selection. It supplies
 * the selected day, the year range and the first weekday, receives year and day picks, registers
 * change listeners and triggers vibration.
 */
package cn.melbemex.smartkey.ui.widget.datetimepicker.date;

interface DatePickerController {

	public abstract SimpleMonthAdapter.CalendarDay 
		getSelectedDay();

	public abstract int getMinYear();

	public abstract int getMaxYear();

	public abstract void onYearSelected(int year);

	public abstract void onDayOfMonthSelected(int year, int month, int day);

	public abstract void registerOnDateChangedListener(
			DatePickerDialog.OnDateChangedListener onDateChangedListener);

	public abstract int getFirstDayOfWeek();

	public abstract void tryVibrate();
}

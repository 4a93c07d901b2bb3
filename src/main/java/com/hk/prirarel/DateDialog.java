/*
 * Builds a dialog with two rows of wheels that pick a start and an end date-time, and reports both
 * as text plus the minutes between them. Builder.create inflates the layout, calls initView to
 * bind the ten wheel fields, then wires cancel and confirm buttons. Each wheel's current item is
 * an index that maps to a value by offset: years start at 1950, months and days at 1, hours and
 * minutes at 0. The static getDay sizes the day wheels, and a shared listener re-sizes both
 * whenever a year or month wheel moves.
 */
package com.hk.prirarel;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fentero.datepicker.wheelview.WheelView;
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.hk.dravitro.R;

import java.util.Calendar;

public class DateDialog extends Dialog {
	public interface CallBack {
		void onCallback(String startTime, String endTime, int diff);
	}

	public DateDialog(Context context) {
		this(context, R.style.data_dialog);
	}

	public DateDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Returns the number of days in a 1-based month; a year divisible by 4 counts as leap, so
	 * getDay(1952, 2) gives 29 and getDay(1951, 2) gives 28. A month outside 1..12 falls through
	 * to 30.
	 */
	private static int getDay(int year, int month) {
		boolean leapYear ;
		switch (year % 4) {
		case 0:
			leapYear = true;
			break;

		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			if (leapYear) {
				return 29;
			} else {
				return 28;
			}
		}
		return 30;
	}

	/**
	 * Holds the ten wheels as fields so the confirm listener can read them after initView has
	 * filled them; create must run before any wheel is used.
	 */
	public static class Builder {
		private WheelView time;
		private WheelView time2;
		private Context context;
		CallBack callBack;
		public Builder(Context context,CallBack callBack) {
			this.context = context;
			this.callBack=callBack;
		}

		public DateDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DateDialog dialog = new DateDialog(context, R.style.data_dialog);
			View layout = inflater.inflate(R.layout.data_select_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setContentView(layout);
			// initView must run before the click listeners fire, since those read the wheel fields
			// it assigns.
			initView(layout);
			layout.findViewById(R.id.date_d_cancle).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
			layout.findViewById(R.id.date_d_sure).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog is dismissed before the callback runs, so the callback
							// sees it already closed.
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							if (callBack!=null) {
								String start = getTime(year,month,day,hour,min);
								String end = getTime(year2,month2,day2,hour2,min2);
								Calendar c1 = getCalendar(year,month,day,hour,min);
								Calendar c2 = getCalendar(year2,month2,day2,hour2,min2);
								// Whole minutes from start to end, truncated by integer division;
								// a start of 10:00 and an end of 23:59 on the same day gives 839,
								// and an end before the start gives a negative value.
								int diff = (int) ((c2.getTimeInMillis()-c1.getTimeInMillis())/(60*1000));
								callBack.onCallback(start, end, diff);
							}
						}

						// Calendar months are zero-based, like the month wheel index
						private Calendar getCalendar(WheelView... views) {
							// Cleared first, so seconds and milliseconds are zero on both ends.
							Calendar c = Calendar.getInstance();
							c.clear();
							c.set(views[0].getCurrentItem() + 1950,
									views[1].getCurrentItem(),
									views[2].getCurrentItem() + 1,
									views[3].getCurrentItem(),
									views[4].getCurrentItem());
							return c;
						}
						

						// Formats as year-month-day hour:minute with two-digit fields, so a month
						// item of 2 becomes "03" and an hour item of 9 becomes "09".
						private String getTime(WheelView...wheelViews) {
							return new StringBuffer()
							.append(wheelViews[0].getCurrentItem() + 1950).append("-")
							.append((wheelViews[1].getCurrentItem() + 1) < 10 ? "0" + (wheelViews[1].getCurrentItem() + 1) : (wheelViews[1].getCurrentItem() + 1)).append("-")
							.append((wheelViews[2].getCurrentItem() + 1) < 10 ? "0" + (wheelViews[2].getCurrentItem() + 1) : (wheelViews[2].getCurrentItem() + 1)).append(" ").append((wheelViews[3].getCurrentItem()) < 10 ? "0" + (wheelViews[3].getCurrentItem()) : (wheelViews[3].getCurrentItem()))
							.append(":")
							.append((wheelViews[4].getCurrentItem()) < 10 ? "0" + (wheelViews[4].getCurrentItem()) : (wheelViews[4].getCurrentItem())).toString();
						}
					});
			return dialog;
		}

		WheelView year;
		WheelView month;
		WheelView day;
		WheelView hour;
		WheelView min;
		WheelView year2;
		WheelView month2;
		WheelView day2;
		WheelView hour2;
		WheelView min2;
		
		public void initView(View view) {
			// The start row opens at the current moment and the end row at 23:59 of the current
			// day, set at the end of this method once every adapter exists.
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH) + 1;// 通过对象C获取当前月份
			int curDate = c.get(Calendar.DATE);
			int curhour = c.get(Calendar.HOUR_OF_DAY);
			int curminute = c.get(Calendar.MINUTE);
			year = initYear(view, R.id.year, curYear);
			year2 = initYear(view, R.id.year2, curYear);
			month = initMonth(view, R.id.month);
			month2 = initMonth(view, R.id.month2);
			// Both day wheels start sized for the current month of the current year, and follow
			// the year and month wheels of their side when the user turns them.
			day = initDay(view, R.id.day, curYear, curMonth);
			day2 = initDay(view, R.id.day2, curYear, curMonth);
			// One listener serves all four year and month wheels and recomputes both sides each
			// time, so the side that did not change is also rebuilt with its same day count.
			NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					initDay(day, year.getCurrentItem() + 1950, month.getCurrentItem() + 1);
					initDay(day2, year2.getCurrentItem() + 1950, month2.getCurrentItem() + 1);
				}
			};
			year.setOnValueChangedListener(dayRange);
			month.setOnValueChangedListener(dayRange);
			year2.setOnValueChangedListener(dayRange);
			month2.setOnValueChangedListener(dayRange);
			min = initOther(view, R.id.min, 59, "分");
			min2 = initOther(view, R.id.min2, 59, "分");
			hour = initOther(view, R.id.sec, 23, "时");
			hour2 = initOther(view, R.id.sec2, 23, "时");
			// Indices are value minus offset: the current year is item curYear - 1950, and month
			// and day are shifted down by one.
			year.setCurrentItem(curYear - 1950);
			month.setCurrentItem(curMonth - 1);
			day.setCurrentItem(curDate - 1);
			hour.setCurrentItem(curhour);
			min.setCurrentItem(curminute);
			year2.setCurrentItem(curYear - 1950);
			month2.setCurrentItem(curMonth - 1);
			day2.setCurrentItem(curDate - 1);
			hour2.setCurrentItem(23);
			min2.setCurrentItem(59);
		}

		private WheelView initYear(View view, int id, int curYear) {
			WheelView year = (WheelView) view.findViewById(id);
			// Years run from 1950 to fifty years past the current one, so item 0 is 1950.
			NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,
					1950, curYear + 50);
			yearAdapter.setLabel("年");
			year.setViewAdapter(yearAdapter);
			year.setCyclic(true);
			year.setVisibleItems(3);
			return year;
		}

		private WheelView initMonth(View view, int id) {
			WheelView month = (WheelView) view.findViewById(id);
			NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
					1, 12, "%02d");
			monthAdapter.setLabel("月");
			month.setViewAdapter(monthAdapter);
			month.setCyclic(true);
			month.setVisibleItems(3);
			return month;
		}

		private WheelView initDay(View view, int id, int year, int month) {
			WheelView day = (WheelView) view.findViewById(id);
			initDay(day, year, month);
			day.setCyclic(true);
			day.setVisibleItems(3);
			return day;
		}

		private WheelView initOther(View view, int id, int max, String label) {
			WheelView hourOrmin = (WheelView) view.findViewById(id);
			NumericWheelAdapter otherAdapter = new NumericWheelAdapter(context,
					0, max, "%02d");
			otherAdapter.setLabel(label);
			hourOrmin.setViewAdapter(otherAdapter);
			hourOrmin.setCyclic(true);
			hourOrmin.setVisibleItems(3);
			return hourOrmin;
		}

		/**
		 * Replaces the adapter rather than changing it, giving the wheel 1..getDay(year, month)
		 * entries.
		 */
		private void initDay(WheelView day, int year, int month) {
			NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
					context, 1, getDay(year, month), "%02d");
			numericWheelAdapter.setLabel("日");
			day.setViewAdapter(numericWheelAdapter);
		}
	}
}

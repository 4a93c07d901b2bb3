/*
 * Adapts the platform NumberPicker to a wheel interface: an adapter's item texts become the
 * displayed values over the range 0 to count-1, the current item is the picker's value, and cyclic
 * maps to wrap-around.
 */
package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;

/**
 * 滚轮, 由系统的 NumberPicker 完成滚动; 当前项是从 0 开始的下标
 */
public class WheelView extends NumberPicker {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		int count = adapter.getItemsCount();
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			texts[i] = adapter.getItemText(i);
		}
		// Old texts are dropped before the range changes, so the picker never indexes a shorter,
		// stale text array with the new range; an adapter with zero items gives a max of -1, which
		// NumberPicker rejects.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(texts);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	/**
	 * NumberPicker 总是显示三项
	 */
	public void setVisibleItems(int count) {
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}
}

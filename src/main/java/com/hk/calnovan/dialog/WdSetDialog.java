/*
 * Numeric edit dialog. initData shows blName, the rounded old value and the arae text, and
 * pre-fills the field with the cursor at its end. OK checks the entry and only then dismisses and
 * reports it.
 */
package com.hk.calnovan.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public class WdSetDialog extends BaseDialog {

	public WdSetDialog(Context context) {
		super(context);
	}

	TextView blNameTextView;

	TextView blNameValue;

	TextView valueAera;

	EditText editText;

	@Override
	public int getContentRes() {
		return R.layout.dialog_wdset_layout;
	}

	/**
	 * Empty, unparsable or out-of-range input shows a toast and keeps the dialog open. Example
	 * with bounds 0 and 30: "25.5" passes, "abc" throws inside Float.valueOf and is caught, and
	 * "31" fails the range check.
	 */
	@Override
	public void onCallBackOk() {
		String vaString = editText.getText().toString();
		if (TextUtils.isEmpty(vaString)) {
			ToastUtil.Show(getContext(), "请输入修改值");
		} else {
			float valueFloat;
			try {
				valueFloat = Float.valueOf(vaString);
			} catch (Exception e) {
				ToastUtil.Show(getContext(), "请输入修有效的数值");
				return;
			}
			if (valueFloat < minValue || valueFloat > maxValue) {
				ToastUtil.Show(getContext(), "请输入正确范围的数值");
			} else {
				dismiss();
				// The raw text is compared with oldValue, but the value reported is the one
				// returned by ValueUtil.getHalfUp.
				if (!oldValue.equals(vaString)) {
					mCallBack.onCall(blName, ValueUtil.getHalfUp(vaString));
				}
			}
		}
	}

	@Override
	public void initChildView() {
		blNameTextView = (TextView) findViewById(R.id.text1);
		blNameValue = (TextView) findViewById(R.id.text2);
		valueAera = (TextView) findViewById(R.id.text3);
		editText = (EditText) findViewById(R.id.text4);
	}

	@Override
	protected void initData() {
		ViewUtil.setText(blNameTextView, blName);
		ViewUtil.setText(blNameValue, ValueUtil.getHalfUp(oldValue));
		ViewUtil.setText(valueAera, arae);
		ViewUtil.setText(editText, ValueUtil.getHalfUp(oldValue));
		Selection.setSelection(editText.getEditableText(), editText.getText()
				.length());
	}

	float minValue;
	float maxValue;

	/**
	 * Call this before OK is pressed, because bounds that were never set stay 0 and then only zero
	 * passes. Both strings must parse, or Float.valueOf throws here.
	 */
	public void setMinMax(String min, String max) {
		minValue = Float.valueOf(min);
		maxValue = Float.valueOf(max);
	}
}

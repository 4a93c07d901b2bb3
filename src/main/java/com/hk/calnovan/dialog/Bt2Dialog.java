/*
 * Two-choice dialog whose options report flags[0] and flags[1], which default to "0" and "1".
 * initData copies oldValue into newValue and highlights the matching option. Tapping an option
 * sets newValue and repaints both backgrounds. OK dismisses and reports newValue under blName only
 * if it differs from oldValue.
 */
package com.hk.calnovan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

/**
 * 开机，关机
 */
public class Bt2Dialog extends BaseDialog {
	View kaijiLayout;
	View guanjiLayout;
	TextView kaijiTextView;
	TextView guanjiTextView;
	String newValue;
	public String[] flags = new String[] { "0", "1" };
	String[] textArray = new String[] { "开机", "关机" };

	public Bt2Dialog(Context context) {
		super(context);
	}

	@Override
	public int getContentRes() {
		return R.layout.dialog_bt_layout;
	}

	@Override
	protected void initData() {
		newValue = oldValue;
		// Example: with oldValue "1", "0".endsWith("1") is false, so the first option is white and
		// the second is highlighted; the second is highlighted whenever the first is not.
		kaijiLayout
				.setBackgroundColor(getContext().getResources().getColor(
						flags[0].endsWith(oldValue) ? R.color.d_bt_click
								: R.color.white));
		guanjiLayout.setBackgroundColor(getContext().getResources().getColor(
				!flags[0].endsWith(oldValue) ? R.color.d_bt_click
						: R.color.white));
	}

	@Override
	public void onCallBackOk() {
		dismiss();
		// oldValue must be non-null here, because equals is called on it.
		if (!oldValue.equals(newValue)) {
			mCallBack.onCall(blName, newValue);
		}
	}

	@Override
	public void initChildView() {

		kaijiTextView = (TextView) findViewById(R.id.kaiji_text);
		guanjiTextView = (TextView) findViewById(R.id.guanji_text);

		kaijiLayout = findViewById(R.id.kaiji_layout);
		guanjiLayout = findViewById(R.id.guanji_layout);
		kaijiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newValue = flags[0];
				updataBg();
			}
		});
		guanjiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newValue = flags[1];
				updataBg();
			}
		});
	}

	protected void updataBg() {
		kaijiLayout.setBackgroundColor(getContext().getResources().getColor(
				flags[0].endsWith(newValue) ? R.color.d_bt_click
						: R.color.white));
		guanjiLayout.setBackgroundColor(getContext().getResources().getColor(
				!flags[0].endsWith(newValue) ? R.color.d_bt_click
						: R.color.white));
	}

	/**
	 * The current backgrounds are not repainted, so new flags show on the next tap or bindData.
	 */
	public void setFlags(String... flags) {
		this.flags = flags;
	}

	/**
	 * Needs at least two entries, of which only the first two are shown. initChildView must
	 * already have run so that the text views exist.
	 */
	public void setArray(String... textArr) {
		textArray = textArr;
		ViewUtil.setText(kaijiTextView, textArray[0]);
		ViewUtil.setText(guanjiTextView, textArray[1]);
	}
}

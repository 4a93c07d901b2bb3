/*
 * Shows the arae text as a message. On OK it reports the value "1" under blName unless oldValue
 * already equals "1"; Cancel reports nothing.
 */
package com.hk.calnovan.dialog;

import android.content.Context;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public class HintDialog extends BaseDialog {

	public HintDialog(Context context) {
		super(context);
	}

	TextView hintTextView;

	@Override
	public void initChildView() {
		hintTextView = (TextView) findViewById(R.id.hint_text);
	}

	@Override
	protected void initData() {
		ViewUtil.setText(hintTextView, arae);
	}

	@Override
	public int getContentRes() {
		return R.layout.dialog_hint_layout;
	}

	@Override
	public void onCallBackOk() {
		dismiss();
		if (!oldValue.equals("1")) {
			mCallBack.onCall(blName, "1");
		}
	}

}

/*
 * Hosts a shared dialog frame with a title and OK/Cancel buttons, and each subclass inflates its
 * own content layout into it. Construction inflates the frame and calls initChildView. The caller
 * must then call bindData to supply the title, key, old value, extra text and callback, and
 * bindData ends in the subclass's initData hook. OK goes to onCallBackOk only when a callback is
 * bound; every other click dismisses.
 */
package com.hk.calnovan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	/**
	 * initChildView runs inside this constructor, before subclass field initializers run, so
	 * subclass fields filled there must have no initializer or the initializer would overwrite
	 * them.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.data_dialog);
		initView();
	}

	TextView titleTextView;
	TextView btCancle;
	TextView btOkTextView;
	FrameLayout contentLayout;
	protected String title;
	protected String blName;
	protected String oldValue;
	protected String arae;
	protected CallBack mCallBack;// 回调

	public void initView() {
		setContentView(R.layout.dialog_bs_layout);
		titleTextView = (TextView) findViewById(R.id.d_title);
		btCancle = (TextView) findViewById(R.id.d_bt_cancle);
		btOkTextView = (TextView) findViewById(R.id.d_bt_ok);
		contentLayout = (FrameLayout) findViewById(R.id.d_content);
		LayoutInflater.from(getContext()).inflate(getContentRes(),
				contentLayout);
		btOkTextView.setOnClickListener(this);
		btCancle.setOnClickListener(this);
		initChildView();
	}

	public abstract int getContentRes();

	public abstract void initChildView();

	@Override
	public void onClick(View v) {
		// With no callback bound, OK acts like Cancel, so onCallBackOk can use mCallBack without a
		// null check.
		if (v.getId() == R.id.d_bt_ok && mCallBack != null) {
			onCallBackOk();
		} else {
			dismiss();
		}
	}

	public abstract void onCallBackOk();

	public void bindData(String title, String blName, String oldValue,
			String arae, CallBack mCallBack) {
		this.title = title;
		this.blName = blName;
		this.oldValue = oldValue;
		this.arae = arae;
		this.mCallBack = mCallBack;
		ViewUtil.setText(titleTextView, title);
		// initData runs last, so subclass hooks see all four fields set and the title already
		// shown.
		initData();
	}

	protected void initData() {
	}

	public interface CallBack {
		/**
		 * 回调
		 */
		void onCall(String key, String value);
	}

}

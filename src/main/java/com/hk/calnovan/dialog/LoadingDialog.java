/*
 * Dialog with a frame animation that runs only while the dialog is visible: show starts the
 * AnimationDrawable taken from the layout's ImageView, and dismiss stops it.
 */
package com.hk.calnovan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.hk.dravitro.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.data_dialog);
		initView();
	}

	private AnimationDrawable animationDrawable;

	private void initView() {
		setContentView(R.layout.dialog_loading_layout);
		ImageView imageView = (ImageView) findViewById(R.id.loading_view);
		// The ImageView's drawable must be an AnimationDrawable, or this cast throws during
		// construction.
		animationDrawable = (AnimationDrawable) imageView.getDrawable();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}

	@Override
	public void show() {
		super.show();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}
}

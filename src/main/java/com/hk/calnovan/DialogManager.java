/*
 * Builds and shows the app's dialogs in one call each: confirm dialogs with 确定/取消 buttons, two
 * progress dialogs, and a custom loading dialog, plus a guarded dismiss. Every show method calls
 * show() itself and returns the dialog. Callers keep that reference and later pass it to disMiss.
 */
package com.hk.calnovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.hk.calnovan.dialog.LoadingDialog;
import com.hk.dravitro.R;

/**
 *
 *          通用Dialog
 */
public class DialogManager {
	/**
	 * Only this overload titles the dialog with app_name; the rest use app_dailog_title. Cancel
	 * just dismisses.
	 */
	public static Dialog show(Context context, int resId, OnClickListener onPositiveListener) {
		return new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(resId).setCancelable(true).setPositiveButton("确定", onPositiveListener).setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}


	public static Dialog show(Context context, String message, OnClickListener onPositiveListener) {
		return new AlertDialog.Builder(context).setTitle(R.string.app_dailog_title).setMessage(message).setCancelable(true).setPositiveButton("确定", onPositiveListener).setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Unlike the other confirm dialogs, the caller supplies the cancel listener too.
	 */
	public static Dialog show2listener(Context context, int messId, OnClickListener onPositiveListener, OnClickListener onNegativeListener) {
		return new AlertDialog.Builder(context).setTitle(R.string.app_dailog_title).setMessage(messId).setCancelable(true).setPositiveButton("确定", onPositiveListener).setNegativeButton("取消", onNegativeListener).show();
	}

	public static Dialog show(Context context, int messId, String positiveTxt, String negativeTxt, OnClickListener onPositiveListener) {
		return new AlertDialog.Builder(context).setTitle(R.string.app_dailog_title).setMessage(messId).setCancelable(true).setPositiveButton(positiveTxt, onPositiveListener).setNegativeButton(negativeTxt, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Touching outside will not close it, but setCancelable is left at its default, so the back
	 * key still can.
	 */
	public static Dialog show(Context context, int messId) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(R.string.app_dailog_title);
		dialog.setMessage(context.getText(messId));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Returns null for a null activity; disMiss accepts null, so the result can always be passed
	 * there.
	 */
	public static Dialog showProcessDialog(Activity context) {
		if (context == null)
			return null;
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		return dialog;
	}

	public static Dialog show(Activity context, String text) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(R.string.app_dailog_title);
		dialog.setMessage(text);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Null is ignored, and any exception from dismiss is printed and swallowed, so callers can
	 * dismiss without checks.
	 */
	public static void disMiss(Dialog dialog) {
		if (dialog != null)
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}

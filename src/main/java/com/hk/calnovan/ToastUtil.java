/*
 * Shows short toasts, doing nothing when the context is null or the text is empty; the resource
 * overload resolves the string and delegates.
 */
package com.hk.calnovan;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
	public static void Show(Context context, String showText) {
		if (context != null && !TextUtils.isEmpty(showText))
			Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
	}

	public static void Show(Context context, int hintRes) {
		if (context != null)
			Show(context, context.getString(hintRes));
	}
}

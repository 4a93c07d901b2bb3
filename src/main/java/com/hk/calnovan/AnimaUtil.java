/*
 * Swaps an ImageView's image for the given resource and plays the tea_order animation on it; a
 * null activity or view makes the call do nothing.
 */
package com.hk.calnovan;

import android.app.Activity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.hk.dravitro.R;

public class AnimaUtil {
	/**
	 * 换上标题箭头的图片并播放 tea_order 动画
	 */
	public static void startOrderAnima(Activity activity, ImageView imageView, int res) {
		if (activity == null || imageView == null) {
			return;
		}
		imageView.setImageResource(res);
		imageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.tea_order));
	}
}

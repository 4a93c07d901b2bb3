/*
 * Shows a horizontal row of square labels, C1 to F by default, inside a fixed-size view and lets
 * callers switch each label's background and an icon on or off. onCreate sizes the view and
 * creates the labels, so updataJz has nothing to update before it runs.
 */
package com.hk.prirarel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.calnovan.DensityUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public class HomeJZView extends LinearLayout {

	TextView jzName;
	ImageView jzIconImageView;
	LinearLayout itemLayout;
	public HomeJZView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

	}

	private void initView() {
		inflate(getContext(), R.layout.home_jz_view_layout, this);
		jzName = (TextView) findViewById(R.id.jz_name);
		jzIconImageView = (ImageView) findViewById(R.id.jz_icon);
		itemLayout = (LinearLayout) findViewById(R.id.jz_item);
	}
	

	/**
	 * Squares take the height minus 40dp; if the spare width allows gaps above 20dp they are
	 * spread evenly, otherwise gaps stay 20dp and squares shrink. Taking 20dp as 40px, width 600
	 * and height 140 give 60px squares, spare 300, so margin 300/6 = 50: outer edges 50, inner
	 * gaps 25 + 25.
	 */
	public void onCreate(int with, int heigh) {
		LayoutParams params = new LinearLayout.LayoutParams(
				with, heigh);
		setLayoutParams(params);
		int marginMax = DensityUtil.dip2px(getContext(), 20);
		int itemLayoutHeigh = heigh - DensityUtil.dip2px(getContext(), 40);
		int itemSize = texts.length;
		int marginTotla = with - itemSize * itemLayoutHeigh;
		int margin = marginMax;
		if((marginTotla-((itemSize+1)*marginMax))>0){
			margin=marginTotla/(itemSize+1);
		}else{
			itemLayoutHeigh=(with-(itemSize+1)*margin)/itemSize;
		}
		for (int i = 0; i < itemSize; i++) {
			TextView tv = creaTextView(itemLayoutHeigh,
					i == 0 ? margin : margin / 2,
					i == itemSize - 1 ? margin : margin / 2);
			tv.setText(texts[i]);
			itemLayout.addView(tv);
		}
		
	}

	String[] texts = { "C1", "C2", "C3", "P", "F" };

	/**
	 * Shows or hides the name row and switches to six labels by adding V before laying out the
	 * row.
	 */
	public void onCreate(int with, int heigh,boolean showName) {
		ViewUtil.setShow(findViewById(R.id.jz_name_liner), showName);
		texts = new String[]{ "C1", "C2", "C3", "P", "F","V"};
		onCreate(with,heigh);
	}

	private TextView creaTextView(int size, int leftMargin, int rightMargin) {
		TextView textView = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				size, size);
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		textView.setLayoutParams(params);
		textView.setBackgroundResource(R.drawable.jz_bg_done);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setTextSize(14);
		return textView;
	}

	/**
	 * res must hold at least one entry per created label; "1" selects jz_bg_do and any other
	 * value, including null, selects jz_bg_done.
	 */
	public void updataJz(String... res) {
		int j = itemLayout.getChildCount();
		for (int i = 0; i < j; i++) {
			TextView textView = (TextView) itemLayout.getChildAt(i);
			textView.setBackgroundResource("1".equals(res[i])?R.drawable.jz_bg_do:R.drawable.jz_bg_done);
		}
	}

	public void updataImage(String res) {
		 // Any value other than "1" hides the icon but keeps its space.
		 ViewUtil.setShow(jzIconImageView,"1".equals(res)?View.VISIBLE:View.INVISIBLE);
	}
}

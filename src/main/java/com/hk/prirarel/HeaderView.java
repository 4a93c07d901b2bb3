/*
 * A title bar that inflates its own layout and exposes a back area on the left, a title in the
 * middle and an optional icon or text area on the right. Callers change labels, colors, visibility
 * and click handlers through its setters after construction.
 */
package com.hk.prirarel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public class HeaderView extends LinearLayout{
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.header_view, this);
		initView();
	}

	private TextView setIcon;
	private View setIconLiner;
	private TextView backIcon;
	private View backIconLiner;
	private TextView title;

	private void initView() {
		backIconLiner=findViewById(R.id.title_back);
		// By default the back area closes the hosting screen, which requires the view's context to
		// be an Activity; setLeftClick replaces this handler.
		backIconLiner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)getContext()).finish();
			}
		});
		setIconLiner=findViewById(R.id.title_set);
		setIconLiner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		setIcon = (TextView) findViewById(R.id.title_set_img);
		backIcon = (TextView) findViewById(R.id.title_back_img);
		title = (TextView) findViewById(R.id.title_t);
	}
	
	public void setHeaderTitle(String text){
		ViewUtil.setText(title, text);
	}
	public void setHeaderTitle(int text){
		ViewUtil.setText(title, text);
	}
	
	public void setShowTitleLiner(boolean b){
		ViewUtil.setShow(this, b);
	}
	public void setShowRightTitel(boolean b){
		// INVISIBLE rather than GONE, so the right area keeps its space and the title does not
		// shift.
		ViewUtil.setShow(setIconLiner, b?View.VISIBLE:View.INVISIBLE);
	}
	/**
	 * resid and text are resource ids; a value of zero or less clears the background to
	 * transparent or the text to empty instead of leaving the old one.
	 */
	public void setRightTitle(boolean b,int resid,int text,final OnClickListener listener){
		setShowRightTitel(b);
		if(resid>0){
			setIcon.setBackgroundResource(resid);
		}else{
			setIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		if(text>0){
			setIcon.setText(text);
		}else{
			setIcon.setText("");
		}
		setIconLiner.setOnClickListener(listener);
	}
	
	public void setRightTitle(final OnClickListener listener){
		setIconLiner.setOnClickListener(listener);
	}
	
	
	
	public void setRightTextColor(int colorText){
		setIcon.setTextColor(colorText);
	}
	public void setLeftClick(final OnClickListener listener){
		backIconLiner.setOnClickListener(listener);
	}
	
	public void setBackIcon(int drawable){
		backIcon.setBackgroundResource(drawable);
	}

	/**
	 * Takes a color resource id and resolves it, unlike setRightTextColor, which takes an already
	 * resolved color value.
	 */
	public void setAllTextColor(int color) {
		backIcon.setTextColor(getResources().getColor(color));
		setIcon.setTextColor(getResources().getColor(color));
		title.setTextColor(getResources().getColor(color));
		
	}
	
	public void setAllBackgroundColor(int color) {
		// Colors only the first child, the root of the inflated header layout, not this container
		// itself.
		getChildAt(0).setBackgroundColor(getResources().getColor(color));
	}

	public void setLeftShow(boolean b) {
		backIconLiner.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
	}
}

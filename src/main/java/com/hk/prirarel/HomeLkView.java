/*
 * A fixed-size tile showing a name, a value and a status icon over a background color. Its layout
 * is inflated only in bindData, so bindData must be called before updata.
 */
package com.hk.prirarel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

public class HomeLkView extends LinearLayout {

	public HomeLkView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	TextView nameTextView;
	TextView valueTextView;
	ImageView lcIconImageView;

	private void initView() {
		inflate(getContext(), R.layout.home_lk_view_layout, this);
		nameTextView = (TextView) findViewById(R.id.lk_name);
		valueTextView = (TextView) findViewById(R.id.lk_wd);
		lcIconImageView = (ImageView) findViewById(R.id.lk_icon);
	}

	/**
	 * color is a color resource id, resolved here; res is a drawable id used directly.
	 */
	public void bindData(int with, int height,int color,int res,String name,String value) {
		LayoutParams params = new LinearLayout.LayoutParams(
				with, height);
		setLayoutParams(params);
		initView();
		setBackgroundColor(getResources().getColor(color));
		ViewUtil.setText(nameTextView, name);
		ViewUtil.setText(valueTextView, value);
		lcIconImageView.setImageResource(res);
	}

	/**
	 * Status icons indexed by the res argument of updata, so valid values are 0 to 6.
	 */
	public final int[] LK_STAUTS_DRAWABLE=new int[]{
				R.drawable.lc_status_hs,R.drawable.lc_status_ds,R.drawable.lc_status_zl,
			R.drawable.lc_status_gz,R.drawable.lc_status_ql,R.drawable.lc_status_dj,R.drawable.lc_status_tz};
	
	public void updata(String value, int res) {
		String wd =value;
		// Values starting with "#ERROR" are shown as "0"; everything else, null included, goes
		// through ValueUtil.getHalfUp.
		if(wd!=null&&wd.startsWith("#ERROR")){
			wd="0";
		}else{
			wd=ValueUtil.getHalfUp(value);
		}
		
		ViewUtil.setText(valueTextView, wd);
		lcIconImageView.setImageResource(LK_STAUTS_DRAWABLE[res]);
	}
}

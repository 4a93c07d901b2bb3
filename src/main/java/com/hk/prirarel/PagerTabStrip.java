/*
 * A horizontal tab strip built from parallel arrays of labels, normal icons and selected icons.
 * addItem appends tabs by inflating one item layout per tab, and each tab's position among the
 * children is also its index into the three arrays. selectItem swaps icons and text colors, and
 * setSelecteLisenter makes clicks select a tab and report its index.
 */
package com.hk.prirarel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;

import java.util.Arrays;

public class PagerTabStrip extends LinearLayout{
	
	int[] res;
	int[] clickRes;
	SelecteLisenter mSelecteLisenter;
	
	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call inflates one more tab into this strip, then fills the child at index i.
	 */
	private void create(int i){
		inflate(getContext(), R.layout.pager_tab_strip_layout, this);
		ViewUtil.setText(getItemText(i),items[i]);
		getItemImage(i).setImageResource(res[i]);
	}
	
	String[] items;
	
	/**
	 * New tabs are appended after the existing children; with 2 tabs present, adding 3 grows each
	 * array to 5 and places the new entries at 2..4. All three arrays must be the same length.
	 */
	public void addItem(String[] items,int[] res,int[] resClick){
		int n=getChildCount();
		// When the strip is empty the incoming array is copied outright; otherwise the stored
		// array is lengthened and the new values are copied onto its tail.
		this.res=Arrays.copyOf(n==0?res:this.res,n+res.length);
		System.arraycopy(res,0,this.res,n,res.length);
		this.clickRes=Arrays.copyOf(n==0?resClick:this.clickRes,n+resClick.length);
		System.arraycopy(resClick,0,this.clickRes,n,resClick.length);
		this.items=Arrays.copyOf(n==0?items:this.items,n+items.length);
		System.arraycopy(items,0,this.items,n,items.length);
		int j=items.length;
			for(int i=0;i<j;i++){
			create(n+i);
		}
	}
	
	public void selectItem(int index){
		int j=getChildCount();
		for(int i=0;i<j;i++){
			if(index==i){
				getItemImage(i).setImageResource(clickRes[index]);
				getItemText(i).setTextColor(getResources().getColor(R.color.title_bule));
			}else{
				getItemImage(i).setImageResource(res[i]);
				getItemText(i).setTextColor(getResources().getColor(R.color.text_black));
			}
		}
	}
	
	private ImageView getItemImage(int i){
		return ((ImageView)getChildAt(i).findViewById(R.id.img));
	}
	
	private TextView getItemText(int i){
		return ((TextView)getChildAt(i).findViewById(R.id.text));
	}
	
	public interface SelecteLisenter{
		public void onSelecteItem(int i);
	}
	
	/**
	 * Only tabs that exist now get a click handler, so this must be called after addItem; tabs
	 * added later get none.
	 */
	public void setSelecteLisenter(SelecteLisenter l){
		this.mSelecteLisenter=l;
		int j=getChildCount();
		for(int i=0;i<j;i++){
			initLisenter(i);
		}
	}

	private void initLisenter(final int i) {
		getChildAt(i).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tab is highlighted before the listener is notified, so the listener sees it
				// already selected.
				selectItem(i);
				if(mSelecteLisenter!=null){
					mSelecteLisenter.onSelecteItem(i);
				}
			}
		});
	}
}

/*
 * Feeds a list of comma-separated history records into list rows: each record is split on commas
 * and its fields are placed into the TextViews of one inflated history_list_item row. Rows are
 * recycled through a HolderView kept as the view's tag, so the id lookups happen once per inflated
 * row. The private helpers normalise a field (empty or containing "#" becomes "0"), format it
 * through ValueUtil.getHalfUp and add a unit, or build two-colour label segments for
 * ViewUtil.setMultiplicityTextColor. The list given to the constructor is kept by reference and
 * read on every getCount and getView call.
 */
package com.hk.dravitro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;
import com.hk.dravitro.data.ColorText;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	
	/**
	 * Raw records, one per row; the adapter keeps the caller's list itself, so changes to it are
	 * seen the next time the list view asks for data.
	 */
	List<String> datas = null;
	
	Context context;
	public HistoryAdapter(Context context, List<String> datas){
		this.datas = datas;
		this.context = context;
	} 
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public String getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A null convertView means no row is free for reuse, so one is inflated and its views are
		// looked up once and cached in the tag; otherwise the cached holder is taken back from the
		// tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
			holderView = new HolderView();
			holderView.xuHaoTextView = (TextView) convertView.findViewById(R.id.xuhao);
			
			holderView.wd1TextView  = (TextView) convertView.findViewById(R.id.text1);
			holderView.wd2TextView  = (TextView) convertView.findViewById(R.id.text2);
			holderView.wd3TextView  = (TextView) convertView.findViewById(R.id.text3);
			holderView.wd4TextView  = (TextView) convertView.findViewById(R.id.text4);
			holderView.timeTextView  = (TextView) convertView.findViewById(R.id.time);
			holderView.paiQiTextView  = (TextView) convertView.findViewById(R.id.pq_yali);
			holderView.xiQiTextView  = (TextView) convertView.findViewById(R.id.xq_yqli);
			holderView.gongYeTextView  = (TextView) convertView.findViewById(R.id.gy_yqli);
			holderView.pQwdTextView  = (TextView) convertView.findViewById(R.id.pq_wendu);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		// Field order in a record: 0 goes to xuHao, 1 to time, 2 to gongYe, 3 to xiQi, 4 to paiQi,
		// 5 to pQwd, and 6 to 9 to the four wd views.
		String [] array = datas.get(position).split(",");
		
		boolean isArrayOk = false;
		// A record with fewer than 10 fields is not indexed at all, so every view shows the
		// formatting of "0" rather than partial data; String.split also drops trailing empty
		// fields, so a record ending in empty fields can fall below 10.
		if(array == null || array.length < 10){
			isArrayOk = false;
		}else{
			isArrayOk = true;
		}
		
		ViewUtil.setMultiplicityTextColor(holderView.xuHaoTextView, getXuhao(isArrayOk ? array[0]:"0"));
		ViewUtil.setMultiplicityTextColor(holderView.timeTextView, getTime(isArrayOk ? array[1]:"0"));
		
		ViewUtil.setText(holderView.wd1TextView, getValue(isArrayOk ? array[6]:"0"));//wendu
		ViewUtil.setText(holderView.wd2TextView, getValue(isArrayOk ? array[7]:"0"));
		ViewUtil.setText(holderView.wd3TextView, getValue(isArrayOk ? array[8]:"0"));
		ViewUtil.setText(holderView.wd4TextView, getValue(isArrayOk ? array[9]:"0"));
		
		ViewUtil.setText(holderView.paiQiTextView, getString(isArrayOk ? array[4]:"0"));
		ViewUtil.setText(holderView.xiQiTextView, getString(isArrayOk ? array[3]:"0"));
		ViewUtil.setText(holderView.gongYeTextView, getString(isArrayOk ? array[2]:"0"));
		
		ViewUtil.setText(holderView.pQwdTextView, getValue(isArrayOk ? array[5]:"0"));
		return convertView;
	}
	
	
	/**
	 * Builds a label segment followed by ':' and the value in a second colour; an empty value or
	 * one containing "#" shows as ':0'.
	 */
	private List<ColorText> getXuhao(String xuhao){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText("#4e93f5", "序号"));
		if(TextUtils.isEmpty(xuhao) || xuhao.contains("#")) xuhao = "0" ;
		colorTexts.add(new ColorText("#121232",":" + xuhao));
		return colorTexts;
	}
	
	private List<ColorText> getValue(String flag, String value){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText("#4e93f5", flag));
		if(TextUtils.isEmpty(value) || value.contains("#")) value = "0" ;
		colorTexts.add(new ColorText("#121232",":" + ValueUtil.getHalfUp(value) + " ℃"));
		return colorTexts;
	}
	
	/**
	 * The value, or "0" when empty or containing "#", is formatted by ValueUtil.getHalfUp and
	 * followed by the ℃ unit.
	 */
	private String getValue(String value){
		if(TextUtils.isEmpty(value) || value.contains("#")) value = "0" ;
		return ValueUtil.getHalfUp(value) + " ℃";
	}
	
	/**
	 * Same normalisation as getValue(String) but with the bar unit; used for the fields at indexes
	 * 2 to 4.
	 */
	private String getString(String value){
		if(TextUtils.isEmpty(value) || value.contains("#")) value = "0" ;
		return ValueUtil.getHalfUp(value) + " bar";
	}
	
	private List<ColorText> getString(String flag, String value){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText("#4e93f5", flag));
		if(TextUtils.isEmpty(value) || value.contains("#")) value = "0" ;
		colorTexts.add(new ColorText("#121232",":"+ ValueUtil.getHalfUp(value) + " bar"));
		return colorTexts;
	}
	
	
	// time is expected as yyyyMMddHHmmss
	private List<ColorText> getTime(String time){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText("#4e93f5", "时间"));
		StringBuffer timeStr = new StringBuffer("");
		// Only the first 14 characters are used, cut at offsets 4, 6, 8, 10 and 12 with '-', ' '
		// and ':' between the parts; a shorter or null value shows as ':0'.
		if(time != null && time.length() >=14){
			timeStr.append(time.substring(0, 4)).append("-").append(time.substring(4, 6))
			.append("-").append(time.substring(6, 8)).append(" ").append(time.substring(8, 10))
			.append(":").append(time.substring(10, 12)).append(":").append(time.substring(12, 14));
		}else{
			timeStr.append(0);
		}
		 colorTexts.add(new ColorText("#121232",":" +timeStr.toString()));
		return colorTexts;
	}
	
	/**
	 * Caches the row's TextViews so a recycled row needs no further findViewById calls; one
	 * instance per inflated row, stored in its tag.
	 */
	public class HolderView {
		TextView xuHaoTextView;
		
		TextView wd1TextView;
		TextView wd2TextView;
		TextView wd3TextView;
		TextView wd4TextView;
		TextView timeTextView;
		TextView paiQiTextView;
		TextView xiQiTextView;
		TextView gongYeTextView;
		TextView pQwdTextView;
	}
	
	
}

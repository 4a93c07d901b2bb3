/*
 * Shows a list of WaringData items in rows inflated from waring_list_item. getView takes a
 * recycled row's HolderView from its tag, or inflates a row and caches a new holder, then fills
 * four views with the coloured segment lists that WaringData builds and the hint view with plain
 * hint text.
 */
package com.hk.dravitro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.dravitro.R;
import com.hk.dravitro.data.WaringData;

import java.util.List;

public class WaringAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied; each getView reads the item at its position straight from
	 * this list.
	 */
	List<WaringData> datas = null;
	Context context;
	public WaringAdapter(Context context, List<WaringData> datas){
		this.datas = datas;
		this.context = context;
	} 
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public WaringData getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.waring_list_item, null);
			holderView = new HolderView();
			holderView.xuHaoTextView = (TextView) convertView.findViewById(R.id.xuhao);
			holderView.typeTextView = (TextView) convertView.findViewById(R.id.type);
			holderView.waringIdView = (TextView) convertView.findViewById(R.id.baojing_id);
			holderView.timeTextView = (TextView) convertView.findViewById(R.id.time);
			holderView.hintTextView = (TextView) convertView.findViewById(R.id.hint);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		
		// The item's own getters decide labels, colours and time formatting; this adapter only
		// routes each list to its view. The hint uses getHint, so it appears without the label and
		// colours that getColorHint builds.
		WaringData data = datas.get(position);
		ViewUtil.setMultiplicityTextColor(holderView.xuHaoTextView, data.getColorsId());
		ViewUtil.setMultiplicityTextColor(holderView.typeTextView, data.getColorsType());
		ViewUtil.setMultiplicityTextColor(holderView.waringIdView, data.getColorswaringId());
		ViewUtil.setMultiplicityTextColor(holderView.timeTextView, data.getColorTime());
		ViewUtil.setText(holderView.hintTextView, data.getHint());
		return convertView;
	}
	
	
	public class HolderView {
		TextView xuHaoTextView;
		
		TextView typeTextView;
		TextView waringIdView;
		TextView timeTextView;
		TextView hintTextView;
	}
	
	
}

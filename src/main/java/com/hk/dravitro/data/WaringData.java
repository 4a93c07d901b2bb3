/*
 * Holds one record (id, type, waringId, time and hint), parsed from two comma-separated lines by
 * getData, and turns its fields into lists of ColorText segments with fixed colours for display.
 * Each getColors method puts a blue label first and the value after it, with the waringId value in
 * red and the other values in gray. Time is stored as given and is reformatted only when
 * getColorTime is called.
 */
package com.hk.dravitro.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaringData implements Serializable {
	
	public static final String COLOR_BULE = "#0f64a5";
	public static final String COLOR_GRAY = "#a5a5a5";
	public static final String COLOR_RED = "#ff0000";

	private String id;
	private String type;
	private String waringId;
	private String time;
	private String hint;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWaringId() {
		return waringId;
	}
	public void setWaringId(String waringId) {
		this.waringId = waringId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	
	/**
	 * Unlike the other segment builders, here the separator is part of the label text rather than
	 * a separate gray segment.
	 */
	public List<ColorText> getColorsId (){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText(COLOR_BULE, "序号 ："));
		colorTexts.add(new ColorText(COLOR_GRAY,id));
		return colorTexts;
	}
	
	public List<ColorText> getColorsType(){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText(COLOR_BULE, "类型"));
		colorTexts.add(new ColorText(COLOR_GRAY," : "));
		colorTexts.add(new ColorText(COLOR_GRAY,type));
		return colorTexts;
	}
	
	public List<ColorText> getColorswaringId(){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText(COLOR_BULE, "报警ID"));
		colorTexts.add(new ColorText(COLOR_GRAY," : "));
		colorTexts.add(new ColorText(COLOR_RED,waringId));
		return colorTexts;
	}
	
	public List<ColorText> getColorTime(){
		List<ColorText> colorTexts = new ArrayList<ColorText>();
		colorTexts.add(new ColorText(COLOR_BULE, "时间"));
		colorTexts.add(new ColorText(COLOR_GRAY," : "));
		colorTexts.add(new ColorText(COLOR_GRAY,getDataTimeFormater()));
		return colorTexts;
	}
	
	/**
	 * A stored value of at least 14 characters is cut at offsets 4, 6, 8, 10 and 12 into a dashed
	 * date part and a colon-separated time part; characters after the 14th are ignored, and a
	 * shorter or null value becomes "0".
	 */
	private String getDataTimeFormater(){
		StringBuffer timeStr = new StringBuffer("");
		if(time != null && time.length() >=14){
			timeStr.append(time.substring(0, 4)).append("-").append(time.substring(4, 6))
			.append("-").append(time.substring(6, 8)).append(" ").append(time.substring(8, 10))
			.append(":").append(time.substring(10, 12)).append(":").append(time.substring(12, 14));
		}else{
			timeStr.append(0);
		}
		return timeStr.toString();
	}
	
	 public List<ColorText> getColorHint(){
		 List<ColorText> colorTexts = new ArrayList<ColorText>();
		 colorTexts.add(new ColorText(COLOR_BULE, type));
		 colorTexts.add(new ColorText(COLOR_GRAY," : "));
		 colorTexts.add(new ColorText(COLOR_GRAY,hint));
		 return colorTexts;
	 }
	
	
	/**
	 * Builds one item from two lines, or returns null when either line is empty or parsing throws.
	 * liner1 supplies id (field 0), time (1), type (2) and waringId (3); with fewer than four
	 * fields the indexing throws and the catch returns null.
	 */
	public static WaringData getData(String liner1,String liner2){
		WaringData data = null;
		if(TextUtils.isEmpty(liner1) || TextUtils.isEmpty(liner2)){
			return data;
		}
		try {
			data = new WaringData();
			String [] linerArray1 = liner1.split(",");
			String [] linerArray2 = liner2.split(",");
			
			data.setId(linerArray1[0]);
			data.setType(linerArray1[2]);
			data.setWaringId(linerArray1[3]);
			data.setTime(linerArray1[1]);
			
			// String.split drops trailing empty fields, so "a,b," counts as two fields and the
			// whole of liner2, commas included, becomes the hint. A liner2 made only of commas
			// splits to zero fields, matches neither branch and leaves the hint null.
			if(linerArray2.length == 1 || linerArray2.length == 2){
				data.setHint(liner2);
				return data;
			}
			
			if(linerArray2.length >= 3){
				data.setHint(linerArray2[2]);
				// when the first field contains "-", the hint starts at the third field
				if(linerArray2[0].contains("-")){
					// For "x-1,y,first,second" the loop joins fields 2 onward, giving the hint
					// "first,second".
					StringBuffer strHint = new StringBuffer();
					for(int i = 2; i < linerArray2.length; i++){
						strHint.append(linerArray2[i]);
						if(i != linerArray2.length-1){
							strHint.append(",");
						}
					}
					data.setHint(strHint.toString());
					return data;
				}else{
					// Without a "-" in the first field, every field is joined back with commas, so
					// "a,b,c" stays "a,b,c", though trailing empty fields are lost.
					StringBuffer strHint = new StringBuffer();
					for(int i = 0; i < linerArray2.length; i++){
						strHint.append(linerArray2[i]);
						if(i != linerArray2.length-1){
							strHint.append(",");
						}
					}
					data.setHint(strHint.toString());
					return data;
				}
			}
			
		} catch (Exception e) {
			// Any exception from the parsing above discards the partly filled item, so the method
			// returns null.
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
}

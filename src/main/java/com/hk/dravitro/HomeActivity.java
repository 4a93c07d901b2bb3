/*
 * Reads remote data through VollyContral and shows a text dump of the status collections MySpf
 * holds. loadRead registers a callback in which a read success builds the text and a login success
 * starts the read again. Both error callbacks do nothing.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.volly.VollyContral;

import java.util.List;
import java.util.Map;

public class HomeActivity extends BasicActivity {
	TextView content;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_layout);
		content = (TextView) findViewById(R.id.test_text);
		loadRead();
	}
	/**
	 * A login success reported through onloginCallBackOK issues a new read with a fresh callback.
	 */
	private void loadRead() {
		VollyContral.getInstance().read(this, new VollyContral.CallBack() {
			@Override
			public void onVollyCallBackOK() {
				HomeActivity.this.onCallBackOK();
			}
			
			@Override
			public void onVollyCallBackError() {
				
			}

			@Override
			public void onloginCallBackOK() {
				HomeActivity.this.loadRead();
			}

			@Override
			public void onloginCallBackError() {
				
			}
		});
		
	}
	/**
	 * Builds four sections, each with a heading. The first is a list; the other three are maps of
	 * lists, printed key by key with each key indented two spaces. Each item is written as its
	 * index, a colon and the value, so a list ["a","b"] gives "0:a" and "1:b" on separate lines. A
	 * null collection leaves just its heading, and dashed lines separate the sections.
	 */
	protected void onCallBackOK() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("模块状态").append("\n");
		List<String> mkStatus = MySpf.getInstance().getMkStatus();
		if(mkStatus!=null){
			int size = mkStatus.size();
			for (int i = 0; i < size; i++) {
				stringBuffer.append(i+":").append(mkStatus.get(i)).append("\n");
			}
		}
		stringBuffer.append("----------------------").append("\n");
		stringBuffer.append("冷库状态").append("\n");
		Map<String, List<String>> lkStatus = MySpf.getInstance().getLkStatus();
		if(lkStatus!=null){
			// Keys appear in the map's own iteration order.
			for (String key : lkStatus.keySet()) {
				stringBuffer.append("  " + key).append("\n");
				int size = lkStatus.get(key).size();
				for (int i = 0; i < size; i++) {
					stringBuffer.append(i + ":").append(lkStatus.get(key).get(i)).append("\n");
				}
			}
		}
		stringBuffer.append("----------------------").append("\n");
		stringBuffer.append("参数设置").append("\n");
		Map<String, List<String>> csStatus = MySpf.getInstance().getCsStatus();
		if(csStatus!=null){
			for (String key : csStatus.keySet()) {
				stringBuffer.append("  " + key).append("\n");
				int size = csStatus.get(key).size();
				for (int i = 0; i < size; i++) {
					stringBuffer.append(i + ":").append(csStatus.get(key).get(i)).append("\n");
				}
			}
		}
		stringBuffer.append("----------------------").append("\n");
		stringBuffer.append("远程控制").append("\n");
		Map<String, List<String>> ycStatus = MySpf.getInstance().getycStatus();
		if(ycStatus!=null){
			for (String key : ycStatus.keySet()) {
				stringBuffer.append("  " + key).append("\n");
				int size = ycStatus.get(key).size();
				for (int i = 0; i < size; i++) {
					stringBuffer.append(i + ":").append(ycStatus.get(key).get(i)).append("\n");
				}
			}
		}
		ViewUtil.setText(content, stringBuffer.toString());
	}
	public static void  appStart(Activity activity) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		
	}
}

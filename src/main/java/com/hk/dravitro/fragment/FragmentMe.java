/*
 * Shows the me page: the user's role from the stored type, buttons that open WebViewActivity
 * pages, logout, and a module status panel. Status data is a 4-entry list requested with the
 * stored SID and Config.API_HOME_ME_RAW. onResult and onError both go through initData, so an
 * error shows the offline state: both ports in error, the lowest signal icon and "0byte" of
 * traffic. onDetach drops the Volley entries keyed by the LoginRes and StringListRes simple names.
 */
package com.hk.dravitro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.calnovan.Config;
import com.hk.calnovan.LogUtil;
import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.LoginActivity;
import com.hk.dravitro.R;
import com.hk.dravitro.WebViewActivity;
import com.hk.dravitro.volly.VollyUtil;
import com.hk.dravitro.volly.res.LoginRes;
import com.hk.dravitro.volly.res.StringListRes;

import java.util.List;

/**
 * 我的
 * 
 */
public class FragmentMe extends BaseFragment implements View.OnClickListener {

	TextView modeFlow;
	TextView modeStatus;
	TextView modeChuankou;
	ImageView modewifi;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_me_layout, container, false);
		return v;
	}
	
	@Override
	public void login() {
		// Writes a log line before delegating to the base login.
		LogUtil.writeLogtoFile("login",getClass().getSimpleName(), "fragmentLogin");
		super.login();
	}

	@Override
	public void initView(View view) {
		view.findViewById(R.id.zhileng_zx).setOnClickListener(this);
		view.findViewById(R.id.zhileng_sc).setOnClickListener(this);
		view.findViewById(R.id.login_out).setOnClickListener(this);
		view.findViewById(R.id.about_me).setOnClickListener(this);
		// initStatus runs only when the view is set up, so a role change shows only after the view
		// is recreated.
		initStatus(view);
		modeStatus = (TextView) view.findViewById(R.id.mode_status);
		modeChuankou = (TextView) view.findViewById(R.id.mode_chuankou);
		modeFlow = (TextView) view.findViewById(R.id.mode_flow);
		modewifi = (ImageView) view.findViewById(R.id.mode_wifi);
	}

	private void initStatus(View view) {
		ImageView image = (ImageView) view.findViewById(R.id.image_statu);
		TextView tv = (TextView) view.findViewById(R.id.user_name);
		// "1" shows operator and "2" shows administrator; any other value, including null, falls
		// through to viewer with me_image0.
		String type = MySpf.getInstance().getLoaclType();
		String name = "浏览者";
		int res = R.drawable.me_image0;
		if ("1".equals(type)) {
			name = "操作员";
			res = R.drawable.me_image1;
		} else if ("2".equals(type)) {
			name = "管理员";
			res = R.drawable.me_image2;
		}
		ViewUtil.setText(tv, name);
		image.setImageResource(res);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_me:
				WebViewActivity.appStart(getActivity(), "关于我们", "http://company.example/a/about/");
				break;
			case R.id.zhileng_sc:
				WebViewActivity.appStart(getActivity(), "智冷商城", "http://shop.m.taobao.com/shop/shop_index.htm?spm=0.0.0.0&shop_id=130645769");
				break;
			case R.id.zhileng_zx:
				WebViewActivity.appStart(getActivity(), "智冷交流", "http://forum.example/forum.php?mod=guide&mobile=2");
				break;
			case R.id.login_out:
	             // Login data is cleared first, then the host activity is asked to finish;
	             // startActivity still works afterwards because finish() only requests closing.
	             MySpf.getInstance().loginOut();
	             getActivity().finish();
	             startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			default:
				break;
		}
	}
	@Override
	protected String getUrl() {
		String sid = MySpf.getInstance().getLoaclSid();
    	return "http://plc-server.example:7080/exdata?SID={sid}&OP=R".replace("{sid}", sid);
	}
	@Override
	protected String getParameters() {
		return Config.API_HOME_ME_RAW;
	}
	@Override
	protected void onResult(List<String> data){
		initData(data);
	}
	@Override
	protected void onError(){
		initData(null);
	}
	/**
	 * Skips work when detached, since the views and resources need an attached activity.
	 */
	private void initData(List<String> data) {
		if(getActivity()==null)return;
		// These defaults describe the offline state and are used unless exactly four entries
		// arrive.
		boolean isOnliner=false;
		String com1Error="错误";
		String com2Error="错误";
		int signal=-1;
		long netTraffic=0;
		if(data!=null&&data.size()==4){
			isOnliner=true;
			// Entries are port 1 status, port 2 status, signal and traffic; "0" means the port is
			// normal, and any other value means error.
			com1Error="0".equals(data.get(0))?"正常":"错误";
			com2Error="0".equals(data.get(1))?"正常":"错误";
			// An unparsable signal stays -1 and unparsable traffic stays 0, while the module is
			// still reported online.
			try {
				signal=Integer.valueOf(data.get(2));
			} catch (Exception  e) {
			}
			try {
				netTraffic=Long.valueOf(data.get(3));
			} catch (Exception  e) {
			}
		}
		initMode(isOnliner,com1Error,com2Error,signal,netTraffic);
		
	}
	/**
	 * Signal thresholds: below 5 gives wifi_2, 5 to 11 gives wifi_1, and 12 or more gives wifi_3,
	 * e.g. -1 gives wifi_2 and 8 gives wifi_1.
	 */
	public static final int min=5;
	public static final int max=12;
	private void initMode(boolean isOnliner,String com1Error,String com2Error,int signal,long netTraffic) {
		
		ViewUtil.setText(modeStatus, isOnliner?"在线":"不在线");
		
		StringBuilder sBuilder=new StringBuilder();
		// Produces two lines, e.g. "1:正常\n2:错误".
		sBuilder.append("1:").append(com1Error).append("\n")
				.append("2:").append(com2Error);
		ViewUtil.setText(modeChuankou,sBuilder.toString());

		int wifiRes=signal<min?R.drawable.wifi_2:signal<max?R.drawable.wifi_1:R.drawable.wifi_3;
		modewifi.setImageResource(wifiRes);
		
		ViewUtil.setText(modeFlow,getFlow(netTraffic) );
	}

	private String getFlow(long netTraffic){
		String str;
		// Picks the largest unit whose value is at least 1, dividing by 1024 each step. For
		// example, 3,145,728 bytes is about 0.003 in the first unit, so it drops to 3.0 and is
		// labelled "Mb"; 1536 bytes gives 1.5 with "Kb"; 0 gives "byte".
		float netTraffic2=netTraffic*1.0F/1024/1024/1024;
		if(netTraffic2>=1.0f){
			str=ValueUtil.getHalfUp(String.valueOf(netTraffic2))+"Gb";
		}else{
			     netTraffic2=netTraffic*1.0F/1024/1024;
			if(netTraffic2>=1.0f){
			str=ValueUtil.getHalfUp(String.valueOf(netTraffic2))+"Mb";
		}else{
			     netTraffic2=netTraffic*1.0F/1024;
			if(netTraffic2>=1.0f){
			str=ValueUtil.getHalfUp(String.valueOf(netTraffic2))+"Kb";
		}else{
			     netTraffic2=netTraffic*1.0F;
			str=ValueUtil.getHalfUp(String.valueOf(netTraffic2))+"byte";
		}
		}
		}
		return str;
	}
	
	@Override
	public String getTopTitle(boolean isOnResume) {
		return "我的智冷";
	}
	@Override
	public void onDetach() {
		// The cached entries are removed before super.onDetach, while getActivity still returns
		// the host.
		VollyUtil.remove(getActivity(), LoginRes.class.getSimpleName());
		VollyUtil.remove(getActivity(), StringListRes.class.getSimpleName());
		super.onDetach();
        
	}

}

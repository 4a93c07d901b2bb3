/*
 * Shows the refrigeration unit page: getUrl and getParameters supply the request (locally stored
 * SID plus Config.API_JZ_READ_RAW), and onResult maps a 20-entry string list onto the status
 * icons, the HomeJZView diagram, the measurement labels and the set-point labels. Each of the four
 * set-points is kept twice: as formatted text, and as the raw string in its label's tag. The four
 * control flags are kept in jzArrayValue. onClick reads these stored values back as each dialog's
 * current value, but only when the stored user type is "2". A confirmed dialog updates the local
 * copy and passes the change to visitorWrite.
 */
package com.hk.dravitro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.calnovan.Config;
import com.hk.calnovan.DensityUtil;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.dialog.BaseDialog;
import com.hk.calnovan.dialog.Bt2Dialog;
import com.hk.calnovan.dialog.HintDialog;
import com.hk.calnovan.dialog.WdSetDialog;
import com.hk.calnovan.spf.MySpf;
import com.hk.prirarel.HomeJZView;
import com.hk.dravitro.App;
import com.hk.dravitro.R;

import java.util.List;

/**
 * 冷媒
 * 
 */
public class FragmentJz extends BaseFragment implements View.OnClickListener {
	HomeJZView jzView;
	ImageView yxStatusImageView;//运行状态
	ImageView gzStatusImageView; //故障状态
	TextView jz_payl;
	TextView jz_xqyl;
	TextView jz_pawd;
	TextView jz_gyyl;
	TextView jz_dysdz;
	TextView jz_gysdz;
	TextView jz_dyyldk;
	TextView jz_gyyldk;
	/**
	 * For the three confirm dialogs and the manual/auto dialog, index 0 is the title, 1 the name
	 * passed as bindData's second argument, and 2 the prompt text; sdArray has an empty prompt.
	 */
	private final String[] kaijiArray = { "开机控制", "机组开机位","您是否确定开启制冷机组"};
	private final String[] tingjiArray = { "关机控制", "机组关机位","您是否确定关闭制冷机组" };
	private final String[] gzArray = { "故障复位", "故障复位","您是否执行故障复位" };
	private final String[] sdArray = { "手动控制","机组手自动切换位","" };
	/**
	 * For the set-point dialogs, indexes 0 to 2 are title, name and the range text shown to the
	 * user, while 3 and 4 are the min and max handed to setMinMax as strings, e.g. "7" and "20"
	 * for the high-pressure set-point.
	 */
	private final String[] gysdzArayy = { "高压设定值", "制冷工况高压设定值","7.0~20.0","7","20" };
	private final String[] dysdzArayy = { "低压设定值", "制冷工况低压设定值","0.0~5.0","0","5" };
	private final String[] dyylkdArayy = { "低压压力带宽", "低压压力带宽","0.1~3","0.1","3" };
	private final String[] gyylkdArayy = { "高压压力带宽", "高压压力带宽","1~10","1","10"};
	/**
	 * Holds result entries 16 to 19 (start, stop, fault reset, manual/auto) in that order; each
	 * slot is the current value for the matching dialog, and all are null until the first
	 * onResult.
	 */
	String[] jzArrayValue=new String[4];
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_jz_layout, container, false);
		return v;
	}

	@Override
	public void initView(View view) {
		// Each clickable row registers this fragment as its listener, so onClick dispatches purely
		// on the row's view id.
		yxStatusImageView=(ImageView) view.findViewById(R.id.lc_xy_statu);
		gzStatusImageView=(ImageView) view.findViewById(R.id.lc_gz_statu);
		initJzView(view);
		jz_payl = (TextView) view.findViewById(R.id.jz_payl);
		jz_xqyl = (TextView) view.findViewById(R.id.jz_xqyl);
		jz_pawd = (TextView) view.findViewById(R.id.jz_pawd);
		jz_gyyl = (TextView) view.findViewById(R.id.jz_gyyl);
		jz_dysdz = (TextView) view.findViewById(R.id.jz_dysdz);
		jz_gysdz = (TextView) view.findViewById(R.id.jz_gysdz);
		jz_dyyldk = (TextView) view.findViewById(R.id.jz_dyyldk);
		jz_gyyldk = (TextView) view.findViewById(R.id.jz_gyyldk);
		
		// The whole row layouts are clickable, not only the value labels inside them.
		view.findViewById(R.id.jz_dysdz_layout).setOnClickListener(this);
		view.findViewById(R.id.jz_gysdz_layout).setOnClickListener(this);
		view.findViewById(R.id.jz_dyyldk_layout).setOnClickListener(this);
		view.findViewById(R.id.jz_gyyldk_layout).setOnClickListener(this);
		
		view.findViewById(R.id.jz_start_layout).setOnClickListener(this);
		view.findViewById(R.id.jz_stop_layout).setOnClickListener(this);
		view.findViewById(R.id.jz_gz_layout).setOnClickListener(this);
		view.findViewById(R.id.jz_sd_layout).setOnClickListener(this);
	}

	private void initJzView(View view) {
		jzView = (HomeJZView) view.findViewById(R.id.home_jz_view);
		//这个是金字塔的高度，打他大 整个金字塔就向上移，,
		int height = (int) ((App.getInstance().getScreenHeight() - DensityUtil.dip2px(getActivity(), 150)) * 1.2 / 8);
		// Width is the screen width less 20dp of margin.
		int with = App.getInstance().getScreenWith() - DensityUtil.dip2px(getActivity(), 20);
		jzView.onCreate(with, height, false);
	}

	@Override 
	protected void onResult(List<String> data) {
		super.onResult(data);
		if(getActivity()==null)return;////当fragment未依附Activity时会出现这个错误：Fragment xxx not attached to Activity
		// Only a list of exactly 20 entries is applied. A null or differently sized list resets
		// every display instead, so a partial reply is never shown half-applied.
		if(data!=null&&data.size()==20){
			//1 运行状况 2 总故障 
			yxStatusImageView.setImageResource(("1".equals(data.get(0))?R.drawable.lc_status_yx:R.drawable.lc_status_tz));
			gzStatusImageView.setImageResource(("1".equals(data.get(1))?R.drawable.gz_has:R.drawable.gz_ok));
			
			//3 压缩机1 4 压缩机2 5 压缩机3 6 冷却泵 7 冷却风机 8 油电磁阀
			jzView.updataJz(data.get(2), data.get(3), data.get(4), data.get(5), data.get(6), data.get(7));
			
			//9  排气压力 10 吸气压力 11 排气温度 12 供液压力
			ViewUtil.setText(jz_payl, getValue(data.get(8))+" bar");
			ViewUtil.setText(jz_xqyl, getValue(data.get(9))+" bar");
			ViewUtil.setText(jz_pawd, getValue(data.get(10))+" ℃");
			ViewUtil.setText(jz_gyyl, getValue(data.get(11))+" bar");
			
//			13  制冷工况低压设定值  14   制冷工况高压设定值  15  低压压力带宽       16  高压压力带宽 
			ViewUtil.setTextfromHtml(jz_dysdz, getValue(data.get(12),  " bar"));
			ViewUtil.setTextfromHtml(jz_gysdz,getValue(data.get(13), " bar"));
			ViewUtil.setTextfromHtml(jz_dyyldk,getValue(data.get(14), " bar"));
			ViewUtil.setTextfromHtml(jz_gyyldk, getValue(data.get(15), " bar"));
			// The unrounded value goes into the tag so that onClick can give the dialog the exact
			// device value as its old value.
			jz_dysdz.setTag(data.get(12));
			jz_gysdz.setTag(data.get(13));
			jz_dyyldk.setTag(data.get(14));
			jz_gyyldk.setTag(data.get(15));
			
//			17    机组开机位       18   机组关机位       19故障复位
			jzArrayValue[0]=data.get(16);
			jzArrayValue[1]=data.get(17);
			jzArrayValue[2]=data.get(18);
			jzArrayValue[3]=data.get(19);
			
		}else{
			// Fallback display: stopped icon, no-fault icon and all six diagram parts off.
			yxStatusImageView.setImageResource(R.drawable.lc_status_tz);
			gzStatusImageView.setImageResource(R.drawable.gz_ok);
			jzView.updataJz("0", "0", "0", "0", "0", "0");
			
			ViewUtil.setText(jz_payl, "0 bar");
			ViewUtil.setText(jz_xqyl, "0 bar");
			ViewUtil.setText(jz_pawd, "0 ℃");
			ViewUtil.setText(jz_gyyl, "0 bar");
			// The set-point tags are not cleared here, so a later dialog still opens with the last
			// received value; only jzArrayValue is reset to "0".
			ViewUtil.setText(jz_dysdz, "0 bar");
			ViewUtil.setText(jz_gysdz, "0 bar");
			ViewUtil.setText(jz_dyyldk, "0bar");
			ViewUtil.setText(jz_gyyldk, "0 bar");
			jzArrayValue[0]="0";
			jzArrayValue[1]="0";
			jzArrayValue[2]="0";
			jzArrayValue[3]="0";
		}
	}
	/**
	 * Rounds through ValueUtil.getHalfUp with no markup; used for the read-only measurements.
	 */
	private String getValue(String str){
		return ValueUtil.getHalfUp(str);
	}
	private String getValue(String str, String unit){
		return "<u>" + ValueUtil.getHalfUp(str) + "</u>" + unit;
	}
	@Override
	protected String getParameters() {
		return Config.API_JZ_READ_RAW;
	}
	@Override
	protected String getUrl() {
		// The stored SID replaces the {sid} placeholder in the read URL.
		String sid = MySpf.getInstance().getLoaclSid();
    	return "http://plc-server.example:7080/exdata?SID={sid}&OP=R".replace("{sid}", sid);
	}

	@Override
	public void onClick(View v) {
		// Only user type "2" (shown as 管理员 on the me page) may edit; any other type, including
		// none, gets a toast and no dialog opens.
		if(!"2".equals(MySpf.getInstance().getLoaclType())){
			ToastUtil.Show(getContext(), "您无权修改此变量");
			return ;
		}
		switch (v.getId()) {
			case R.id.jz_dysdz_layout:
				// setMinMax is called before bindData, and the dialog starts from the tag value
				// stored by onResult or by an earlier edit.
				WdSetDialog dialog = new WdSetDialog(getActivity());
				String oldValue=(String) jz_dysdz.getTag();
				dialog.setMinMax(dysdzArayy[3], dysdzArayy[4]);
				dialog.bindData(dysdzArayy[0], dysdzArayy[1],oldValue, dysdzArayy[2], new BaseDialog.CallBack() {
					@Override
					public void onCall(String blName, String newValue) {
						// The label and tag are updated at once, without waiting for the write;
						// the next onResult overwrites both with whatever the device reports.
						ViewUtil.setTextfromHtml(jz_dysdz, "<u>" + newValue + "</u> bar");
						jz_dysdz.setTag(newValue);
						// blName comes back from the dialog and names the variable to write.
						visitorWrite(blName, newValue);
					}
				});
				dialog.show();
				break;
			case R.id.jz_gysdz_layout:
				WdSetDialog dialog2 = new WdSetDialog(getActivity());
				String oldValue2=(String) jz_gysdz.getTag();
				dialog2.setMinMax(gysdzArayy[3], gysdzArayy[4]);
				dialog2.bindData(gysdzArayy[0], gysdzArayy[1],oldValue2, gysdzArayy[2], new BaseDialog.CallBack() {
					@Override
					public void onCall(String blName, String newValue) {
						ViewUtil.setTextfromHtml(jz_gysdz, "<u>" + newValue + "</u> bar");
						jz_gysdz.setTag(newValue);
						visitorWrite(blName, newValue);
					}
				});
				dialog2.show();
				break;
			case R.id.jz_dyyldk_layout:
				WdSetDialog dialog3 = new WdSetDialog(getActivity());
				String oldValue3=(String) jz_dyyldk.getTag();
				dialog3.setMinMax(dyylkdArayy[3], dyylkdArayy[4]);
				dialog3.bindData(dyylkdArayy[0], dyylkdArayy[1],oldValue3, dyylkdArayy[2], new BaseDialog.CallBack() {
					@Override
					public void onCall(String blName, String newValue) {
						ViewUtil.setTextfromHtml(jz_dyyldk, "<u>" + newValue + "</u> bar");
						jz_dyyldk.setTag(newValue);
						visitorWrite(blName, newValue);
					}
				});
				dialog3.show();
				break;
			case R.id.jz_gyyldk_layout:
				WdSetDialog dialog4 = new WdSetDialog(getActivity());
				String oldValue4=(String) jz_gyyldk.getTag();
				dialog4.setMinMax(gyylkdArayy[3], gyylkdArayy[4]);
				dialog4.bindData(gyylkdArayy[0], gyylkdArayy[1],oldValue4, gyylkdArayy[2], new BaseDialog.CallBack() {
					@Override
					public void onCall(String blName, String newValue) {
						ViewUtil.setTextfromHtml(jz_gyyldk, "<u>" + newValue + "</u> bar");
						jz_gyyldk.setTag(newValue);
						visitorWrite(blName, newValue);
					}
				});
				dialog4.show();
				break;
			case R.id.jz_start_layout:
				// The current start flag from the last result is shown in the confirm dialog.
				HintDialog dialog6 = new HintDialog(getActivity());
				dialog6.bindData(kaijiArray[0], kaijiArray[1], jzArrayValue[0],
						kaijiArray[2], new BaseDialog.CallBack() {

							@Override
							public void onCall(String blName, String newValue) {
								// The local copy is updated so that reopening the dialog before
								// the next result shows the value just sent.
								jzArrayValue[0]=newValue;
								visitorWrite(blName, newValue);
							}

						});
				dialog6.show();
				break;
			case R.id.jz_stop_layout:
				HintDialog dialog7 = new HintDialog(getActivity());
				dialog7.bindData(tingjiArray[0], tingjiArray[1],jzArrayValue[1],
						tingjiArray[2], new BaseDialog.CallBack() {

							@Override
							public void onCall(String blName, String newValue) {
								// Same pattern as the start dialog, using slot 1.
								jzArrayValue[1]=newValue;
								visitorWrite(blName, newValue);
							}

						});
				dialog7.show();
				break;
			case R.id.jz_gz_layout:
				HintDialog dialog8 = new HintDialog(getActivity());
				dialog8.bindData(gzArray[0], gzArray[1], jzArrayValue[2], gzArray[2], new BaseDialog.CallBack() {
							@Override
							public void onCall(String blName, String newValue) {
								// Same pattern, using slot 2 for fault reset.
								jzArrayValue[2]=newValue;
								visitorWrite(blName, newValue);
							}
						});
				dialog8.show();
				break;
			case R.id.jz_sd_layout:
				Bt2Dialog bt2Dialog = new Bt2Dialog(getActivity());
				// The flag values and the two button labels are given in the same order, "1" with
				// 自动 and "0" with 手动.
				bt2Dialog.setFlags("1", "0");
				bt2Dialog.setArray("自动", "手动");
				bt2Dialog.bindData(sdArray[0], sdArray[1], jzArrayValue[3], sdArray[2],
						new BaseDialog.CallBack() {
							@Override
							public void onCall(String blName, String newValue) {
								// Slot 3 holds the manual/auto flag and is updated the same way as
								// the others.
								jzArrayValue[3]=newValue;
								visitorWrite(blName, newValue);
							}
						});
				bt2Dialog.show();
				break;
		default:
			break;
		}
		
	}

}

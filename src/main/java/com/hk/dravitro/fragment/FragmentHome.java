/*
 * Shows the home overview: four cold-room views, one unit view and four pressure/temperature
 * readouts, sized from the screen and then filled from a 46-item string list. getParameters builds
 * the request text: a count of 46 followed by 46 newline-separated point names. onResult reads the
 * returned values by the same positions, so reordering a name there also means moving the matching
 * index in onResult. initView must have run before onResult, because onResult uses the view fields
 * it sets. onDetach passes the simple names of the two response classes to VollyUtil.remove.
 */
package com.hk.dravitro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.calnovan.Config;
import com.hk.calnovan.DensityUtil;
import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.prirarel.HomeJZView;
import com.hk.prirarel.HomeLkView;
import com.hk.dravitro.App;
import com.hk.dravitro.R;
import com.hk.dravitro.volly.VollyUtil;
import com.hk.dravitro.volly.res.LoginRes;
import com.hk.dravitro.volly.res.StringListRes;

import java.util.List;

/**
 * 这是主页
 *
 */

public class FragmentHome extends BaseFragment{

    /**
     * Room views filled from indices 0-3 for the value and from status groups starting at 18, 25,
     * 32 and 39.
     */
    HomeLkView lkView1;
    HomeLkView lkView2;
    HomeLkView lkView3;
    HomeLkView lkView4;
    HomeJZView homeJZView;
    /**
     * These four readouts take indices 14-17 of the result list.
     */
    TextView argumentTextView1;//排气压力
    TextView argumentTextView2;//吸气压力
    TextView argumentTextView3;//供液压力
    TextView argumentTextView4;//排气温度

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_home_layout, container, false);
        return v;
    }

    @Override
    public void initView(View view) {
        // The casts assume the layout declares these ids with exactly these view classes.
        lkView1 = (HomeLkView) view.findViewById(R.id.home_lk_1);
        lkView2 = (HomeLkView) view.findViewById(R.id.home_lk_2);
        lkView3 = (HomeLkView) view.findViewById(R.id.home_lk_3);
        lkView4 = (HomeLkView) view.findViewById(R.id.home_lk_4);
        homeJZView = (HomeJZView) view.findViewById(R.id.home_jz_view);

        argumentTextView1 = (TextView) view.findViewById(R.id.cgq_out );
        argumentTextView2 = (TextView) view.findViewById(R.id.cgq_in);
        argumentTextView3 = (TextView) view.findViewById(R.id.cgq_ya);
        argumentTextView4 = (TextView) view.findViewById(R.id.cgq_wd);

        initlkView();
        initJzView();
    }

    /**
     * The unit view gets the full width minus 20dp and a quarter of the usable height, which is
     * the screen height minus 150dp. For example, a 1920px screen at 3x density gives
     * 1920-450=1470, and 1470/4=367 with integer division.
     */
    private void initJzView() {
        int screenHeight = App.getInstance().getScreenHeight()- DensityUtil.dip2px(getActivity(), 150); //获取可用高度
        int width = App.getInstance().getScreenWith()- DensityUtil.dip2px(getActivity(), 20); //减去
        int costomHeight = screenHeight * 1 / 4; //占四分之一

        homeJZView.onCreate(width, costomHeight);

    }




    /**
     * Each room view is half of (width minus 30dp) wide. Rooms 1 and 4 get 3/5 of half the usable
     * height and rooms 2 and 3 get 2/5, so each column adds up to half. With cHeight 735 that is
     * 441 and 294. The last argument "0" is the value shown before the first result arrives.
     */
    public void initlkView() { //制冷库
        int screenHeight = App.getInstance().getScreenHeight()- DensityUtil.dip2px(getActivity(), 150); //获取可用高度
        int width = App.getInstance().getScreenWith()- DensityUtil.dip2px(getActivity(), 30); //获取宽度

        int cWidth = width / 2; //自定义控件宽度
        int cHeight = screenHeight * 1 / 2; //占二分之一
        // 各库高度分别占3/5或2/5
        lkView1.bindData(cWidth, cHeight*3/5, Config.colors[0], R.drawable.lc_icon2, "一号高温库", "0");
        lkView2.bindData(cWidth, cHeight*2/5, Config.colors[1], R.drawable.lc_icon2, "二号高温库", "0");
        lkView3.bindData(cWidth, cHeight*2/5, Config.colors[2], R.drawable.lc_icon2, "三号低温库", "0");
        lkView4.bindData(cWidth, cHeight*3/5, Config.colors[3], R.drawable.lc_icon2, "四号低温库", "0");
    }

    @Override
    protected void onResult(List<String> strings) {
        // Only a list of exactly 46 values is used, matching the count sent in getParameters. Any
        // other size, or a detached fragment with no activity, leaves the views unchanged.
        if(getActivity()!=null && strings !=null && strings.size() == 46 ) {
            // Each room's status comes from getRes over its seven flags in this order: defrost,
            // drip, cooling, fault, forced cooling, standby, off. If only index 21 (room 1 fault)
            // is "1", getRes returns 3.
            lkView1.updata(strings.get(0),getRes(strings.get(18),strings.get(19),strings.get(20),strings.get(21),strings.get(22),strings.get(23),strings.get(24)));
            lkView2.updata(strings.get(1),getRes(strings.get(25),strings.get(26),strings.get(27),strings.get(28),strings.get(29),strings.get(30),strings.get(31)));
            lkView3.updata(strings.get(2),getRes(strings.get(32),strings.get(33),strings.get(34),strings.get(35),strings.get(36),strings.get(37),strings.get(38)));
            lkView4.updata(strings.get(3),getRes(strings.get(39),strings.get(40),strings.get(41),strings.get(42),strings.get(43),strings.get(44),strings.get(45)));
            // Index 8 is the unit running flag, and 9-13 are the three compressors, the condensate
            // pump and the condenser fan.
            homeJZView.updataImage(strings.get(8));
            homeJZView.updataJz(strings.get(9),strings.get(10),strings.get(11),strings.get(12),strings.get(13));

            // The word "values" in the template is replaced by the rounded reading, so the unit
            // text bar or ℃ follows the number.
            ViewUtil.setText(argumentTextView1,getMyArguments("排气压力 : valuesbar",strings.get(14)));
            ViewUtil.setText(argumentTextView2,getMyArguments("吸气压力 : valuesbar",strings.get(15)));
            ViewUtil.setText(argumentTextView3,getMyArguments("供液压力 : valuesbar",strings.get(16)));
            ViewUtil.setText(argumentTextView4,getMyArguments("排气温度 : values℃",strings.get(17)));

        }
    }
    /**
     * @param v1 当前库的状态位
     * 返回第一个值为"1"的下标，没有则返回6
     */
    private int getRes(String... v1) {
        // The first "1" wins even if later flags are also set. With no "1" at all the result is 6,
        // one past the last flag index. For example, ("0","0","1","1") gives 2.
        int result = 6;
        if(v1 == null || v1.length == 0)
            result = 6;
        int size = v1.length;
        for (int i=0;i<size;i++) {
            if("1".equals(v1[i])){
                return i;
            }
        }
        return result;
    }

    private String getMyArguments(String prams,String value){
        // A reading that starts with "#ERROR#" is shown as 0 instead of being passed to the
        // rounding helper.
        if(value.startsWith("#ERROR#")){
            value = "0";
        }
        return prams.replace("values", ValueUtil.getHalfUp(value));
    }

    @Override
    protected String getParameters() {
        // The first line is the count and each later line is one point name, in the order onResult
        // indexes them. The per-room cooling flags at 4-7 come back as well, but onResult reads
        // the copies inside each room's group.
        StringBuilder sb = new StringBuilder();
        sb.append("46").append("\n");
        sb.append("显示_1号库温度").append("\n");
        sb.append("显示_2号库温度").append("\n");
        sb.append("显示_3号库温度").append("\n");
        sb.append("显示_4号库温度").append("\n");
        sb.append("一号库制冷标志位").append("\n");
        sb.append("二号库制冷标志位").append("\n");
        sb.append("三号库制冷标志位").append("\n");
        sb.append("四号库制冷标志位").append("\n");
        sb.append("机组运行位").append("\n");
        sb.append("一号压缩机").append("\n");
        sb.append("二号压缩机").append("\n");
        sb.append("三号压缩机").append("\n");
        sb.append("冷凝水泵").append("\n");
        sb.append("冷凝风机").append("\n");
        sb.append("排气压力").append("\n");
        sb.append("吸气压力").append("\n");
        sb.append("供液压力").append("\n");
        sb.append("排气温度").append("\n");
        sb.append("一号库化霜标志位").append("\n");
        sb.append("一号库滴水标志位").append("\n");
        sb.append("一号库制冷标志位").append("\n");
        sb.append("一号库故障位").append("\n");
        sb.append("一号库强冷标志位").append("\n");
        sb.append("一号库待机位").append("\n");
        sb.append("一号库关机状态位").append("\n");
        sb.append("二号库化霜标志位").append("\n");
        sb.append("二号库滴水标志位").append("\n");
        sb.append("二号库制冷标志位").append("\n");
        sb.append("二号库故障位").append("\n");
        sb.append("二号库强冷标志位").append("\n");
        sb.append("二号库待机位").append("\n");
        sb.append("二号库关机状态位").append("\n");
        sb.append("三号库化霜标志位").append("\n");
        sb.append("三号库滴水标志位").append("\n");
        sb.append("三号库制冷标志位").append("\n");
        sb.append("三号库故障位").append("\n");
        sb.append("三号库强冷标志位").append("\n");
        sb.append("三号库待机位").append("\n");
        sb.append("三号库关机状态位").append("\n");
        sb.append("四号库化霜标志位").append("\n");
        sb.append("四号库滴水标志位").append("\n");
        sb.append("四号库制冷标志位").append("\n");
        sb.append("四号库故障位").append("\n");
        sb.append("四号库强冷标志位").append("\n");
        sb.append("四号库待机位").append("\n");
        // The last name has no trailing newline, so the text holds exactly 47 lines.
        sb.append("四号库关机状态位");
        return sb.toString();
    }

    @Override
    protected String getUrl() {
        String url = "http://www.device-portal.example:7080/exdata?SID={sid}&OP=R";
        // The {sid} placeholder is replaced with the locally stored session id.
        url = url.replace("{sid}", MySpf.getInstance().getLoaclSid());
        return url;
    }

    @Override
    public String getTopTitle(boolean isOnResume) {
        return "运行总览";
    }




    @Override
    public void onDetach() {
        // These calls come before super.onDetach, while getActivity still returns the activity.
        VollyUtil.remove(getActivity(), LoginRes.class.getSimpleName());
        VollyUtil.remove(getActivity(), StringListRes.class.getSimpleName());
        super.onDetach();
    }
}

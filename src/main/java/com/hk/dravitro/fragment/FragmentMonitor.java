/*
 * Shows the live state of one of four cold-storage rooms and lets users write selected control
 * variables back to the controller. The base class fetches data from getUrl with the variable list
 * built by getParameters, then hands an 18-entry result list to onResult, which fills the views
 * and otherwise falls back to clearAll. windowIndex picks the room and is shared by the request
 * text and the dialog variable names. Each editable row opens a dialog, updates its own view and
 * tag on confirm, and passes the variable name and value to visitorWrite. initView must run before
 * any result arrives, because every render method dereferences the view fields it binds.
 */
package com.hk.dravitro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.calnovan.Config;
import com.hk.calnovan.DensityUtil;
import com.hk.calnovan.DialogManager;
import com.hk.calnovan.LogUtil;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.ValueUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.dialog.BaseDialog;
import com.hk.calnovan.dialog.Bt2Dialog;
import com.hk.calnovan.dialog.WdSetDialog;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.App;
import com.hk.dravitro.R;
import com.hk.dravitro.volly.VollyUtil;
import com.hk.dravitro.volly.res.LoginRes;
import com.hk.dravitro.volly.res.StringListRes;

import java.util.List;

public class FragmentMonitor extends BaseFragment {
    ImageView jk_layout;


    /**
     * Dialog settings in a fixed order: title, variable-name template whose lowercase x becomes
     * the 1-based room number, range hint, then the minimum and maximum handed to setMinMax.
     */
    private final String wdSetStrArayy[] = new String[]{"温度设定值", "设定_x号库温度设定值", "-18℃~10℃", "-18", "10"};
    private final String wdChaStrArayy[] = new String[]{"冷库温度控制温差", "设定_x号库温度差", "1~10℃", "1", "10"};
    /**
     * Title, variable-name template and empty hint; the uppercase X here is replaced with the
     * room's entry from RAW_X rather than a digit.
     */
    private final String lc_gj[] = new String[]{"冷库关机", "控制_X号冷库开关机控制位", ""};
    private final String lc_hs[] = new String[]{"冷库化霜", "X号高温库强制化霜位", ""};
    /**
     * Zero-based room index, 0 to 3 when set through setIndex; it selects the RAW_X entry and the
     * 1-based number used in request and variable names.
     */
    int windowIndex = 0;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monitor_layout, container, false);
        return v;
    }


    @Override
    public void login() {
        // Writes a log entry naming this class before the base login runs.
        LogUtil.writeLogtoFile("login",getClass().getSimpleName(),"fragmentLogin");
        super.login();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }




    @Override
    public void initView(View view) {
        jk_layout = (ImageView) view.findViewById(R.id.jk_layout);

        // The image fills the screen width minus 20dp, and its height follows a fixed ratio, e.g.
        // a width of 1060 px gives (int)(0.859375 × 1060) = 910 px.
        final int with = App.getInstance().getScreenWith() - DensityUtil.dip2px(getActivity(), 20);
        final int height = (int) (0.859375f * with);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(with, height);

        jk_layout.setLayoutParams(params);

        View jk_frame = view.findViewById(R.id.jk_frame);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(with, height);
        int margin = DensityUtil.dip2px(getActivity(), 10);
        // The frame uses the same size as the image, with 10dp margins and only half of that at
        // the bottom.
        params2.setMargins(margin, margin, margin, margin / 2);
        jk_frame.setLayoutParams(params2);


        wdValue = (TextView) view.findViewById(R.id.lk_wd_value);
        wdcolor = view.findViewById(R.id.lk_wd_color);
        wdStatus = (TextView) view.findViewById(R.id.lk_wd_status);
        lcStatusImageView = (ImageView) view.findViewById(R.id.lc_zhi_leng);
        hsStatus1 = (ImageView) view.findViewById(R.id.lc_hx_1);
        hsStatus2 = (ImageView) view.findViewById(R.id.lc_hx_2);
        lfjStatus = (ImageView) view.findViewById(R.id.lc_fj_status);

        setWdValue = (TextView) view.findViewById(R.id.lc_wd_set);
        wdChaValue = (TextView) view.findViewById(R.id.lc_wd_cha);
        ingTime = (TextView) view.findViewById(R.id.mode_ing_time);
        hsTime = (TextView) view.findViewById(R.id.mode_flow_time);

        lcSsBt = (ImageView) view.findViewById(R.id.lc_start_bt);
        lcHsBt = (ImageView) view.findViewById(R.id.lc_hs_bt);


        view.findViewById(R.id.lc_wd_set_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Local type "0" may not edit the setpoint; the same check guards the
                // temperature-difference and start/stop rows, while defrost needs type "2".
                if ("0".equals(MySpf.getInstance().getLoaclType())) {
                    ToastUtil.Show(FragmentMonitor.this.getContext(),"您无权修改此变量");
                    return;
                }
                WdSetDialog dialog = new WdSetDialog(getActivity());
                // The tag holds the raw value last received or confirmed, so the dialog opens with
                // the current value rather than the rounded display text.
                String oldValue = (String) setWdValue.getTag();
                dialog.setMinMax(wdSetStrArayy[3], wdSetStrArayy[4]);
                dialog.bindData(wdSetStrArayy[0], wdSetStrArayy[1].replace("x", String.valueOf(windowIndex + 1)), oldValue, wdSetStrArayy[2], new BaseDialog.CallBack() {
                    @Override
                    public void onCall(String blName, String newValue) {
                        ViewUtil.setTextfromHtml(setWdValue, "<u>" + newValue + "</u> ℃");
                        // Tag and text change before the write is sent, so reopening the dialog
                        // shows the new value straight away.
                        setWdValue.setTag(newValue);
                        onUpdataApi(blName, newValue);
                    }
                });
                dialog.show();
            }
        });

        view.findViewById(R.id.lc_wd_cha_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("0".equals(MySpf.getInstance().getLoaclType())) {
                    ToastUtil.Show(FragmentMonitor.this.getContext(),"您无权修改此变量");
                    return;
                }
                WdSetDialog dialog = new WdSetDialog(getActivity());
                String oldValue = (String) wdChaValue.getTag();
                dialog.setMinMax(wdChaStrArayy[3], wdChaStrArayy[4]);
                dialog.bindData(wdChaStrArayy[0], wdChaStrArayy[1].replace("x", String.valueOf(windowIndex + 1)), oldValue, wdChaStrArayy[2], new BaseDialog.CallBack() {
                    @Override
                    public void onCall(String blName, String newValue) {
                        wdChaValue.setTag(newValue);
                        ViewUtil.setTextfromHtml(wdChaValue, "<u>" + newValue + "</u> ℃");
                        onUpdataApi(blName, newValue);
                    }
                });
                dialog.show();
            }
        });

        view.findViewById(R.id.lc_start_bt_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(MySpf.getInstance().getLoaclType())) {
                    ToastUtil.Show(FragmentMonitor.this.getContext(),"您无权修改此变量");
                    return;
                }
                String oldValue = (String) lcSsBt.getTag();
                Bt2Dialog dialog = new Bt2Dialog(getActivity());
                // For start/stop, "0" is drawn with the running image and "1" with the stopped
                // image, matching initLcbt.
                dialog.setFlags("0", "1");
                dialog.bindData(lc_gj[0], lc_gj[1].replace("X", FragmentMonitor.this.getValueByWindowIndex()), oldValue, lc_gj[2], new BaseDialog.CallBack() {
                    @Override
                    public void onCall(String blName, String newValue) {
                        lcSsBt.setImageResource("0".equals(newValue) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
                        lcSsBt.setTag(newValue);
                        onUpdataApi(blName, newValue);
                    }
                });
                dialog.show();
            }
        });

        view.findViewById(R.id.lc_hs_bt_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(MySpf.getInstance().getLoaclType())) {
                    ToastUtil.Show(FragmentMonitor.this.getContext(),"您无权修改此变量");
                    return;
                }
                String oldValue = (String) lcHsBt.getTag();
                Bt2Dialog dialog = new Bt2Dialog(getActivity());
                // Defrost uses the opposite mapping to start/stop: "1" is drawn with the running
                // image.
                dialog.setFlags("1", "0");
                dialog.setArray("启用", "终止");
                dialog.bindData(lc_hs[0], lc_hs[1].replace("X", FragmentMonitor.this.getValueByWindowIndex()), oldValue, lc_hs[2], new BaseDialog.CallBack() {
                    @Override
                    public void onCall(String blName, String newValue) {
                        lcHsBt.setImageResource("1".equals(newValue) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
                        lcHsBt.setTag(newValue);
                        onUpdataApi(blName, newValue);
                    }
                });
                dialog.show();
            }
        });


        // Puts every view into its default state before the first result arrives.
        clearAll();
    }

    protected CharSequence getValueByWindowIndex() {
        // Returns the room label substituted for uppercase X in variable names; windowIndex must
        // be 0 to 3 or the array access fails.
        return RAW_X[windowIndex];
    }

    // First line is the variable count, followed by one PLC variable name per line
    @Override
    protected String getParameters() {
        String result = Config.API_LK_READ_RAW;
        // Uppercase X becomes the room label and lowercase x the 1-based room number, e.g. index 1
        // gives RAW_X[1] and "2".
        result = result.replaceAll("X",  RAW_X[windowIndex]).replace("x",String.valueOf(windowIndex + 1));
        // Only the third and fourth rooms (index 2 and 3) have their fan variable name switched to
        // the other fixed name before the request is sent.
        if ((windowIndex == 2 || windowIndex == 3) && result.contains("号高温库风机")) {
            result = result.replaceAll("号高温库风机", "号低温库风机");
        }
        return result;
    }

    /**
     * Labels indexed by windowIndex, so the valid rooms are 0 to 3.
     */
    public final String RAW_X[] = new String[]{"一", "二", "三", "四"};

    public void setIndex(int index, boolean load) {
        // An index above 3 is ignored, leaving the current room and its data unchanged.
        if (index <= 3) {
            windowIndex = index;
            if (load) {
                // load lets the caller switch rooms without starting a new fetch.
                visitor();
            }
        }
    }

    @Override
    protected void onRefreshFinish() {
        // The refresh view may be absent, so it is checked before the spinner is stopped, then the
        // base-class progress dialog is dismissed.
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
        DialogManager.disMiss(dialog);
    }

    @Override
    protected String getUrl() {
        // The stored session id is placed in the SID query parameter of the read request.
        String sid = MySpf.getInstance().getLoaclSid();
        String url = "http://plc-server.example:7080/exdata?SID={sid}&OP=R".replace("{sid}", sid);
        return url;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
    }

    @Override
    protected void onResult(List<String> data) {
        // Results can arrive after the fragment has left its activity; rendering then would call
        // getResources on a detached fragment.
        if(getActivity() == null){
            return;
        }
        // Exactly 18 values are required: 0–6 mode flags, 7–9 defrost and fan flags, 10 current
        // temperature, 11 setpoint, 12 temperature difference, 13–14 run hours and minutes, 15
        // defrost minutes, 16–17 button states. Any other size resets the screen.
        if (data != null && data.size() == 18) {
            String[] status = new String[]{
                    data.get(0),
                    data.get(1),
                    data.get(2),
                    data.get(3),
                    data.get(4),
                    data.get(5),
                    data.get(6)};
            initLcStatus(status);
            initOtherStatus(data.get(7), data.get(8), data.get(9));
            initWd(data.get(10), data.get(11));
            // Index 11 is passed again here so the setpoint row and the status comparison in
            // initWd use the same value.
            initOtherText(data.get(11), data.get(12), data.get(13), data.get(14), data.get(15));

            initLcbt(data.get(16), data.get(17));


        } else {
            clearAll();
        }
    }

    private void initLcbt(String value, String value2) {

        // Tags keep the raw flags so the button dialogs open with the current state.
        lcSsBt.setTag(value);
        lcHsBt.setTag(value2);
        lcSsBt.setImageResource("0".equals(value) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
        lcHsBt.setImageResource("1".equals(value2) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
    }

    private void clearAll() {
        if(getActivity() == null){
            return;
        }
        // Null temperatures, an empty flag array and no text values select each render method's
        // default path.
        initWd(null, null);
        initLcStatus();
        initOtherStatus(null, null, null);
        initOtherText();
    }

    /**
     * Default to "0" unless exactly five values arrive; clearAll passes none, which is an empty
     * array, so defaults apply.
     */
    private void initOtherText(String... values) {

        String sp = "0", wdCha = "0", runHour = "0", runMin = "0", hs = "0";
        if (values != null && values.length == 5) {
            sp = values[0];
            wdCha = values[1];
            runHour = values[2];
            runMin = values[3];
            hs = values[4];
        }


        // Tags store the unrounded values for the edit dialogs, while the text shows them passed
        // through ValueUtil.getHalfUp.
        setWdValue.setTag(sp);
        wdChaValue.setTag(wdCha);

        ViewUtil.setTextfromHtml(setWdValue, "<u>" + ValueUtil.getHalfUp(sp) + "</u> ℃");
        ViewUtil.setTextfromHtml(wdChaValue, "<u>" + ValueUtil.getHalfUp(wdCha) + "</u> ℃");


        ViewUtil.setText(ingTime, runHour + " 时" + runMin + " 分");
        ViewUtil.setText(hsTime, hs + " 分");
    }

    private void initOtherStatus(String one, String two, String lfj) {

        // Only the string "1" shows the running image; null or any other value shows the stopped
        // image.
        hsStatus1.setImageResource("1".equals(one) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
        hsStatus2.setImageResource("1".equals(two) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
        lfjStatus.setImageResource("1".equals(lfj) ? R.drawable.lc_status_yx : R.drawable.lc_status_tz);
    }

    /**
     * Picks the image of the first flag equal to "1"; with no such flag the last entry, the stop
     * image, is used. For example, flags 0,0,1,1,0,0,0 give index 2.
     */
    private void initLcStatus(final String... status) {
        int statusIndex = 6;
        if (status == null || status.length == 0) {
            statusIndex = 6;
        }
        int length = status.length;
        for (int i = 0; i < length; i++) {
            if ("1".equals(status[i])) {
                statusIndex = i;
                break;
            }
        }

        lcStatusImageView.setImageResource(LK_STAUTS_DRAWABLE[statusIndex]);
    }

    ImageView lcStatusImageView;
    ImageView hsStatus1;
    ImageView hsStatus2;
    ImageView lfjStatus;

    ImageView lcSsBt;
    ImageView lcHsBt;

    TextView setWdValue;
    TextView wdChaValue;
    TextView ingTime;
    TextView hsTime;

    TextView wdValue;
    TextView wdStatus;
    View wdcolor;

    /**
     * Mode images in the same order as the first seven result flags; index 6 doubles as the
     * default when no flag is set.
     */
    public final int LK_STAUTS_DRAWABLE[] = new int[]{
            R.drawable.lc_status_hs,
            R.drawable.lc_status_ds,
            R.drawable.lc_status_zl,
            R.drawable.lc_status_gz,
            R.drawable.lc_status_ql,
            R.drawable.lc_status_dj,
            R.drawable.lc_status_tz,
    };


    private void initWd(String value, String setValue) {

        // Values starting with "#" are shown and compared as 0; others are passed through
        // ValueUtil.getHalfUp before display and parsing.
        if(value != null && value.startsWith("#")){
            value = "0";
        }else {
            value = ValueUtil.getHalfUp(value);
        }

        if(setValue != null && setValue.startsWith("#")){
            setValue = "0";
        }else {
            setValue = ValueUtil.getHalfUp(setValue);
        }

        ViewUtil.setText(wdValue, value + " ℃");
        wdValue.setTextColor(getTexColor(value));
        // The status text and the colour bar share one index, so WD_STATUS and WD_STATUS_COLOR
        // must stay the same length and order.
        int index = getWdStautsIndex(value, setValue);
        ViewUtil.setText(wdStatus, WD_STATUS[index]);
        wdcolor.setBackgroundColor(getResources().getColor(WD_STATUS_COLOR[index]));
    }

    private int getTexColor(String value) {
        float floatValue = Float.valueOf(value);
        int index;

        // Bands run from the top: 15 or more gives 4, 7 to 15 gives 3, −7 to 7 gives 2, above −15
        // gives 1, and −15 or below gives 0. For example, 5.0 gives 2 and −10 gives 1.
        if (floatValue >= 15) {
            index = 4;
        } else if (floatValue >= 7) {
            index = 3;
        } else if (floatValue >= 0) {
            index = 2;
        } else if (floatValue >= -7) {
            index = 2;
        } else if (floatValue > -15) {
            index = 1;
        } else {
            index = 0;
        }

        return getResources().getColor(WD_TEXT_COLOR[index]);
    }

    private int getWdStautsIndex(String value, String setValue) {
        int index = 0;
        float nowWd = Float.valueOf(value);
        float setWd = Float.valueOf(setValue);

        // The deviation is current minus setpoint, so a positive result means the room is warmer
        // than set.
        float values = nowWd - setWd;

        // A deviation under 2 in either direction is index 0; the larger bands are tested first so
        // that 5 < |d| wins over 2 ≤ |d|. For example, −10 against −18 gives 8 and index 1, a
        // deviation of 3 gives 3, and −4 gives 4.
        if (Math.abs(values) < 2) {
            return index;
        }


        if (values > 5) {
            index = 1;
        } else if (values < -5) {
            index = 2;
        } else if (values >= 2) {
            index = 3;
        } else if (values <= -2) {
            index = 4;
        }
        return index;

    }

    /**
     * Status labels indexed by getWdStautsIndex: 0 within range, 1 and 2 beyond ±5, 3 and 4 from
     * ±2 to ±5.
     */
    public final String WD_STATUS[] = new String[]{"良", "过高", "过低", "偏高", "偏低"};
    public final int WD_STATUS_COLOR[] = new int[]{R.color.wd_c_1, R.color.wd_c_2, R.color.wd_c_3, R.color.wd_c_4, R.color.wd_c_4};
    public final int WD_TEXT_COLOR[] = new int[]{R.color.t_c_1, R.color.t_c_2, R.color.t_c_3, R.color.t_c_4, R.color.t_c_5};


    @Override
    public void onDetach() {
        // Passes the simple names of both response classes to VollyUtil.remove before the fragment
        // leaves its activity, while getActivity still returns it.
        VollyUtil.remove(getActivity(), LoginRes.class.getSimpleName());
        VollyUtil.remove(getActivity(), StringListRes.class.getSimpleName());
        super.onDetach();
    }

    private void onUpdataApi(String blName, String newValue) {
        // Every edit dialog's confirm callback sends its variable name and value through this
        // single path.
        visitorWrite(blName,newValue);
    }
}

/*
 * Search screen with two modes chosen by windowIndex: 0 uses the warning request and list, 1 uses
 * the history request and list. The time range comes from the start text and the tag of the end
 * view; toSearch turns them into compact digit strings before getParameters builds the request
 * body. visitor sends its own warning request when the parameters contain no "*", and otherwise
 * defers to the base read, whose result reaches onResult and fills the history list. A drop-down
 * with two items switches the mode, retitles the activity and shows the matching list, and
 * onResume resets the mode to 0 before the base class reloads.
 */
package com.hk.dravitro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hk.calnovan.Config;
import com.hk.calnovan.AnimaUtil;
import com.hk.calnovan.DialogManager;
import com.hk.calnovan.LogUtil;
import com.hk.calnovan.TimeUtil;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.prirarel.DateDialog;
import com.hk.dravitro.R;
import com.hk.dravitro.adapter.HistoryAdapter;
import com.hk.dravitro.adapter.WaringAdapter;
import com.hk.dravitro.data.WaringData;
import com.hk.dravitro.volly.VollyContral;
import com.hk.dravitro.volly.VollyUtil;
import com.hk.dravitro.volly.res.LoginRes;
import com.hk.dravitro.volly.res.StringListRes;
import com.hk.dravitro.volly.res.WaringListRes;

import java.util.ArrayList;
import java.util.List;

public class FragmentDataQuery extends BaseFragment implements View.OnClickListener {
    LinearLayout windowLayout;
    /**
     * 0 selects the warning URL, template and list, and 1 the history ones; reset to 0 on every
     * resume.
     */
    public int windowIndex = 0;
    /**
     * Its tag holds the end-time string read by toSearch: three days before now at first, later
     * the end chosen in the date dialog.
     */
    View timeStartClickView;
    View timeEndClickView;
    View seacherClickView;
    WaringAdapter adapter;
    HistoryAdapter hisAdapter;
    TextView timeStartTextView;
    TextView timeEndTextView;
    /**
     * Its text decides in toSearch whether start and end are swapped.
     */
    TextView timeForward;
    ListView listView;
    ListView hisListView;
    /**
     * Both lists are shared with their adapters and refilled in place, so the adapters see new
     * data after notifyDataSetChanged.
     */
    List<WaringData> datas = new ArrayList<>();
    List<String> hisdatas = new ArrayList<>();
    /**
     * Filled by toSearch and read by getParameters.
     */
    String start;
    String end;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_layout, container, false);
        return v;
    }
    @Override
    public void login() {
        LogUtil.writeLogtoFile("login", getClass().getSimpleName(), "fragmentLogin");
        super.login();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onWindowClick() {
        // Toggles the drop-down; when it opens, the item at windowIndex is highlighted and every
        // child is cast to TextView.
        if (windowLayout.getVisibility() == View.VISIBLE) {
            ViewUtil.setShow(windowLayout, false);
            startAnima(R.drawable.more_down);
        } else {
            ViewUtil.setShow(windowLayout, true);
            startAnima(R.drawable.more_up);
            int j = windowLayout.getChildCount();
            for (int i = 0; i < j; i++) {
                TextView item = (TextView) windowLayout.getChildAt(i);
                if (i == windowIndex) {
                    item.setTextColor(getResources().getColor(R.color.title_bule));
                } else {
                    item.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // The drop-down is hidden whenever the fragment stops, so it is closed when the user
        // returns.
        ViewUtil.setShow(windowLayout, false);
    }
    @Override
    public void onResume() {
        // Reset before super.onResume, because the base resume calls visitor, and
        // getUrl/getParameters read windowIndex.
        windowIndex = 0;
        super.onResume();
    }

    @Override
    public void initView(View view) {
        windowLayout = (LinearLayout) view.findViewById(R.id.pup_window2);
        view.findViewById(R.id.window2_item_1).setOnClickListener(this);
        view.findViewById(R.id.window2_item_2).setOnClickListener(this);
        timeStartClickView = view.findViewById(R.id.sercher_start_liner);
        timeEndClickView = view.findViewById(R.id.sercher_end_liner);
        seacherClickView = view.findViewById(R.id.data_seacher);
        timeStartTextView = (TextView) view.findViewById(R.id.sercher_start);
        timeEndTextView = (TextView) view.findViewById(R.id.sercher_end);
        timeForward = (TextView) view.findViewById(R.id.sercher_foward);
        listView = (ListView) view.findViewById(R.id.waring_list);
        hisListView = (ListView) view.findViewById(R.id.history_list);

        timeStartClickView.setOnClickListener(this);
        timeEndClickView.setOnClickListener(this);
        seacherClickView.setOnClickListener(this);
        // The start defaults to the current time and the end to three days earlier, kept as a tag
        // rather than as text.
        ViewUtil.setText(timeStartTextView, TimeUtil.getCurtentTime());
        timeEndClickView.setTag(TimeUtil.getTimeBeforeDay(3));
        initListView();
    }
    private void initListView() {
        adapter = new WaringAdapter(getActivity(), datas);
        listView.setAdapter(adapter);
        hisAdapter = new HistoryAdapter(getActivity(), hisdatas);
        hisListView.setAdapter(hisAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sercher_start_liner:
            case R.id.sercher_end_liner:
                // While the drop-down is open, taps on the time rows and the search button are
                // ignored.
                if (windowLayout.getVisibility() != View.VISIBLE) {
                    new DateDialog.Builder(getActivity(), new DateDialog.CallBack() {
                        @Override
                        public void onCallback(String start, String end, int min) {
                            ViewUtil.setText(timeStartTextView, start);
                            String day;
                            // Formats the span in its largest unit by integer division: min -3000
                            // gives "2天", 90 gives "1时", 45 gives "45分", and exactly 1440 gives
                            // "24时" because the test is strictly greater.
                            if (Math.abs(min) > 1440) {
                                day = Math.abs(min) / 1440 + "天";
                            } else if (Math.abs(min) > 60) {
                                day = Math.abs(min) / 60 + "时";
                            } else {
                                day = Math.abs(min) + "分";
                            }
                            ViewUtil.setText(timeEndTextView, day);
                            timeEndClickView.setTag(end);
                            // A negative min picks the label containing 前, which makes toSearch
                            // swap start and end.
                            ViewUtil.setText(timeForward, min >= 0 ? "向后(过去)" : "向前(过去)");
                            visitor();
                        }
                    }).create().show();
                }
                break;
            case R.id.data_seacher:
                if (windowLayout.getVisibility() != View.VISIBLE) {
                    visitor();
                }
                break;
            // Choosing a mode only hides the drop-down, retitles and switches the visible list; no
            // new request is sent here.
            case R.id.window2_item_1:
                onchanggeTitle(v);
                windowIndex = 0;
                ViewUtil.setShow(windowLayout, false);
                onUpdataUi(0);
                startAnima(R.drawable.more_down);
                break;
            case R.id.window2_item_2:
                windowIndex = 1;
                ViewUtil.setShow(windowLayout, false);
                onchanggeTitle(v);
                onUpdataUi(1);
                startAnima(R.drawable.more_down);
                break;
        }
    }
    private void onchanggeTitle(View v) {
        TextView tView = (TextView) v;
        // The title view belongs to the hosting activity, so this needs the fragment to be
        // attached.
        TextView titleTextView = (TextView) getActivity().findViewById(R.id.title_t);
        titleTextView.setText(tView.getText());
    }

    @Override
    public void visitor() {
        // Runs first so start and end are ready when getParameters builds the body.
        toSearch();
        String url = getUrl();
        String parameters = getParameters();
        //如果内容是null就不请求了
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(parameters)) {
            return;
        }
        // Parameters without "*" go through the warning request and its own list; any other
        // parameters use the base read, whose data arrives in onResult.
        if (!parameters.contains("*")) {
            DialogManager.disMiss(dialog);
            dialog = DialogManager.showProcessDialog(getActivity());
            VollyContral.getInstance().readSeacherWaring(getActivity(), url, parameters, new VollyUtil.VolleyLister<WaringListRes>() {
                @Override
                public void onResponse(WaringListRes response) {
                    // A response arriving after the fragment has detached is dropped.
                    if (getActivity() != null) {
                        if (response.isOk()) {
                            onRefreshFinish();
                            // Cleared before adding, so a null data list leaves the warning list
                            // empty.
                            datas.clear();
                            if (response.getDatas() != null) {
                                datas.addAll(response.getDatas());
                            }
                            datas.size();
                            adapter.notifyDataSetChanged();
                            onUpdataUi(0);
                        } else if (response.isSidOver()) {
                            // Base login success calls visitor(), which is this override, so the
                            // retry takes the same path.
                            login();
                        } else {
                            onRefreshFinish();
                            ToastUtil.Show(getActivity(), response.getMsg());
                            onError();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    onRefreshFinish();
                    onError();
                }
            });
        } else {
            super.visitor();
        }
    }
    private void onUpdataUi(int i) {
        // 0 shows the warning list and hides the history list; any other value does the reverse.
        ViewUtil.setShow(listView, i == 0);
        ViewUtil.setShow(hisListView, i != 0);
    }
    @Override
    protected void onResult(List<String> data) {
        // Reached from the base read; fills the history list and switches to it.
        if (getActivity() != null) {
            hisdatas.clear();
            if (data != null && data.size() != 0) {
                hisdatas.addAll(data);
            }
            hisAdapter.notifyDataSetChanged();
            onUpdataUi(1);
        }
    }
    private void toSearch() {
        // Removes every '-', space and ':' and appends "00", so text of the form yyyy-MM-dd HH:mm
        // becomes yyyyMMddHHmm00.
        String s = timeStartTextView.getText().toString().replace("-", "").replace(" ", "").replace(":", "") + "00";
        String e = timeEndClickView.getTag().toString().replace("-", "").replace(" ", "").replace(":", "") + "00";
        start = s;
        end = e;
        // Swaps so that the backward direction still sends the range with the earlier point first.
        if (timeForward.getText().toString().contains("前")) {
            start = e;
            end = s;
        }
    }
    @Override
    protected String getParameters() {
        // Chooses the template by mode and substitutes the computed start and end into its {start}
        // and {end} placeholders.
        return windowIndex == 0 ? Config.API_SEACHER_WARN_RAW.replace("{start}", start).replace("{end}", end) : Config.API_SEACHER_HISTORY_RAW.replace("{start}", start).replace("{end}", end);
    }
    @Override
    protected String getUrl() {
        // The stored sid goes into the URL, and the OP value differs between the two modes.
        String sid = MySpf.getInstance().getLoaclSid();
        return windowIndex == 0 ? "http://cloud-service.example:7080/exdata?SID={sid}&OP=A".replace("{sid}", sid) : "http://cloud-service.example:7080/exdata?SID={sid}&OP=H".replace("{sid}", sid);
    }
    private void startAnima(int res) {
        // Animates the activity's title_more image with the given drawable, used for the up and
        // down arrow states.
        AnimaUtil.startOrderAnima(getActivity(), (ImageView) getActivity().findViewById(R.id.title_more), res);
    }
    @Override
    public String getTopTitle(boolean isOnresume) {
        // Returns "数据查询" only for a nonzero mode outside resume; otherwise "故障查询".
        return windowIndex != 0 && !isOnresume ? "数据查询" : "故障查询";
    }

    @Override
    public void onDetach() {
        // Passes VollyUtil.remove the simple names of the three response classes this fragment's
        // requests use.
        VollyUtil.remove(getActivity(), LoginRes.class.getSimpleName());
        VollyUtil.remove(getActivity(), StringListRes.class.getSimpleName());
        VollyUtil.remove(getActivity(), WaringListRes.class.getSimpleName());
        super.onDetach();
    }

}

/*
 * Loads data from a server when the fragment resumes and when the user pulls to refresh, with
 * subclasses choosing the request through getUrl/getParameters and receiving results through
 * onResult/onError. onResume sends the user to the login screen when no local sid is stored;
 * otherwise it calls visitor(). visitor shows a progress dialog and sends a read request;
 * onRefreshFinish closes both the pull spinner and the dialog. When a response reports an expired
 * session, login() runs, and on success it repeats the read or replays a pending write held in
 * writeName/writeValue.
 */
package com.hk.dravitro.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hk.calnovan.DialogManager;
import com.hk.calnovan.Network;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.LoginActivity;
import com.hk.dravitro.R;
import com.hk.dravitro.volly.VollyContral;
import com.hk.dravitro.volly.VollyUtil;
import com.hk.dravitro.volly.res.StringListRes;
import com.hk.dravitro.volly.res.StringRes;

import java.util.List;

import net.mobctrl.views.SuperSwipeRefreshLayout;

public class BaseFragment extends Fragment {

    /**
     * Stays null when the inflated layout has no refresh_layout, so every use is null-checked.
     */
    SuperSwipeRefreshLayout refreshView;
    /**
     * Header label of the pull-to-refresh view; the pull listener rewrites it as the pull state
     * changes.
     */
    TextView textView;
    /**
     * Progress dialog of the latest request; each request dismisses the previous one before
     * storing a new one, so only one is tracked.
     */
    protected Dialog dialog;
    public MyPageChangeListener myPageChangeListener;
    /**
     * Set only when a write hit an expired session; non-null makes a successful login replay that
     * write instead of a read.
     */
    String writeName;
    String writeValue;

    public void onTitleRightClick() {
    }
    ;
    /**
     * Hook for subclasses; false by default.
     */
    public boolean backFinish() {
        return false;
    };
    public void setMyPageChangeListener(MyPageChangeListener listener) {
        this.myPageChangeListener = listener;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Placeholder layout; the default initView writes the subclass's simple name into its
        // test_text view.
        View v = inflater.inflate(R.layout.text_layout, container, false);
        return v;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after the view exists, so getView() is non-null for both setup steps.
        super.onActivityCreated(savedInstanceState);
        initRefreshView();
        initView(getView());
    }
    public void initView(View view) {
        TextView textView = (TextView) view.findViewById(R.id.test_text);
        ViewUtil.setText(textView, getClass().getSimpleName());
    }
    public void initRefreshView() {
        // Layouts without refresh_layout yield null here and skip the header setup.
        refreshView = (SuperSwipeRefreshLayout)getView().findViewById(R.id.refresh_layout);
        if (refreshView != null) {
            View child = LayoutInflater.from(getContext()).inflate(R.layout.layout_head, null);
            textView = (TextView) child.findViewById(R.id.text_view);
            textView.setText("下拉刷新");
            ImageView imageView = (ImageView) child.findViewById(R.id.image_view);
            imageView.setImageResource(R.drawable.down_arrow);
            refreshView.setHeaderView(child);
            // A completed pull reloads through visitor(); onPullEnable switches the header text
            // according to whether releasing now would refresh.
            refreshView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    textView.setText("正在刷新");
                    System.out.println("debug:onRefresh");
                    visitor();
                }

                @Override
                public void onPullDistance(int distance) {
                    System.out.println("debug:distance = " + distance);
                }

                @Override
                public void onPullEnable(boolean enable) {
                    textView.setText(enable ? "松开刷新" : "下拉刷新");
                }
            });
        }
    }
    @Override
    public void onResume() {
        if (refreshView != null) {
            refreshView.onResume();
        }
        super.onResume();
        // An empty stored sid means no session, so the login screen opens instead of a request;
        // otherwise every resume reloads the data.
        if (TextUtils.isEmpty(MySpf.getInstance().getLoaclSid())) {
            LoginActivity.appStart(getActivity(), true);
        } else {
            visitor();
        }
    }
    //登陆
    public void login() {
        VollyContral.getInstance().login(getActivity(), new VollyContral.CallBack() {
            @Override
            public void onloginCallBackOK() {
                // A pending write is replayed once and then cleared, so a later login success
                // falls back to a plain read.
                if (writeName != null) {
                    visitorWrite(writeName, writeValue);
                    writeName = null;
                } else {
                    visitor();
                }
            }
            @Override
            public void onloginCallBackError() {
                // Clearing here stops a failed write from being replayed after some later
                // successful login.
                writeName = null;
                onRefreshFinish();
                // With a connection the login screen is opened again; without one only a toast is
                // shown.
                if (getActivity() != null && Network.isNetworkConnected(getActivity())) {
                    LoginActivity.appStart(getActivity(), true);
                } else {
                    ToastUtil.Show(getActivity(), "网络错误");
                }
            }
            @Override
            public void onVollyCallBackOK() {
            }
            @Override
            public void onVollyCallBackError() {
            }
        });
    }

    //请求服务器
    public void visitor() {
        // Dismissing first stops an earlier dialog from being orphaned when its reference is
        // overwritten.
        DialogManager.disMiss(dialog);
        dialog = DialogManager.showProcessDialog(getActivity());
        String url = getUrl();
        String parameters = getParameters();
        //如果内容是null就不请求了
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(parameters)) {
            // Also dismisses the dialog shown just above, so subclasses returning null from getUrl
            // or getParameters end with no request and no dialog.
            onRefreshFinish();
            return;
        }
        VollyContral.getInstance().readArgument(getActivity(), url, parameters, new VollyUtil.VolleyLister<StringListRes>() {
            @Override
            public void onResponse(StringListRes response) {
                // Three outcomes: success delivers data, an expired session triggers login, and
                // any other failure shows the server message and calls onError.
                if (response.isOk()) {
                    onRefreshFinish();
                    onResult(response.getData());
                } else if (response.isSidOver()) {
                    // The dialog stays up here; login success calls visitor() again, which
                    // replaces it.
                    login();
                } else {
                    onRefreshFinish();
                    ToastUtil.Show(getActivity(), response.getMsg());
                    onError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onRefreshFinish();
                onError();
            }
        });
    }
    /**
     * Sends the body "1\n" + name + "\n" + value with the stored sid in the URL; for name "A" and
     * value "5" the body is "1\nA\n5".
     */
    public void visitorWrite(final String bName, final String bValue) {
        DialogManager.disMiss(dialog);
        dialog = DialogManager.showProcessDialog(getActivity());
        String url = "http://cloud-service.example:7080/exdata?SID={sid}&OP=W".replace("{sid}", MySpf.getInstance().getLoaclSid());
        String parameters = "1\n" + bName + "\n" + bValue;
        //如果内容是null就不请求了
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(parameters)) {
            return;
        }
        VollyContral.getInstance().writeArgument(getActivity(), url, parameters, new VollyUtil.VolleyLister<StringRes>() {
            @Override
            public void onResponse(StringRes response) {
                if (response.isOk()) {
                    onRefreshFinish();
                    onWriteResult(response.getData());
                } else if (response.isSidOver()) {
                    // Kept so the login callback can resend the same write once the session is
                    // renewed.
                    writeName = bName;
                    writeValue = bValue;
                    login();
                } else {
                    onRefreshFinish();
                    ToastUtil.Show(getActivity(), response.getMsg());
                    onError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onRefreshFinish();
                onError();
            }
        });
    }
    /**
     * Called on every finished path except session expiry, where the retry keeps the dialog
     * running.
     */
    protected void onRefreshFinish() {
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
        DialogManager.disMiss(dialog);
    }
    private void onWriteResult(String data) {
    }

    /**
     * Receives the list from a successful read; subclasses override it to show the data.
     */
    protected void onResult(List<String> data) {
    }
    /**
     * Called after a failed read or write, following any server message toast.
     */
    protected void onError() {
    }
    /**
     * The null defaults of this and getUrl make visitor stop without sending a request.
     */
    protected String getParameters() {
        return null;
    }
    protected String getUrl() {
        return null;
    }
    public interface MyPageChangeListener{
        void onPageSelected(int position);
    }
    /**
     * Default title is empty; subclasses return their own.
     */
    public String getTopTitle(boolean isOnResume) {
        return "";
    }
    public void onWindowClick() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps a pending progress dialog from outliving the fragment.
        DialogManager.disMiss(dialog);
    }
}

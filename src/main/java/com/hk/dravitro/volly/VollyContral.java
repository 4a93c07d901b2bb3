/*
 * Single shared entry point for the app's POST calls. login, read and onSearch fill Config body
 * templates and the session id held in MySpf, store successful results back in MySpf, and report
 * through CallBack. When no session id is stored, or the server reports it expired, read and
 * onSearch call login with the same CallBack, so the caller receives login callbacks and the
 * original request is not repeated. Each request's response-class name is recorded in the static
 * tags set so onDestory can cancel pending requests; login, read and onSearch remove the name in
 * both handlers.
 */
package com.hk.dravitro.volly;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.hk.calnovan.Config;
import com.hk.calnovan.LogUtil;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.LoginActivity;
import com.hk.dravitro.volly.res.LoginRes;
import com.hk.dravitro.volly.res.ReadRes;
import com.hk.dravitro.volly.res.StringListRes;
import com.hk.dravitro.volly.res.StringRes;
import com.hk.dravitro.volly.res.WaringListRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 管理登录超时，以及 请求配置
public class VollyContral {
    /**
     * Set true when a login request is sent and false when a parsed login response arrives.
     */
    boolean isLogining;
    /**
     * Shared by all calls and keyed by response class name. Two pending requests with the same
     * response class share one entry, and the first to finish removes it.
     */
    static Set<String> tags=new HashSet<>();
    static List<CallBack> callBacks = new ArrayList<>();
    private VollyContral(){
    }
    private static volatile VollyContral singleton;
    /**
     * Double-checked locking; volatile makes a fully constructed instance visible to other
     * threads.
     */
    public static VollyContral getInstance(){
        if(singleton==null){
            synchronized (VollyContral.class) {
                if (singleton == null){
                    singleton = new VollyContral();
                }
            }
        }
        return singleton;
    }

    /**
     * Substitutes the stored user name and password into the {grm} and {pass} placeholders.
     * String.replace throws a NullPointerException if MySpf returns null for either value.
     */
    public void login(final Activity context, final CallBack callBack) {

        VollyUtil<LoginRes> vollyUtil = new VollyUtil<>();
        String grm = MySpf.getInstance().getUserName();
        String pass = MySpf.getInstance().getUserPass();
        String parameters = Config.API_LOGIN_RAW.replace("{grm}", grm).replace("{pass}", pass);
        // 日志中不记录密码
        String logParameters = "GRM={grm}&PASS=***&EXINFO=1".replace("{grm}", grm);
        isLogining = true;
        // Recorded before sending so onDestory can cancel a login that is still pending.
        tags.add(LoginRes.class.getSimpleName());
        LogUtil.writeLogtoFile("loginApi","last sid ="+MySpf.getInstance().getLoaclSid(),logParameters);
        vollyUtil.addPostReq(context, LoginRes.class, "http://www.controller-cloud.example:7080/exlog", parameters, new HashMap<String, String>(), new VollyUtil.VolleyLister<LoginRes>() {
            @Override
            public void onResponse(LoginRes t) {
                if(tags.contains(LoginRes.class.getSimpleName())){
                    tags.remove(LoginRes.class.getSimpleName());
                }
                isLogining = false;
                LogUtil.writeLogtoFile("loginApi","onResponse sid"+t.getSID(),"onResponse");
                // Three outcomes. Success stores the result through setLoacl and calls
                // onloginCallBackOK. A password error with a non-null context calls
                // onloginCallBackError, showing a toast only when the context is LoginActivity.
                // Any other reply, including a password error with a null context, shows the
                // server message and calls onloginCallBackError.
                if (t.isOk()) {
                    MySpf.getInstance().setLoacl(t);
                    if(callBack!=null){
                        callBack.onloginCallBackOK();
                    }
                } else if (t.isPassError() && context != null) {
                    if (context instanceof LoginActivity) {
                        ToastUtil.Show(context, "密码错误");
                        if(callBack!=null){
                            callBack.onloginCallBackError();
                        }
                    } else if (callBack != null) {
                        callBack.onloginCallBackError();
                    }
                } else {
                    ToastUtil.Show(context, t.getMsg());
                    if(callBack!=null){
                        callBack.onloginCallBackError();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is null when VollyUtil could not queue the request for lack of
                // network; VollyUtil has already shown its own toast then.
                if (error != null) {
                    ToastUtil.Show(context, error.getMessage());
                }
                if(tags.contains(LoginRes.class.getSimpleName())){
                    tags.remove(LoginRes.class.getSimpleName());
                }
                if(callBack!=null){
                    callBack.onloginCallBackError();
                }
            }
        });
    }

    /**
     * Needs a stored session id; if it is empty, this only logs in and reports through the login
     * callbacks, and no read is sent.
     */
    public void read(final Activity context, final CallBack callBack) {
        VollyUtil<ReadRes> vollyUtil = new VollyUtil<>();
        String sid = MySpf.getInstance().getLoaclSid();

        if (TextUtils.isEmpty(sid)) {
            login(context, callBack);
        } else {

            // The session id goes into the query string; the body is the fixed
            // Config.API_READ_RAW.
            String url = "http://www.controller-cloud.example:7080/exdata?SID={sid}&OP=E".replace("{sid}", sid);
            String parameters = Config.API_READ_RAW;
            tags.add(ReadRes.class.getSimpleName());
            vollyUtil.addPostReq(context, ReadRes.class, url, parameters, new HashMap<String, String>(), new VollyUtil.VolleyLister<ReadRes>() {

                @Override
                public void onResponse(ReadRes t) {
                    if(tags.contains(ReadRes.class.getSimpleName())){
                        tags.remove(ReadRes.class.getSimpleName());
                    }
                    if (t.isOk()) {
                        // A successful read result is kept in MySpf for other screens to pick up.
                        MySpf.getInstance().setRead(t);
                        if(callBack!=null){
                            callBack.onVollyCallBackOK();
                        }
                    } else if (t.isSidOver()) {
                        // Logs in again; the read itself is not retried.
                        login(context, callBack);//重登陆
                    } else {
                        ToastUtil.Show(context, t.getMsg());
                        if(callBack!=null){
                            callBack.onVollyCallBackError();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        ToastUtil.Show(context, error.getMessage());
                    }
                    if(callBack!=null){
                        callBack.onVollyCallBackError();
                    }
                    if(tags.contains(ReadRes.class.getSimpleName())){
                        tags.remove(ReadRes.class.getSimpleName());
                    }
                }
            });
        }
    }
// 取消所有已记录标签的请求
    public void onDestory(Context context) {
        // Cancels every request whose tag is still recorded. Volley delivers no callbacks for
        // cancelled requests, so those handlers never remove their names. With a null context,
        // VollyUtil.remove does nothing.
        for(String tag:tags){
            VollyUtil.remove(context,tag);
        }
    }

    /**
     * Same session handling as read. start and end fill the {start} and {end} placeholders, and a
     * null value for either makes replace throw.
     */
    public void onSearch(final Activity context, String start, String end, final CallBack callBack) {

        VollyUtil<WaringListRes> vollyUtil = new VollyUtil<>();
        String sid = MySpf.getInstance().getLoaclSid();
        if (TextUtils.isEmpty(sid)) {
            login(context, callBack);
        } else {
            String url = "http://www.controller-cloud.example:7080/exdata?SID={sid}&OP=H".replace("{sid}", sid);
            String parameters = Config.API_WARING_SEARCH_RAW.replace("{start}", start).replace("{end}", end);
            // This tag is shared with readSeacherWaring and readSeacherHistory, so onDestory
            // cancels all three kinds together.
            tags.add(WaringListRes.class.getSimpleName());
            vollyUtil.addPostReq(context, WaringListRes.class, url, parameters, new HashMap<String, String>(), new VollyUtil.VolleyLister<WaringListRes>() {
                @Override
                public void onResponse(WaringListRes t) {
                    if(tags.contains(WaringListRes.class.getSimpleName())){
                        tags.remove(WaringListRes.class.getSimpleName());
                    }
                    if (t.isOk()) {
                        // Matches found by the search are stored through setWaring.
                        MySpf.getInstance().setWaring(t);
                        if(callBack!=null){
                            callBack.onVollyCallBackOK();
                        }
                    } else if (t.isSidOver()) {
                        login(context, callBack);//重登陆
                    } else {
                        ToastUtil.Show(context, t.getMsg());
                        if(callBack!=null){
                            callBack.onVollyCallBackError();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        ToastUtil.Show(context, error.getMessage());
                    }
                    if(callBack!=null){
                        callBack.onVollyCallBackError();
                    }
                    if(tags.contains(WaringListRes.class.getSimpleName())){
                        tags.remove(WaringListRes.class.getSimpleName());
                    }
                }
            });
        }
    }
//    登陆超时以及登陆成功回调.
   public interface CallBack {
       /**
        * Interface fields are implicitly public static final, so this is a constant that is always
        * null.
        */
       public String tag = null;

       /**
        * read and onSearch report through the onVolly pair; login, whether called directly or
        * through a relogin, reports through the onlogin pair.
        */
       void onVollyCallBackOK();

        void onVollyCallBackError();

        void onloginCallBackOK();

        void onloginCallBackError();
    }

    /**
     * Passes url, body and the caller's listener straight through; there is no session handling,
     * and the recorded tag is not removed on completion.
     */
    public void readArgument(Context context, String url, String parameters, VollyUtil.VolleyLister<StringListRes> volleyLister) {
        VollyUtil<StringListRes> vollyUtil = new VollyUtil<>();
        tags.add(StringListRes.class.getSimpleName());
        vollyUtil.addPostReq(context, StringListRes.class, url, parameters, new HashMap<String, String>(),volleyLister);
    }

    public void readSeacherWaring(Context context, String url, String parameters, VollyUtil.VolleyLister<WaringListRes> volleyLister){
        VollyUtil<WaringListRes> vollyUtil = new VollyUtil<>();
        tags.add(WaringListRes.class.getSimpleName());
        vollyUtil.addPostReq(context, WaringListRes.class, url, parameters, new HashMap<String, String>(),volleyLister);
    }

    /**
     * Same behaviour as readSeacherWaring.
     */
    public void readSeacherHistory(Context context, String url, String parameters, VollyUtil.VolleyLister<WaringListRes> volleyLister){
        VollyUtil<WaringListRes> vollyUtil = new VollyUtil<>();
        tags.add(WaringListRes.class.getSimpleName());
        vollyUtil.addPostReq(context, WaringListRes.class, url, parameters, new HashMap<String, String>(),volleyLister);
    }

    /**
     * The Activity is passed on only as a Context.
     */
    public void writeArgument(Activity context, String url, String parameters, VollyUtil.VolleyLister<StringRes> volleyLister){
        VollyUtil<StringRes> vollyUtil = new VollyUtil<>();
        tags.add(StringRes.class.getSimpleName());
        vollyUtil.addPostReq(context, StringRes.class, url, parameters, new HashMap<String, String>(),volleyLister);
    }

}

/*
 * Wraps one lazily created Volley RequestQueue shared by every instance. Each request is a
 * GsonRequest built with the target class, tagged with that class's simple name, given a 30-second
 * timeout, and not cached; it is queued only when Network reports a connection. Results go to
 * VolleyLister: a parsed object that is null or not a BaseRes, and any failure to queue, become
 * error callbacks. Because the queue is static, remove can cancel requests by tag from any caller.
 */
package com.hk.dravitro.volly;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hk.calnovan.LogUtil;
import com.hk.calnovan.Network;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.exception.NetWorkException;
import com.hk.dravitro.volly.res.BaseRes;

import java.util.HashMap;
import java.util.Map;

public class VollyUtil<T> {
    static RequestQueue mQueue;

    /**
     * Builds the queue on first use from whichever context arrives first; later calls return that
     * same queue.
     */
    private static RequestQueue create(Context context) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        return mQueue;
    }
    /**
     * A null context means the request is neither queued nor reported: no exception and no
     * callback.
     */
    private static void add(Context context,Request<?> request) throws NetWorkException {
        if(context!=null) {
            if (!Network.isNetworkConnected(context)) {
                throw new NetWorkException("当前网络不可用，请检查网络设置");
            } else {
                create(context).add(request);
            }
        }
    }

    /**
     * Cancels every queued request whose tag equals tag, which add sets to a response-class simple
     * name.
     */
    public static void remove(Context context, String tag) {
        if(context!=null) {
            create(context).cancelAll(tag);
        }
    }

    /**
     * Appends params as a query string with encoded values and unencoded keys, in map iteration
     * order. For example, {a="x y"} gives url?a=x%20y. An empty non-null map leaves a bare "?".
     */
    public void addGetReq(Context context, Class<T> cls, String url, Map<String, String> params, Map<String, String> header,final VolleyLister<T> lister) {
        StringBuffer urlSb = new StringBuffer(url);
        if (params != null) {
            urlSb.append("?");
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    urlSb.append("&");
                }
                first = false;
                urlSb.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
            }
        }
        add(context, cls, Request.Method.GET, urlSb.toString(), null, header, lister);
    }

    /**
     * Sends parameters unchanged as the body and logs it in debug output.
     */
    public void addPostReq(Context context, Class<T> cls, String url, String parameters, Map<String, String> header, VolleyLister<T> lister) {
        if (parameters != null) {
            LogUtil.debug("json", "parameters = " + parameters);
        }
        LogUtil.debug("json", "url = " + url);
        add(context, cls, Request.Method.POST, url, parameters, header, lister);
    }

    public void addPostReq(Context context, int method, Class<T> cls, String url, String parameters, Map<String, String> header, VolleyLister<T> lister) {
        if (parameters != null) {
            LogUtil.debug("json", "parameters = " + parameters);
        }
        LogUtil.debug("json", "url = " + url);
        add(context, cls, method, url, parameters, header, lister);
    }

    public void addPutReq(Context context, Class<T> cls, String url, String params, Map<String, String> header,final VolleyLister<T> lister) {
        add(context, cls, Request.Method.PUT, url, params, header, lister);
    }

    /**
     * Writes Content-Type application/json into the caller's header map; a null header map is left
     * as is.
     */
    private void add(final Context context, final Class<T> cls, int method, String url, String parameters, Map<String, String> header, final VolleyLister<T> lister) {
        LogUtil.debug("json\t", "addReq url = " + url);
        if (header != null) {
            header.put("Content-Type", "application/json");
        }
        // 传入T类型的拆包类Class
        GsonRequest<T> gsonRequest = new GsonRequest<T>(method, url, parameters, cls, header, new Response.Listener<T>() {
            @Override
            public void onResponse(T t) {
                // Only a BaseRes result reaches onResponse, so listeners can call BaseRes methods
                // on it.
                if(t!=null&&t instanceof BaseRes){
                    lister.onResponse(t);
                }else{
                    lister.onErrorResponse(new VolleyError("解析对象为空"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity is checked again on failure; if it is gone, Volley's error is
                // replaced with a generic no-network message.
                if (Network.isNetworkConnected(context)) {
                    if (lister != null) {
                        lister.onErrorResponse(error);
                    }
                } else {
                    if (lister != null) {
                        lister.onErrorResponse(new VolleyError("您手机网络不可用，请连接网络"));
                    }
                }
            }
        });
        // 30-second initial timeout, with Volley's default retry count and backoff multiplier.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        gsonRequest.setShouldCache(false);
        // Requests with the same response class share this tag, so remove(tag) cancels all of them
        // together.
        gsonRequest.setTag(cls.getSimpleName());
        try {
            add(context,gsonRequest);
        } catch (NetWorkException e) {
            ToastUtil.Show(context,"网络错误");
           if(lister!=null){
               lister.onErrorResponse(null);
           }
        }catch (Exception e){
            // The wrapped error carries e.getCause(), not e.
            if(lister!=null){
                lister.onErrorResponse(new VolleyError(e.getCause()));
            }
        }

    }

    public void loadImage(Context context, String url, Response.Listener<Bitmap> lister, Response.ErrorListener errorListener) throws NetWorkException {

        // Zero width and height request no scaling; RGB_565 uses 2 bytes per pixel.
        // NetWorkException is passed on to the caller rather than handled.
        ImageRequest imageRequest = new ImageRequest(url, lister, 0, 0, Bitmap.Config.RGB_565, errorListener);
        add(context,imageRequest);
    }




    public void test(Context context,String url,Response.Listener<Bitmap> lister,  Response.ErrorListener errorListener) throws NetWorkException {
        RequestQueue requestQueue = create(context.getApplicationContext());
 StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name1", "value1");
                params.put("name2", "value2");
                return params;
            }
        };
    requestQueue.add(stringRequest);

    }




    /**
     * onErrorResponse can receive null when a request could not be queued for lack of network.
     */
    public interface VolleyLister<T> {
        public void onResponse(T t);

        public void onErrorResponse(VolleyError error);
    }
}

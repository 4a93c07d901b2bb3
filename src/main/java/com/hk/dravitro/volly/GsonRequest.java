/*
 * Volley request that sends a text body as UTF-8 with optional custom headers, reads the reply
 * bytes as UTF-8 and turns the text into a T through ResUtil.responseStringToResData. A parse
 * failure becomes a ParseError for the error listener, and a parsed result reaches the listener
 * through deliverResponse.
 */
package com.hk.dravitro.volly;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.hk.dravitro.volly.res.ResUtil;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * POST 文本参数, 回执按 UTF-8 解析成 T
 */
public class GsonRequest<T> extends Request<T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final String parameters;
    private final Class<T> cls;
    private final Map<String, String> header;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, String parameters, Class<T> cls, Map<String, String> header,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.parameters = parameters;
        this.cls = cls;
        this.header = header;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map falls back to Volley's default headers.
        return header != null ? header : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Null parameters mean the request has no body; the text is always encoded as UTF-8.
        return parameters == null ? null : parameters.getBytes(UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any charset named in the reply headers is ignored; the bytes are always decoded as
            // UTF-8.
            String res = new String(response.data, UTF_8);
            // The cache entry is built from the reply headers, so Volley's cache follows the
            // server's caching headers.
            return Response.success(ResUtil.responseStringToResData(res, cls), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception from decoding or from ResUtil ends as a ParseError instead of leaving
            // this method.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

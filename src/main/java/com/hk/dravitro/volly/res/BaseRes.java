/*
 * Common fields of a parsed reply, namely result, code and msg, with checks for success and for
 * the two known error codes.
 */
package com.hk.dravitro.volly.res;

/**
 * 回执基类: 第一行 OK 或 ERROR, ERROR 时第二行是错误码, 第三行是消息
 */
public class BaseRes {
    //设备序号或密码错误
    public static final String CODE_PASS_ERROR = "1";
    //SID 已失效, 需要重新登录
    public static final String CODE_SID_OVER = "2";

    String result;
    String code;
    String msg;

    /**
     * Only the exact text "OK" counts as success; null, "ok" or any other value is a failure.
     */
    public boolean isOk() {
        return "OK".equals(result);
    }

    public boolean isSidOver() {
        // The code is compared as text, so "2" matches, while a null code never matches either
        // error.
        return CODE_SID_OVER.equals(code);
    }

    public boolean isPassError() {
        return CODE_PASS_ERROR.equals(code);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

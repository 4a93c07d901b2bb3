/*
 * Adds one string payload, taken from the third line of an OK reply.
 */
package com.hk.dravitro.volly.res;

/**
 * 单条数据 返回
 */
public class StringRes extends BaseRes {
    String  data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Reply that carries a list of strings in data on top of the base result, code and message.
 */
package com.hk.dravitro.volly.res;

import java.util.List;

/**
 * 多条数据 返回
 */
public class StringListRes extends BaseRes {
    List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

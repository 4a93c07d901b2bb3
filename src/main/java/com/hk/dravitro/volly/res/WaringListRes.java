/*
 * Holds fault entries parsed by ResUtil; an OK reply always sets a list, empty when nothing
 * parses.
 */
package com.hk.dravitro.volly.res;

import com.hk.dravitro.data.WaringData;

import java.util.List;

/**
 * 提供故障 返回消息
 */
public class WaringListRes extends BaseRes {
    List<WaringData> datas;

    public List<WaringData> getDatas() {
        return datas;
    }

    public void setDatas(List<WaringData> datas) {
        this.datas = datas;
    }
}

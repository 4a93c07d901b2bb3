/*
 * Wraps a list of DataStatus entries with a getter and setter; the list stays null until set.
 */
package com.hk.dravitro.volly.res;

import java.util.List;

/**
 * 冷库状态 集合
 */
public class DataLkStatus {
    List<DataStatus> status;

    public List<DataStatus> getStatus() {
        return status;
    }

    public void setStatus(List<DataStatus> status) {
        this.status = status;
    }
}

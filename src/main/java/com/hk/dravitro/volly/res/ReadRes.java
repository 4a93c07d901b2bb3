/*
 * Holds the parsed reply to a read-all request: module-status lines in one list, plus three maps
 * of whole raw lines grouped by the index after the dot in each line's tag.
 */
package com.hk.dravitro.volly.res;

import java.util.List;
import java.util.Map;

/**
 * 读取所有的数据回执
 */
public class ReadRes extends BaseRes {

    //模块状态  集合
    List<String> mkStatus;
    //冷库状态  集合
    Map<String , List<String>> lkSatus;

    /**
     * Lines tagged 设定参数, grouped by that index; ResUtil fills it only when the whole reply parses.
     */
    Map<String , List<String>> csszSatus;

    /**
     * Lines tagged 远程控制, grouped the same way.
     */
    Map<String , List<String>> yckzStatus;


    public List<String> getMkStatus() {
        return mkStatus;
    }

    public void setMkStatus(List<String> mkStatus) {
        this.mkStatus = mkStatus;
    }

    public Map<String, List<String>> getLkSatus() {
        return lkSatus;
    }

    public void setLkSatus(Map<String, List<String>> lkSatus) {
        this.lkSatus = lkSatus;
    }

    public Map<String, List<String>> getCsszSatus() {
        return csszSatus;
    }

    public void setCsszSatus(Map<String, List<String>> csszSatus) {
        this.csszSatus = csszSatus;
    }

    public Map<String, List<String>> getYckzStatus() {
        return yckzStatus;
    }

    public void setYckzStatus(Map<String, List<String>> yckzStatus) {
        this.yckzStatus = yckzStatus;
    }
}

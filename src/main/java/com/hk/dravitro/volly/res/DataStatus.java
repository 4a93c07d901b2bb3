/*
 * Declares six private string fields and no accessors or constructors.
 */
package com.hk.dravitro.volly.res;

/**
 * 状态
 */
public class DataStatus {
    private  String  C;
    private  String  G;
    private  String  N;
    private  String  P;
    private  String  R;
    private  String  T;
}

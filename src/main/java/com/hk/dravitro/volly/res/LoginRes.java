/*
 * Login reply that adds address, SID, mode and type strings to the base result, code and message;
 * the accessors neither check nor convert any value.
 */
package com.hk.dravitro.volly.res;

/**
 * 登录回执
 */
public class LoginRes extends BaseRes {
    String addr;
    String SID;
    String mode;
    String type;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
